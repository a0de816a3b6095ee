package com.DorvaLio.MatchPairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GameUserPresentReceiver extends BroadcastReceiver {

	final MatchPairsActivity activity;

	GameUserPresentReceiver(MatchPairsActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();

		if (action.equals(Intent.ACTION_USER_PRESENT)) {

			// This acts only if the screen-off flag is still set, which GameScreenOffReceiver does on
			// screen-off. Clearing the flag here makes later broadcasts skip this block.
			if (((GlobalVariables)activity.getApplicationContext()).getScreenOffPending()) {

				MatchPairsActivity.screenTurnedOff = false;

				MatchPairsActivity.unlockedAfterScreenOff = true;

				((GlobalVariables)activity.getApplicationContext()).setScreenOffPending(false);

				if (MatchPairsActivity.musicEnabled) {

					// The volume is read back into musicVolume before it is passed on, so the
					// activity holds the same value.
					MatchPairsActivity.musicVolume =  ((GlobalVariables)activity.getApplicationContext()).getSavedMusicVolume();

					((GlobalVariables)activity.getApplicationContext()).setMusicVolume(MatchPairsActivity.musicVolume);
					
					activity.startService(new Intent(activity, ServiceMusic.class));
				}
				// onResume left the game paused behind the keyguard; it goes on now.
				MatchPairsActivity.isForeground = true;
				MyGameView.resumeGame();
			}
		}

		// Unregister after the first broadcast so no further ones are received
		if (activity.userPresentReceiver != null) {

			// This runs for any action, not only user-present; the null check keeps a second call
			// from unregistering twice.
			activity.unregisterReceiver(activity.userPresentReceiver);

			activity.userPresentReceiver = null;
		}
	}
}
