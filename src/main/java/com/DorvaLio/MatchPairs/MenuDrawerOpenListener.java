package com.DorvaLio.MatchPairs;

import android.widget.SlidingDrawer;

/**
 * Called when a drawer opens. If there is a drawer open event, the arrow in the
 * handle on the drawer needs to change to point to the right. 
 * Additionally, the configuration information on the drawer needs to be updated
 * based on their saved values in the global variables.
 *
 */
class MenuDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	/** Reference to MenuScreen */
	final MenuScreen menuScreen;
	
	/**
	 * Constructor
	 * 
	 * @param m_instance
	 *            instance of main menu screen
	 * 
	 */
	MenuDrawerOpenListener(final MenuScreen m_instance) {
		this.menuScreen = m_instance;
	}
	
	@Override
	public void onDrawerOpened() {

		// Width 800 selects the "800" variant of the arrow image; every other width gets the
		// default one.
		if (MenuScreen.screenWidth == 800) {
			menuScreen.drawerHandle.setImageResource(R.drawable.rightarrow800);
		} else {
			menuScreen.drawerHandle.setImageResource(R.drawable.rightarrow);
		}
		// Uses the same spin animation as the close listener, so opening and closing look alike.
		menuScreen.drawerHandle.startAnimation(menuScreen.spinOnceAnimation);
		
		// The stored music level is a 0..1 fraction; multiplying by 100 and truncating gives a
		// whole percent, e.g. 0.456 becomes 45.
		int percent = (int) (((GlobalVariables) menuScreen.getApplicationContext())
				.getMusicVolume() * 100.0);
		// Limit of 100% for music...
		if (percent > 100)
			percent = 100;

		// numberBitmap is put on the view only after drawNumber has run for this value, so these
		// two calls keep this order.
		menuScreen.drawNumber(MenuScreen.digitBitmaps, percent);
		menuScreen.musicPercentImage.setImageBitmap(menuScreen.numberBitmap);
		// Full volume puts the bar at 96 and zero puts it at 4, the same limits the seek listeners
		// clamp to; values in between leave the bar where it is.
		if (percent >= 100) {
			menuScreen.musicSeekBar.setProgress(96);
			percent = 100;
		} else if (percent <= 0) {
			menuScreen.musicSeekBar.setProgress(4);
		}
		// Same steps for the effects level.
		percent = (int) (((GlobalVariables) menuScreen.getApplicationContext())
				.getEffectVolume() * 100.0);
		// Limit of 100% for effects...
		if (percent > 100)
			percent = 100;

		menuScreen.drawNumber(MenuScreen.digitBitmaps, percent);
		menuScreen.effectPercentImage.setImageBitmap(menuScreen.numberBitmap);
		if (percent >= 100) {
			menuScreen.soundSeekBar.setProgress(96);
			percent = 100;
		} else if (percent <= 0) {
			menuScreen.soundSeekBar.setProgress(4);
		}
		if (MenuScreen.vibrationOn)
			if (MenuScreen.screenWidth == 800) {
				menuScreen.vibrationToggle.setImageResource(R.drawable.toggle_on_800);
			} else {
				menuScreen.vibrationToggle.setImageResource(R.drawable.toggle_on);
			}
		else if (MenuScreen.screenWidth == 800) {
			menuScreen.vibrationToggle.setImageResource(R.drawable.toggle_off_800);
		} else {
			menuScreen.vibrationToggle.setImageResource(R.drawable.toggle_off);
		}
		
		// Difficulty 0, 1 and 2 light the easy, normal and hard button; any other value leaves all
		// three images unchanged.
		MenuScreen.difficulty = ((GlobalVariables) menuScreen.getApplicationContext())
				.getDifficulty();
		
		switch (MenuScreen.difficulty) 
		{
			case 0:
				menuScreen.difficultyEasyButton.setImageResource(R.drawable.difficulty_button_easy_on);
				menuScreen.difficultyNormalButton.setImageResource(R.drawable.difficulty_button_normal_off);
				menuScreen.difficultyHardButton.setImageResource(R.drawable.difficulty_button_hard_off);
				break;
		
			case 1:
				menuScreen.difficultyEasyButton.setImageResource(R.drawable.difficulty_button_easy_off);
				menuScreen.difficultyNormalButton.setImageResource(R.drawable.difficulty_button_normal_on);
				menuScreen.difficultyHardButton.setImageResource(R.drawable.difficulty_button_hard_off);
				break;
			
			case 2:
				menuScreen.difficultyEasyButton.setImageResource(R.drawable.difficulty_button_easy_off);
				menuScreen.difficultyNormalButton.setImageResource(R.drawable.difficulty_button_normal_off);
				menuScreen.difficultyHardButton.setImageResource(R.drawable.difficulty_button_hard_on);
				break;
		}
	}
}
