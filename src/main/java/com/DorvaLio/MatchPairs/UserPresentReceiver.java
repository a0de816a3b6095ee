/*
 * Undoes ScreenOffReceiver when the user unlocks. If a screen-off is pending, it clears
 * GameManager.screenOff, sets screenUnlocked and clears the pending flag. With music on, it
 * restores savedVolume from GlobalVariables as the music volume and starts ServiceMusic, and the
 * receiver then removes itself.
 */
package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserPresentReceiver extends BroadcastReceiver {
	
	final GameManager gameManager;

	UserPresentReceiver(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	// Overridden method, called when the user unlocks the screen
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			if (((GlobalVariables)gameManager.getApplicationContext()).getScreenOffPending()) {
				GameManager.screenOff = false;
				GameManager.screenUnlocked = true;
				((GlobalVariables)gameManager.getApplicationContext()).setScreenOffPending(false);
				if (GameManager.musicEnabled) {
					GameManager.savedVolume = ((GlobalVariables)gameManager.getApplicationContext()).getSavedMusicVolume();
					((GlobalVariables)gameManager.getApplicationContext()).setMusicVolume(GameManager.savedVolume);
					gameManager.startService(new Intent(gameManager, ServiceMusic.class));
				}
			}
		}
		// Sits outside the action check, so any delivery ends the registration; the null check and
		// reset guard against a second unregister.
		if (gameManager.userPresentReceiver != null) {
			// Unregister the user present broadcast receiver
			gameManager.unregisterReceiver(gameManager.userPresentReceiver);
			// Set userPresentReceiver to null
			gameManager.userPresentReceiver = null;
		}
	}
}
