/*
 * Reverses SplashScreenOffReceiver after an unlock. It acts only on ACTION_USER_PRESENT with a
 * screen-off pending, and it clears that flag so a later unlock does nothing. Whatever the
 * broadcast, it then unregisters itself through userPresentReceiver.
 */
package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SplashUserPresentReceiver extends BroadcastReceiver {
	final SplashScreen splashScreen;
	SplashUserPresentReceiver(final SplashScreen m_instance) {
		this.splashScreen = m_instance;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)
				&& ((GlobalVariables) splashScreen.getApplicationContext()).getScreenOffPending()) {
			splashScreen.volumeMuted = false;
			splashScreen.volumeRestored = true;
			((GlobalVariables) splashScreen.getApplicationContext()).setScreenOffPending(false);
			// Unmute
			if (SplashScreen.musicEnabled) {
				// Restores the saved volume to both musicVolume and the player, only while music is
				// enabled.
				SplashScreen.musicVolume = ((GlobalVariables) splashScreen.getApplicationContext())
						.getSavedMusicVolume();
				((GlobalVariables) splashScreen.getApplicationContext())
						.setMusicVolume(SplashScreen.musicVolume);
				// The same saved value is written to GlobalVariables and to both player channels.
				splashScreen.musicPlayer
						.setVolume(SplashScreen.musicVolume, SplashScreen.musicVolume);
			}
		}
		// The null check and reset keep a second broadcast from unregistering the same receiver
		// twice, which would throw.
		if (splashScreen.userPresentReceiver != null) {
			splashScreen.unregisterReceiver(splashScreen.userPresentReceiver);
			splashScreen.userPresentReceiver = null;
		}
	}
}
