/*
 * Shows one fruit as a detail page: its picture, English name, Vietnamese name and pronunciation,
 * plus a button that plays the spoken word. The constructor stores idx in the field and in the
 * arguments Bundle, and onCreate reloads it from there. onCreateView then uses idx as a common
 * index into five parallel static arrays. Each button press builds a fresh MediaPlayer for the
 * matching .mp3 asset.
 */
package com.t.fruits;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

/**
 * The lint check is suppressed because of the int constructor. When the system re-creates this
 * fragment it uses the no-argument constructor, and onCreate reads idx back from the arguments.
 */
@SuppressLint("ValidFragment")
public class DetailFragment extends Fragment {

	/**
	 * ICONS, CONTENT, AUDIO, VIETNAM and READER are parallel: entry i in each describes the same
	 * fruit. Adding, removing or reordering a fruit means changing all five at the same position,
	 * or the picture, names, transcription and sound go out of step.
	 */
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
	/**
	 * AUDIO holds asset file names rather than display text, so it differs from CONTENT only where
	 * the name has a space; for example, index 7 shows "custard apple" but plays custardapple.mp3.
	 */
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

	ImageButton btnPlayAudio;
	ImageView img;
	TextView txt, txtV, txtR;
	/**
	 * Index into the parallel arrays; any value outside 0 to ICONS.length - 1 makes onCreateView
	 * throw ArrayIndexOutOfBoundsException.
	 */
	int idx = 0;

	public DetailFragment() {
	}

	public DetailFragment(int idx) {
		this.idx = idx;
		Bundle args = new Bundle();
		args.putInt("idx", idx);
		setArguments(args);

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When no Bundle was ever set, idx keeps its initial value of 0, the first fruit.
		if (getArguments() != null) {
			idx = getArguments().getInt("idx");
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.details, container, false);
		img = (ImageView) view.findViewById(R.id.imageView1);
		img.setImageResource(ICONS[idx]);
		
		txt = (TextView) view.findViewById(R.id.txtEnglish);
		txt.setText(CONTENT[idx]);

		
		txtV = (TextView) view.findViewById(R.id.txtViet);
		txtV.setText(VIETNAM[idx]);
		
		txtR = (TextView) view.findViewById(R.id.txtRead);
		txtR.setText(READER[idx]);
		
		btnPlayAudio = (ImageButton) view.findViewById(R.id.btn);
		btnPlayAudio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// A new player is made on each click, so quick repeated taps can overlap, and the
				// completion listener releases each player once its clip ends.
				MediaPlayer mp = new MediaPlayer();
				mp.setOnCompletionListener(MediaPlayer::release);
				try {
					String key = AUDIO[idx];
					// openFd returns a descriptor into the packaged APK, so the start offset and
					// length must be passed on to select just this asset. The descriptor is closed
					// once the data source is set, before prepare.
					AssetFileDescriptor afd = getActivity().getAssets().openFd(key.trim() + ".mp3");
					mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					// Failures of the four caught kinds, such as a missing asset raising an
					// IOException, are only printed, so the button stays silent.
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
			}
		});

		return view;
	}

}
