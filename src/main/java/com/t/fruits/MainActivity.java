/*
 * Each button calls show, which records the screen and gives the pager a new
 * FragmentStatePagerAdapter whose pages are chosen by that screen. Every page of a game gets the
 * same map instance, so pages built later, after a switch or a re-creation, read the same score
 * state. onCreate restores the saved screen and fills both maps before its first show, and
 * onSaveInstanceState writes them back under the same keys.
 */
package com.t.fruits;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.HashMap;

/**
 * Opens on the learning pager; the three buttons switch the pager between learning, game one and
 * game two. Each game keeps one score map, handed to every page of it. The screen shown and both
 * maps are kept when the activity is re-created.
 */
public class MainActivity extends FragmentActivity {

	/** One page a fruit: the length of the fragments' arrays. */
	static final int FRUITS = 35;
	/**
	 * Screen codes kept in the screen field; getItem treats any code other than GAME_ONE or
	 * GAME_TWO as learning.
	 */
	static final int LEARN = 0, GAME_ONE = 1, GAME_TWO = 2;

	/**
	 * Final and only ever filled in place with putAll, so the instance handed to already built
	 * pages stays the one that is saved.
	 */
	private final HashMap<String, Integer> gameOneResult = new HashMap<String, Integer>();
	private final HashMap<String, Integer> gameTwoResult = new HashMap<String, Integer>();
	ViewPager pager;
	private int screen = LEARN;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		pager = (ViewPager) findViewById(R.id.pager);
		findViewById(R.id.btnLearn).setOnClickListener(showOnClick(LEARN));
		findViewById(R.id.btnGameOne).setOnClickListener(showOnClick(GAME_ONE));
		findViewById(R.id.btnGameTwo).setOnClickListener(showOnClick(GAME_TWO));
		// Restoring before show makes the first adapter open the saved screen rather than
		// learning.
		if (savedInstanceState != null) {
			screen = savedInstanceState.getInt("screen");
			gameOneResult.putAll((HashMap<String, Integer>) savedInstanceState.getSerializable("gameOne"));
			gameTwoResult.putAll((HashMap<String, Integer>) savedInstanceState.getSerializable("gameTwo"));
		}
		show(screen);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screen", screen);
		outState.putSerializable("gameOne", gameOneResult);
		outState.putSerializable("gameTwo", gameTwoResult);
	}

	/**
	 * The parameter hides the field, so each listener keeps the constant it was made with.
	 */
	private View.OnClickListener showOnClick(final int screen) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				show(screen);
			}
		};
	}

	void show(final int screen) {
		this.screen = screen;
		// Replacing the adapter makes the pager build fresh pages; getItem reads the final
		// parameter captured here, not the field, so one adapter always serves one screen.
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int i) {
				if (screen == GAME_ONE) {
					return new DetailFragmentGameOne(i, gameOneResult);
				}
				if (screen == GAME_TWO) {
					return new DetailFragmentGameTwo(i, gameTwoResult);
				}
				return new DetailFragment(i);
			}

			@Override
			public int getCount() {
				// Every screen has the same FRUITS pages, items 0 to 34.
				return FRUITS;
			}
		});
	}
}
