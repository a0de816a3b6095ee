/*
 * Undoes a screen-off mute on the menu screen after the device is unlocked, but only when a
 * screen-off was recorded in GlobalVariables. Whatever the broadcast, the receiver then
 * unregisters itself through menuScreen.userPresentReceiver, so later broadcasts do not reach it
 * until it is registered again.
 */
package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MenuUserPresentReceiver extends BroadcastReceiver {
	final MenuScreen menuScreen;
	
	MenuUserPresentReceiver(final MenuScreen m_instance) {
		this.menuScreen = m_instance;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)
				&& ((GlobalVariables) menuScreen.getApplicationContext()).getScreenOffPending()) {
			MenuScreen.screenTurnedOff = false;
			MenuScreen.screenUnlocked = true;
			((GlobalVariables) menuScreen.getApplicationContext()).setScreenOffPending(false);
			// Unmute
			if (MenuScreen.musicEnabled) {
				// Reads back the level MenuScreenOffReceiver saved before it set the music volume
				// to zero, then starts the music service again.
				MenuScreen.musicLevel = ((GlobalVariables) menuScreen.getApplicationContext()).getSavedMusicVolume();
				((GlobalVariables) menuScreen.getApplicationContext()).setMusicVolume(MenuScreen.musicLevel);
				menuScreen.startService(new Intent(menuScreen, ServiceMusic.class));
			}
		}
		// The null check and reset keep a second broadcast from unregistering the same receiver
		// twice, which would throw.
		if (menuScreen.userPresentReceiver != null) {
			menuScreen.unregisterReceiver(menuScreen.userPresentReceiver);
			menuScreen.userPresentReceiver = null;
		}
	}
}
