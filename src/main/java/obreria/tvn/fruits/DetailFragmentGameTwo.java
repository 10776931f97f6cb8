/*
 * Runs one entry of a fruit spelling quiz: the fruit picture stays hidden until the typed word
 * matches, one button plays the spoken word from the app assets, and a check button plays a right
 * or wrong sound. Five parallel arrays are all read at the same position idx, which comes from the
 * constructor and is read back from the fragment arguments in onCreate before onCreateView uses
 * it. Solved words go into a static map shared by every instance. A solved entry therefore reopens
 * locked, and the toast counts distinct solved words against the 35 entries.
 */
package obreria.tvn.fruits;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

/**
 * The lint suppression is needed because of the two-argument constructor. When the framework
 * recreates this fragment it uses the no-argument constructor, and onCreate reads idx back from
 * the arguments.
 */
@SuppressLint("ValidFragment")
public class DetailFragmentGameTwo extends Fragment 
{

	/**
	 * Picture for each fruit. All five arrays list the fruits in the same order, so ICONS[i],
	 * CONTENT[i], AUDIO[i], VIETNAM[i] and READER[i] describe the same fruit.
	 */
	private static final int[] ICONS = new int[] { R.mipmap.apple,
		R.mipmap.apricot, R.mipmap.avocado, R.mipmap.banana, R.mipmap.berry,
		R.mipmap.cherry, R.mipmap.coconut, R.mipmap.custardapple,
		R.mipmap.durian, R.mipmap.grape, R.mipmap.grapefruit, R.mipmap.guava,
		R.mipmap.jackfruit, R.mipmap.kiwi, R.mipmap.kumquat, R.mipmap.lemon,
		R.mipmap.lime, R.mipmap.longan, R.mipmap.lychee, R.mipmap.mandarin,
		R.mipmap.mango, R.mipmap.mangosteen, R.mipmap.melon, R.mipmap.orange,
		R.mipmap.papaya, R.mipmap.peach, R.mipmap.pear, R.mipmap.persimmon,
		R.mipmap.pineapple, R.mipmap.plum, R.mipmap.pomegranate,
		R.mipmap.rambutan, R.mipmap.starfruit, R.mipmap.strawberry,
		R.mipmap.watermelon };
	private static final String[] CONTENT = new String[] { "apple", "apricot",
		"avocado", "banana", "berry", "cherry", "coconut", "custard apple",
		"durian", "grape", "grapefruit", "guava", "jackfruit", "kiwi",
		"kumquat", "lemon", "lime", "longan", "lychee", "mandarin", "mango",
		"mangosteen", "melon", "orange", "papaya", "peach", "pear",
		"persimmon", "pineapple", "plum", "pomegranate", "rambutan",
		"starfruit", "strawberry", "watermelon" };
	/**
	 * Serves as asset base name, expected answer and solved-map key at once. The check compares
	 * the typed text with this entry, so custard apple only counts when typed as custardapple.
	 */
	private static final String[] AUDIO = new String[] { "apple", "apricot",
		"avocado", "banana", "berry", "cherry", "coconut", "custardapple",
		"durian", "grape", "grapefruit", "guava", "jackfruit", "kiwi",
		"kumquat", "lemon", "lime", "longan", "lychee", "mandarin", "mango",
		"mangosteen", "melon", "orange", "papaya", "peach", "pear",
		"persimmon", "pineapple", "plum", "pomegranate", "rambutan",
		"starfruit", "strawberry", "watermelon" };
    private static final String[] VIETNAM = new String[] { "Quả táo",
        "Quả mơ", "Quả bơ", "Quả chuối", "Quả dâu", "Quả anh đào", "Quả dừa",
        "Quả mãng cầu (na)", "Quả sầu riêng", "Quả nho", "Quả bưởi",
        "Quả ổi", "Quả mít", "Quả kiwi", "Quả quất", "Quả chanh vàng",
        "Quả chanh vỏ xanh", "Quả nhãn", "Quả vải", "Quả quýt", "Quả xoài",
        "Quả măng cụt", "Quả dưa", "Quả cam", "Quả đu đủ", "Quả đào",
        "Quả lê", "Quả hồng", "Quả dứa", "Quả mận", "Quả lựu",
        "Quả chôm chôm", "Quả khế", "Quả dâu tây", "Quả dưa hấu" };

    /**
     * Its length, 35, is used as the total in the counter label and in the toast.
     */
    private static String[] READER = new String[] { "/ˈæpl/", "/ˈæprɪkɑːt/",
		"/ˌævəˈkɑːdoʊ/", "/bəˈnænə/", "/ˈberi/", "/ˈtʃeri/", "/ˈkoʊkənʌt/",
		"/ˈkʌstərd æpl/", "/ˈdʊriən/", "/ɡreɪp/", "/ˈɡreɪpfruːt/",
		"/ˈɡwɑːvə/", "/ˈdʒækfruːt/", "/ˈkiːwiː/", "/ˈkʌmkwɑːt/",
		"/ˈlemən/", "/laɪm/", "/'lɔɳgən/", "/ˌlaɪˈtʃiː/", "/ˈmændərɪn/",
		"/ˈmæŋɡoʊ/", "/ˈmæŋɡəstiːn/", "/ˈmelən/", "/ˈɔːrɪndʒ/", "/pəˈpaɪə/",
		"/piːtʃ/", "/per/", "/pərˈsɪmən/", "/ˈpaɪnæpl/", "/plʌm/",
		"/ˈpɑːmɪɡrænɪt/", "/ræmˈbuːtn/", "/ˈstɑːr fruːt/", "/ˈstrɔːberi/",
		"/ˈwɔːtərmelən/" };

	/**
	 * Static, so every instance reads and writes the same map; the two-argument constructor
	 * replaces it for all instances.
	 */
	private static HashMap<String, Integer> lstResult = new HashMap<String, Integer>();
	ImageButton btnPlayAudio;
	Button btnchk;
	ImageView img;
	TextView txt, txtV, txtR;
	EditText txtResult;
    int idx = 0;

	public DetailFragmentGameTwo() {

	}

    /**
     * Only the position goes into the arguments. A recreated instance gets idx back but keeps
     * using whichever map the static field last held.
     */
    public DetailFragmentGameTwo(int pos, HashMap<String, Integer> list) {
        this.idx = pos;
        this.lstResult = list;
        Bundle args = new Bundle();
        args.putInt("idx", idx);
        setArguments(args);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// onCreate runs before onCreateView, so idx is restored before any array lookup; with
			// no arguments it stays 0.
			idx = getArguments().getInt("idx");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.details_game_two, container, false);
        txtR = (TextView) view.findViewById(R.id.txtRead);
        // For idx 0 the label reads 1/35.
        txtR.setText(String.valueOf(idx + 1) + "/" + String.valueOf(READER.length));
		img = (ImageView) view.findViewById(R.id.imageView1);
		txtResult = (EditText) view.findViewById(R.id.txt_view);
		// An entry solved earlier opens locked: the field is disabled, styled the same way as
		// after a correct answer, and the picture is shown.
		if (lstResult.containsKey(AUDIO[idx])) {
			txtResult.setEnabled(false);
            txtResult.setGravity(Gravity.CENTER);
            txtResult.setTextColor(Color.parseColor("#B22222"));
            txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            txtResult.setTypeface(null, Typeface.BOLD);
			img.setImageResource(ICONS[idx]);
		}
		btnPlayAudio = (ImageButton) view.findViewById(R.id.btn);
		btnPlayAudio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MediaPlayer mp = new MediaPlayer();
				// Frees each player once playback ends, because a new player is created on every
				// click.
				mp.setOnCompletionListener(MediaPlayer::release);
				try {
					String key = AUDIO[idx];
					// Opens the asset named after the entry, for example apple.mp3 for idx 0.
					AssetFileDescriptor afd = getActivity().getAssets().openFd(
							key.trim() + ".mp3");
					mp.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					// The descriptor can be closed once setDataSource has taken it. prepare blocks
					// until the player is ready, so start can follow at once.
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
			}
		});
		btnchk = (Button) view.findViewById(R.id.btnCheck);
		btnchk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only surrounding whitespace is trimmed and the match is case sensitive, so "
				// apple " passes but "Apple" fails.
				if (txtResult.getText().toString().trim().equals(AUDIO[idx])) {
					MediaPlayer mp = new MediaPlayer();
					mp.setOnCompletionListener(MediaPlayer::release);
					try {
						String key = "right";
						AssetFileDescriptor afd = getActivity().getAssets()
								.openFd(key.trim() + ".mp3");
						mp.setDataSource(afd.getFileDescriptor(),
								afd.getStartOffset(), afd.getLength());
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
					// Locks the field so a solved entry can't be edited again, and reveals the
					// picture.
					txtResult.setEnabled(false);
                    txtResult.setGravity(Gravity.CENTER);
                    txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    txtResult.setTypeface(null, Typeface.BOLD);
                    txtResult.setTextColor(Color.parseColor("#B22222"));
					img.setImageResource(ICONS[idx]);
					// The key is stored only once, so the map size stays equal to the number of
					// distinct solved entries even when the same entry is checked again.
					if (!lstResult.containsKey(AUDIO[idx])) {
						lstResult.put(AUDIO[idx], idx);
					}
                    // With three entries solved, the count shown is 3/35.
                    Toast.makeText(getContext(), "Số câu đúng là: " + String.valueOf(lstResult.size()) + "/" + String.valueOf(READER.length), Toast.LENGTH_LONG).show();
				} else {
                    MediaPlayer mp = new MediaPlayer();
                    mp.setOnCompletionListener(MediaPlayer::release);
                    try {
                        String key = "wrong";
                        AssetFileDescriptor afd = getActivity().getAssets()
                                .openFd(key.trim() + ".mp3");
                        mp.setDataSource(afd.getFileDescriptor(),
                                afd.getStartOffset(), afd.getLength());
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
                    // A wrong answer leaves the field editable and the map unchanged, so the toast
                    // repeats the current count.
                    Toast.makeText(getContext(), "Số câu đúng là: " + String.valueOf(lstResult.size()) + "/" + String.valueOf(READER.length), Toast.LENGTH_LONG).show();
                }
			}
		});
		return view;
	}

	/**
	 * Shuffles a copy of the array, leaving the caller's array untouched, and joins its non-empty
	 * strings with single spaces. An empty array gives "".
	 */
	public static String Randomize(String[] arr) {
		String result = "";
        String[] randomizedArray = new String[arr.length];
        System.arraycopy(arr, 0, randomizedArray, 0, arr.length);
		Random rgen = new Random(); // Random number generator

		for (int i = 0; i < randomizedArray.length; i++) {
			// Each position is swapped with a position drawn from the whole array, which may be
			// the position itself.
			int randPos = rgen.nextInt(randomizedArray.length);
			String tmp = randomizedArray[i];
			randomizedArray[i] = randomizedArray[randPos];
			randomizedArray[randPos] = tmp;
		}
        // A space follows each kept string except the one in the last position. For example, the
        // shuffled order b, a, c gives "b a c".
        for (int i = 0; i < randomizedArray.length; i++) {
            if (!randomizedArray[i].equals("")) {
                if (i == randomizedArray.length - 1) {
                    result += randomizedArray[i];
                } else result += randomizedArray[i] + " ";
            }
        }
		return result;
	}
}
