/*
 * Shows one fruit entry picked by idx: its picture, English name, Vietnamese name and phonetic
 * spelling. Tapping the button plays that entry's pronunciation from an .mp3 asset. The five
 * static arrays run in parallel, so a single index picks matching values from each. The index
 * comes in through the constructor, goes into the arguments bundle, and onCreate reads it back
 * before onCreateView uses it to fill the views.
 */
package obreria.tvn.fruits;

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
 * The system recreates fragments through the no-argument constructor, so a recreated instance
 * reads idx back from the arguments in onCreate and shows its own entry.
 */
@SuppressLint("ValidFragment")
public class DetailFragment extends Fragment {

	/**
	 * Position i here must match position i in CONTENT, AUDIO, VIETNAM and READER. Adding or
	 * removing an entry in one array alone shifts every later entry out of step. An idx past the
	 * end of any array throws ArrayIndexOutOfBoundsException in onCreateView.
	 */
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
	
	/**
	 * Base names of the .mp3 assets; unlike CONTENT they contain no spaces, e.g. index 7 opens
	 * custardapple.mp3.
	 */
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
	
	ImageView img;
	TextView txt;
	TextView txtV;
	TextView txtR;
	ImageButton btnPlayAudio;
	/**
	 * Defaults to 0, so a fragment built without arguments shows apple, the first entry.
	 */
	int idx = 0;
	
	public DetailFragment()
	{
		
	}
	
	public DetailFragment(int _idx)
	{
		// onCreate overwrites this field from the arguments, so the bundle value is the one the
		// views end up using.
		idx = _idx;
		Bundle args = new Bundle();
		args.putInt("idx", idx);
		setArguments(args);
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are null when the no-argument constructor was used and none were set later;
		// idx then stays 0.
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
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.details,container,false);
		
		img = (ImageView) view.findViewById(R.id.imageView1);
		img.setImageResource(ICONS[idx]);
		
		txt = (TextView) view.findViewById(R.id.txtEnglish);
		txt.setText(CONTENT[idx]);
		
		txtV = (TextView) view.findViewById(R.id.txtViet);
		txtV.setText(VIETNAM[idx]);
		
		txtR = (TextView) view.findViewById(R.id.txtRead);
		txtR.setText(READER[idx]);
		
		btnPlayAudio = (ImageButton) view.findViewById(R.id.btn);
		// Each tap builds a new MediaPlayer, so quick repeated taps play overlapping copies; the
		// completion listener releases each player when its clip ends.
		btnPlayAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MediaPlayer mp=new MediaPlayer();
				mp.setOnCompletionListener(MediaPlayer::release);
				AssetFileDescriptor afd;
			    try {
			        String _audio = AUDIO[idx];
			        afd = getActivity().getAssets().openFd(_audio.trim() + ".mp3");
			        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			        // setDataSource has already taken the descriptor's data, so afd can be closed
			        // before prepare.
			        afd.close();
			        // prepare is synchronous and runs on the UI thread; start must come after it
			        // or the player is not in a playable state.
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
