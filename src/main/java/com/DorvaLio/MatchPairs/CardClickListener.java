/*
 * Handles a tap on one card and drives a two-tap pair cycle through static state on
 * MatchPairsActivity. The first tap flips a card and records it in firstCardIndex. A tap on a
 * different card either flips it and schedules both cards to turn back, or, when the two cardOrder
 * values are equal, spins and removes the pair, scores it and may end the game. Delayed messages
 * to activity.gameHandler finish each step and set the flipAvailable flags back to true, and while
 * any of flipAvailable[1] to [3] is false no new first card is taken.
 */
package com.DorvaLio.MatchPairs;

import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

class CardClickListener implements View.OnClickListener {
	
	final MatchPairsActivity activity;
	/**
	 * Position of this listener's card; it indexes cardTimes, cardTapCounts, cardOrder,
	 * frontImages and backImages.
	 */
	private final int cardIndex;
	
	CardClickListener(MatchPairsActivity activity, int cardIndex) {
		this.activity = activity;
		this.cardIndex = cardIndex;
	}

	@Override
	public void onClick(View v) {
		// Only react to taps while the game is in play
		if ((MyGameView.gameType == 1) || (!MyGameView.waitingToStart)) {
			// Keep track of the time the card was flipped
			if (MatchPairsActivity.cardTimes[cardIndex] == 0) {
				// Zero means the card has not been tapped yet, so this keeps its first tap time;
				// the second card's time is overwritten at each comparison below.
				MatchPairsActivity.cardTimes[cardIndex] = MyGameView.currentTime;
			}
			MatchPairsActivity.cardTapCounts[cardIndex]++;
			if (MatchPairsActivity.soundEnabled) {
				// Play the card slip sound effect
				MyGameView.soundPool.play(MyGameView.buttonSoundId, 
						((GlobalVariables)activity.getApplicationContext()).getEffectVolume(), 
						((GlobalVariables)activity.getApplicationContext()).getEffectVolume(), 
						1, 0, 1.0f);
			}
			// Counted for every tap that passes the play check, including taps later refused by
			// the flip flags or repeated on the chosen first card; the final bonus divides by this
			// count.
			MyGameView.moveCount++;
			if (MyGameView.vibrateEnabled) {
				// Vibrate for 50 milliseconds
				activity.vibrator.vibrate(50);
			}
			// A negative firstCardIndex means no first card is chosen yet; -1 is the value written
			// after each comparison.
			if (MatchPairsActivity.firstCardIndex < 0) {
				// Is the first card flip available?
				if (!MatchPairsActivity.flipAvailable[1]) {
					// A flip-back or match step is still pending, so the tap is dropped and no
					// card is chosen.
					MatchPairsActivity.firstCardIndex = -1;
					// Is the second card flip available?
				} else if (!MatchPairsActivity.flipAvailable[2]) {
					MatchPairsActivity.firstCardIndex = -1;
					// Is the third move available?
				} else if (!MatchPairsActivity.flipAvailable[3]) {
					MatchPairsActivity.firstCardIndex = -1;
				} else {
					MatchPairsActivity.secondCardIndex = cardIndex;
					MatchPairsActivity.firstCardIndex = MatchPairsActivity.secondCardIndex;
					// Determine which card to flip
					if (MatchPairsActivity.canFlipFirst) {
						// Flip a card front
						CameraFlipAnimation flip = new CameraFlipAnimation(activity,
								0.0f, 90.0f, activity.frontImages[MatchPairsActivity.firstCardIndex].getWidth() / 2.0f, 
								activity.frontImages[MatchPairsActivity.firstCardIndex].getHeight() / 2.0f);
						flip.setDuration(200);
						flip.setFillAfter(true);
						flip.setInterpolator(new AccelerateInterpolator());
						flip.setAnimationListener(new ForwardFlipEndListener(activity, MatchPairsActivity.canFlipFirst,
								activity.frontImages[MatchPairsActivity.firstCardIndex],
								activity.backImages[MatchPairsActivity.firstCardIndex]));
						
						activity.frontImages[MatchPairsActivity.firstCardIndex].startAnimation(flip);
						
						// Message 10 reads firstCardSlots[0] to flip this card back.
						MatchPairsActivity.firstCardSlots[0] = MatchPairsActivity.firstCardIndex;
						// It is toggled again by message 12 and, after a match, twice more by this
						// method and message 3, so a finished cycle leaves it as it started.
						MatchPairsActivity.canFlipFirst = !MatchPairsActivity.canFlipFirst;
						// Blocks further first-card taps until message 12 sets it back to true.
						MatchPairsActivity.flipAvailable[1] = false;
					}
				}
			} else {
				// Compare the first and second cards if they are different
				if (MatchPairsActivity.firstCardIndex != cardIndex) {
					// Flip the first card back
					if (!MatchPairsActivity.flipAvailable[1]) {
						// Queued before the pair is compared, so it goes out for a match as well
						// as a mismatch; message 10 turns the first card back and queues message
						// 12, which sets flipAvailable[1] back to true.
						activity.gameHandler.sendEmptyMessageDelayed(10, 600);
					}
					MatchPairsActivity.secondCardIndex = cardIndex;
					// Overwritten on each comparison, so the pair time below runs from the first
					// card's first tap to this tap.
					MatchPairsActivity.cardTimes[MatchPairsActivity.secondCardIndex] = MyGameView.currentTime;
					// Cards form a pair when their cardOrder entries are equal; differing values
					// take the mismatch branch.
					if (activity.cardOrder[MatchPairsActivity.secondCardIndex] != activity.cardOrder[MatchPairsActivity.firstCardIndex]) {
						// Is the second flip allowed?
						if (MatchPairsActivity.canFlipSecond) {
							CameraFlipAnimation flip = 
									new CameraFlipAnimation(activity,
									0.0f, 90.0f, activity.frontImages[MatchPairsActivity.secondCardIndex].getWidth() / 2.0f, 
									activity.frontImages[MatchPairsActivity.secondCardIndex].getHeight() / 2.0f);
							flip.setDuration(200);
							flip.setFillAfter(true);
							flip.setInterpolator(new AccelerateInterpolator());
							flip.setAnimationListener(new ReverseFlipEndListener(activity, MatchPairsActivity.canFlipSecond,
									activity.frontImages[MatchPairsActivity.secondCardIndex],
									activity.backImages[MatchPairsActivity.secondCardIndex]));
							
							activity.frontImages[MatchPairsActivity.secondCardIndex].startAnimation(flip);
								
							// Message 11 reads secondCardSlots[1] to flip this card back 600 ms later.
							MatchPairsActivity.secondCardSlots[1] = MatchPairsActivity.secondCardIndex;
							// Toggled here and toggled back by message 13, which follows message
							// 11 by 300 ms.
							MatchPairsActivity.cardRevealed[MatchPairsActivity.secondCardIndex] = !MatchPairsActivity.cardRevealed[MatchPairsActivity.secondCardIndex];
							MatchPairsActivity.canFlipSecond = !MatchPairsActivity.canFlipSecond;
							activity.gameHandler.sendEmptyMessageDelayed(11, 600);
							MatchPairsActivity.flipAvailable[2] = false;
							// The reset sits inside the canFlipSecond branch, so if canFlipSecond
							// is false the first card stays chosen for the next tap.
							MatchPairsActivity.firstCardIndex = -1;
						}
					} else {
						if (MatchPairsActivity.soundEnabled) {
							// Play the swish sound effect
							MyGameView.soundPool.play(MyGameView.swishSoundId, 
									((GlobalVariables)activity.getApplicationContext()).getEffectVolume(), 
									((GlobalVariables)activity.getApplicationContext()).getEffectVolume(), 
									3, 0, 1.0f);
						}

						// Clears animations left on the slots recorded by earlier flips, including
						// the first card's slot 0, before the pair's own views are rearranged.
						activity.backImages[MatchPairsActivity.secondCardSlots[1]].setAnimation(null);
						activity.frontImages[MatchPairsActivity.secondCardSlots[1]].setAnimation(null);
						activity.backImages[MatchPairsActivity.firstCardSlots[0]].setAnimation(null);
						activity.frontImages[MatchPairsActivity.firstCardSlots[0]].setAnimation(null);
						activity.backImages[MatchPairsActivity.secondCardIndex].setAnimation(null);
						activity.backImages[MatchPairsActivity.secondCardIndex].bringToFront();
						activity.backImages[MatchPairsActivity.secondCardIndex].setVisibility(View.VISIBLE);
						activity.frontImages[MatchPairsActivity.secondCardIndex].setAnimation(null);
						activity.frontImages[MatchPairsActivity.secondCardIndex].setVisibility(View.GONE);
						activity.frontImages[MatchPairsActivity.firstCardIndex].setAnimation(null);
						activity.frontImages[MatchPairsActivity.firstCardIndex].setVisibility(View.GONE);
						
						activity.backImages[MatchPairsActivity.secondCardIndex].startAnimation(activity.matchSpinAnim);
						
						activity.backImages[MatchPairsActivity.firstCardIndex].startAnimation(activity.matchSpinAnim);					
						
						// Slot 2 keeps the pair for message 3, which hides and disables both cards
						// and toggles the flags back 600 ms later.
						MatchPairsActivity.secondCardSlots[2] = MatchPairsActivity.secondCardIndex;
						MatchPairsActivity.firstCardSlots[2] = MatchPairsActivity.firstCardIndex;
						
						MatchPairsActivity.canFlipFirst = !MatchPairsActivity.canFlipFirst;
						MatchPairsActivity.canFlipSecond = !MatchPairsActivity.canFlipSecond;
						
						MatchPairsActivity.cardRevealed[MatchPairsActivity.secondCardIndex] = !MatchPairsActivity.cardRevealed[MatchPairsActivity.secondCardIndex];
						
						activity.gameHandler.sendEmptyMessageDelayed(3, 600);
						// Until message 3 restores it, every tap with no first card chosen is
						// refused, so no new cycle starts over the vanishing pair.
						MatchPairsActivity.flipAvailable[3] = false;
						
						activity.lastMatchTime = MyGameView.currentTime;
						// Award points for the pair in the scored game type
						if (MyGameView.gameType == 1) {
							// A sum under 4 (for example each card tapped once, sum 2) earns the
							// timed bonus; otherwise only the base (difficulty + 2) * 100 is
							// given.
							MatchPairsActivity.pairTapCount = MatchPairsActivity.cardTapCounts[MatchPairsActivity.secondCardIndex] + MatchPairsActivity.cardTapCounts[MatchPairsActivity.firstCardIndex];
							// Were both cards revealed only a few times?
							if (MatchPairsActivity.pairTapCount < 4) {
								// Time between the two card taps
								activity.pairTimeOrBonus = (MatchPairsActivity.cardTimes[MatchPairsActivity.secondCardIndex] -
										MatchPairsActivity.cardTimes[MatchPairsActivity.firstCardIndex]) / 100;
								// Example: times 1200 apart give 12, under 15 and above 11, so
								// difficulty 1 scores 300 + 30 = 330; a gap of 6500 gives 65 % 60
								// = 5 and the top +50.
								activity.pairTimeOrBonus = activity.pairTimeOrBonus % 60;
								if (activity.pairTimeOrBonus > 15)
									activity.pairTimeOrBonus = 15;
								// Award different points, depending on the time elapsed
								if (activity.pairTimeOrBonus >= 15) {
									activity.pairPoints = ((MatchPairsActivity.difficulty + 2) * 100) + 20;
								} else {
									if (activity.pairTimeOrBonus > 11) {
										activity.pairPoints = ((MatchPairsActivity.difficulty + 2) * 100) + 30;
									} else {
										if (activity.pairTimeOrBonus > 7) {
											activity.pairPoints = ((MatchPairsActivity.difficulty + 2) * 100) + 40;
										} else {
											activity.pairPoints = ((MatchPairsActivity.difficulty + 2) * 100) + 50;
										}
									}
								}
							} else {
								activity.pairPoints = (MatchPairsActivity.difficulty + 2) * 100;
							}
							// Add the pairPoints points to the points tally
							MyGameView.score = (int) (MyGameView.score + activity.pairPoints);
							// Show the points earned
							MatchPairsActivity.drawScoreBitmap((int) activity.pairPoints);
							// Display the score bitmap
							MatchPairsActivity.blankScoreView.setImageBitmap(MatchPairsActivity.scoreBitmap);
							MatchPairsActivity.blankScoreView.bringToFront();
							MatchPairsActivity.blankScoreView.startAnimation(activity.popupShowAnim);
						}
						// With cardCount 16, the eighth match ends the game.
						MatchPairsActivity.matchCount++;
						// Did the user win the game?
						if (MatchPairsActivity.matchCount >= MatchPairsActivity.cardCount / 2) {
							// User won the game
							activity.stopService(new Intent(activity, ServiceMusic.class));
							if (MyGameView.gameType == 1) {
								// Add a bonus based on the elapsed time and the number of moves
								long totalSeconds = MyGameView.timeHours * 3600 + MyGameView.timeMinutes * 60 + MyGameView.timeSeconds;
								long timeBonus = MatchPairsActivity.cardCount * 100 / totalSeconds;
								// Example: 16 cards, 80 seconds and 40 moves give 1600 / 80 = 20
								// plus 1600 / 40 = 40, a bonus of 60; both divisions are integer.
								activity.pairTimeOrBonus = timeBonus + (long) (MatchPairsActivity.cardCount * 100) / MyGameView.moveCount;
								MatchPairsActivity.drawScoreBitmap((int) activity.pairTimeOrBonus);
								MyGameView.score = (int) (MyGameView.score + activity.pairTimeOrBonus);
								// Play the level cleared sound effect
								if (MatchPairsActivity.soundEnabled) {
									MyGameView.mediaPlayer.start();
								}
								// Did the user set a new record?
								if (MyGameView.score > MyGameView.bestScore) {
									((GlobalVariables)activity.getApplicationContext()).setBestScore(MyGameView.score);
									// Vibrate for 1 second
									if (MyGameView.vibrateEnabled) {
										activity.vibrator.vibrate(1000);
									}
								}
								// Save the most recent score
								((GlobalVariables)activity.getApplicationContext()).setScore(MyGameView.score);
								((GlobalVariables)activity.getApplicationContext()).setClickCount(MyGameView.moveCount);
								((GlobalVariables)activity.getApplicationContext()).setGameHours(MyGameView.timeHours);
								((GlobalVariables)activity.getApplicationContext()).setGameMinutes(MyGameView.timeMinutes);
								((GlobalVariables)activity.getApplicationContext()).setGameSeconds(MyGameView.timeSeconds);
								if (MyGameView.vibrateEnabled) {
									// Vibrate for 100 milliseconds
									activity.vibrator.vibrate(100);
								}
								// Stop the game thread
								MyGameView.stopGameThread();
								GameManager.showRecordsOnly = false;
								GameManager.scoreSubmitted = false;
								// Staged ending: message 6 shows the bonus bitmap at 1.2 s,
								// message 4 shows the score bitmap at 1.7 s, and message 7 sets
								// classicGameWon and opens GameManager at 2.5 s.
								activity.gameHandler.sendEmptyMessageDelayed(6, 1200);
								activity.gameHandler.sendEmptyMessageDelayed(4, 1700);
								activity.gameHandler.sendEmptyMessageDelayed(7, 2500);
							} else {
								// Play the level cleared sound effect
								if (MatchPairsActivity.soundEnabled) {
									MyGameView.mediaPlayer.start();
								}
								// Save the most recent score
								((GlobalVariables)activity.getApplicationContext()).setScore(0);
								((GlobalVariables)activity.getApplicationContext()).setClickCount(MyGameView.moveCount);
								((GlobalVariables)activity.getApplicationContext()).setGameHours(MyGameView.timeHours);
								((GlobalVariables)activity.getApplicationContext()).setGameMinutes(MyGameView.timeMinutes);
								((GlobalVariables)activity.getApplicationContext()).setGameSeconds(MyGameView.timeSeconds);
								((GlobalVariables)activity.getApplicationContext()).setGameMillis(MyGameView.timeMillis);
								((GlobalVariables)activity.getApplicationContext()).setChallengeTime(MyGameView.elapsedMillis);
								if (MyGameView.vibrateEnabled) {
									// Vibrate for 100 milliseconds
									activity.vibrator.vibrate(100);
								}
								// Stop the game thread
								MyGameView.stopGameThread();
								GameManager.showRecordsOnly = false;
								GameManager.scoreSubmitted = false;
								// The other game type stores score 0 with the timing values, and
								// message 7 sets challengeGameOver instead before returning to
								// GameManager.
								activity.gameHandler.sendEmptyMessageDelayed(7, 1000);
							}
						}	
						// Ends the matched cycle, so the next tap starts a new pair once message 3
						// reopens flipAvailable[3].
						MatchPairsActivity.firstCardIndex = -1;
					}
				}
			}
		}
	}
}
