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
		String intentAction = intent.getAction();
		if (intentAction.equals(Intent.ACTION_SCREEN_OFF)) {
			Help.fromMenu = true;
			((GlobalVariables)help.getApplicationContext()).setScreenOffPending(true);
			// Only when vibrateEnabled is set: initialScale is stored as the volume, musicVolume is
			// zeroed and the service is started.
			if (Help.vibrateEnabled) {
				((GlobalVariables)help.getApplicationContext()).setSavedMusicVolume(Help.initialScale);
				((GlobalVariables)help.getApplicationContext()).setMusicVolume(0.0f);
				help.startService(new Intent(help, ServiceMusic.class));
			}
		}
	}
}
