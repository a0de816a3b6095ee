package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles only screen-off broadcasts while the menu is shown.
 */
class MenuScreenOffReceiver extends BroadcastReceiver {
	final MenuScreen menuScreen;
	MenuScreenOffReceiver(final MenuScreen m_instance) {
		this.menuScreen = m_instance;
	}

	public void onReceive(Context context, Intent intent) {

		if (!intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			return;
		}
		// The true flag marks a pending restore; MenuUserPresentReceiver only restores levels
		// while it is set.
		MenuScreen.screenTurnedOff = true;
		((GlobalVariables) menuScreen.getApplicationContext())
				.setScreenOffPending(true);
		// Saves the current music level as the volume to restore later, then sets the music volume
		// to zero and starts the service.
		if (MenuScreen.musicEnabled) {
			((GlobalVariables) menuScreen.getApplicationContext())
					.setSavedMusicVolume(MenuScreen.musicLevel);
			((GlobalVariables) menuScreen.getApplicationContext())
					.setMusicVolume(0.0f);
			menuScreen.startService(new Intent(menuScreen, ServiceMusic.class));
		}
	}
}
