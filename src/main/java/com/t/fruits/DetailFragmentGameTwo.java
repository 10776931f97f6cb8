/*
 * Runs one question of a 35-word fruit spelling quiz, picked by idx, and checks the learner's
 * typed answer. Parallel arrays indexed by idx supply the picture, the spelling to match (AUDIO)
 * and the total in the counter. The play button plays the word's MP3 from the app assets. The
 * check button compares the trimmed input with AUDIO[idx] and plays right.mp3 or wrong.mp3; on a
 * match it locks the field, shows the picture and records the word in the static lstResult map.
 * Because that map is static, all instances share one score, and onCreateView reads it to redraw
 * words already answered.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

/**
 * Suppresses the lint check on fragments that declare a constructor with arguments, as the one
 * below does. It keeps idx in the arguments too, so a fragment that the system re-creates through
 * the no-argument constructor reads it back in onCreate.
 */
@SuppressLint("ValidFragment")
public class DetailFragmentGameTwo extends Fragment {

    /**
     * Picture resources, one per word and in the same order as the other word tables, so
     * ICONS[idx] is the image revealed once AUDIO[idx] is spelled correctly.
     */
    private static final int[] ICONS = {
            R.mipmap.apple,
            R.mipmap.apricot,
            R.mipmap.avocado,
            R.mipmap.banana,
            R.mipmap.berry,
            R.mipmap.cherry,
            R.mipmap.coconut,
            R.mipmap.custardapple,
            R.mipmap.durian,
            R.mipmap.grape,
            R.mipmap.grapefruit,
            R.mipmap.guava,
            R.mipmap.jackfruit,
            R.mipmap.kiwi,
            R.mipmap.kumquat,
            R.mipmap.lemon,
            R.mipmap.lime,
            R.mipmap.longan,
            R.mipmap.lychee,
            R.mipmap.mandarin,
            R.mipmap.mango,
            R.mipmap.mangosteen,
            R.mipmap.melon,
            R.mipmap.orange,
            R.mipmap.papaya,
            R.mipmap.peach,
            R.mipmap.pear,
            R.mipmap.persimmon,
            R.mipmap.pineapple,
            R.mipmap.plum,
            R.mipmap.pomegranate,
            R.mipmap.rambutan,
            R.mipmap.starfruit,
            R.mipmap.strawberry,
            R.mipmap.watermelon,
    };
    /**
     * Display spellings in the same index order; entry 7 keeps a space ("custard apple") where
     * AUDIO has none.
     */
    private static final String[] CONTENT = {
            "apple","apricot","avocado","banana",
            "berry","cherry","coconut","custard apple",
            "durian","grape","grapefruit","guava",
            "jackfruit","kiwi","kumquat","lemon",
            "lime","longan","lychee","mandarin",
            "mango","mangosteen","melon","orange",
            "papaya","peach","pear","persimmon",
            "pineapple","plum","pomegranate","rambutan",
            "starfruit","strawberry","watermelon"
    };
    /**
     * Each entry serves two purposes: it is the asset name for the pronunciation, so
     * "custardapple" opens custardapple.mp3, and it is the exact text a correct answer must match.
     */
    private static final String[] AUDIO = {
            "apple","apricot","avocado","banana",
            "berry","cherry","coconut","custardapple",
            "durian","grape","grapefruit","guava",
            "jackfruit","kiwi","kumquat","lemon",
            "lime","longan","lychee","mandarin",
            "mango","mangosteen","melon","orange",
            "papaya","peach","pear","persimmon",
            "pineapple","plum","pomegranate","rambutan",
            "starfruit","strawberry","watermelon"
    };
    /**
     * Vietnamese names, index-aligned with the English tables.
     */
    private static final String[] VIETNAM = {
            "Quả táo","Quả mơ","Quả bơ","Quả chuối",
            "Quả dâu","Quả anh đào","Quả dừa","Quả mãng cầu (na)",
            "Quả sầu riêng","Quả nho","Quả bưởi","Quả ổi",
            "Quả mít","Quả kiwi","Quả quất","Quả chanh vàng",
            "Quả chanh vỏ xanh","Quả nhãn","Quả vải","Quả quýt",
            "Quả xoài","Quả măng cụt","Quả dưa","Quả cam",
            "Quả đu đủ","Quả đào","Quả lê","Quả hồng",
            "Quả dứa","Quả mận","Quả lựu","Quả chôm chôm",
            "Quả khế","Quả dâu tây","Quả dưa hấu"
    };
    /**
     * Pronunciations, one per word; its length (35) is the total shown both in the position
     * counter and in the score toast.
     */
    private static String[] READER = {
            "/ˈæpl/",
            "/ˈæprɪkɑːt/",
            "/ˌævəˈkɑːdoʊ/",
            "/bəˈnænə/",
            "/ˈberi/",
            "/ˈtʃeri/",
            "/ˈkoʊkənʌt/",
            "/ˈkʌstərd æpl/",
            "/ˈdʊriən/",
            "/ɡreɪp/",
            "/ˈɡreɪpfruːt/",
            "/ˈɡwɑːvə/",
            "/ˈdʒækfruːt/",
            "/ˈkiːwiː/",
            "/ˈkʌmkwɑːt/",
            "/ˈlemən/",
            "/laɪm/",
            "/'lɔɳgən/",
            "/ˌlaɪˈtʃiː/",
            "/ˈmændərɪn/",
            "/ˈmæŋɡoʊ/",
            "/ˈmæŋɡəstiːn/",
            "/ˈmelən/",
            "/ˈɔːrɪndʒ/",
            "/pəˈpaɪə/",
            "/piːtʃ/",
            "/per/",
            "/pərˈsɪmən/",
            "/ˈpaɪnæpl/",
            "/plʌm/",
            "/ˈpɑːmɪɡrænɪt/",
            "/ræmˈbuːtn/",
            "/ˈstɑːr fruːt/",
            "/ˈstrɔːberi/",
            "/ˈwɔːtərmelən/"
    };

    /**
     * Maps each correctly spelled word to its index, so size() is the number of distinct words
     * answered. Being static, it outlives any single fragment and is shared by every page, but the
     * constructor replaces it with the caller's map.
     */
    private static HashMap<String, Integer> lstResult = new HashMap<String, Integer>();

    ImageButton  btnPlayAudio;
    Button btnchk;
    TextView txt, txtR, txtV;
    EditText txtResult;
    ImageView img;

    /**
     * Must stay within 0..34, since onCreateView and both click handlers index the word arrays
     * with it.
     */
    int idx = 0;

    public DetailFragmentGameTwo() {
    }

    /**
     * Stores idx both in the field and in the arguments Bundle so it survives re-creation; the
     * score map is not stored there and lives only in the static field.
     */
    public DetailFragmentGameTwo(int idx, HashMap<String, Integer> lstResult) {
        this.idx = idx;
        DetailFragmentGameTwo.lstResult = lstResult;
        Bundle args = new Bundle();
        args.putInt("idx", idx);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores idx after the system re-creates the fragment through the empty constructor; a
        // fragment built that way without arguments keeps idx 0.
        if (getArguments() != null) {
            idx = getArguments().getInt("idx");
        }
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.details_game_two, container, false);
        txtR = (TextView) view.findViewById(R.id.txtRead);
        // Shows a 1-based position, e.g. idx 0 gives "1/35".
        txtR.setText(String.valueOf(idx + 1) + "/" + String.valueOf(READER.length));
        img = (ImageView) view.findViewById(R.id.imageView1);
        txtResult = (EditText) view.findViewById(R.id.txt_view);

        // Rebuilding the view of a word already answered correctly, for example when the page is
        // shown again, gives it the same locked, styled look and revealed picture that a correct
        // check produces.
        if (lstResult.containsKey(AUDIO[idx])) {
            txtResult.setEnabled(false);
            txtResult.setGravity(Gravity.CENTER);
            txtResult.setTextColor(Color.parseColor("#B22222"));
            txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            txtResult.setTypeface(null, Typeface.BOLD);
            img.setImageResource(ICONS[idx]);
        }

        btnPlayAudio = (ImageButton) view.findViewById(R.id.btn);
        btnPlayAudio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // A new player for each tap; the completion listener releases it once playback
                // ends, so repeated taps do not reuse a player.
                MediaPlayer mp = new MediaPlayer();
                mp.setOnCompletionListener(MediaPlayer::release);
                try {
                    String key = AUDIO[idx];
                    // Needs the fragment to be attached to an activity. A missing asset throws
                    // IOException, which is caught and only logged, so the tap then plays nothing.
                    AssetFileDescriptor afd = getActivity().getAssets().openFd(key.trim() + ".mp3");

                    // The offset and length select this file's bytes inside the APK's descriptor.
                    // The descriptor can be closed once setDataSource has returned and before
                    // prepare.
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
            }
        });

        btnchk = (Button) view.findViewById(R.id.btnCheck);
        btnchk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Exact, case-sensitive match after trimming outer spaces. For idx 0, " apple "
                // passes, but "Apple" fails, and so does "custard apple" for idx 7.
                if (txtResult.getText().toString().trim().equals(AUDIO[idx])) {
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

                    // Locks the field so the answer cannot be edited again, and uses the same
                    // styling as the already-answered branch in onCreateView.
                    txtResult.setEnabled(false);
                    txtResult.setGravity(Gravity.CENTER);
                    txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    txtResult.setTypeface(null, Typeface.BOLD);
                    txtResult.setTextColor(Color.parseColor("#B22222"));
                    img.setImageResource(ICONS[idx]);

                    // Count word correct
                    if (!lstResult.containsKey(AUDIO[idx])) {
                        lstResult.put(AUDIO[idx], idx);
                    }

                    // The toast reads "Số câu đúng là: N/35", with N being the distinct correct
                    // words across all pages.
                    Toast.makeText(getContext(), "Số câu đúng là: " + String.valueOf(lstResult.size()) + "/" + String.valueOf(READER.length), Toast.LENGTH_LONG).show();
                } else {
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

                    // A wrong answer changes no state; it only reports the current score, and the
                    // field stays editable for another try.
                    Toast.makeText(getContext(), "Số câu đúng là: " + String.valueOf(lstResult.size()) + "/" + String.valueOf(READER.length), Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    /**
     * Returns the non-empty entries of arr in shuffled order, joined by single spaces, and never
     * modifies arr. For example, {"a","b","c"} may give "c a b", and an empty array gives "".
     */
    public static String Randomize(String[] arr) {
        String result = "";
        String[] randomizedArray = new String[arr.length];
        // Shuffles a copy so the caller's array keeps its order.
        System.arraycopy(arr, 0, randomizedArray, 0, arr.length);

        Random rgen = new Random();  // Random number generator

        // Swaps each position with a random position anywhere in the array, possibly itself.
        for (int i = 0; i < randomizedArray.length; i++) {
            int randPos = rgen.nextInt(randomizedArray.length);

            String tmp = randomizedArray[i];
            randomizedArray[i] = randomizedArray[randPos];
            randomizedArray[randPos] = tmp;
        }

        for (int i = 0; i < randomizedArray.length; i++) {
            // Skips empty entries; only the final position is written without a trailing space.
            if (!randomizedArray[i].equals("")) {
                if (i == (randomizedArray.length - 1))
                    result = result + randomizedArray[i];
                else
                    result = result + randomizedArray[i] + " ";
            }
        }

        return result;
    }
}
