package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Help-screen version of ScreenOffReceiver, using Help's flags and fields.
 */
class HelpScreenOffReceiver extends BroadcastReceiver {
	
	final Help help;

	HelpScreenOffReceiver(Help help) {
		this.help = help;
	}

	// Called when the screen is turned off
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			Help.screenOff = true;
			((GlobalVariables)help.getApplicationContext()).setScreenOffPending(true);
			// Only when musicEnabled is set: musicVolume is stored as the volume, the music volume is
			// zeroed and the service is started.
			if (Help.musicEnabled) {
				((GlobalVariables)help.getApplicationContext()).setSavedMusicVolume(Help.musicVolume);
				((GlobalVariables)help.getApplicationContext()).setMusicVolume(0.0f);
				help.startService(new Intent(help, ServiceMusic.class));
			}
		}
	}
}
