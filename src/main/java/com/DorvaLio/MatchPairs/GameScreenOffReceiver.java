/*
 * Handles screen-off broadcasts by setting the activity's static screen-off flag and the
 * application-wide pending flag; when music is enabled it also stores the current volume, sets the
 * volume to zero and starts the music service.
 */
package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GameScreenOffReceiver extends BroadcastReceiver {
	
	final MatchPairsActivity activity;
	
	GameScreenOffReceiver(MatchPairsActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();

		if (action.equals(Intent.ACTION_SCREEN_OFF)) {

			// Screen-off sets the screen-off flag that GameUserPresentReceiver checks, so its unlock
			// handling runs only after this receiver has fired.
			MatchPairsActivity.screenTurnedOff = true;

			((GlobalVariables)activity.getApplicationContext()).setScreenOffPending(true);
			
			// The volume stored here is the one GameUserPresentReceiver reads back and restores on
			// unlock.
			if(MatchPairsActivity.musicEnabled) {

				((GlobalVariables)activity.getApplicationContext()).setSavedMusicVolume(MatchPairsActivity.musicVolume);
				
				((GlobalVariables)activity.getApplicationContext()).setMusicVolume(0.0f);
		    	
				activity.startService(new Intent(activity, ServiceMusic.class)); 

			}
		}
	}
}
