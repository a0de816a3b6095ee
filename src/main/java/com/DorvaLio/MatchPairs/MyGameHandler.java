/*
 * Handles two message codes. 0 ends a game and returns to GameManager. 1 starts play that was
 * waiting, sets the time limit and starts the clock. It works only through static fields of
 * MyGameView, MatchPairsActivity and GlobalVariables, so MyGameView.context must be set before a
 * message arrives.
 */
package com.DorvaLio.MatchPairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MyGameHandler extends Handler {
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Unless the game type is 1, reset the counters and the stored
				// game values before returning to the game manager
				if (MyGameView.gameType != 1) {
					MyGameView.timeHours = 0;
					MyGameView.timeSeconds = 0;
					MyGameView.timeMinutes = 0;
					MyGameView.elapsedMillis = 0;
					((GlobalVariables) MyGameView.context.getApplicationContext()).setChallengeTime(0);
					((GlobalVariables) MyGameView.context.getApplicationContext()).setClickCount(MyGameView.moveCount);
					((GlobalVariables) MyGameView.context.getApplicationContext()).setGameHours(0);
					((GlobalVariables) MyGameView.context.getApplicationContext()).setGameMinutes(0);
					((GlobalVariables) MyGameView.context.getApplicationContext()).setGameSeconds(0);
					((GlobalVariables) MyGameView.context.getApplicationContext()).setGameMillis(0);
					MatchPairsActivity.challengeGameOver = true;
				}
				// Runs for every game type. The activity in MyGameView.context is finished after
				// GameManager is launched, so that context must be an Activity or the cast throws.
				MyGameView.context.startActivity(new Intent(MyGameView.context, GameManager.class));
				((Activity) MyGameView.context).finish();
				break;

			case 1:
				// Play the sound if card effects are enabled
				if (MatchPairsActivity.soundEnabled)
					SoundManager.playSound(2, 1);
				// Vibrate if enabled
				if (MyGameView.vibrateEnabled) {
					// Vibrates for 500 milliseconds.
					MyGameView.vibrator.vibrate(500);
				}

				// Picks the limit in milliseconds by game mode: 0 gives 40 s, 1 gives 60 s and 2
				// gives 3 min. Any other mode falls back to 40 s.
				switch (MyGameView.gameMode) {
					case 0:
						MyGameView.timeLimit = 40000;
						break;

					case 1:
						MyGameView.timeLimit = 60000;
						break;

					case 2:
						MyGameView.timeLimit = 180000;
						break;
						
					default:
						MyGameView.timeLimit = 40000;
						break;
				}
				MyGameView.resumeGame();
				MyGameView.renderMode = 1;
				// Both times take the same instant, so their difference starts at zero when
				// waitingToStart is cleared.
				MyGameView.currentTime = MyGameView.startTime = System.currentTimeMillis();
				MyGameView.waitingToStart = false;
				break;
		}
	}
}
