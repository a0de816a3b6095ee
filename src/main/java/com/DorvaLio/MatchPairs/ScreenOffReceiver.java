package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On screen-off, sets screenOff and the screenOffPending flag in GlobalVariables, which
 * UserPresentReceiver checks on unlock.
 */
class ScreenOffReceiver extends BroadcastReceiver {
	
	final GameManager gameManager;
	
	ScreenOffReceiver(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	// Called when the screen is turned off
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			GameManager.screenOff = true;
			((GlobalVariables)gameManager.getApplicationContext()).setScreenOffPending(true);
			// Only with sound on: the saved volume is stored, musicVolume is zeroed and the service is
			// started.
			if (GameManager.musicEnabled) {
				((GlobalVariables)gameManager.getApplicationContext()).setSavedMusicVolume(GameManager.savedVolume);
				((GlobalVariables)gameManager.getApplicationContext()).setMusicVolume(0.0f);
				gameManager.startService(new Intent(gameManager, ServiceMusic.class));
			}
		}
	}
}
