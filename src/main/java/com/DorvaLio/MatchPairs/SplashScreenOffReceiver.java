/*
 * On screen-off, marks the splash screen muted and records a pending screen-off in GlobalVariables
 * for SplashUserPresentReceiver. When music is enabled, it saves musicVolume and then silences the
 * player.
 */
package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SplashScreenOffReceiver extends BroadcastReceiver {
	final SplashScreen splashScreen;
	SplashScreenOffReceiver(final SplashScreen m_instance) {
		this.splashScreen = m_instance;
	}

	public void onReceive(Context context, Intent intent) {

		if (!intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			return;
		}
		splashScreen.volumeMuted = true;
		((GlobalVariables) splashScreen.getApplicationContext()).setScreenOffPending(true);
		if (SplashScreen.musicEnabled) {
			((GlobalVariables) splashScreen.getApplicationContext())
					.setSavedMusicVolume(SplashScreen.musicVolume);
			// Only the player is silenced; the music volume in GlobalVariables is not changed
			// here.
			splashScreen.musicPlayer.setVolume(0.0f, 0.0f);
		}
	}
}
