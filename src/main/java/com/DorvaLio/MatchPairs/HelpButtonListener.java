package com.DorvaLio.MatchPairs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

// Click listener for the Help screen buttons
class HelpButtonListener implements View.OnClickListener {
	
	final Help help;
	
	HelpButtonListener(Help help) {
		this.help = help;
	}
	
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		// Back plays a click only when effectsEnabled is set and vibrates only when vibrateOn is
		// set, then opens the menu.
		case R.id.btnBack:		
			// Play the button click sound effect
			if (Help.effectsEnabled) {
				SoundManager.playSound(1, 1.0f);
			}
			
			// Flag that the help screen is being left
			Help.menuStarted = true;
			
			// Vibrate for 50 milliseconds
			if (((GlobalVariables)help.getApplicationContext()).getVibrateOn()) {
				help.vibrator.vibrate(50);
			}

			// Display the main menu screen
			help.startActivity(new Intent(help, MenuScreen.class));
			// Finishing after startActivity keeps the help screen off the back stack.
			help.finish();
			break;
		case R.id.btnNext:
			if (Help.effectsEnabled) {
				// Play the sliding clicking sound
				SoundManager.playSound(3, 1.0f);
			}	
			
			// Pages cycle 0, 1, 2 and then wrap to 0.
			Help.currentPage++;
			// Determine which helpscreen to display
			if (Help.currentPage > 2) {
				Help.currentPage = 0;
			}
			// Any other page value, such as a negative one, falls back to the start-screen image.
			if (Help.currentPage == 0) {
				// Load the mini-version of the Startscreen
				help.drawable = (BitmapDrawable) help.getResources().getDrawable(R.drawable.helpscreen_mini);
			} else if (Help.currentPage == 1) {
				// Load the mini-version of the Challenge screen
				help.drawable = (BitmapDrawable) help.getResources().getDrawable(R.drawable.helpscreen_mini_challenge);
			} else if (Help.currentPage == 2) {
				// Load the mini-version of the Scoreboard screen
				help.drawable = (BitmapDrawable) help.getResources().getDrawable(R.drawable.helpscreen_mini_scoreboard);
			} else {
				// Load the mini-version of the Startscreen
				help.drawable = (BitmapDrawable) help.getResources().getDrawable(R.drawable.helpscreen_mini);
			}
			// Display the current helpscreen
			Bitmap pageBitmap = Bitmap.createScaledBitmap(help.drawable.getBitmap(),
					Help.screenWidth, Help.screenHeight, true);
			// The page image is rescaled to the full screen size on every Next tap.
			help.backgroundView.setImageBitmap(pageBitmap);
			break;
		default:
			break;
		}
	}
}
