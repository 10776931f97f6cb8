/*
 * Runs one question of a spelling game: it shows a fruit picture and the letters of its English
 * name in shuffled order, then checks the word the user types. idx travels through the arguments
 * Bundle, while solved questions are recorded in the static lstResult map shared by every
 * instance, so the score carries across pages. onCreateView reads that map to lock questions
 * already solved, and the check button adds to it on a right answer. Both outcomes play a sound
 * asset and show the running score.
 */
package com.t.fruits;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

/**
 * The lint check is suppressed because of the two-argument constructor. On re-creation the
 * no-argument constructor runs: onCreate reads idx back from the arguments, and lstResult keeps
 * whatever map was last assigned.
 */
@SuppressLint("ValidFragment")
public class DetailFragmentGameOne extends Fragment {

	private static final int[] ICONS = { R.mipmap.apple, R.mipmap.apricot, R.mipmap.avocado, R.mipmap.banana,
			R.mipmap.berry, R.mipmap.cherry, R.mipmap.coconut, R.mipmap.custardapple, R.mipmap.durian, R.mipmap.grape,
			R.mipmap.grapefruit, R.mipmap.guava, R.mipmap.jackfruit, R.mipmap.kiwi, R.mipmap.kumquat, R.mipmap.lemon,
			R.mipmap.lime, R.mipmap.longan, R.mipmap.lychee, R.mipmap.mandarin, R.mipmap.mango, R.mipmap.mangosteen,
			R.mipmap.melon, R.mipmap.orange, R.mipmap.papaya, R.mipmap.peach, R.mipmap.pear, R.mipmap.persimmon,
			R.mipmap.pineapple, R.mipmap.plum, R.mipmap.pomegranate, R.mipmap.rambutan, R.mipmap.starfruit,
			R.mipmap.strawberry, R.mipmap.watermelon };
	private static final String[] CONTENT = { "apple", "apricot", "avocado", "banana", "berry", "cherry", "coconut",
			"custard apple", "durian", "grape", "grapefruit", "guava", "jackfruit", "kiwi", "kumquat", "lemon", "lime",
			"longan", "lychee", "mandarin", "mango", "mangosteen", "melon", "orange", "papaya", "peach", "pear",
			"persimmon", "pineapple", "plum", "pomegranate", "rambutan", "starfruit", "strawberry", "watermelon" };
	private static final String[] AUDIO = { "apple", "apricot", "avocado", "banana", "berry", "cherry", "coconut",
			"custardapple", "durian", "grape", "grapefruit", "guava", "jackfruit", "kiwi", "kumquat", "lemon", "lime",
			"longan", "lychee", "mandarin", "mango", "mangosteen", "melon", "orange", "papaya", "peach", "pear",
			"persimmon", "pineapple", "plum", "pomegranate", "rambutan", "starfruit", "strawberry", "watermelon" };
	private static final String[] VIETNAM = { 
		"Quả táo", "Quả mơ", "Quả bơ", "Quả chuối", "Quả dâu", "Quả anh đào", "Quả dừa", 
		"Quả mãng cầu (na)", "Quả sầu riêng", "Quả nho", "Quả bưởi", "Quả ổi", "Quả mít", "Quả kiwi", 
		"Quả quất", "Quả chanh vàng", "Quả chanh vỏ xanh", "Quả nhãn", "Quả vải", "Quả quýt", "Quả xoài", 
		"Quả măng cụt", "Quả dưa", "Quả cam", "Quả đu đủ", "Quả đào", "Quả lê", "Quả hồng", "Quả dứa", 
		"Quả mận", "Quả lựu", "Quả chôm chôm", "Quả khế", "Quả dâu tây", "Quả dưa hấu" };
	private static String[] READER = { "/ˈæpl/", "/ˈæprɪkɑːt/", "/ˌævəˈkɑːdoʊ/", "/bəˈnænə/", "/ˈberi/", "/ˈtʃeri/", "/ˈkoʊkənʌt/",
			"/ˈkʌstərd æpl/", "/ˈdʊriən/", "/ɡreɪp/", "/ˈɡreɪpfruːt/", "/ˈɡwɑːvə/", "/ˈdʒækfruːt/", "/ˈkiːwiː/",
			"/ˈkʌmkwɑːt/", "/ˈlemən/", "/laɪm/", "/'lɔɳgən/", "/ˌlaɪˈtʃiː/", "/ˈmændərɪn/", "/ˈmæŋɡoʊ/", "/ˈmæŋɡəstiːn/",
			"/ˈmelən/", "/ˈɔːrɪndʒ/", "/pəˈpaɪə/", "/piːtʃ/", "/per/", "/pərˈsɪmən/", "/ˈpaɪnæpl/", "/plʌm/",
			"/ˈpɑːmɪɡrænɪt/", "/ræmˈbuːtn/", "/ˈstɑːr fruːt/", "/ˈstrɔːberi/", "/ˈwɔːtərmelən/" };

	/**
	 * Maps the AUDIO name of each solved fruit to its index, so its size is the count of correct
	 * answers; the constructor's assignment replaces it for every instance at once.
	 */
	private static HashMap<String, Integer> lstResult = new HashMap<String, Integer>();
	Button btnchk;
	ImageView img;
	TextView txt, txtV, txtR;
	EditText txtResult;
	int idx = 0;

	public DetailFragmentGameOne() {
	}

	public DetailFragmentGameOne(int idx, HashMap<String, Integer> lstResult) {
		this.idx = idx;
		DetailFragmentGameOne.lstResult = lstResult;
		Bundle args = new Bundle();
		args.putInt("idx", idx);
		setArguments(args);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			idx = getArguments().getInt("idx");
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.details_game_one, container, false);
		
		txtR = (TextView) view.findViewById(R.id.txtRead);
		// Shows progress as question number over total; for example, idx 4 gives "5/35".
		txtR.setText(String.valueOf(idx + 1)+"/"+String.valueOf(READER.length));
		
		img = (ImageView) view.findViewById(R.id.imageView1);
		img.setImageResource(ICONS[idx]);

		txt = (TextView) view.findViewById(R.id.txtEnglish);
		// The letters come from CONTENT, trimmed and split into single characters, so "kiwi" gives
		// k, i, w, i before shuffling; for "custard apple" the space is itself one of the shuffled
		// pieces.
		txt.setText(Randomize(CONTENT[idx].trim().split("")));

		

		txtResult = (EditText) view.findViewById(R.id.txt_view);
		// A question already in lstResult is shown locked, with the same style a right answer
		// gets, so returning to a solved page keeps it closed.
		if(lstResult.containsKey(AUDIO[idx])){
			txtResult.setEnabled(false);
			txtResult.setGravity(Gravity.CENTER);
			txtResult.setTextColor(Color.parseColor("#B22222"));
			txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			txtResult.setTypeface(null, Typeface.BOLD);
		}
		btnchk = (Button) view.findViewById(R.id.btnCheck);
		btnchk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String data = txtResult.getText().toString().trim();
				// The trimmed input must equal the AUDIO name exactly and case-sensitively. So
				// index 7 needs "custardapple" without the space that the shuffled letters
				// contain, and "Kiwi" fails for "kiwi". A match plays right.mp3.
				if (data.equals(AUDIO[idx])) {
					MediaPlayer mp = new MediaPlayer();
					mp.setOnCompletionListener(MediaPlayer::release);
					try {
						String key = "right";
						AssetFileDescriptor afd = getActivity().getAssets().openFd(key.trim() + ".mp3");
						mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
						mp.prepare();
						mp.start();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					txtResult.setEnabled(false);
					txtResult.setGravity(Gravity.CENTER);
					txtResult.setTextColor(Color.parseColor("#B22222"));
					txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					txtResult.setTypeface(null, Typeface.BOLD);
					// The containsKey guard keeps the count from growing when the same answer is
					// checked again, since the check button itself is never disabled.
					if (!lstResult.containsKey(AUDIO[idx])) {
						lstResult.put(AUDIO[idx], idx);
					}
					
					// The score is the correct count over READER.length, for example "3/35".
					Toast.makeText(getContext(), "Số câu đúng là: "+String.valueOf(lstResult.size())+"/"+String.valueOf(READER.length), Toast.LENGTH_LONG).show();
					
				} else {
					// A wrong answer plays wrong.mp3, leaves lstResult unchanged and then shows
					// the same score toast.
					MediaPlayer mp = new MediaPlayer();
					mp.setOnCompletionListener(MediaPlayer::release);
					try {
						String key = "wrong";

						AssetFileDescriptor afd = getActivity().getAssets().openFd(key.trim() + ".mp3");
						mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
						mp.prepare();
						mp.start();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					Toast.makeText(getContext(), "Số câu đúng là: "+String.valueOf(lstResult.size())+"/"+String.valueOf(READER.length), Toast.LENGTH_LONG).show();
				}

			}
		});

		return view;
	}

	/**
	 * Returns the pieces of arr in random order, joined by single spaces. It shuffles a copy, so
	 * the caller's array is unchanged, by swapping each position i with a position drawn from the
	 * whole array. Empty pieces are skipped when joining; for example, "p","e","a","r" might come
	 * back as "r a p e", and an empty array gives "".
	 */
	public static String Randomize(String[] arr) {
		String result = "";

		String[] randomizedArray = new String[arr.length];
		System.arraycopy(arr, 0, randomizedArray, 0, arr.length);
		Random rgen = new Random();

		for (int i = 0; i < randomizedArray.length; i++) {
			int randPos = rgen.nextInt(randomizedArray.length);

			String tmp = randomizedArray[i];
			randomizedArray[i] = randomizedArray[randPos];
			randomizedArray[randPos] = tmp;
		}

		// join the shuffled letters with spaces, skipping empty pieces from split("")
		for (int i = 0; i < randomizedArray.length; i++) {
			if (!randomizedArray[i].equals("")) {
				// The last slot gets no trailing space, while each piece before it adds one.
				if (i == randomizedArray.length - 1) {
					result += randomizedArray[i];
				} else {
					result += randomizedArray[i] + " ";
				}

			}

		}
		return result;
	}
}
