/*
 * On unlock after a screen-off recorded by HelpScreenOffReceiver, clears screenOff and the pending
 * flag. When music is on, it puts the saved music volume back into Help.musicVolume and
 * GlobalVariables and starts ServiceMusic.
 */
package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HelpUserPresentReceiver extends BroadcastReceiver {
	
	final Help help;

	HelpUserPresentReceiver(Help help) {
		this.help = help;
	}

	// Overridden method, called when the user unlocks the screen
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			if (((GlobalVariables)help.getApplicationContext()).getScreenOffPending()) {
				Help.screenOff = false;
				((GlobalVariables)help.getApplicationContext()).setScreenOffPending(false);
				if (Help.musicEnabled) {
					Help.musicVolume = ((GlobalVariables)help.getApplicationContext()).getSavedMusicVolume();
					((GlobalVariables)help.getApplicationContext()).setMusicVolume(Help.musicVolume);
					help.startService(new Intent(help, ServiceMusic.class));
				}
			}
		}
		// Runs for any broadcast, so the receiver unregisters after one delivery; nulling the
		// field prevents a second unregister, which Android rejects with an exception.
		if (help.userPresentReceiver != null) {
			// Unregister the user present broadcast receiver
			help.unregisterReceiver(help.userPresentReceiver);
			// Set userPresentReceiver to null
			help.userPresentReceiver = null;
		}
	}
}
