package com.DorvaLio.MatchPairs;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Runs the timed card-game steps: 10 and 11 flip cards back, 12 and 13 then reopen taps, 3 removes
 * a matched pair, 4, 5, 6 and 15 drive the score view, 7 leaves the game, and 0 and 1 request
 * exit.
 */
class GameAnimationHandler extends Handler {
	
	final MatchPairsActivity activity;
	
	GameAnimationHandler(MatchPairsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) { 			
		switch (message.what) {
		// Last step of the win sequence. It records which game type was won, then finishes so this
		// activity is not resumed.
		case 7:		
			// Flag the finished game type and return to the game manager
			if (MyGameView.gameType == 1) {
				MatchPairsActivity.classicGameWon = true;
			} else {
				MatchPairsActivity.challengeGameOver = true;
			}
			
			activity.startActivity(new Intent(activity, GameManager.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			activity.finish();
			break;
		case 6:
			// Display the bonus scores bitmap
			MatchPairsActivity.blankScoreView.setImageBitmap(activity.bonusBitmap);
			MatchPairsActivity.blankScoreView.startAnimation(activity.popupShowAnim);
			break;
		case 5:
			// Display the blank score bitmap
			MatchPairsActivity.blankScoreView.setImageBitmap(activity.blankScoreBitmap);
			break;
		case 4:
			// Display the score bitmap
			MatchPairsActivity.blankScoreView.setImageBitmap(MatchPairsActivity.scoreBitmap);
			MatchPairsActivity.blankScoreView.startAnimation(activity.popupShowAnim);
			break;
		case 15:		
			// Display the start image
			MatchPairsActivity.blankScoreView.setImageResource(R.drawable.start);
			MatchPairsActivity.blankScoreView.startAnimation(activity.popupShowAnim);
			break;
		case 0:
			MatchPairsActivity.quitAllowed = true;
			break;
		case 1:
			MatchPairsActivity.quitAllowed = true;
			break;
		// Flips the card stored in firstCardSlots[0] around its centre, 0 to 90 degrees in 200 ms.
		// Message 12 follows 300 ms later, after the animation has ended.
		case 10:		
			// Flip the cards face down
			CameraFlipAnimation flip = new CameraFlipAnimation(activity,
					0.0f, 90.0f, activity.backImages[MatchPairsActivity.firstCardSlots[0]].getWidth() / 2.0f, 
					activity.backImages[MatchPairsActivity.firstCardSlots[0]].getHeight() / 2.0f);
			flip.setDuration(200);
			flip.setFillAfter(true);
			flip.setInterpolator(new AccelerateInterpolator());
			flip.setAnimationListener(new ForwardFlipEndListener(activity, MatchPairsActivity.canFlipFirst,
					activity.frontImages[MatchPairsActivity.firstCardSlots[0]],
					activity.backImages[MatchPairsActivity.firstCardSlots[0]]));
			activity.backImages[MatchPairsActivity.firstCardSlots[0]].startAnimation(flip);
			flip.reset();
			activity.gameHandler.sendEmptyMessageDelayed(12, 300);
			break;
		// Same as message 10 for the card in secondCardSlots[1], followed by message 13.
		case 11:
			// Flip the cards face down
			CameraFlipAnimation secondFlip = new CameraFlipAnimation(activity,
					0.0f, 90.0f, activity.backImages[MatchPairsActivity.secondCardSlots[1]].getWidth() / 2.0f, 
					activity.backImages[MatchPairsActivity.secondCardSlots[1]].getHeight() / 2.0f);
			secondFlip.setDuration(200);
			secondFlip.setFillAfter(true);
			secondFlip.setInterpolator(new AccelerateInterpolator());
			secondFlip.setAnimationListener(new ReverseFlipEndListener(activity, MatchPairsActivity.canFlipSecond,
					activity.frontImages[MatchPairsActivity.secondCardSlots[1]],
					activity.backImages[MatchPairsActivity.secondCardSlots[1]]));
			activity.backImages[MatchPairsActivity.secondCardSlots[1]].startAnimation(secondFlip);
			secondFlip.reset();
			activity.gameHandler.sendEmptyMessageDelayed(13, 300);
			break;
		// Undoes the first-card flip state set by CardClickListener, and flipAvailable[1] = true
		// lets first-card taps through again.
		case 12:		
			MatchPairsActivity.canFlipFirst = !MatchPairsActivity.canFlipFirst;
			MatchPairsActivity.cardRevealed[MatchPairsActivity.firstCardSlots[0]] = !MatchPairsActivity.cardRevealed[MatchPairsActivity.firstCardSlots[0]];
			MatchPairsActivity.flipAvailable[1] = true;
			break;
		// Undoes the second-card flip state; flipAvailable[2] = true reopens taps.
		case 13:		
			MatchPairsActivity.canFlipSecond = !MatchPairsActivity.canFlipSecond;
			MatchPairsActivity.cardRevealed[MatchPairsActivity.secondCardSlots[1]] = !MatchPairsActivity.cardRevealed[MatchPairsActivity.secondCardSlots[1]];
			MatchPairsActivity.flipAvailable[2] = true;
			break;
		// Sent 600 ms after a match. The pair's indices are held in secondCardSlots[2] and
		// firstCardSlots[2], and animations are cleared before the views are hidden.
		case 3:		
			// Clean up current animations
			activity.backImages[MatchPairsActivity.secondCardSlots[2]].setAnimation(null);
			activity.backImages[MatchPairsActivity.firstCardSlots[2]].setAnimation(null);
			
			// Reverses the toggles made when the match was detected.
			MatchPairsActivity.canFlipFirst = !MatchPairsActivity.canFlipFirst;
			MatchPairsActivity.canFlipSecond = !MatchPairsActivity.canFlipSecond;
			
			MatchPairsActivity.cardRevealed[MatchPairsActivity.secondCardSlots[2]] = !MatchPairsActivity.cardRevealed[MatchPairsActivity.secondCardSlots[2]];
			
			// Hide the matched cards
			activity.frontImages[MatchPairsActivity.secondCardSlots[2]].setVisibility(View.GONE);
			activity.backImages[MatchPairsActivity.secondCardSlots[2]].setVisibility(View.GONE);
			activity.frontImages[MatchPairsActivity.firstCardSlots[2]].setVisibility(View.GONE);
			activity.backImages[MatchPairsActivity.firstCardSlots[2]].setVisibility(View.GONE);
			
			// Disable the matched cards
			activity.frontImages[MatchPairsActivity.secondCardSlots[2]].setClickable(false);
			activity.backImages[MatchPairsActivity.secondCardSlots[2]].setClickable(false);
			activity.frontImages[MatchPairsActivity.firstCardSlots[2]].setClickable(false);
			activity.backImages[MatchPairsActivity.firstCardSlots[2]].setClickable(false);
			
			// Allow the next move
			MatchPairsActivity.flipAvailable[3] = true;
			break;
		default:
			break;
		}
	}
}
