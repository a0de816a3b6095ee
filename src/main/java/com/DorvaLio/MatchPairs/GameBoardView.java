package com.DorvaLio.MatchPairs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Calendar;

/**
 * Results screen. It draws the ranked best-score tables for the current game type, highlights the
 * row just entered, and opens a name dialog when that row is tapped. Most of its state lives in
 * GameManager, much of it in static fields shared across instances.
 */
class GameBoardView extends View {
	public Handler handler;               
	final GameManager gameManager;
	//--------------------------------------------------------------------------------------------------------
	public GameBoardView(GameManager gameManagerParam, Context context) {
		// Loads and scales every bitmap the board uses and builds the name dialog. Unless
		// signedOutFlag is set, it also inserts the finished game into its ranked table and writes
		// the changed rows back through GlobalVariables. screenWidth, screenHeight and
		// screenDensity must be set beforehand, because createScaledBitmap throws when a width or
		// height comes out as zero.
		super(context);
		gameManager = gameManagerParam;
		handler = new GameViewHandler(this);
		gameManager.vibrator = (Vibrator) gameManager.getSystemService(Context.VIBRATOR_SERVICE);
		GameManager.hapticEnabled = ((GlobalVariables)
				gameManager.getApplicationContext()).getVibrateOn();        
		gameManager.backgroundDrawable = (BitmapDrawable) 
				getResources().getDrawable(R.drawable.wood_background);
		gameManager.backgroundBitmap = gameManager.backgroundDrawable.getBitmap();
		// backgroundDrawable is only a temporary holder for each load, cleared once its bitmap has
		// been taken.
		gameManager.backgroundDrawable = null;
		// Stretches the background to the full screen without keeping its aspect ratio; the filter
		// flag smooths the scaling.
		gameManager.backgroundBitmap = Bitmap.createScaledBitmap (
				gameManager.backgroundBitmap, GameManager.screenWidth, GameManager.screenHeight, true);
		// Scoreboard artwork is chosen by exact screen width. Widths 480, 720 and 800 get fixed
		// target sizes. Any other width takes the default branch, which scales a 480x800 base by
		// screenDensity/240; density 320 gives 640x1066 after integer division.
		switch(GameManager.screenWidth) {
		case 480:
			if (MyGameView.gameType == 1) {
				gameManager.backgroundDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_alpha);
				gameManager.scoreboardBitmap = gameManager.backgroundDrawable.getBitmap();
				gameManager.backgroundDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, 480, 800, true);
			} else {
				gameManager.backgroundDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_challenge_alpha); 
				gameManager.scoreboardBitmap = 
						gameManager.backgroundDrawable.getBitmap();
				gameManager.backgroundDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap , 480, 800, true);
			}
		break;
		case 720:
			if (MyGameView.gameType == 1) {
				gameManager.backgroundDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_alpha_480x853);
				gameManager.scoreboardBitmap = gameManager.backgroundDrawable.getBitmap();
				gameManager.backgroundDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, 720, 1280, true);
			} else {
				gameManager.backgroundDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_challenge_alpha_480x853); 
				gameManager.scoreboardBitmap = 
						gameManager.backgroundDrawable.getBitmap();
				gameManager.backgroundDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap , 720, 1280, true);
			}
		break;
		case 800:
			if (MyGameView.gameType == 1) {
				gameManager.backgroundDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_alpha_480x768);
				gameManager.scoreboardBitmap = gameManager.backgroundDrawable.getBitmap();
				gameManager.backgroundDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, 800, 1280, true);
			} else {
				gameManager.backgroundDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_challenge_alpha_480x768); 
				gameManager.scoreboardBitmap = 
						gameManager.backgroundDrawable.getBitmap();
				gameManager.backgroundDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap , 800, 1280, true);
			}
		break;
		default:
			if (MyGameView.gameType == 1) {
				gameManager.backgroundDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_alpha);
				gameManager.scoreboardBitmap = gameManager.backgroundDrawable.getBitmap();
				gameManager.backgroundDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, GameManager.screenDensity * 480/240, 
						GameManager.screenDensity * 800/240, true);
				break;
			} else {
				gameManager.backgroundDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_challenge_alpha);

				gameManager.scoreboardBitmap = gameManager.backgroundDrawable.getBitmap();
				gameManager.backgroundDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, GameManager.screenDensity * 480/240, 
						GameManager.screenDensity * 800/240, true);
				break;
			}	
		}
		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.newgame_button);
		gameManager.newGameBitmap = gameManager.backgroundDrawable.getBitmap();
		// Button and icon sizes are written for density 240 and scaled by screenDensity/240.
		// Multiplying before dividing keeps integer division from truncating the ratio. At density
		// 320 the 162x55 button becomes 216x73.
		gameManager.newGameBitmap = Bitmap.createScaledBitmap (
				gameManager.newGameBitmap, GameManager.screenDensity * 162/240, 
				GameManager.screenDensity * 55/240, true);    

		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.continue_button);
		gameManager.continueBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.continueBitmap = Bitmap.createScaledBitmap (
				gameManager.continueBitmap, GameManager.screenDensity * 162/240, 
				GameManager.screenDensity * 55/240, true);    

		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.googleplus_signin);
		gameManager.signInBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.signInBitmap = Bitmap.createScaledBitmap (
				gameManager.signInBitmap, GameManager.screenDensity * 145/240, 
				GameManager.screenDensity * 60/240, true);    

		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.googleplus_signout);
		gameManager.signOutBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.signOutBitmap = Bitmap.createScaledBitmap (
				gameManager.signOutBitmap , GameManager.screenDensity * 145/240, 
				GameManager.screenDensity * 60/240, true);    

		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.leaderboards_button);
		gameManager.leaderboardsBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.leaderboardsBitmap = Bitmap.createScaledBitmap (
				gameManager.leaderboardsBitmap, GameManager.screenDensity * 58/240, 
				GameManager.screenDensity * 62/240, true);    

		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.achievements_button);
		gameManager.achievementsBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.achievementsBitmap = Bitmap.createScaledBitmap (
				gameManager.achievementsBitmap , GameManager.screenDensity * 58/240, 
				GameManager.screenDensity * 62/240, true);    

		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.game_controller);
		gameManager.controllerBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.controllerBitmap = Bitmap.createScaledBitmap (
				gameManager.controllerBitmap, GameManager.screenDensity * 40/240, 
				GameManager.screenDensity * 62/240, true);  

		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.submit);
		gameManager.submitBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.submitBitmap = Bitmap.createScaledBitmap (
				gameManager.submitBitmap, GameManager.screenDensity * 64/240, 
				GameManager.screenDensity * 64/240, true);    
		// Load config icons
		for(int index1=0; index1<7; index1++){
			// setIconIds holds the seven theme icons. setIcons is filled for indices 0..6, the
			// range every levelFlags1 and configFlags value must stay within.
			gameManager.backgroundDrawable = (BitmapDrawable) 
					gameManager.getBaseContext().getResources().getDrawable(
							gameManager.setIconIds[index1]);                
			gameManager.setIcons[index1] = 
					gameManager.backgroundDrawable.getBitmap();                
			gameManager.setIcons[index1] = Bitmap.createScaledBitmap (
					gameManager.setIcons[index1], GameManager.screenDensity * 28/240, 
					GameManager.screenDensity * 28/240, true);
		}

		gameManager.backgroundDrawable =
				(BitmapDrawable) getResources().getDrawable(R.drawable.highlight_green);
		gameManager.highlightBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.highlightBitmap = Bitmap.createScaledBitmap (
				gameManager.highlightBitmap, GameManager.screenDensity * 412/240, 
				GameManager.screenDensity * 42/240, true);    

		//Bounds rect for scores
		gameManager.boundsRect = new Rect(-2,-2,-1,-1);
		if (MyGameView.gameType == 1) {
			GameManager.scoreCount = 
					((GlobalVariables) gameManager.getApplicationContext()).getScore();
			GameManager.bestTimeEasy =
					((GlobalVariables) gameManager.getApplicationContext()).getBestScore();
			GameManager.bestTimeMedium = 
					((GlobalVariables) gameManager.getApplicationContext()).getClickCount();
			GameManager.bestScoreHard = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameHours();
			GameManager.bestScoreExtra = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameMinutes();
			GameManager.bestScoreBonus = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameSeconds();
			// Load saved best scores
			for (int n=0; n<10; n++) {
				GameManager.levelNames[n] = 
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordName(n);
				GameManager.levelTimes[n] = 
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordPoints(n);
				GameManager.levelFlags1[n] = 
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordTheme(n);
				GameManager.levelFlags2[n] = 
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordDifficulty(n);
				GameManager.levelFlags3[n] =
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordMatrixIndex(n);
				GameManager.levelScores[n] =
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordTime(n);
			}
			// When signedOutFlag is true no ranking runs. levelCount and configCount are static,
			// so they keep whatever they held before and still decide the highlighted row in
			// onDraw.
			if ( GameManager.signedOutFlag != true ) {
				// The table is kept in descending order of levelTimes, and the new scoreCount
				// takes the first row it strictly beats. With levelTimes 90, 80, 70, ... a
				// scoreCount of 85 gives levelCount 1, and a tie at 80 gives 2, below the existing
				// entry. If it beats no row the loop ends with levelCount 10 and nothing is
				// inserted.
				for (int n=0; n<10; n++) {
					if (GameManager.scoreCount > GameManager.levelTimes[n]) {
						GameManager.levelCount = n;
						break;
					} else {
						GameManager.levelCount = n+1;	
					}	
				}	
				if (GameManager.levelCount < 10) {
					// All ten rows are copied out before shifting because the shift walks forward
					// from levelCount+1. Shifting in place would copy row levelCount into every
					// row below it. tileIds, tileStates and the tileFlags arrays are reused as
					// scratch, so whatever they held before is overwritten.
					String[] tempArray = new String[10];
					for (int n=0; n<10; n++) {
						GameManager.tileIds[n] = GameManager.levelTimes[n];
						tempArray[n] = GameManager.levelNames[n];
						GameManager.tileStates[n] = GameManager.levelScores[n];
						// The scratch arrays are paired crosswise: tileFlags3 holds levelFlags2,
						// tileFlags2 holds levelFlags1 and tileFlags1 holds levelFlags3. The shift
						// loop below reads them back with the same pairing, so each flag returns
						// to its own array. Change both loops together or the flags of moved rows
						// get swapped.
						GameManager.tileFlags3[n] = GameManager.levelFlags2[n];
						GameManager.tileFlags2[n] = GameManager.levelFlags1[n];
						GameManager.tileFlags1[n] = GameManager.levelFlags3[n];
					}
					// Rows levelCount..8 move down one place and old row 9 falls off. For example,
					// levelCount 7 moves rows 7 and 8 to 8 and 9. Each moved row is written back
					// through GlobalVariables so the stored table matches the arrays. With
					// levelCount 9 this loop does nothing, and only row 9 is overwritten below.
					for (int n=GameManager.levelCount+1; n<10; n++) {	
						GameManager.levelTimes[n] = GameManager.tileIds[n-1]; 
						GameManager.levelNames[n] = tempArray[n-1]; 
						GameManager.levelScores[n] = GameManager.tileStates[n-1]; 
						GameManager.levelFlags2[n] = GameManager.tileFlags3[n-1]; 
						GameManager.levelFlags1[n] = GameManager.tileFlags2[n-1]; 
						GameManager.levelFlags3[n] = GameManager.tileFlags1[n-1]; 
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordDifficulty(n, GameManager.levelFlags2[n]);
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordTheme(n, GameManager.levelFlags1[n]);
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordMatrixIndex(n, GameManager.levelFlags3[n]);
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordTime(n, GameManager.levelScores[n]);
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordPoints(n, GameManager.levelTimes[n]);  
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordName(n, GameManager.levelNames[n]);	
					}
					// Drops the references held by the temporary name copies.
					for (int n=0; n<10; n++) {
						tempArray[n] = null; 
					}
				}
				if (GameManager.levelCount < 10) {
					// The new score row is written at levelCount and persisted straight away; its
					// default name is written last, below.
					GameManager.levelTimes[GameManager.levelCount] = GameManager.scoreCount;
					((GlobalVariables)gameManager.getApplicationContext()).setPlayRecordPoints(
							GameManager.levelCount,
							GameManager.levelTimes[GameManager.levelCount]);
					// levelFlags1 later indexes setIcons, which holds seven bitmaps, so
					// currentModeIndex has to stay within 0..6 or onDraw indexes past the array.
					GameManager.levelFlags1[GameManager.levelCount] = (byte) GameManager.currentModeIndex;
					int iTemp = 
							((GlobalVariables) gameManager.getApplicationContext()).getDifficulty();
					// levelFlags2 selects the star colour in onDraw: 0 blue, 1 green, anything
					// else red. iTemp is narrowed to a byte here.
					GameManager.levelFlags2[GameManager.levelCount] = (byte) iTemp;			    		    		    		    	    	
					// The matrix size maps to 0..3 in levelFlags3, which onDraw uses to pick one
					// of the four bitmapCache icons. Any size other than 12, 24 or 36 shares index
					// 3.
					if (MenuScreen.matrixSize == 12) {
						GameManager.levelFlags3[GameManager.levelCount] = 0;
					}
					else if (MenuScreen.matrixSize == 24) {
						GameManager.levelFlags3[GameManager.levelCount] = 1;
					}
					else if (MenuScreen.matrixSize == 36) {
						GameManager.levelFlags3[GameManager.levelCount] = 2;
					}
					else {
						GameManager.levelFlags3[GameManager.levelCount] = 3;
					}
					// Stores total seconds built from the minute and second parts, the same pair
					// onDraw shows as "Game Time". For example, bestScoreExtra 2 and
					// bestScoreBonus 15 give 135.
					GameManager.levelScores[GameManager.levelCount] = 
							GameManager.bestScoreExtra * 60 + GameManager.bestScoreBonus;
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordTheme(
							GameManager.levelCount, GameManager.levelFlags1[GameManager.levelCount]);
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordDifficulty(
							GameManager.levelCount, GameManager.levelFlags2[GameManager.levelCount]);
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordMatrixIndex(
							GameManager.levelCount, GameManager.levelFlags3[GameManager.levelCount]);
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordTime(
							GameManager.levelCount, GameManager.levelScores[GameManager.levelCount]);
					// Until this runs, boundsRect stays at (-2,-2,-1,-1), off the view, so taps
					// open no dialog. The tap target covers the new row. In 240-density units its
					// top is row*36+94, its height 40, and it runs from x 59 to 469, all scaled by
					// screenDensity/240. At density 240 and levelCount 2 the rect runs from y 166
					// to 206.
					gameManager.boundsRect.set(
							GameManager.screenDensity * 59/240,
							(GameManager.levelCount * 36 + 94) * 
							GameManager.screenDensity/ 240,
							GameManager.screenDensity * 469/240,
							(GameManager.levelCount * 36 + 94 + 40) * 
							GameManager.screenDensity / 240);
					// For the 800-wide layout the same rect is moved 40 px to the right.
					if (GameManager.screenWidth == 800) {
						gameManager.boundsRect.set(
								GameManager.screenDensity * 59/240 + 40,
								(GameManager.levelCount * 36 + 94) * 
								GameManager.screenDensity/ 240,
								GameManager.screenDensity * 469/240 + 40,
								(GameManager.levelCount * 36 + 94 + 40) * 
								GameManager.screenDensity / 240);
                	}
					// Enter default player name
					gameManager.calendar = Calendar.getInstance();  
					gameManager.date = gameManager.calendar.getTime();  
					gameManager.currentYear = gameManager.calendar.get(Calendar.YEAR);  
					// Calendar.MONTH counts from zero, hence the +1.
					gameManager.currentMonth = gameManager.calendar.get(Calendar.MONTH) + 1; 
					gameManager.currentDay = gameManager.calendar.get(Calendar.DAY_OF_MONTH);    
					gameManager.currentHour = gameManager.calendar.get(Calendar.HOUR_OF_DAY);  
					gameManager.currentMinute = gameManager.calendar.get(Calendar.MINUTE);  
					gameManager.currentSecond = gameManager.calendar.get(Calendar.SECOND); 
					// The default name is "Player" followed by the year, then month, day, hour,
					// minute and second, each padded to two digits. With a four-digit year that is
					// fourteen digits, so two names made within the same second are equal.
					String tempStringA = ""+gameManager.currentYear;
					if (gameManager.currentMonth < 10) {
						tempStringA = tempStringA + "0" + gameManager.currentMonth;
					} else {
						tempStringA = tempStringA + gameManager.currentMonth;
					}
					if (gameManager.currentDay < 10) {
						tempStringA = tempStringA + "0" + gameManager.currentDay;
					} else {
						tempStringA = tempStringA + gameManager.currentDay;
					}
					if (gameManager.currentHour < 10) {
						tempStringA = tempStringA + "0" + gameManager.currentHour;
					} else {
						tempStringA = tempStringA + gameManager.currentHour;
					}
					if (gameManager.currentMinute < 10) {
						tempStringA = tempStringA + "0" + gameManager.currentMinute;
					} else {
						tempStringA = tempStringA + gameManager.currentMinute;
					}
					if (gameManager.currentSecond < 10) {
						tempStringA = tempStringA + "0" + gameManager.currentSecond;
					} else {
						tempStringA = tempStringA + gameManager.currentSecond;
					} 
					GameManager.levelNames[GameManager.levelCount] = "Player" + tempStringA;
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordName(
							GameManager.levelCount, GameManager.levelNames[GameManager.levelCount]);	
				}
			}
			// Both game types draw with the default family in bold; the other branch sets the same
			// typeface.
			gameManager.paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		} else {
			gameManager.paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
			// Load saved best scores
			GameManager.bestTimeMedium = 
					((GlobalVariables) gameManager.getApplicationContext()).getClickCount();
			GameManager.bestScoreHard = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameHours();
			GameManager.bestScoreExtra = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameMinutes();
			GameManager.bestScoreBonus = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameSeconds();
			GameManager.bestScoreLimit = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameMillis();
			GameManager.bestScoreNormal= 
					((GlobalVariables) gameManager.getApplicationContext()).getChallengeTime();
			// Three rows are loaded for each of the tables A, B and C, used by gameMode 0, 1 and
			// any other value.
			for (int k=0; k<3; k++) {			
				GameManager.configNamesA[k] =
						((GlobalVariables) gameManager.getApplicationContext()).getEasyChallengeName(k);
				GameManager.configScoresA[k] =
						((GlobalVariables) gameManager.getApplicationContext()).getEasyChallengeTime(k);
				GameManager.configFlagsA[k] = 
						((GlobalVariables) gameManager.getApplicationContext()).getEasyChallengeTheme(k);
				GameManager.configNamesB[k] = 
						((GlobalVariables) gameManager.getApplicationContext()).getNormalChallengeName(k);
				GameManager.configScoresB[k] =
						((GlobalVariables) gameManager.getApplicationContext()).getNormalChallengeTime(k);
				GameManager.configFlagsB[k] =	
						((GlobalVariables) gameManager.getApplicationContext()).getNormalChallengeTheme(k);
				GameManager.configNamesC[k] = 
						((GlobalVariables) gameManager.getApplicationContext()).getHardChallengeName(k);
				GameManager.configScoresC[k] =
						((GlobalVariables) gameManager.getApplicationContext()).getHardChallengeTime(k);
				GameManager.configFlagsC[k] = 
						((GlobalVariables) gameManager.getApplicationContext()).getHardChallengeTheme(k);
			}
			if ( GameManager.signedOutFlag != true ) {
				if (MyGameView.gameMode == 0) {
					// A bestScoreNormal of zero or less is the timed-out case. It gets configCount
					// 3, so nothing is inserted, and onDraw shows " TimeOut !!! " under the same
					// condition.
					if (GameManager.bestScoreNormal > 0) {
						for (int n=0; n<3; n++) {
							// Here lower values rank higher: the slot is the first row whose
							// stored score is strictly greater than bestScoreNormal. A tie goes
							// below the existing row, and a value beating no row leaves
							// configCount at 3.
							if (GameManager.bestScoreNormal < GameManager.configScoresA[n]) {
								GameManager.configCount = n;
								break;
							} else {
								GameManager.configCount = n+1;	
							}	
						}	
					} else {
						GameManager.configCount = 3; // Total time out
					}	
					// This uses the same shift as the main table. Three rows are copied into
					// slotScores, slotFlags and labelStrings, then rows from configCount onward
					// move down one place and the last row falls off. With configCount 0, rows 0
					// and 1 move to 1 and 2.
					if (GameManager.configCount < 3) {
						for (int n=0; n<3; n++) {
							GameManager.slotScores[n] = GameManager.configScoresA[n];
							GameManager.slotFlags[n] = GameManager.configFlagsA[n];
							gameManager.labelStrings[n] = GameManager.configNamesA[n];
						}
						for (int n=GameManager.configCount+1; n<3; n++) {	
							GameManager.configNamesA[n] = gameManager.labelStrings[n-1]; 
							GameManager.configScoresA[n] = GameManager.slotScores[n-1]; 
							GameManager.configFlagsA[n] = GameManager.slotFlags[n-1]; 
							((GlobalVariables) gameManager.getApplicationContext()).
							setEasyChallengeName(n, GameManager.configNamesA[n]);	
							((GlobalVariables) gameManager.getApplicationContext()).
							setEasyChallengeTime(n, GameManager.configScoresA[n]);
							((GlobalVariables) gameManager.getApplicationContext()).
							setEasyChallengeTheme(n, GameManager.configFlagsA[n]);		
						} 
						// The new time goes into the freed row at configCount; its flag and
						// default name follow.
						GameManager.configScoresA[GameManager.configCount] = GameManager.bestScoreNormal;
						((GlobalVariables)	gameManager.getApplicationContext()).
						setEasyChallengeTime(GameManager.configCount, 
								GameManager.configScoresA[GameManager.configCount]);
						// configFlagsA indexes setIcons in onDraw, so currentModeIndex must stay
						// within 0..6 here as well.
						GameManager.configFlagsA[GameManager.configCount] = (byte)GameManager.currentModeIndex;
						((GlobalVariables)	gameManager.getApplicationContext()).
						setEasyChallengeTheme(GameManager.configCount, 
								GameManager.configFlagsA[GameManager.configCount]);
						gameManager.boundsRect.set(
								GameManager.screenDensity * 59/240,
								(GameManager.configCount * 36 + 94) * 
								GameManager.screenDensity / 240,
								GameManager.screenDensity * 469/240,
								(GameManager.configCount * 36 + 94+ 40) * 
								GameManager.screenDensity / 240);
						if (GameManager.screenWidth == 800) {
							gameManager.boundsRect.set(
									GameManager.screenDensity * 59/240 + 40,
									(GameManager.configCount * 36 + 94) * 
									GameManager.screenDensity / 240,
									GameManager.screenDensity * 469/240 + 40,
									(GameManager.configCount * 36 + 94+ 40) * 
									GameManager.screenDensity / 240);
		            	}
						// Enter default player name
						gameManager.calendar = Calendar.getInstance();  
						gameManager.date = gameManager.calendar.getTime();  
						gameManager.currentYear = gameManager.calendar.get(Calendar.YEAR);  
						gameManager.currentMonth = gameManager.calendar.get(Calendar.MONTH) + 1; 
						gameManager.currentDay = gameManager.calendar.get(Calendar.DAY_OF_MONTH);    
						gameManager.currentHour = gameManager.calendar.get(Calendar.HOUR_OF_DAY);  
						gameManager.currentMinute = gameManager.calendar.get(Calendar.MINUTE);  
						gameManager.currentSecond = gameManager.calendar.get(Calendar.SECOND); 
						String tempStringA = ""+gameManager.currentYear;
						if (gameManager.currentMonth < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentMonth;
						} else {
							tempStringA = tempStringA + gameManager.currentMonth;
						}
						if (gameManager.currentDay < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentDay;
						} else {
							tempStringA = tempStringA + gameManager.currentDay;
						}
						if (gameManager.currentHour < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentHour;
						} else {
							tempStringA = tempStringA + gameManager.currentHour;
						}
						if (gameManager.currentMinute < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentMinute;
						} else {
							tempStringA = tempStringA + gameManager.currentMinute;
						}
						if (gameManager.currentSecond < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentSecond;
						} else {
							tempStringA = tempStringA + gameManager.currentSecond;
						} 
						GameManager.configNamesA[GameManager.configCount] = "Player" + tempStringA;
						((GlobalVariables)	gameManager.getApplicationContext()).setEasyChallengeName(
								GameManager.configCount, GameManager.configNamesA[GameManager.configCount]);
					}	
				}
				else if (MyGameView.gameMode == 1) {
					if (GameManager.bestScoreNormal > 0) {
						for (int n=0; n<3; n++) {
							if (GameManager.bestScoreNormal < GameManager.configScoresB[n]) {
								GameManager.configCount = n;
								break;
							} else {
								GameManager.configCount = n+1;	
							}	
						}	
					} else {
						GameManager.configCount = 3; // Total time out
					}	
					if (GameManager.configCount < 3) {
						for (int n=0; n<3; n++) {
							GameManager.slotScores[n] = GameManager.configScoresB[n];
							GameManager.slotFlags[n] = GameManager.configFlagsB[n];
							gameManager.labelStrings[n] = GameManager.configNamesB[n];
						}
						for (int n=GameManager.configCount+1; n<3; n++) {	
							GameManager.configNamesB[n] = gameManager.labelStrings[n-1]; 
							GameManager.configScoresB[n] = GameManager.slotScores[n-1]; 
							GameManager.configFlagsB[n] = GameManager.slotFlags[n-1]; 
							((GlobalVariables) gameManager.getApplicationContext()).
							setNormalChallengeName(n, GameManager.configNamesB[n]);	
							((GlobalVariables) gameManager.getApplicationContext()).
							setNormalChallengeTime(n, GameManager.configScoresB[n]);
							((GlobalVariables) gameManager.getApplicationContext()).
							setNormalChallengeTheme(n, GameManager.configFlagsB[n]);		
						} 
						GameManager.configScoresB[GameManager.configCount] = GameManager.bestScoreNormal;
						((GlobalVariables) gameManager.getApplicationContext()).
						setNormalChallengeTime(GameManager.configCount, 
								GameManager.configScoresB[GameManager.configCount]);
						GameManager.configFlagsB[GameManager.configCount] = (byte)GameManager.currentModeIndex;
						((GlobalVariables) gameManager.getApplicationContext()).
						setNormalChallengeTheme(GameManager.configCount, 
								GameManager.configFlagsB[GameManager.configCount]);
						// Table B rows sit four rows below table A (configCount + 4) and table C
						// eight rows below (+8). These are the same offsets onDraw uses for
						// drawing and highlighting, so change them together.
						gameManager.boundsRect.set(
								GameManager.screenDensity * 59/240,
								((GameManager.configCount + 4) * 36 + 94) * 
								GameManager.screenDensity / 240,
								GameManager.screenDensity * 469/240,
								((GameManager.configCount + 4) * 36 + 94 + 40) * 
								GameManager.screenDensity / 240);
						if (GameManager.screenWidth == 800) {
							gameManager.boundsRect.set(
									GameManager.screenDensity * 59/240 + 40,
									((GameManager.configCount + 4) * 36 + 94) * 
									GameManager.screenDensity / 240,
									GameManager.screenDensity * 469/240 + 40,
									((GameManager.configCount + 4) * 36 + 94 + 40) * 
									GameManager.screenDensity / 240);
		            	}
						// Enter default player name
						gameManager.calendar = Calendar.getInstance();  
						gameManager.date = gameManager.calendar.getTime();  
						gameManager.currentYear = gameManager.calendar.get(Calendar.YEAR);  
						gameManager.currentMonth = gameManager.calendar.get(Calendar.MONTH) + 1; 
						gameManager.currentDay = gameManager.calendar.get(Calendar.DAY_OF_MONTH);    
						gameManager.currentHour = gameManager.calendar.get(Calendar.HOUR_OF_DAY);  
						gameManager.currentMinute = gameManager.calendar.get(Calendar.MINUTE);  
						gameManager.currentSecond = gameManager.calendar.get(Calendar.SECOND); 
						String tempStringA = ""+gameManager.currentYear;
						if (gameManager.currentMonth < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentMonth;
						} else {
							tempStringA = tempStringA + gameManager.currentMonth;
						}
						if (gameManager.currentDay < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentDay;
						} else {
							tempStringA = tempStringA + gameManager.currentDay;
						}
						if (gameManager.currentHour < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentHour;
						} else {
							tempStringA = tempStringA + gameManager.currentHour;
						}
						if (gameManager.currentMinute < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentMinute;
						} else {
							tempStringA = tempStringA + gameManager.currentMinute;
						}
						if (gameManager.currentSecond < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentSecond;
						} else {
							tempStringA = tempStringA + gameManager.currentSecond;
						}
						GameManager.configNamesB[GameManager.configCount] = "Player" + tempStringA;
						((GlobalVariables) gameManager.getApplicationContext()).setNormalChallengeName(
								GameManager.configCount, 
								GameManager.configNamesB[GameManager.configCount]);
					}				
				}
				else {
					if (GameManager.bestScoreNormal > 0) {
						for (int n=0; n<3; n++) {
							if (GameManager.bestScoreNormal < GameManager.configScoresC[n]) {
								GameManager.configCount = n;
								break;
							} else {
								GameManager.configCount = n+1;	
							}	
						}	
					} else {
						GameManager.configCount = 3; // Total time out
					}	
					if (GameManager.configCount < 3) {
						for (int n=0; n<3; n++) {
							GameManager.slotScores[n] = GameManager.configScoresC[n];
							GameManager.slotFlags[n] = GameManager.configFlagsC[n];
							gameManager.labelStrings[n] = GameManager.configNamesC[n];
						}
						for (int n=GameManager.configCount+1; n<3; n++) {	
							GameManager.configNamesC[n] = gameManager.labelStrings[n-1]; 
							GameManager.configScoresC[n] = GameManager.slotScores[n-1]; 
							GameManager.configFlagsC[n] = GameManager.slotFlags[n-1]; 
							((GlobalVariables) gameManager.getApplicationContext()).
							setHardChallengeName(n, GameManager.configNamesC[n]);	
							((GlobalVariables) gameManager.getApplicationContext()).
							setHardChallengeTime(n, GameManager.configScoresC[n]);
							((GlobalVariables) gameManager.getApplicationContext()).
							setHardChallengeTheme(n, GameManager.configFlagsC[n]);		
						} 
						GameManager.configScoresC[GameManager.configCount] = GameManager.bestScoreNormal;
						((GlobalVariables) gameManager.getApplicationContext()).
						setHardChallengeTime(GameManager.configCount, 
								GameManager.configScoresC[GameManager.configCount]);
						GameManager.configFlagsC[GameManager.configCount] = (byte)GameManager.currentModeIndex;
						((GlobalVariables) gameManager.getApplicationContext()).
						setHardChallengeTheme(GameManager.configCount, 
								GameManager.configFlagsC[GameManager.configCount]);
						gameManager.boundsRect.set(
								GameManager.screenDensity * 59/240,
								((GameManager.configCount + 8) * 36 + 94) * 
								GameManager.screenDensity / 240,
								GameManager.screenDensity * 469/240,
								((GameManager.configCount + 8) * 36 + 94 + 40) * 
								GameManager.screenDensity / 240);
						if (GameManager.screenWidth == 800) {
							gameManager.boundsRect.set(
									GameManager.screenDensity * 59/240 + 40,
									((GameManager.configCount + 8) * 36 + 94) * 
									GameManager.screenDensity / 240,
									GameManager.screenDensity * 469/240+ 40,
									((GameManager.configCount + 8) * 36 + 94 + 40) * 
									GameManager.screenDensity / 240);
		            	}
						// Enter default player name
						gameManager.calendar = Calendar.getInstance();  
						gameManager.date = gameManager.calendar.getTime();  
						gameManager.currentYear = gameManager.calendar.get(Calendar.YEAR);  
						gameManager.currentMonth = gameManager.calendar.get(Calendar.MONTH) + 1; 
						gameManager.currentDay = gameManager.calendar.get(Calendar.DAY_OF_MONTH);    
						gameManager.currentHour = gameManager.calendar.get(Calendar.HOUR_OF_DAY);  
						gameManager.currentMinute = gameManager.calendar.get(Calendar.MINUTE);  
						gameManager.currentSecond = gameManager.calendar.get(Calendar.SECOND); 
						String tempStringA = ""+gameManager.currentYear;
						if (gameManager.currentMonth < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentMonth;
						} else {
							tempStringA = tempStringA + gameManager.currentMonth;
						}
						if (gameManager.currentDay < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentDay;
						} else {
							tempStringA = tempStringA + gameManager.currentDay;
						}
						if (gameManager.currentHour < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentHour;
						} else {
							tempStringA = tempStringA + gameManager.currentHour;
						}
						if (gameManager.currentMinute < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentMinute;
						} else {
							tempStringA = tempStringA + gameManager.currentMinute;
						}
						if (gameManager.currentSecond < 10) {
							tempStringA = tempStringA + "0" + gameManager.currentSecond;
						} else {
							tempStringA = tempStringA + gameManager.currentSecond;
						}
						GameManager.configNamesC[GameManager.configCount] = "Player" + tempStringA;
						((GlobalVariables) gameManager.getApplicationContext()).setHardChallengeName(
								GameManager.configCount, 
								GameManager.configNamesC[GameManager.configCount]);
					}				
				}				
			}	
		}
		handler.sendEmptyMessageDelayed(0, 500);
		// Name entry dialog
		gameManager.dialog = new Dialog(gameManager);	    	
		// requestWindowFeature has to come before setContentView, or Android rejects the feature
		// request.
		gameManager.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameManager.dialog.setContentView(R.layout.name_dialog);
		// x and y of 0 leave the dialog at its default position with no offset, and dimAmount 0.30
		// dims the board behind it to 30%.
		WindowManager.LayoutParams lp = gameManager.dialog.getWindow().getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.dimAmount = 0.30f;
		gameManager.dialog.getWindow().setAttributes(lp);
		gameManager.nameEditText = (EditText) gameManager.dialog.findViewById(R.id.editName);	   
		// set the custom dialog components - Buttons.
		gameManager.checkButton = (ImageButton) 
				gameManager.dialog.getWindow().findViewById(R.id.imageButtonCheck);
		// All three dialog buttons share gameManager.clickListener, which has to tell them apart
		// by the view it receives.
		gameManager.checkButton.setOnClickListener(gameManager.clickListener);
		gameManager.uncheckButton = (ImageButton) 
				gameManager.dialog.getWindow().findViewById(R.id.imageButtonUncheck);
		gameManager.uncheckButton.setOnClickListener(gameManager.clickListener);		
		gameManager.deleteButton = (ImageButton) 
				gameManager.dialog.getWindow().findViewById(R.id.imageButtonDelete);
		gameManager.deleteButton.setOnClickListener(gameManager.clickListener);	
		//Load Star Images
		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.star_blue);
		gameManager.blueStarBitmap = gameManager.backgroundDrawable.getBitmap();
		// Stars are screenDensity/8 pixels square, for example 30 px at density 240.
		gameManager.blueStarBitmap = Bitmap.createScaledBitmap (
				gameManager.blueStarBitmap, GameManager.screenDensity/8, 
				GameManager.screenDensity/8, true);
		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.star_green);
		gameManager.greenStarBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.greenStarBitmap = Bitmap.createScaledBitmap (
				gameManager.greenStarBitmap, GameManager.screenDensity/8, 
				GameManager.screenDensity/8, true);
		gameManager.backgroundDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.star_red);
		gameManager.redStarBitmap = gameManager.backgroundDrawable.getBitmap();
		gameManager.redStarBitmap = Bitmap.createScaledBitmap (
				gameManager.redStarBitmap, GameManager.screenDensity/8, 
				GameManager.screenDensity/8, true);
		// Load Image Icons
		for(int index6=0; index6<4; index6++){
			// Four icons are loaded. onDraw indexes them by levelFlags3 (0..3) and, for the
			// challenge tables, by table number 0..2.
			gameManager.backgroundDrawable = (BitmapDrawable) 
					getResources().getDrawable(gameManager.configIconIds[index6]);                
			gameManager.bitmapCache[index6] = 
					gameManager.backgroundDrawable.getBitmap();                
			gameManager.bitmapCache[index6] = Bitmap.createScaledBitmap (
					gameManager.bitmapCache[index6], GameManager.screenDensity * 44/240, 
					GameManager.screenDensity * 28/240, true);
		}	    
		// Message 2 is queued with no delay, after the dialog and every bitmap have been created.
		// Message 0, queued earlier, waits at least 500 ms.
		handler.sendEmptyMessageDelayed(2, 0);	    	    
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean handleTap(int x, int y) {		
		// Only a tap inside boundsRect, the row just inserted, opens the name dialog. Feedback is
		// a 50 ms vibration when hapticEnabled is set, and otherwise sound 1 when vibrationEnabled
		// is set.
		if (gameManager.boundsRect.contains(x, y)) {
			if(GameManager.hapticEnabled == true){
				gameManager.vibrator.vibrate(50);	    			
			}
			else if(GameManager.vibrationEnabled == true) {
				SoundManager.playSound(1, 1.0f);		    			    		    			
			}
			gameManager.dialog.show();
		}
		// Always returns true, so the touch is treated as handled whether or not it hit the row.
		return true;
	}
	//--------------------------------------------------------------------------------------------------------
	@Override
	public void onDraw(Canvas canvas) {			
		// The background is drawn first and the scoreboard overlay on top of it, so the overlay's
		// transparent areas show the background.
		canvas.drawBitmap (gameManager.backgroundBitmap, 0, 0, null);
		canvas.drawBitmap (gameManager.scoreboardBitmap, 0, 0, null);
		gameManager.paint.setColor(Color.BLACK);
		gameManager.paint.setTextAlign(Paint.Align.LEFT);
		gameManager.paint.setTextSize(GameManager.screenDensity * 22/240);
		// Draw best score details
		if (MyGameView.gameType == 1) {
			// On an 800-wide screen, x positions are fixed pixel values and y positions are
			// 240-density values multiplied by 1.5. Other widths scale both x and y by
			// screenDensity/240.
			if (GameManager.screenWidth == 800) {
				for (int index4=0; index4<10; index4++) {
	                // Appending "" turns a null name into the text "null" instead of passing null
	                // to drawText.
	                String tempString = GameManager.levelNames[index4] + "";
	                canvas.drawText(tempString, 154, (index4 * 36 + 124) * 1.5f, gameManager.paint); 
	    			int index5 = (int)GameManager.levelFlags1[index4];
	    			canvas.drawBitmap (gameManager.setIcons[index5], 565,
	    					(index4 * 36 + 101) * GameManager.screenDensity/240, gameManager.paint);	    			
	    			int index6 = (int)GameManager.levelFlags2[index4];
	    			if (index6 == 0) {
	    				canvas.drawBitmap (gameManager.blueStarBitmap, 595, 
	    						(index4 * 36 + 100) * 1.5f, gameManager.paint);
	    			}
	    			else if (index6 == 1) {
	    	             canvas.drawBitmap (gameManager.greenStarBitmap, 595, 
	    	            		 (index4 * 36 + 100) * 1.5f, gameManager.paint);
	    	        }
	    			else {
	    				canvas.drawBitmap (gameManager.redStarBitmap, 595, 
	    						(index4 * 36 + 100) * 1.5f, gameManager.paint);
	    			}	
	    			int index7 = (int)GameManager.levelFlags3[index4];
	    			canvas.drawBitmap (gameManager.bitmapCache[index7], 
	    					493, (index4 * 36 + 101) * 1.5f, gameManager.paint);
				}
			}
			else {
				for (int index4=0; index4<10; index4++) {
	                String tempString = GameManager.levelNames[index4] + "";
	                canvas.drawText(tempString, GameManager.screenDensity * 76/240, 
	                		(index4 * 36 + 124)* GameManager.screenDensity / 240, gameManager.paint); 
	    			int index5 = (int)GameManager.levelFlags1[index4];
	    			canvas.drawBitmap (gameManager.setIcons[index5],
	    					GameManager.screenDensity * 350/240, 
	    					(index4 * 36 + 101) * GameManager.screenDensity/240, gameManager.paint);	    			
	    			int index6 = (int)GameManager.levelFlags2[index4];
	    			if (index6 == 0) {
	    				canvas.drawBitmap (gameManager.blueStarBitmap,
	    						GameManager.screenDensity * 370/240, 
	    						(index4 * 36 + 100) * 
	    						GameManager.screenDensity / 240, gameManager.paint);
	    			}
	    			else if (index6 == 1) {
	    	             canvas.drawBitmap (gameManager.greenStarBitmap, 
	    	            		 GameManager.screenDensity * 370/240,
	    	            		 (index4 * 36 + 100) * 
	    	            		 GameManager.screenDensity / 240, gameManager.paint);
	    	        }
	    			else {
	    				canvas.drawBitmap (gameManager.redStarBitmap, 
	    						GameManager.screenDensity * 370/240,
	    						(index4 * 36 + 100) * 
	    						GameManager.screenDensity / 240, gameManager.paint);
	    			}	
	    			int index7 = (int)GameManager.levelFlags3[index4];
	    			canvas.drawBitmap (gameManager.bitmapCache[index7], 
	    					GameManager.screenDensity * 302/240,
	    					(index4 * 36 + 101) * GameManager.screenDensity / 240, 
	    					gameManager.paint);				
				}
			}
		} else {
			if (GameManager.screenWidth == 800) {
				for (int index4=0; index4<3; index4++) {
					// Each table's icon is drawn every 144 units, four rows of 36, just above the
					// first row of tables A, B and C.
					canvas.drawBitmap (gameManager.bitmapCache[index4], 145, 
							(index4 * 144 + 68) * 1.5f, gameManager.paint);
					String tempString = GameManager.configNamesA[index4] + "";
					canvas.drawText(tempString, 154, (index4 * 36 + 123) * 1.5f, gameManager.paint);    			
					int index5 = (int)GameManager.configFlagsA[index4];
					canvas.drawBitmap (gameManager.setIcons[index5], 550,
							(index4 * 36 + 101) * 1.5f, gameManager.paint);
					// configScores hold milliseconds. For example, 75042 splits into 75 s and 42
					// ms and is drawn as "1:15.042". Minutes are taken modulo 60, so whole hours
					// drop out of the text.
					gameManager.elapsedSeconds = GameManager.configScoresA[index4];
					gameManager.elapsedRemainder = (int) gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					String tempStringA = "";
					// Milliseconds are padded to three digits and seconds to two, so the columns
					// line up.
					if (gameManager.millisPart < 10) {
						tempStringA = tempStringA + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		tempStringA = tempStringA + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		tempStringA = tempStringA + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		tempString = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
	    	    	else {
	    	    		tempString = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
					canvas.drawText(tempString, 595, (index4 * 36 + 123) * 1.5f, gameManager.paint);		    	    	
					tempString = GameManager.configNamesB[index4] + "";
					canvas.drawText(tempString, 154, 
							((index4 + 4) * 36 + 123) * 1.5f, gameManager.paint);    			
					int index6 = (int)GameManager.configFlagsB[index4];
					canvas.drawBitmap (gameManager.setIcons[index6], 550, 
							((index4 + 4) * 36 + 101) * 1.5f, gameManager.paint);
					gameManager.elapsedSeconds = GameManager.configScoresB[index4];
					gameManager.elapsedRemainder = (int) gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					tempStringA = "";
					if (gameManager.millisPart < 10) {
						tempStringA = tempStringA + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		tempStringA = tempStringA + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		tempStringA = tempStringA + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		tempString = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
	    	    	else {
	    	    		tempString = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
					canvas.drawText(tempString, 595,
							((index4 + 4) * 36 + 123) * 1.5f, gameManager.paint);		    	    	
					tempString = GameManager.configNamesC[index4] + "";
					canvas.drawText(tempString, 154, 
							((index4 + 8) * 36 + 123) * 1.5f, gameManager.paint);    			
					int index7 = (int)GameManager.configFlagsC[index4];
					canvas.drawBitmap (gameManager.setIcons[index7], 550,
							((index4 + 8) * 36 + 101) * 1.5f, gameManager.paint);
					gameManager.elapsedSeconds = GameManager.configScoresC[index4];
					gameManager.elapsedRemainder = (int) gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					tempStringA = "";
					if (gameManager.millisPart < 10) {
						tempStringA = tempStringA + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		tempStringA = tempStringA + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		tempStringA = tempStringA + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		tempString = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
	    	    	else {
	    	    		tempString = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
					canvas.drawText(tempString, 595,
							((index4 + 8) * 36 + 123) * 1.5f, gameManager.paint);
				}
			}
			else {
				for (int index4=0; index4<3; index4++) {
					// The same 144-unit step as the 800-wide branch places one icon above each of
					// the three tables.
					canvas.drawBitmap (gameManager.bitmapCache[index4], 
							GameManager.screenDensity * 70/240,
							(index4 * 144 + 68) * GameManager.screenDensity / 240, 
							gameManager.paint);
					String tempString = GameManager.configNamesA[index4] + "";
					canvas.drawText(tempString, GameManager.screenDensity * 76/240,
							(index4 * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);    			
					int index5 = (int)GameManager.configFlagsA[index4];
					canvas.drawBitmap (gameManager.setIcons[index5], 
							GameManager.screenDensity * 340/240,
							(index4 * 36 + 101) * GameManager.screenDensity/240, gameManager.paint);
					gameManager.elapsedSeconds = GameManager.configScoresA[index4];
					gameManager.elapsedRemainder = (int) gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					String tempStringA = "";
					if (gameManager.millisPart < 10) {
						tempStringA = tempStringA + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		tempStringA = tempStringA + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		tempStringA = tempStringA + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		tempString = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
	    	    	else {
	    	    		tempString = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
					canvas.drawText(tempString, GameManager.screenDensity * 370/240, 
							(index4 * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);		    	    	
					tempString = GameManager.configNamesB[index4] + "";
					canvas.drawText(tempString, GameManager.screenDensity * 76/240, 
							((index4 + 4) * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);    			
					int index6 = (int)GameManager.configFlagsB[index4];
					canvas.drawBitmap (gameManager.setIcons[index6], 
							GameManager.screenDensity * 340/240, 
							((index4 + 4) * 36 + 101) * GameManager.screenDensity/240, 
							gameManager.paint);
					gameManager.elapsedSeconds = GameManager.configScoresB[index4];
					gameManager.elapsedRemainder = (int) gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					tempStringA = "";
					if (gameManager.millisPart < 10) {
						tempStringA = tempStringA + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		tempStringA = tempStringA + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		tempStringA = tempStringA + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		tempString = gameManager.elapsedMinutes + ":0" +
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
	    	    	else {
	    	    		tempString = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
					canvas.drawText(tempString, GameManager.screenDensity * 370/240, 
							((index4 + 4) * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);		    	    	
					tempString = GameManager.configNamesC[index4] + "";
					canvas.drawText(tempString, GameManager.screenDensity * 76/240, 
							((index4 + 8) * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);    			
					int index7 = (int)GameManager.configFlagsC[index4];
					canvas.drawBitmap (gameManager.setIcons[index7], 
							GameManager.screenDensity * 340/240, 
							((index4 + 8) * 36 + 101) * GameManager.screenDensity/240, 
							gameManager.paint);
					gameManager.elapsedSeconds = GameManager.configScoresC[index4];
					gameManager.elapsedRemainder = (int) gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					tempStringA = "";
					if (gameManager.millisPart < 10) {
						tempStringA = tempStringA + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		tempStringA = tempStringA + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		tempStringA = tempStringA + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		tempString = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
	    	    	else {
	    	    		tempString = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + tempStringA;
	    	    	}
					canvas.drawText(tempString, GameManager.screenDensity * 370/240, 
							((index4 + 8) * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);
				}
			}		
		}	
		// The value from getSkin() sets the label colour: 1 or less gives brown, 2 gives bold black,
		// anything else black.
		int iThemeFlag = 
				((GlobalVariables) gameManager.getApplicationContext()).getSkin();
		if (iThemeFlag <= 1) {
			gameManager.paint.setColor(Color.rgb(167, 86, 7));
		} else if (iThemeFlag == 2) {
			gameManager.paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
			gameManager.paint.setColor(Color.rgb(0, 0, 0));
		} else {
			gameManager.paint.setColor(Color.rgb(0, 0, 0));
		}	
		gameManager.paint.setTextSize(GameManager.screenDensity * 24/240);
		gameManager.paint.setTextAlign(Paint.Align.LEFT);
		if (MyGameView.gameType == 1) {
			if (GameManager.screenWidth == 800) {
				canvas.drawText("Clicks : " + (GameManager.bestTimeMedium), 
						166, 954, gameManager.paint);
			} else {
				canvas.drawText("Clicks : " + (GameManager.bestTimeMedium), 
						GameManager.screenDensity * 84/240, 
						GameManager.screenDensity * 636/240, gameManager.paint);
			}
		} else {
			if (GameManager.screenWidth == 800) {
				canvas.drawText("Clicks : " + (GameManager.bestTimeMedium), 
						166, 984, gameManager.paint);
			} else {
				canvas.drawText("Clicks : " + (GameManager.bestTimeMedium), 
						GameManager.screenDensity * 84/240, 
						GameManager.screenDensity * 656/240, gameManager.paint);
			}
		}
		gameManager.paint.setTextSize(GameManager.screenDensity * 24/240);
		gameManager.paint.setTextAlign(Paint.Align.LEFT);
		// gameMode 0, 1 and 2 are labelled Easy, Normal and Hard; any other value is also labelled
		// Easy.
		switch(MyGameView.gameMode) {
			case 0:
				if (MyGameView.gameType == 1) {
					if (GameManager.screenWidth == 800) {
						canvas.drawText("[ Easy ]", 
								460, 954, gameManager.paint);
					} else {
						canvas.drawText("[ Easy ]", 
							GameManager.screenDensity * 280/240, 
							GameManager.screenDensity * 636/240, gameManager.paint);
					}
				} else {
					if (GameManager.screenWidth == 800) {
						canvas.drawText("[ Easy ]", 
							460, 984, gameManager.paint);
					} else {
						canvas.drawText("[ Easy ]", 
								GameManager.screenDensity * 280/240, 
								GameManager.screenDensity * 656/240, gameManager.paint);
					}
				}
			break;
			case 1:
				if (MyGameView.gameType == 1) {
					if (GameManager.screenWidth == 800) {
						canvas.drawText("[Normal]", 
								460, 954, gameManager.paint);
					} else {
						canvas.drawText("[Normal]", 
							GameManager.screenDensity * 280/240, 
							GameManager.screenDensity * 636/240, gameManager.paint);
					}
				} else {
					if (GameManager.screenWidth == 800) {
						canvas.drawText("[Normal]", 
							460, 984, gameManager.paint);
					} else {
						canvas.drawText("[Normal]", 
								GameManager.screenDensity * 280/240, 
								GameManager.screenDensity * 656/240, gameManager.paint);
					}
				}
			break;
			case 2:
				if (MyGameView.gameType == 1) {
					if (GameManager.screenWidth == 800) {
						canvas.drawText("[ Hard ]", 
								460, 954, gameManager.paint);
					} else {
						canvas.drawText("[ Hard ]", 
							GameManager.screenDensity * 280/240, 
							GameManager.screenDensity * 636/240, gameManager.paint);
					}
				} else {
					if (GameManager.screenWidth == 800) {
						canvas.drawText("[ Hard ]", 
								460, 984, gameManager.paint);
					} else {
						canvas.drawText("[ Hard ]", 
								GameManager.screenDensity * 280/240, 
								GameManager.screenDensity * 656/240, gameManager.paint);
					}
				}
			break;
			default:
				if (MyGameView.gameType == 1) {
					if (GameManager.screenWidth == 800) {
						canvas.drawText("[ Easy ]", 
								460, 954, gameManager.paint);
					} else {
						canvas.drawText("[ Easy ]", 
							GameManager.screenDensity * 280/240, 
							GameManager.screenDensity * 636/240, gameManager.paint);
					}
				} else {
					if (GameManager.screenWidth == 800) {
						canvas.drawText("[ Easy ]", 
								460, 984, gameManager.paint);
					} else {
						canvas.drawText("[ Easy ]", 
								GameManager.screenDensity * 280/240, 
								GameManager.screenDensity * 656/240, gameManager.paint);
					}
				}
			}
		gameManager.paint.setTextSize(GameManager.screenDensity * 24/240);
		gameManager.paint.setTextAlign(Paint.Align.LEFT);
		if (MyGameView.gameType == 1) {
			// Minutes are shown only when bestScoreExtra is above zero; otherwise only seconds
			// appear.
			if (GameManager.bestScoreExtra > 0) {
				if (GameManager.screenWidth == 800) {
					canvas.drawText("Game Time : " + 
							GameManager.bestScoreExtra + " Min," + 
							GameManager.bestScoreBonus + " Sec",
							166, 990, gameManager.paint);
				} else {
					canvas.drawText("Game Time : " + 
							GameManager.bestScoreExtra + " Min," + 
							GameManager.bestScoreBonus + " Sec",
							GameManager.screenDensity * 84/240,
							GameManager.screenDensity * 660/240, 
							gameManager.paint);
				}
			} else {
				if (GameManager.screenWidth == 800) {
					canvas.drawText("Game Time : " + GameManager.bestScoreBonus + " Sec", 
							166, 990, gameManager.paint);
				} else {
					canvas.drawText("Game Time : " + GameManager.bestScoreBonus + " Sec", 
							GameManager.screenDensity * 84/240,
							GameManager.screenDensity * 660/240, gameManager.paint);
				}
			}	
		}	
		gameManager.paint.setColor(Color.BLUE);
		gameManager.paint.setTextSize(GameManager.screenDensity * 60/240);
		gameManager.paint.setTextAlign(Paint.Align.CENTER);			
		if (MyGameView.gameType == 1) {
			if (GameManager.screenWidth == 800) {
				canvas.drawText("" + GameManager.scoreCount, 
						400, 885, gameManager.paint);	
			} else {
				// Centred text at screenDensity*240/240, the middle of the 480-unit-wide base
				// layout.
				canvas.drawText("" + GameManager.scoreCount, 
					GameManager.screenDensity * 240/240,
					GameManager.screenDensity * 590/240, gameManager.paint);
			}
		} else {
			// A bestScoreNormal of zero or less is the timed-out case, the same test the
			// constructor uses to skip ranking.
			if (GameManager.bestScoreNormal > 0) {
				if (GameManager.screenWidth == 800) {
					canvas.drawText(GameManager.bestScoreExtra + 
							" : " + 
							GameManager.bestScoreBonus + " . " + GameManager.bestScoreLimit,
							400, 930, gameManager.paint);
				} else {
					canvas.drawText(GameManager.bestScoreExtra + 
							" : " + 
							GameManager.bestScoreBonus + " . " + GameManager.bestScoreLimit,
						GameManager.screenDensity * 240/240,
						GameManager.screenDensity * 620/240, gameManager.paint);
				}
			} else {
				// The timeout text is drawn at a smaller size than the time it replaces.
				gameManager.paint.setTextSize(GameManager.screenDensity * 52/240);
				if (GameManager.screenWidth == 800) {
					canvas.drawText(" TimeOut !!! ", 400, 921, gameManager.paint);
				} else {
					canvas.drawText(" TimeOut !!! ",
						GameManager.screenDensity * 240/240,
						GameManager.screenDensity * 614/240, gameManager.paint);
				}	
			}
		}
		// Highlight the newly entered score row
		gameManager.paint.setColor(Color.WHITE);
		gameManager.paint.setTextAlign(Paint.Align.RIGHT);
		gameManager.paint.setTextSize(GameManager.screenDensity * 24/240);		
		// The highlight marks the row the constructor inserted, so it needs a valid row index:
		// levelCount under 10 or configCount under 3. Its top is at 93, one unit above the tap
		// rect's top of 94.
		if (GameManager.adsShown == true){
			if ( MyGameView.gameType == 1 ) {
				if (GameManager.firstRun == false && GameManager.levelCount < 10) {
					if (GameManager.screenWidth == 800) {
						canvas.drawBitmap(gameManager.highlightBitmap, 127, 
								(GameManager.levelCount * 36 + 93) * 1.5f,null);
					} else {
						canvas.drawBitmap(gameManager.highlightBitmap, 
							GameManager.screenDensity * 58/240,
							(GameManager.levelCount * 36 + 93) * 
							GameManager.screenDensity / 240,null);	
					}
				}
			}
			else {
				// The challenge highlight uses the same +4 and +8 row offsets for tables B and C
				// as the tap rect set in the constructor.
				if (GameManager.firstRun == false && GameManager.configCount < 3) {	
					if (MyGameView.gameMode == 0) {
						if (GameManager.screenWidth == 800) {
							canvas.drawBitmap(gameManager.highlightBitmap, 127, 
									(GameManager.configCount * 36 + 93) * 1.5f,null);
						} else {
							canvas.drawBitmap(gameManager.highlightBitmap, 
								GameManager.screenDensity * 58/240,
								(GameManager.configCount * 36 + 93) * 
								GameManager.screenDensity / 240,null);
						}
					}
					else if (MyGameView.gameMode == 1) {
						if (GameManager.screenWidth == 800) {
							canvas.drawBitmap(gameManager.highlightBitmap, 127,
									((GameManager.configCount + 4) * 36 + 93) * 1.5f,null);
						} else {
							canvas.drawBitmap(gameManager.highlightBitmap, 
							GameManager.screenDensity * 58/240,
							((GameManager.configCount + 4) * 36 + 93) * 
							GameManager.screenDensity / 240,null);
						}
					}
					else {
						if (GameManager.screenWidth == 800) {
							canvas.drawBitmap(gameManager.highlightBitmap, 127,
									((GameManager.configCount + 8) * 36 + 93) * 1.5f,null);
						} else {
							canvas.drawBitmap(gameManager.highlightBitmap, 
							GameManager.screenDensity * 58/240,
							((GameManager.configCount + 8) * 36 + 93) * 
							GameManager.screenDensity / 240,null);
						}					
					}
				}	
			}
		}		
	}
	//--------------------------------------------------------------------------------------------------------
	@Override
  	public boolean onTouchEvent(MotionEvent event) {    	
		// Only ACTION_DOWN counts as a tap. The other actions are still reported as handled;
		// returning false on a down would stop the rest of that gesture from reaching this view.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}    	    	
		return handleTap((int) event.getX(), (int) event.getY());    	    	
	}
	//--------------------------------------------------------------------------------------------------------
}
