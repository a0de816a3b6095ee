package com.DorvaLio.MatchPairs;

import android.os.Handler;
import android.os.Message;

/**
 * Messages 0 and 1 each queue the other after 500 ms, so the redraw toggle keeps running until
 * those messages are removed from the handler.
 */
class GameViewHandler extends Handler {
	
	final GameBoardView view;

	GameViewHandler(GameBoardView view) {
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message message) {			
		switch (message.what) {
		case 0:
			// Toggle the flags and redraw, then switch back after half a second
			GameManager.blinkStarted = true;
			GameManager.highlightOff = false;
			view.invalidate();
			view.handler.sendEmptyMessageDelayed(1, 500);
			break;		
		case 1:
			GameManager.highlightOff = true;
			view.invalidate();
			view.handler.sendEmptyMessageDelayed(0, 500);
			break;		
		case 2:		
			// Fill in the score table labels
			if (MyGameView.gameType == 1) {
				view.gameManager.labelIndex = 0;
				do {
					// Exactly ten rows are written, so all four arrays need at least ten entries.
					if (view.gameManager.labelIndex >= 10) {
						break;
					}
					GameManager.playPointsLabels[view.gameManager.labelIndex].setText("" + GameManager.playPoints[view.gameManager.labelIndex]);
					// Get the Play time in seconds
					view.gameManager.elapsedSeconds = GameManager.playTimes[view.gameManager.labelIndex];
					// Compute the Play time minutes and seconds
					view.gameManager.elapsedRemainder = view.gameManager.elapsedSeconds % 60;
					view.gameManager.elapsedMinutes = (view.gameManager.elapsedSeconds / 60) % 60;
					if (view.gameManager.elapsedRemainder < 10) {
						// Display minutes and seconds in MinSec format
						GameManager.playTimeLabels[view.gameManager.labelIndex].setText(view.gameManager.elapsedMinutes + ":0"+ view.gameManager.elapsedRemainder);
					} else {
						// Display minutes and seconds in MinSec format
						GameManager.playTimeLabels[view.gameManager.labelIndex].setText(view.gameManager.elapsedMinutes + ":"+ view.gameManager.elapsedRemainder);
					}
					view.gameManager.labelIndex++;
				} while (true);
			}
			break;
		default:
			break;
		}
	}
}
