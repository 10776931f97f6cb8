/*
 * Runs a spelling quiz over the same fruit list. For the entry at idx it shows the picture, its
 * position as "n/total" and the letters of the English name in shuffled order, then checks what
 * the user types. A correct answer plays a "right" sound, locks and restyles the input field, and
 * records the entry in a static map shared by every instance. A wrong answer plays a "wrong"
 * sound, and both paths show a toast with the number of distinct entries solved so far. Entries
 * already in the map are shown locked when their view is built.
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
 * Recreation by the system goes through the no-argument constructor. onCreate reads idx back
 * from the arguments, while lstResult keeps whatever map was last assigned.
 */
@SuppressLint("ValidFragment")
public class DetailFragmentGameOne extends Fragment {

	private static final int[] ICONS = new int[] { R.mipmap.apple,R.mipmap.apricot,R.mipmap.avocado,R.mipmap.banana
		,R.mipmap.berry,R.mipmap.cherry,R.mipmap.coconut,R.mipmap.custardapple,R.mipmap.durian
		,R.mipmap.grape,R.mipmap.grapefruit,R.mipmap.guava,R.mipmap.jackfruit,R.mipmap.kiwi,R.mipmap.kumquat
		,R.mipmap.lemon,R.mipmap.lime,R.mipmap.longan,R.mipmap.lychee,R.mipmap.mandarin,R.mipmap.mango
		,R.mipmap.mangosteen,R.mipmap.melon,R.mipmap.orange,R.mipmap.papaya,R.mipmap.peach,R.mipmap.pear
		,R.mipmap.persimmon,R.mipmap.pineapple,R.mipmap.plum,R.mipmap.pomegranate,R.mipmap.rambutan
		,R.mipmap.starfruit,R.mipmap.strawberry,R.mipmap.watermelon};
			
	
	private static final String[] CONTENT = new String[] { "apple", "apricot", "avocado", "banana","berry", "cherry",
		"coconut", "custard apple", "durian", "grape", "grapefruit", "guava", "jackfruit",
		"kiwi", "kumquat", "lemon", "lime", "longan", "lychee", "mandarin", 
		"mango", "mangosteen", "melon", "orange", "papaya", "peach",
		"pear", "persimmon", "pineapple", "plum", "pomegranate", "rambutan", 
		"starfruit", "strawberry", "watermelon"};
	
	private static final String[] AUDIO = new String[] { "apple", "apricot", "avocado", "banana","berry", "cherry",
		"coconut", "custardapple", "durian", "grape", "grapefruit", "guava", "jackfruit",
		"kiwi", "kumquat", "lemon", "lime", "longan", "lychee", "mandarin", 
		"mango", "mangosteen", "melon", "orange", "papaya", "peach",
		"pear", "persimmon", "pineapple", "plum", "pomegranate", "rambutan", 
		"starfruit", "strawberry", "watermelon"};
	
	private static final String[] VIETNAM = new String[] { "Quả táo", "Quả mơ", "Quả bơ", "Quả chuối", "Quả dâu", 
		"Quả anh đào", "Quả dừa", "Quả mãng cầu (na)", "Quả sầu riêng", 
		"Quả nho", "Quả bưởi", "Quả ổi", "Quả mít", "Quả kiwi", "Quả quất", 
		"Quả chanh vàng", "Quả chanh vỏ xanh", "Quả nhãn", "Quả vải", 
		"Quả quýt", "Quả xoài", "Quả măng cụt", "Quả dưa", "Quả cam",
		"Quả đu đủ", "Quả đào", "Quả lê", "Quả hồng", "Quả dứa", "Quả mận", 
		"Quả lựu", "Quả chôm chôm", "Quả khế", "Quả dâu tây", "Quả dưa hấu" };
	static private String[] READER = new String[] { "/ˈæpl/", "/ˈæprɪkɑːt/", "/ˌævəˈkɑːdoʊ/", "/bəˈnænə/", "/ˈberi/",
		"/ˈtʃeri/", "/ˈkoʊkənʌt/", "/ˈkʌstərd æpl/", "/ˈdʊriən/", 
		"/ɡreɪp/", "/ˈɡreɪpfruːt/", "/ˈɡwɑːvə/", "/ˈdʒækfruːt/", "/ˈkiːwiː/",
		"/ˈkʌmkwɑːt/", "/ˈlemən/", "/laɪm/", "/'lɔɳgən/", 
		"/ˌlaɪˈtʃiː/", "/ˈmændərɪn/", "/ˈmæŋɡoʊ/", "/ˈmæŋɡəstiːn/", 
		"/ˈmelən/", "/ˈɔːrɪndʒ/", "/pəˈpaɪə/", "/piːtʃ/", "/per/", "/pərˈsɪmən/", "/ˈpaɪnæpl/", "/plʌm/",
		"/ˈpɑːmɪɡrænɪt/", "/ræmˈbuːtn/", "/ˈstɑːr fruːt/", "/ˈstrɔːberi/", "/ˈwɔːtərmelən/" };
	
	/**
	 * Keyed by the AUDIO spelling with the index as value; its size is the score shown in the
	 * toasts.
	 */
	private static HashMap<String,Integer> lstResult = new HashMap<String,Integer>();
	
	ImageView img;
	TextView txt;
	EditText txtResult;
	TextView txtV;
	TextView txtR;
	Button btnchk;
	int idx = 0;
	
	public DetailFragmentGameOne()
	{
		
	}
	
	public DetailFragmentGameOne(int _idx,HashMap<String,Integer> _lstCount)
	{
		idx = _idx;
		// Assigning the static field means the most recently constructed fragment decides which
		// map every instance reads and writes.
		lstResult = _lstCount;
		Bundle args = new Bundle();
		args.putInt("idx", idx);
		setArguments(args);
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getArguments() != null)
		{
			idx = getArguments().getInt("idx");
		}
	}
	
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@SuppressWarnings("deprecation")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.details_game_one,container,false);
		
		txtR = (TextView) view.findViewById(R.id.txtRead);
		// idx is 0-based, so idx 2 shows "3/35", with READER.length supplying the total.
		txtR.setText(String.valueOf(idx+1)+"/"+String.valueOf(READER.length));
		
		img = (ImageView) view.findViewById(R.id.imageView1);
		img.setImageResource(ICONS[idx]);
		
		txt = (TextView) view.findViewById(R.id.txtEnglish);
		// split("") breaks the name into one-character strings, e.g. "kiwi" gives k, i, w, i,
		// which might come back as "i w k i". The space inside "custard apple" becomes a token of
		// its own.
		txt.setText(Randomize(CONTENT[idx].trim().split("")));
		
		txtResult = (EditText) view.findViewById(R.id.txt_view);
		// An entry solved earlier is locked and styled exactly like a fresh correct answer, so a
		// revisited page can't be answered again.
		if(lstResult.containsKey(AUDIO[idx]))
		{
			txtResult.setEnabled(false);
			txtResult.setGravity(Gravity.CENTER);
            txtResult.setTextColor(Color.parseColor("#B22222"));
            txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
            txtResult.setTypeface(null, Typeface.BOLD);
		}
		
		
		btnchk = (Button) view.findViewById(R.id.btnCheck);
		btnchk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The comparison is exact and case-sensitive against AUDIO, not CONTENT, so the
				// custard apple entry expects "custardapple" with no space. trim only drops
				// leading and trailing spaces from the input.
				if(txtResult.getText().toString().trim().equals(AUDIO[idx]))
				{
					MediaPlayer mp=new MediaPlayer();
					mp.setOnCompletionListener(MediaPlayer::release);
					AssetFileDescriptor afd;
				    try {
				        String _audio = "right";
				        afd = getActivity().getAssets().openFd(_audio.trim() + ".mp3");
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
				    // The check button stays active, but the disabled field's text can't change.
				    // Repeated taps therefore replay the right sound and toast without raising the
				    // score.
				    txtResult.setEnabled(false);
				    txtResult.setGravity(Gravity.CENTER);
		            txtResult.setTextColor(Color.parseColor("#B22222"));
		            txtResult.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
		            txtResult.setTypeface(null, Typeface.BOLD);
				    // The key check means an entry answered again is never counted twice, so the
				    // size counts distinct entries.
				    if (!(lstResult.containsKey(AUDIO[idx])))
				    lstResult.put(AUDIO[idx], idx);
				    // Counts entries solved on all pages, not just this one, out of READER.length.
				    Toast.makeText(getContext(), "Số câu đúng là: "+String.valueOf(lstResult.size())+"/"+String.valueOf(READER.length), Toast.LENGTH_LONG).show();
				}else
				{
					MediaPlayer mp=new MediaPlayer();
					mp.setOnCompletionListener(MediaPlayer::release);
					AssetFileDescriptor afd;
				    try {
				        String _audio = "wrong";
				        afd = getActivity().getAssets().openFd(_audio.trim() + ".mp3");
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
				    // A wrong answer leaves the map untouched, so this toast repeats the current
				    // score.
				    Toast.makeText(getContext(), "Số câu đúng là: "+String.valueOf(lstResult.size())+"/"+String.valueOf(READER.length), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		return view;
	}
	
	// Shuffles the given letters and joins the non-empty ones with spaces.
	public static String Randomize(String[] arr) {
		String result = "";
		// Works on a copy so the caller's array keeps its order.
		String[] randomizedArray = new String[arr.length];
	    System.arraycopy(arr, 0, randomizedArray, 0, arr.length);
	    Random rgen = new Random();
	    // Each position swaps with an index drawn from the whole array, including itself, so a
	    // letter can stay put and the output may match the original order.
	    for(int i=0;i < randomizedArray.length; i++) {
	        int randPos = rgen.nextInt(randomizedArray.length);
	        String tmp = randomizedArray[i];
	        randomizedArray[i] = randomizedArray[randPos];
	        randomizedArray[randPos] = tmp;
	    }
	    for(int i=0;i<randomizedArray.length;i++)
	    {
	    	// Empty strings from split are skipped so they add no extra separators.
	    	if(!(randomizedArray[i].equals("")))
	    	{
	    		// The separator is dropped only for the element at the last array index, e.g. a
	    		// shuffled "apple" might join to "p l a e p".
	    		if(i == randomizedArray.length-1)
	    		{
	    			result = result+ randomizedArray[i];
	    		}else
	    		{
	    			result = result+ randomizedArray[i]+" ";
	    		}
	    		
	    	}
	    }
	    // An empty input array yields "".
	    return result;
	}
}
