package com.DorvaLio.MatchPairs;

import android.content.Intent;
import android.view.View;

/**
 * Toggles the music service from the in-game music button.
 */
class MusicToggleListener implements View.OnClickListener {
	
	final MatchPairsActivity activity;
	
	MusicToggleListener(MatchPairsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgMusic2:
			// Vibration follows MyGameView.vibrateEnabled, not the music flag.
			if (MyGameView.vibrateEnabled) {
				// Vibrate for 500 milliseconds
				activity.vibrator.vibrate(500);
			}
			// Toggle the musicEnabled
			MatchPairsActivity.musicEnabled = !MatchPairsActivity.musicEnabled;
			((GlobalVariables)activity.getApplicationContext()).setMusicOn(MatchPairsActivity.musicEnabled);

			// The new music state is already stored through setMusicOn before the service is
			// started or stopped.
			if (MatchPairsActivity.musicEnabled) {
				// Display the notes image
				MatchPairsActivity.musicButton.setImageBitmap(activity.noteBitmap);
				activity.startService(new Intent(activity, ServiceMusic.class));
				// Start the pulse animation
				MatchPairsActivity.musicButton.setAnimation(activity.musicPulseAnim);
			} else {
				// Stop the note pulse animation
				MatchPairsActivity.musicButton.setAnimation(null);
				// Display the music off icon
				MatchPairsActivity.musicButton.setImageResource(R.drawable.music_off);
				activity.stopService(new Intent(activity, ServiceMusic.class));
			}
			break;
		default:
			// Any other clicked view just has its animation cleared.
			v.setAnimation(null);
			break;
		}
	}
}
