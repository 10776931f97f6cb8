/*
 * Drives MainActivity under Robolectric the way a user does. launch sets every media source to
 * last SOUND_MILLIS and installs a descriptor transform that identifies each played sound by
 * matching its bytes against the files in src/main/assets, appending the file name to played.
 * click then checks that every player made during the click started and reached END once the
 * sound's time passed, and clears players so the next click starts clean. page reads the view of
 * the fragment at the pager's current item, so assertions follow whichever adapter show installed
 * last.
 */
package com.t.fruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Each screen as a user reaches it: from MainActivity, through the pager, the buttons and clicks. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** How long each sound plays under the test's players. */
	private static final int SOUND_MILLIS = 400;

	/**
	 * players holds only the players made since the last click; played keeps every asset name in
	 * the order it was handed to a player.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private final List<String> played = new ArrayList<String>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// Every source is playable; each asset handed to a player is noted by its file name.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
		// The returned name is the asset name just recorded, read back as the last element of
		// played.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			played.add(assetName(fd, offset));
			return played.get(played.size() - 1);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// setup runs the activity through creation to resume; activity is replaced after each
		// recreate.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void learningShowsEachFruitAndPlaysItsSound() {
		View page = page();
		assertPicture(R.mipmap.apple, page);
		assertEquals("apple", text(page, R.id.txtEnglish));
		assertEquals("Quả táo", text(page, R.id.txtViet));
		assertEquals("/ˈæpl/", text(page, R.id.txtRead));

		// Item 7 is the eighth fruit; idle lets the pager build its page before it is read.
		activity.pager.setCurrentItem(7, false);
		idle();
		page = page();
		assertPicture(R.mipmap.custardapple, page);
		assertEquals("custard apple", text(page, R.id.txtEnglish));
		assertEquals("Quả mãng cầu (na)", text(page, R.id.txtViet));
		click(page.findViewById(R.id.btn));
		assertEquals(Arrays.asList("custardapple.mp3"), played);
	}

	@Test
	public void gameOneScoresARightWordOnceAndKeepsItLocked() {
		click(activity.findViewById(R.id.btnGameOne));
		View page = page();
		// The counter is the item plus one over FRUITS, so item 0 reads 1/35.
		assertEquals("1/35", text(page, R.id.txtRead));
		assertPicture(R.mipmap.apple, page);
		// The hint is the letters shuffled and joined by spaces; sorting them makes the check
		// independent of the shuffle.
		assertEquals(Arrays.asList("a", "e", "l", "p", "p"), sortedLetters(text(page, R.id.txtEnglish)));

		EditText answer = page.findViewById(R.id.txt_view);
		// Surrounding spaces still count as right, while the next test shows a change of case
		// counts as wrong.
		answer.setText(" apple ");
		click(page.findViewById(R.id.btnCheck));
		assertEquals(Arrays.asList("right.mp3"), played);
		assertFalse(answer.isEnabled());
		assertEquals("Số câu đúng là: 1/35", ShadowToast.getTextOfLatestToast());
		// A second check on a solved page leaves the count at 1, so a word is scored once.
		click(page.findViewById(R.id.btnCheck));
		assertEquals("Số câu đúng là: 1/35", ShadowToast.getTextOfLatestToast());

		// The pager builds the page again when the game is opened again.
		click(activity.findViewById(R.id.btnLearn));
		// Switching back installs a new adapter, so this page is built anew and finds apple solved
		// through the shared map.
		click(activity.findViewById(R.id.btnGameOne));
		assertFalse(page().findViewById(R.id.txt_view).isEnabled());
	}

	@Test
	public void gameOneWrongOrEmptyWordPlaysWrongAndKeepsTheCount() {
		click(activity.findViewById(R.id.btnGameOne));
		View page = page();
		EditText answer = page.findViewById(R.id.txt_view);
		// One word differs only in case and one is empty; each plays the wrong sound and leaves
		// the field enabled.
		for (String word : new String[] { "Apple", "" }) {
			answer.setText(word);
			click(page.findViewById(R.id.btnCheck));
			assertTrue(answer.isEnabled());
			assertEquals("Số câu đúng là: 0/35", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(Arrays.asList("wrong.mp3", "wrong.mp3"), played);
	}

	@Test
	public void gameTwoPlaysTheWordAndShowsThePictureOnceSolved() {
		click(activity.findViewById(R.id.btnGameTwo));
		View page = page();
		assertEquals("1/35", text(page, R.id.txtRead));
		// Game two hides the picture until the word is solved.
		assertNull(((ImageView) page.findViewById(R.id.imageView1)).getDrawable());
		// This button plays the fruit's sound, recorded as apple.mp3 before any check.
		click(page.findViewById(R.id.btn));
		EditText answer = page.findViewById(R.id.txt_view);
		answer.setText("aple");
		click(page.findViewById(R.id.btnCheck));
		assertNull(((ImageView) page.findViewById(R.id.imageView1)).getDrawable());
		answer.setText("apple");
		click(page.findViewById(R.id.btnCheck));
		assertEquals(Arrays.asList("apple.mp3", "wrong.mp3", "right.mp3"), played);
		assertPicture(R.mipmap.apple, page);
		assertFalse(answer.isEnabled());
		assertEquals("Số câu đúng là: 1/35", ShadowToast.getTextOfLatestToast());

		click(activity.findViewById(R.id.btnLearn));
		click(activity.findViewById(R.id.btnGameTwo));
		assertPicture(R.mipmap.apple, page());
		assertFalse(page().findViewById(R.id.txt_view).isEnabled());
	}

	@Test
	public void aRecreatedActivityKeepsItsScreenItsPagesAndTheScore() {
		click(activity.findViewById(R.id.btnGameOne));
		((EditText) page().findViewById(R.id.txt_view)).setText("apple");
		click(page().findViewById(R.id.btnCheck));
		// Solve apple in game one, then for each screen move to item 7 and re-create: learning
		// must show item 7's phonetics and both games 8/35, so the screen and the current item
		// both survive.
		for (int button : new int[] { R.id.btnLearn, R.id.btnGameTwo, R.id.btnGameOne }) {
			click(activity.findViewById(button));
			activity.pager.setCurrentItem(7, false);
			idle();
			// recreate returns the same controller, holding the new activity.
			activity = controller.recreate().get();
			assertEquals(button == R.id.btnLearn ? "/ˈkʌstərd æpl/" : "8/35", text(page(), R.id.txtRead));
		}
		// A page of game one built after the re-creation still finds apple solved.
		activity.pager.setCurrentItem(0, false);
		idle();
		assertFalse(page().findViewById(R.id.txt_view).isEnabled());
	}

	@Test
	public void randomizeJoinsTheSameLettersBySingleSpaces() {
		// "kiwi".split("") gives four single letters.
		String shuffled = DetailFragmentGameOne.Randomize("kiwi".split(""));
		// Four letters joined by three single spaces: 4 + 3 = 7 characters.
		assertEquals(7, shuffled.length());
		assertEquals(Arrays.asList("i", "i", "k", "w"), sortedLetters(shuffled));
		// An empty array gives an empty string.
		assertEquals("", DetailFragmentGameOne.Randomize(new String[0]));
	}

	private View page() {
		// instantiateItem hands back the fragment the adapter already built for the current item.
		Object item = activity.pager.getAdapter().instantiateItem(activity.pager, activity.pager.getCurrentItem());
		return ((Fragment) item).getView();
	}

	/** Clicks the view; each player made by the click started, and is released once its sound ends. */
	private void click(View view) {
		// Idling runs the work the click posted; every player it made must be STARTED before any
		// sound time passes.
		view.performClick();
		idle();
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		}
		// Advancing the main looper by SOUND_MILLIS lets each sound finish, after which each
		// player must be in END.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SOUND_MILLIS));
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
		players.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> sortedLetters(String shuffled) {
		String[] letters = shuffled.split(" ");
		Arrays.sort(letters);
		return Arrays.asList(letters);
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static void assertPicture(int resId, View page) {
		ImageView img = page.findViewById(R.id.imageView1);
		// The shadow tells which resource the drawable was built from, so a missing picture fails
		// here on a null drawable.
		assertEquals(resId, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	/** The asset file whose bytes the descriptor holds at the offset. */
	private static String assetName(FileDescriptor fd, long offset) {
		try {
			FileChannel channel = new FileInputStream(fd).getChannel();
			// Each asset's bytes are compared with the same number of bytes at the offset; the
			// first equal file names the sound.
			for (File asset : new File("src/main/assets").listFiles()) {
				byte[] expected = Files.readAllBytes(asset.toPath());
				ByteBuffer actual = ByteBuffer.allocate(expected.length);
				// A positional read, so the channel's own position does not change between assets.
				channel.read(actual, offset);
				if (Arrays.equals(expected, actual.array())) {
					return asset.getName();
				}
			}
			// No asset matched the bytes at this offset, so the played sound is not one of the
			// assets.
			throw new AssertionError("no asset at offset " + offset);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
