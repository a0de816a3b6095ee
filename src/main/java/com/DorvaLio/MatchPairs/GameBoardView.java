/*
 * Shows the end-of-game records screen. The constructor loads and scales the bitmaps onto the
 * GameManager instance and reads the stored tables from the GlobalVariables application object. It
 * then ranks the finished game into either the ten-row points table (gameType 1) or one of three
 * three-row time tables chosen by gameMode, writes the changed rows back, places newRowRect over
 * the new row and builds the name dialog. onDraw paints the tables, counters, result and a
 * highlight bar from those shared static fields. onTouchEvent passes each ACTION_DOWN to
 * handleTap, which opens the dialog only for a tap on the new row. Everything it draws depends on
 * the constructor having run first.
 */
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
 * The view keeps almost no state of its own. Bitmaps, paint, dialog, newRowRect and the scratch
 * numbers used for time formatting live on the GameManager instance passed in. The record tables,
 * ranks and flags are static fields of GameManager, so any change made here is visible to all
 * other code that reads those fields.
 */
class GameBoardView extends View {
	/**
	 * Created in the constructor with a reference back to this view, before either of the two
	 * messages the constructor queues on it.
	 */
	public Handler handler;               
	/**
	 * Also serves as the Context for the vibrator, the application and base contexts, and as the
	 * owner of the name dialog, so it has to be a live Context for the whole life of this view.
	 */
	final GameManager gameManager;
	//--------------------------------------------------------------------------------------------------------
	public GameBoardView(GameManager gameManagerParam, Context context) {
		// Loads and scales every bitmap the board uses and builds the name dialog. Unless
		// showRecordsOnly is set, it also inserts the finished game into its ranked table and writes
		// the changed rows back through GlobalVariables. screenWidth, screenHeight and
		// screenDensity must be set beforehand, because createScaledBitmap throws when a width or
		// height comes out as zero.
		super(context);
		gameManager = gameManagerParam;
		// The handler must exist before the sendEmptyMessageDelayed calls further down. They are
		// the only messages this file posts to it.
		handler = new GameViewHandler(this);
		// The vibrator is used only in handleTap, and only when hapticEnabled is true.
		gameManager.vibrator = (Vibrator) gameManager.getSystemService(Context.VIBRATOR_SERVICE);
		// The cast to GlobalVariables needs the application object to be a GlobalVariables;
		// otherwise a ClassCastException ends construction. The same cast repeats for every stored
		// value read or written below.
		GameManager.hapticEnabled = ((GlobalVariables)
				gameManager.getApplicationContext()).getVibrateOn();        
		// The cast to BitmapDrawable needs the resource to decode as a plain bitmap. A resource of
		// another drawable kind would throw ClassCastException here and in every similar load
		// below.
		gameManager.loadedDrawable = (BitmapDrawable) 
				getResources().getDrawable(R.drawable.wood_background);
		gameManager.backgroundBitmap = gameManager.loadedDrawable.getBitmap();
		// loadedDrawable is only a temporary holder for each load, cleared once its bitmap has
		// been taken.
		gameManager.loadedDrawable = null;
		// The background is scaled to exactly screenWidth by screenHeight, so drawing it at (0,0)
		// in onDraw covers the whole view. The filter flag (true) smooths the scaling.
		gameManager.backgroundBitmap = Bitmap.createScaledBitmap (
				gameManager.backgroundBitmap, GameManager.screenWidth, GameManager.screenHeight, true);
		// Only the scoreboard image depends on the exact screen width. Widths 480, 720 and 800 get
		// fixed pixel sizes, and any other width falls to the density-based default. For example,
		// width 1080 at density 320 scales to 640 by 1066, because 320*800/240 is truncated by
		// integer division.
		switch(GameManager.screenWidth) {
		case 480:
			// gameType 1 takes the points-table artwork and any other value takes the challenge
			// artwork. Every case of this switch makes the same choice.
			if (MyGameView.gameType == 1) {
				gameManager.loadedDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_alpha);
				gameManager.scoreboardBitmap = gameManager.loadedDrawable.getBitmap();
				gameManager.loadedDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, 480, 800, true);
			} else {
				gameManager.loadedDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_challenge_alpha); 
				gameManager.scoreboardBitmap = 
						gameManager.loadedDrawable.getBitmap();
				gameManager.loadedDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap , 480, 800, true);
			}
		break;
		// For width 720 the artwork drawn for a taller aspect is stretched to 720 by 1280, a flat
		// 1.5 times the 480-wide layout.
		case 720:
			if (MyGameView.gameType == 1) {
				gameManager.loadedDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_alpha_480x853);
				gameManager.scoreboardBitmap = gameManager.loadedDrawable.getBitmap();
				gameManager.loadedDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, 720, 1280, true);
			} else {
				gameManager.loadedDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_challenge_alpha_480x853); 
				gameManager.scoreboardBitmap = 
						gameManager.loadedDrawable.getBitmap();
				gameManager.loadedDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap , 720, 1280, true);
			}
		break;
		// Width 800 is the one width for which onDraw uses fixed pixel positions and a 1.5 factor
		// instead of the screenDensity/240 scale.
		case 800:
			if (MyGameView.gameType == 1) {
				gameManager.loadedDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_alpha_480x768);
				gameManager.scoreboardBitmap = gameManager.loadedDrawable.getBitmap();
				gameManager.loadedDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, 800, 1280, true);
			} else {
				gameManager.loadedDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_challenge_alpha_480x768); 
				gameManager.scoreboardBitmap = 
						gameManager.loadedDrawable.getBitmap();
				gameManager.loadedDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap , 800, 1280, true);
			}
		break;
		// The break sits inside both arms of the if, so the default case always leaves the switch
		// after one of the two loads.
		default:
			if (MyGameView.gameType == 1) {
				gameManager.loadedDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_alpha);
				gameManager.scoreboardBitmap = gameManager.loadedDrawable.getBitmap();
				gameManager.loadedDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, GameManager.screenDensity * 480/240, 
						GameManager.screenDensity * 800/240, true);
				break;
			} else {
				gameManager.loadedDrawable = (BitmapDrawable) 
						getResources().getDrawable(R.drawable.scoreboard_challenge_alpha);

				gameManager.scoreboardBitmap = gameManager.loadedDrawable.getBitmap();
				gameManager.loadedDrawable = null;
				gameManager.scoreboardBitmap = Bitmap.createScaledBitmap (
						gameManager.scoreboardBitmap, GameManager.screenDensity * 480/240, 
						GameManager.screenDensity * 800/240, true);
				break;
			}	
		}
		// Every UI bitmap from here on is sized in units of a 240-density layout, as
		// value*screenDensity/240. Multiplying before dividing keeps integer precision. At density
		// 160 this button becomes 108 by 36, since 8800/240 truncates to 36.
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.newgame_button);
		gameManager.newGameBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.newGameBitmap = Bitmap.createScaledBitmap (
				gameManager.newGameBitmap, GameManager.screenDensity * 162/240, 
				GameManager.screenDensity * 55/240, true);    

		// The continue button uses the same 162 by 55 unit size as the new-game button.
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.continue_button);
		gameManager.continueBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.continueBitmap = Bitmap.createScaledBitmap (
				gameManager.continueBitmap, GameManager.screenDensity * 162/240, 
				GameManager.screenDensity * 55/240, true);    

		// Sign-in and sign-out bitmaps share a 145 by 60 unit size. At density 480 both become 290
		// by 120 pixels.
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.googleplus_signin);
		gameManager.signInBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.signInBitmap = Bitmap.createScaledBitmap (
				gameManager.signInBitmap, GameManager.screenDensity * 145/240, 
				GameManager.screenDensity * 60/240, true);    

		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.googleplus_signout);
		gameManager.signOutBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.signOutBitmap = Bitmap.createScaledBitmap (
				gameManager.signOutBitmap , GameManager.screenDensity * 145/240, 
				GameManager.screenDensity * 60/240, true);    

		// The leaderboards and achievements buttons share a 58 by 62 unit size.
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.leaderboards_button);
		gameManager.leaderboardsBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.leaderboardsBitmap = Bitmap.createScaledBitmap (
				gameManager.leaderboardsBitmap, GameManager.screenDensity * 58/240, 
				GameManager.screenDensity * 62/240, true);    

		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.achievements_button);
		gameManager.achievementsBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.achievementsBitmap = Bitmap.createScaledBitmap (
				gameManager.achievementsBitmap , GameManager.screenDensity * 58/240, 
				GameManager.screenDensity * 62/240, true);    

		// The controller icon is 40 by 62 units, narrower than the two buttons above it.
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.game_controller);
		gameManager.controllerBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.controllerBitmap = Bitmap.createScaledBitmap (
				gameManager.controllerBitmap, GameManager.screenDensity * 40/240, 
				GameManager.screenDensity * 62/240, true);  

		// The submit bitmap is square, 64 units on each side.
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.submit);
		gameManager.submitBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.submitBitmap = Bitmap.createScaledBitmap (
				gameManager.submitBitmap, GameManager.screenDensity * 64/240, 
				GameManager.screenDensity * 64/240, true);    
		// Load set icons
		for(int setIndex=0; setIndex<7; setIndex++){
			// setIconIds holds the seven theme icons. setIcons is filled for indices 0..6, the
			// range every playThemes value and Watch theme value must stay within.
			gameManager.loadedDrawable = (BitmapDrawable) 
					gameManager.getBaseContext().getResources().getDrawable(
							gameManager.setIconIds[setIndex]);                
			// This loop reads its resources through getBaseContext, while the other loads use this
			// view's getResources. Both resolve the same resource ids.
			gameManager.setIcons[setIndex] = 
					gameManager.loadedDrawable.getBitmap();                
			// Each theme icon becomes 28 units square, which is 28 pixels at density 240. onDraw
			// places one of these per table row.
			gameManager.setIcons[setIndex] = Bitmap.createScaledBitmap (
					gameManager.setIcons[setIndex], GameManager.screenDensity * 28/240, 
					GameManager.screenDensity * 28/240, true);
		}

		// The highlight bar is 412 by 42 units, slightly larger than the 410 by 40 tap rect (x 59
		// to 469), so it fully covers the row it marks.
		gameManager.loadedDrawable =
				(BitmapDrawable) getResources().getDrawable(R.drawable.highlight_green);
		gameManager.highlightBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.highlightBitmap = Bitmap.createScaledBitmap (
				gameManager.highlightBitmap, GameManager.screenDensity * 412/240, 
				GameManager.screenDensity * 42/240, true);    

		//Bounds rect for scores
		gameManager.newRowRect = new Rect(-2,-2,-1,-1);
		// In points mode the current game's score, counters and time are read from storage before
		// ranking. These loads run even when showRecordsOnly is set, so the screen always reflects
		// the stored values.
		if (MyGameView.gameType == 1) {
			GameManager.playScore = 
					((GlobalVariables) gameManager.getApplicationContext()).getScore();
			GameManager.bestPlayScore =
					((GlobalVariables) gameManager.getApplicationContext()).getBestScore();
			GameManager.clickCount = 
					((GlobalVariables) gameManager.getApplicationContext()).getClickCount();
			GameManager.gameHours = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameHours();
			GameManager.gameMinutes = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameMinutes();
			GameManager.gameSeconds = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameSeconds();
			// Load saved best scores
			for (int n=0; n<10; n++) {
				// Index 0 is the top of the table. All six arrays must stay aligned by row,
				// because ranking shifts them together.
				GameManager.playNames[n] = 
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordName(n);
				GameManager.playPoints[n] = 
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordPoints(n);
				GameManager.playThemes[n] = 
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordTheme(n);
				GameManager.playDifficulties[n] = 
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordDifficulty(n);
				// playBoardSizes is filled from getPlayRecordMatrixIndex, so the stored value is
				// the 0..3 index, not the board size itself.
				GameManager.playBoardSizes[n] =
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordMatrixIndex(n);
				GameManager.playTimes[n] =
						((GlobalVariables) gameManager.getApplicationContext()).getPlayRecordTime(n);
			}
			// When showRecordsOnly is true no ranking runs. newPlayRow and newWatchRow are static,
			// so they keep whatever they held before and still decide the highlighted row in
			// onDraw.
			if ( GameManager.showRecordsOnly != true ) {
				// The table is kept in descending order of playPoints, and the new playScore
				// takes the first row it strictly beats. With playPoints 90, 80, 70, ... a
				// playScore of 85 gives newPlayRow 1, and a tie at 80 gives 2, below the existing
				// entry. If it beats no row the loop ends with newPlayRow 10 and nothing is
				// inserted.
				for (int n=0; n<10; n++) {
					if (GameManager.playScore > GameManager.playPoints[n]) {
						GameManager.newPlayRow = n;
						break;
					} else {
						GameManager.newPlayRow = n+1;	
					}	
				}	
				if (GameManager.newPlayRow < 10) {
					// All ten rows are copied out before shifting because the shift walks forward
					// from newPlayRow+1. Shifting in place would copy row newPlayRow into every
					// row below it. oldPlayPoints, oldPlayTimes and the other oldPlay arrays are reused as
					// scratch, so whatever they held before is overwritten.
					String[] oldPlayNames = new String[10];
					for (int n=0; n<10; n++) {
						GameManager.oldPlayPoints[n] = GameManager.playPoints[n];
						oldPlayNames[n] = GameManager.playNames[n];
						GameManager.oldPlayTimes[n] = GameManager.playTimes[n];
						GameManager.oldPlayDifficulties[n] = GameManager.playDifficulties[n];
						GameManager.oldPlayThemes[n] = GameManager.playThemes[n];
						GameManager.oldPlayBoardSizes[n] = GameManager.playBoardSizes[n];
					}
					// Rows newPlayRow..8 move down one place and old row 9 falls off. For example,
					// newPlayRow 7 moves rows 7 and 8 to 8 and 9. Each moved row is written back
					// through GlobalVariables so the stored table matches the arrays. With
					// newPlayRow 9 this loop does nothing, and only row 9 is overwritten below.
					for (int n=GameManager.newPlayRow+1; n<10; n++) {	
						GameManager.playPoints[n] = GameManager.oldPlayPoints[n-1]; 
						GameManager.playNames[n] = oldPlayNames[n-1]; 
						GameManager.playTimes[n] = GameManager.oldPlayTimes[n-1]; 
						GameManager.playDifficulties[n] = GameManager.oldPlayDifficulties[n-1]; 
						GameManager.playThemes[n] = GameManager.oldPlayThemes[n-1]; 
						GameManager.playBoardSizes[n] = GameManager.oldPlayBoardSizes[n-1]; 
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordDifficulty(n, GameManager.playDifficulties[n]);
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordTheme(n, GameManager.playThemes[n]);
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordMatrixIndex(n, GameManager.playBoardSizes[n]);
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordTime(n, GameManager.playTimes[n]);
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordPoints(n, GameManager.playPoints[n]);  
						((GlobalVariables) 
								gameManager.getApplicationContext()).setPlayRecordName(n, GameManager.playNames[n]);	
					}
					// Only the local copy's references are dropped. The shifted rows in playNames
					// keep their own references.
					for (int n=0; n<10; n++) {
						oldPlayNames[n] = null; 
					}
				}
				// The test repeats the one above, so the new row is written only when the shift
				// freed a slot. With newPlayRow 10 the table and storage stay exactly as loaded.
				if (GameManager.newPlayRow < 10) {
					// The new score row is written at newPlayRow and persisted straight away; its
					// default name is written last, below.
					GameManager.playPoints[GameManager.newPlayRow] = GameManager.playScore;
					((GlobalVariables)gameManager.getApplicationContext()).setPlayRecordPoints(
							GameManager.newPlayRow,
							GameManager.playPoints[GameManager.newPlayRow]);
					// playThemes later indexes setIcons, which holds seven bitmaps, so
					// themeIndex has to stay within 0..6 or onDraw indexes past the array.
					GameManager.playThemes[GameManager.newPlayRow] = (byte) GameManager.themeIndex;
					// The star colour comes from the stored difficulty setting, while the bottom
					// label in onDraw comes from MyGameView.gameMode. These are two separate
					// sources that can differ.
					int difficulty = 
							((GlobalVariables) gameManager.getApplicationContext()).getDifficulty();
					// playDifficulties selects the star colour in onDraw: 0 blue, 1 green, anything
					// else red. difficulty is narrowed to a byte here.
					GameManager.playDifficulties[GameManager.newPlayRow] = (byte) difficulty;			    		    		    		    	    	
					// The matrix size maps to 0..3 in playBoardSizes, which onDraw uses to pick one
					// of the four configIcons icons. Any size other than 12, 24 or 36 shares index
					// 3.
					if (MenuScreen.matrixSize == 12) {
						GameManager.playBoardSizes[GameManager.newPlayRow] = 0;
					}
					else if (MenuScreen.matrixSize == 24) {
						GameManager.playBoardSizes[GameManager.newPlayRow] = 1;
					}
					else if (MenuScreen.matrixSize == 36) {
						GameManager.playBoardSizes[GameManager.newPlayRow] = 2;
					}
					else {
						GameManager.playBoardSizes[GameManager.newPlayRow] = 3;
					}
					// Stores total seconds built from the minute and second parts, the same pair
					// onDraw shows as "Game Time". For example, gameMinutes 2 and
					// gameSeconds 15 give 135.
					GameManager.playTimes[GameManager.newPlayRow] = 
							GameManager.gameMinutes * 60 + GameManager.gameSeconds;
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordTheme(
							GameManager.newPlayRow, GameManager.playThemes[GameManager.newPlayRow]);
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordDifficulty(
							GameManager.newPlayRow, GameManager.playDifficulties[GameManager.newPlayRow]);
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordMatrixIndex(
							GameManager.newPlayRow, GameManager.playBoardSizes[GameManager.newPlayRow]);
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordTime(
							GameManager.newPlayRow, GameManager.playTimes[GameManager.newPlayRow]);
					// Until this runs, newRowRect stays at (-2,-2,-1,-1), off the view, so taps
					// open no dialog. The tap target covers the new row. In 240-density units its
					// top is row*36+94, its height 40, and it runs from x 59 to 469, all scaled by
					// screenDensity/240. At density 240 and newPlayRow 2 the rect runs from y 166
					// to 206.
					gameManager.newRowRect.set(
							GameManager.screenDensity * 59/240,
							(GameManager.newPlayRow * 36 + 94) * 
							GameManager.screenDensity/ 240,
							GameManager.screenDensity * 469/240,
							(GameManager.newPlayRow * 36 + 94 + 40) * 
							GameManager.screenDensity / 240);
					// On an 800-pixel-wide screen the rect moves 40 pixels right, but its top and
					// bottom still use the density formula. At density 360 with newPlayRow 0 it
					// spans x 128 to 743 and y 141 to 201.
					if (GameManager.screenWidth == 800) {
						gameManager.newRowRect.set(
								GameManager.screenDensity * 59/240 + 40,
								(GameManager.newPlayRow * 36 + 94) * 
								GameManager.screenDensity/ 240,
								GameManager.screenDensity * 469/240 + 40,
								(GameManager.newPlayRow * 36 + 94 + 40) * 
								GameManager.screenDensity / 240);
                	}
					// Enter default player name
					gameManager.calendar = Calendar.getInstance();  
					// The Calendar reads the device's current local time once. All six parts below
					// come from that same instant, so they are consistent with each other.
					gameManager.date = gameManager.calendar.getTime();  
					gameManager.currentYear = gameManager.calendar.get(Calendar.YEAR);  
					// Calendar.MONTH counts from zero, so 1 is added to give months 1 to 12.
					gameManager.currentMonth = gameManager.calendar.get(Calendar.MONTH) + 1; 
					gameManager.currentDay = gameManager.calendar.get(Calendar.DAY_OF_MONTH);    
					gameManager.currentHour = gameManager.calendar.get(Calendar.HOUR_OF_DAY);  
					gameManager.currentMinute = gameManager.calendar.get(Calendar.MINUTE);  
					gameManager.currentSecond = gameManager.calendar.get(Calendar.SECOND); 
					// Each part after the year is padded to two digits, giving a fixed-width run
					// of 14 digits. For example, hour 9, minute 5 and second 30 append "090530".
					String timestamp = ""+gameManager.currentYear;
					if (gameManager.currentMonth < 10) {
						timestamp = timestamp + "0" + gameManager.currentMonth;
					} else {
						timestamp = timestamp + gameManager.currentMonth;
					}
					if (gameManager.currentDay < 10) {
						timestamp = timestamp + "0" + gameManager.currentDay;
					} else {
						timestamp = timestamp + gameManager.currentDay;
					}
					if (gameManager.currentHour < 10) {
						timestamp = timestamp + "0" + gameManager.currentHour;
					} else {
						timestamp = timestamp + gameManager.currentHour;
					}
					if (gameManager.currentMinute < 10) {
						timestamp = timestamp + "0" + gameManager.currentMinute;
					} else {
						timestamp = timestamp + gameManager.currentMinute;
					}
					if (gameManager.currentSecond < 10) {
						timestamp = timestamp + "0" + gameManager.currentSecond;
					} else {
						timestamp = timestamp + gameManager.currentSecond;
					} 
					// This default name stays in the table until the name dialog replaces it.
					GameManager.playNames[GameManager.newPlayRow] = "Player" + timestamp;
					((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordName(
							GameManager.newPlayRow, GameManager.playNames[GameManager.newPlayRow]);	
				}
			}
			// Both branches set the same bold default typeface on the shared paint before any
			// drawing happens.
			gameManager.paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		} else {
			// The challenge branch also loads gameMillis and watchTime, which only the challenge
			// result line in onDraw uses.
			gameManager.paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
			// Load saved best scores
			GameManager.clickCount = 
					((GlobalVariables) gameManager.getApplicationContext()).getClickCount();
			GameManager.gameHours = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameHours();
			GameManager.gameMinutes = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameMinutes();
			GameManager.gameSeconds = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameSeconds();
			GameManager.gameMillis = 
					((GlobalVariables) gameManager.getApplicationContext()).getGameMillis();
			// watchTime is compared directly with the stored easy, normal and hard times, so it
			// has to be in the same unit as those tables, which onDraw formats as milliseconds.
			GameManager.watchTime= 
					((GlobalVariables) gameManager.getApplicationContext()).getChallengeTime();
			// Three rows are loaded for each of the easy, normal and hard tables, used by gameMode 0, 1 and
			// any other value.
			for (int k=0; k<3; k++) {			
				// All three tables are always loaded, whatever gameMode is, because onDraw draws
				// all nine rows.
				GameManager.easyNames[k] =
						((GlobalVariables) gameManager.getApplicationContext()).getEasyChallengeName(k);
				GameManager.easyTimes[k] =
						((GlobalVariables) gameManager.getApplicationContext()).getEasyChallengeTime(k);
				GameManager.easyThemes[k] = 
						((GlobalVariables) gameManager.getApplicationContext()).getEasyChallengeTheme(k);
				GameManager.normalNames[k] = 
						((GlobalVariables) gameManager.getApplicationContext()).getNormalChallengeName(k);
				GameManager.normalTimes[k] =
						((GlobalVariables) gameManager.getApplicationContext()).getNormalChallengeTime(k);
				GameManager.normalThemes[k] =	
						((GlobalVariables) gameManager.getApplicationContext()).getNormalChallengeTheme(k);
				GameManager.hardNames[k] = 
						((GlobalVariables) gameManager.getApplicationContext()).getHardChallengeName(k);
				GameManager.hardTimes[k] =
						((GlobalVariables) gameManager.getApplicationContext()).getHardChallengeTime(k);
				GameManager.hardThemes[k] = 
						((GlobalVariables) gameManager.getApplicationContext()).getHardChallengeTheme(k);
			}
			// With showRecordsOnly set, no challenge table changes and newRowRect keeps its
			// off-screen value, so no tap can open the dialog.
			if ( GameManager.showRecordsOnly != true ) {
				// Each of the three mode branches repeats the same steps on its own arrays and
				// setters: rank, shift, insert, place the rect and write the default name. Any
				// change to one branch has to be copied to the other two.
				if (MyGameView.gameMode == 0) {
					// A watchTime of zero or less is the timed-out case. It gets newWatchRow
					// 3, so nothing is inserted, and onDraw shows " TimeOut !!! " under the same
					// condition.
					if (GameManager.watchTime > 0) {
						for (int n=0; n<3; n++) {
							// Here lower values rank higher: the slot is the first row whose
							// stored score is strictly greater than watchTime. A tie goes
							// below the existing row, and a value beating no row leaves
							// newWatchRow at 3.
							if (GameManager.watchTime < GameManager.easyTimes[n]) {
								GameManager.newWatchRow = n;
								break;
							} else {
								GameManager.newWatchRow = n+1;	
							}	
						}	
					} else {
						GameManager.newWatchRow = 3; // Total time out
					}	
					// This uses the same shift as the main table. Three rows are copied into
					// oldWatchTimes, oldWatchThemes and oldWatchNames, then rows from newWatchRow onward
					// move down one place and the last row falls off. With newWatchRow 0, rows 0
					// and 1 move to 1 and 2.
					if (GameManager.newWatchRow < 3) {
						for (int n=0; n<3; n++) {
							GameManager.oldWatchTimes[n] = GameManager.easyTimes[n];
							GameManager.oldWatchThemes[n] = GameManager.easyThemes[n];
							// oldWatchNames lives on the gameManager instance, while oldWatchTimes
							// and oldWatchThemes are static. All three are overwritten in full
							// before the shift reads them.
							gameManager.oldWatchNames[n] = GameManager.easyNames[n];
						}
						for (int n=GameManager.newWatchRow+1; n<3; n++) {	
							GameManager.easyNames[n] = gameManager.oldWatchNames[n-1]; 
							GameManager.easyTimes[n] = GameManager.oldWatchTimes[n-1]; 
							GameManager.easyThemes[n] = GameManager.oldWatchThemes[n-1]; 
							((GlobalVariables) gameManager.getApplicationContext()).
							setEasyChallengeName(n, GameManager.easyNames[n]);	
							((GlobalVariables) gameManager.getApplicationContext()).
							setEasyChallengeTime(n, GameManager.easyTimes[n]);
							((GlobalVariables) gameManager.getApplicationContext()).
							setEasyChallengeTheme(n, GameManager.easyThemes[n]);		
						} 
						// The new time goes into the freed row at newWatchRow; its flag and
						// default name follow.
						GameManager.easyTimes[GameManager.newWatchRow] = GameManager.watchTime;
						((GlobalVariables)	gameManager.getApplicationContext()).
						setEasyChallengeTime(GameManager.newWatchRow, 
								GameManager.easyTimes[GameManager.newWatchRow]);
						// easyThemes indexes setIcons in onDraw, so themeIndex must stay
						// within 0..6 here as well.
						GameManager.easyThemes[GameManager.newWatchRow] = (byte)GameManager.themeIndex;
						((GlobalVariables)	gameManager.getApplicationContext()).
						setEasyChallengeTheme(GameManager.newWatchRow, 
								GameManager.easyThemes[GameManager.newWatchRow]);
						// The easy rect uses the same formula as a points row. At density 240 with
						// newWatchRow 1 it spans y 130 to 170.
						gameManager.newRowRect.set(
								GameManager.screenDensity * 59/240,
								(GameManager.newWatchRow * 36 + 94) * 
								GameManager.screenDensity / 240,
								GameManager.screenDensity * 469/240,
								(GameManager.newWatchRow * 36 + 94+ 40) * 
								GameManager.screenDensity / 240);
						if (GameManager.screenWidth == 800) {
							gameManager.newRowRect.set(
									GameManager.screenDensity * 59/240 + 40,
									(GameManager.newWatchRow * 36 + 94) * 
									GameManager.screenDensity / 240,
									GameManager.screenDensity * 469/240 + 40,
									(GameManager.newWatchRow * 36 + 94+ 40) * 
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
						String timestamp = ""+gameManager.currentYear;
						if (gameManager.currentMonth < 10) {
							timestamp = timestamp + "0" + gameManager.currentMonth;
						} else {
							timestamp = timestamp + gameManager.currentMonth;
						}
						if (gameManager.currentDay < 10) {
							timestamp = timestamp + "0" + gameManager.currentDay;
						} else {
							timestamp = timestamp + gameManager.currentDay;
						}
						if (gameManager.currentHour < 10) {
							timestamp = timestamp + "0" + gameManager.currentHour;
						} else {
							timestamp = timestamp + gameManager.currentHour;
						}
						if (gameManager.currentMinute < 10) {
							timestamp = timestamp + "0" + gameManager.currentMinute;
						} else {
							timestamp = timestamp + gameManager.currentMinute;
						}
						if (gameManager.currentSecond < 10) {
							timestamp = timestamp + "0" + gameManager.currentSecond;
						} else {
							timestamp = timestamp + gameManager.currentSecond;
						} 
						// The default name is written to the array and then persisted. The row is
						// complete only once this setter has run.
						GameManager.easyNames[GameManager.newWatchRow] = "Player" + timestamp;
						((GlobalVariables)	gameManager.getApplicationContext()).setEasyChallengeName(
								GameManager.newWatchRow, GameManager.easyNames[GameManager.newWatchRow]);
					}	
				}
				else if (MyGameView.gameMode == 1) {
					// The normal table is ranked like the easy one: a smaller time ranks higher,
					// and a tie goes below the stored row.
					if (GameManager.watchTime > 0) {
						for (int n=0; n<3; n++) {
							if (GameManager.watchTime < GameManager.normalTimes[n]) {
								GameManager.newWatchRow = n;
								break;
							} else {
								GameManager.newWatchRow = n+1;	
							}	
						}	
					} else {
						GameManager.newWatchRow = 3; // Total time out
					}	
					if (GameManager.newWatchRow < 3) {
						for (int n=0; n<3; n++) {
							GameManager.oldWatchTimes[n] = GameManager.normalTimes[n];
							GameManager.oldWatchThemes[n] = GameManager.normalThemes[n];
							gameManager.oldWatchNames[n] = GameManager.normalNames[n];
						}
						// The shift covers rows newWatchRow+1 to 2. With newWatchRow 2 it does
						// nothing and only the last row is overwritten.
						for (int n=GameManager.newWatchRow+1; n<3; n++) {	
							GameManager.normalNames[n] = gameManager.oldWatchNames[n-1]; 
							GameManager.normalTimes[n] = GameManager.oldWatchTimes[n-1]; 
							GameManager.normalThemes[n] = GameManager.oldWatchThemes[n-1]; 
							((GlobalVariables) gameManager.getApplicationContext()).
							setNormalChallengeName(n, GameManager.normalNames[n]);	
							((GlobalVariables) gameManager.getApplicationContext()).
							setNormalChallengeTime(n, GameManager.normalTimes[n]);
							((GlobalVariables) gameManager.getApplicationContext()).
							setNormalChallengeTheme(n, GameManager.normalThemes[n]);		
						} 
						// The time is written before the theme and the name, the same order as in
						// the easy branch.
						GameManager.normalTimes[GameManager.newWatchRow] = GameManager.watchTime;
						((GlobalVariables) gameManager.getApplicationContext()).
						setNormalChallengeTime(GameManager.newWatchRow, 
								GameManager.normalTimes[GameManager.newWatchRow]);
						GameManager.normalThemes[GameManager.newWatchRow] = (byte)GameManager.themeIndex;
						((GlobalVariables) gameManager.getApplicationContext()).
						setNormalChallengeTheme(GameManager.newWatchRow, 
								GameManager.normalThemes[GameManager.newWatchRow]);
						// Normal rows sit four rows below easy ones (newWatchRow + 4) and hard ones
						// eight rows below (+8). These are the same offsets onDraw uses for
						// drawing and highlighting, so change them together.
						gameManager.newRowRect.set(
								GameManager.screenDensity * 59/240,
								((GameManager.newWatchRow + 4) * 36 + 94) * 
								GameManager.screenDensity / 240,
								GameManager.screenDensity * 469/240,
								((GameManager.newWatchRow + 4) * 36 + 94 + 40) * 
								GameManager.screenDensity / 240);
						// The 800-width shift of 40 pixels is applied here too, with the four-row
						// offset unchanged.
						if (GameManager.screenWidth == 800) {
							gameManager.newRowRect.set(
									GameManager.screenDensity * 59/240 + 40,
									((GameManager.newWatchRow + 4) * 36 + 94) * 
									GameManager.screenDensity / 240,
									GameManager.screenDensity * 469/240 + 40,
									((GameManager.newWatchRow + 4) * 36 + 94 + 40) * 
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
						String timestamp = ""+gameManager.currentYear;
						if (gameManager.currentMonth < 10) {
							timestamp = timestamp + "0" + gameManager.currentMonth;
						} else {
							timestamp = timestamp + gameManager.currentMonth;
						}
						if (gameManager.currentDay < 10) {
							timestamp = timestamp + "0" + gameManager.currentDay;
						} else {
							timestamp = timestamp + gameManager.currentDay;
						}
						if (gameManager.currentHour < 10) {
							timestamp = timestamp + "0" + gameManager.currentHour;
						} else {
							timestamp = timestamp + gameManager.currentHour;
						}
						if (gameManager.currentMinute < 10) {
							timestamp = timestamp + "0" + gameManager.currentMinute;
						} else {
							timestamp = timestamp + gameManager.currentMinute;
						}
						if (gameManager.currentSecond < 10) {
							timestamp = timestamp + "0" + gameManager.currentSecond;
						} else {
							timestamp = timestamp + gameManager.currentSecond;
						}
						// The default name uses the same format as the other tables and is
						// persisted straight away.
						GameManager.normalNames[GameManager.newWatchRow] = "Player" + timestamp;
						((GlobalVariables) gameManager.getApplicationContext()).setNormalChallengeName(
								GameManager.newWatchRow, 
								GameManager.normalNames[GameManager.newWatchRow]);
					}				
				}
				else {
					// The hard table takes every gameMode other than 0 and 1.
					if (GameManager.watchTime > 0) {
						for (int n=0; n<3; n++) {
							if (GameManager.watchTime < GameManager.hardTimes[n]) {
								GameManager.newWatchRow = n;
								break;
							} else {
								GameManager.newWatchRow = n+1;	
							}	
						}	
					} else {
						GameManager.newWatchRow = 3; // Total time out
					}	
					// As in the other branches, newWatchRow 3 (a timeout or a time that beats no
					// row) leaves the stored hard table untouched.
					if (GameManager.newWatchRow < 3) {
						for (int n=0; n<3; n++) {
							GameManager.oldWatchTimes[n] = GameManager.hardTimes[n];
							GameManager.oldWatchThemes[n] = GameManager.hardThemes[n];
							gameManager.oldWatchNames[n] = GameManager.hardNames[n];
						}
						for (int n=GameManager.newWatchRow+1; n<3; n++) {	
							GameManager.hardNames[n] = gameManager.oldWatchNames[n-1]; 
							GameManager.hardTimes[n] = GameManager.oldWatchTimes[n-1]; 
							GameManager.hardThemes[n] = GameManager.oldWatchThemes[n-1]; 
							((GlobalVariables) gameManager.getApplicationContext()).
							setHardChallengeName(n, GameManager.hardNames[n]);	
							((GlobalVariables) gameManager.getApplicationContext()).
							setHardChallengeTime(n, GameManager.hardTimes[n]);
							((GlobalVariables) gameManager.getApplicationContext()).
							setHardChallengeTheme(n, GameManager.hardThemes[n]);		
						} 
						GameManager.hardTimes[GameManager.newWatchRow] = GameManager.watchTime;
						((GlobalVariables) gameManager.getApplicationContext()).
						setHardChallengeTime(GameManager.newWatchRow, 
								GameManager.hardTimes[GameManager.newWatchRow]);
						GameManager.hardThemes[GameManager.newWatchRow] = (byte)GameManager.themeIndex;
						((GlobalVariables) gameManager.getApplicationContext()).
						setHardChallengeTheme(GameManager.newWatchRow, 
								GameManager.hardThemes[GameManager.newWatchRow]);
						// With the eight-row offset at density 240, newWatchRow 0 gives a rect
						// from y 382 to 422.
						gameManager.newRowRect.set(
								GameManager.screenDensity * 59/240,
								((GameManager.newWatchRow + 8) * 36 + 94) * 
								GameManager.screenDensity / 240,
								GameManager.screenDensity * 469/240,
								((GameManager.newWatchRow + 8) * 36 + 94 + 40) * 
								GameManager.screenDensity / 240);
						if (GameManager.screenWidth == 800) {
							gameManager.newRowRect.set(
									GameManager.screenDensity * 59/240 + 40,
									((GameManager.newWatchRow + 8) * 36 + 94) * 
									GameManager.screenDensity / 240,
									GameManager.screenDensity * 469/240+ 40,
									((GameManager.newWatchRow + 8) * 36 + 94 + 40) * 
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
						String timestamp = ""+gameManager.currentYear;
						if (gameManager.currentMonth < 10) {
							timestamp = timestamp + "0" + gameManager.currentMonth;
						} else {
							timestamp = timestamp + gameManager.currentMonth;
						}
						if (gameManager.currentDay < 10) {
							timestamp = timestamp + "0" + gameManager.currentDay;
						} else {
							timestamp = timestamp + gameManager.currentDay;
						}
						if (gameManager.currentHour < 10) {
							timestamp = timestamp + "0" + gameManager.currentHour;
						} else {
							timestamp = timestamp + gameManager.currentHour;
						}
						if (gameManager.currentMinute < 10) {
							timestamp = timestamp + "0" + gameManager.currentMinute;
						} else {
							timestamp = timestamp + gameManager.currentMinute;
						}
						if (gameManager.currentSecond < 10) {
							timestamp = timestamp + "0" + gameManager.currentSecond;
						} else {
							timestamp = timestamp + gameManager.currentSecond;
						}
						// The name is written last, after the time and theme, as in the other two
						// tables.
						GameManager.hardNames[GameManager.newWatchRow] = "Player" + timestamp;
						((GlobalVariables) gameManager.getApplicationContext()).setHardChallengeName(
								GameManager.newWatchRow, 
								GameManager.hardNames[GameManager.newWatchRow]);
					}				
				}				
			}	
		}
		// Posts message 0 to arrive 500 ms later. Message 2, posted at the end with no delay, is
		// queued after it but comes due first.
		handler.sendEmptyMessageDelayed(0, 500);
		// Name entry dialog
		gameManager.dialog = new Dialog(gameManager);	    	
		// Android requires requestWindowFeature before setContentView. Swapping these two calls
		// throws an AndroidRuntimeException.
		gameManager.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gameManager.dialog.setContentView(R.layout.name_dialog);
		// The attributes are changed on a copy returned by getAttributes, then applied through
		// setAttributes. lp.x and lp.y at 0 mean no offset from the default position, and
		// dimAmount 0.30 only lightly dims the screen behind.
		WindowManager.LayoutParams lp = gameManager.dialog.getWindow().getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.dimAmount = 0.30f;
		gameManager.dialog.getWindow().setAttributes(lp);
		// The dialog layout must contain editName, or nameEditText is left null.
		gameManager.nameEditText = (EditText) gameManager.dialog.findViewById(R.id.editName);	   
		// set the custom dialog components - Buttons.
		gameManager.checkButton = (ImageButton) 
				gameManager.dialog.getWindow().findViewById(R.id.imageButtonCheck);
		// All three dialog buttons share gameManager.clickListener, which has to tell them apart
		// by the clicked view.
		gameManager.checkButton.setOnClickListener(gameManager.clickListener);
		gameManager.uncheckButton = (ImageButton) 
				gameManager.dialog.getWindow().findViewById(R.id.imageButtonUncheck);
		gameManager.uncheckButton.setOnClickListener(gameManager.clickListener);		
		gameManager.deleteButton = (ImageButton) 
				gameManager.dialog.getWindow().findViewById(R.id.imageButtonDelete);
		gameManager.deleteButton.setOnClickListener(gameManager.clickListener);	
		//Load Star Images
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.star_blue);
		// The stars are sized as screenDensity/8 with integer division, so 30 pixels at density
		// 240 and 20 at density 160.
		gameManager.blueStarBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.blueStarBitmap = Bitmap.createScaledBitmap (
				gameManager.blueStarBitmap, GameManager.screenDensity/8, 
				GameManager.screenDensity/8, true);
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.star_green);
		gameManager.greenStarBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.greenStarBitmap = Bitmap.createScaledBitmap (
				gameManager.greenStarBitmap, GameManager.screenDensity/8, 
				GameManager.screenDensity/8, true);
		gameManager.loadedDrawable = (BitmapDrawable)
				getResources().getDrawable(R.drawable.star_red);
		gameManager.redStarBitmap = gameManager.loadedDrawable.getBitmap();
		gameManager.redStarBitmap = Bitmap.createScaledBitmap (
				gameManager.redStarBitmap, GameManager.screenDensity/8, 
				GameManager.screenDensity/8, true);
		// Load config icons
		for(int configIndex=0; configIndex<4; configIndex++){
			// Four icons are loaded. onDraw indexes them by playBoardSizes (0..3) and, for the
			// challenge tables, by table number 0..2.
			gameManager.loadedDrawable = (BitmapDrawable) 
					getResources().getDrawable(gameManager.configIconIds[configIndex]);                
			// Each configuration icon becomes 44 by 28 units, wider than the square theme icons.
			gameManager.configIcons[configIndex] = 
					gameManager.loadedDrawable.getBitmap();                
			gameManager.configIcons[configIndex] = Bitmap.createScaledBitmap (
					gameManager.configIcons[configIndex], GameManager.screenDensity * 44/240, 
					GameManager.screenDensity * 28/240, true);
		}	    
		// Message 2 with zero delay is handled on the handler's next pass through the queue, not
		// during this constructor.
		handler.sendEmptyMessageDelayed(2, 0);	    	    
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean handleTap(int x, int y) {		
		// Only a tap inside newRowRect, the row just inserted, opens the name dialog. Feedback is
		// a 50 ms vibration when hapticEnabled is set, and otherwise sound 1 when effectsEnabled
		// is set.
		if (gameManager.newRowRect.contains(x, y)) {
			// Vibration and sound are exclusive: when hapticEnabled is true, no sound plays even
			// if effectsEnabled is also true.
			if(GameManager.hapticEnabled == true){
				gameManager.vibrator.vibrate(50);	    			
			}
			else if(GameManager.effectsEnabled == true) {
				SoundManager.playSound(1, 1.0f);		    			    		    			
			}
			// Each qualifying tap calls show again, so tapping while the dialog is up only
			// re-shows the same Dialog object.
			gameManager.dialog.show();
		}
		// Returns true whether or not the tap hit the rect, so every down event counts as
		// consumed.
		return true;
	}
	//--------------------------------------------------------------------------------------------------------
	@Override
	public void onDraw(Canvas canvas) {			
		// Drawing order matters: the background goes first and the scoreboard artwork is laid over
		// it, then all text and icons go on top.
		canvas.drawBitmap (gameManager.backgroundBitmap, 0, 0, null);
		canvas.drawBitmap (gameManager.scoreboardBitmap, 0, 0, null);
		// The paint is shared and later sections change its colour, size, alignment and typeface,
		// so these values are reset at the start of every frame.
		gameManager.paint.setColor(Color.BLACK);
		gameManager.paint.setTextAlign(Paint.Align.LEFT);
		gameManager.paint.setTextSize(GameManager.screenDensity * 22/240);
		// Draw best score details
		if (MyGameView.gameType == 1) {
			// At width 800 most positions are fixed pixels or units times 1.5. The theme icon's y
			// still uses screenDensity/240.
			if (GameManager.screenWidth == 800) {
				for (int row=0; row<10; row++) {
	                // Concatenating with "" turns a null name into the text "null" instead of
	                // throwing inside drawText.
	                String text = GameManager.playNames[row] + "";
	                // Row baselines are 36 units apart starting at 124. Row 0 is drawn at y 186
	                // and row 9 at 672.
	                canvas.drawText(text, 154, (row * 36 + 124) * 1.5f, gameManager.paint); 
	    			int theme = GameManager.playThemes[row];
	    			canvas.drawBitmap (gameManager.setIcons[theme], 565,
	    					(row * 36 + 101) * GameManager.screenDensity/240, gameManager.paint);	    			
	    			int difficulty = GameManager.playDifficulties[row];
	    			// Difficulty 0 gives a blue star, 1 a green star, and any other value a red
	    			// one, so an unexpected byte never leaves a row without a star.
	    			if (difficulty == 0) {
	    				canvas.drawBitmap (gameManager.blueStarBitmap, 595, 
	    						(row * 36 + 100) * 1.5f, gameManager.paint);
	    			}
	    			else if (difficulty == 1) {
	    	             canvas.drawBitmap (gameManager.greenStarBitmap, 595, 
	    	            		 (row * 36 + 100) * 1.5f, gameManager.paint);
	    	        }
	    			else {
	    				canvas.drawBitmap (gameManager.redStarBitmap, 595, 
	    						(row * 36 + 100) * 1.5f, gameManager.paint);
	    			}	
	    			// boardSize indexes the four configIcons, so a stored value outside 0..3
	    			// throws ArrayIndexOutOfBoundsException during drawing.
	    			int boardSize = GameManager.playBoardSizes[row];
	    			canvas.drawBitmap (gameManager.configIcons[boardSize], 
	    					493, (row * 36 + 101) * 1.5f, gameManager.paint);
				}
			}
			else {
				// For other widths every coordinate is scaled in integer arithmetic. At density
				// 320, row 3's name baseline is 232*320/240, truncated to 309.
				for (int row=0; row<10; row++) {
	                String text = GameManager.playNames[row] + "";
	                canvas.drawText(text, GameManager.screenDensity * 76/240, 
	                		(row * 36 + 124)* GameManager.screenDensity / 240, gameManager.paint); 
	    			int theme = GameManager.playThemes[row];
	    			canvas.drawBitmap (gameManager.setIcons[theme],
	    					GameManager.screenDensity * 350/240, 
	    					(row * 36 + 101) * GameManager.screenDensity/240, gameManager.paint);	    			
	    			int difficulty = GameManager.playDifficulties[row];
	    			if (difficulty == 0) {
	    				canvas.drawBitmap (gameManager.blueStarBitmap,
	    						GameManager.screenDensity * 370/240, 
	    						(row * 36 + 100) * 
	    						GameManager.screenDensity / 240, gameManager.paint);
	    			}
	    			else if (difficulty == 1) {
	    	             canvas.drawBitmap (gameManager.greenStarBitmap, 
	    	            		 GameManager.screenDensity * 370/240,
	    	            		 (row * 36 + 100) * 
	    	            		 GameManager.screenDensity / 240, gameManager.paint);
	    	        }
	    			else {
	    				canvas.drawBitmap (gameManager.redStarBitmap, 
	    						GameManager.screenDensity * 370/240,
	    						(row * 36 + 100) * 
	    						GameManager.screenDensity / 240, gameManager.paint);
	    			}	
	    			int boardSize = GameManager.playBoardSizes[row];
	    			canvas.drawBitmap (gameManager.configIcons[boardSize], 
	    					GameManager.screenDensity * 302/240,
	    					(row * 36 + 101) * GameManager.screenDensity / 240, 
	    					gameManager.paint);				
				}
			}
		} else {
			// The three challenge tables are drawn together in one loop of three passes. Each pass
			// draws row n of easy, normal and hard.
			if (GameManager.screenWidth == 800) {
				for (int row=0; row<3; row++) {
					// Each table's icon is drawn every 144 units, four rows of 36, just above the
					// first row of the easy, normal and hard tables.
					canvas.drawBitmap (gameManager.configIcons[row], 145, 
							(row * 144 + 68) * 1.5f, gameManager.paint);
					String text = GameManager.easyNames[row] + "";
					canvas.drawText(text, 154, (row * 36 + 123) * 1.5f, gameManager.paint);    			
					int easyTheme = GameManager.easyThemes[row];
					canvas.drawBitmap (gameManager.setIcons[easyTheme], 550,
							(row * 36 + 101) * 1.5f, gameManager.paint);
					// The Watch times hold milliseconds. For example, 75042 splits into 75 s and 42
					// ms and is drawn as "1:15.042". Minutes are taken modulo 60, so whole hours
					// drop out of the text.
					gameManager.elapsedSeconds = GameManager.easyTimes[row];
					// One field is reused step by step. It first holds whole seconds, then the
					// total is saved to totalSeconds, and only after that is it reduced modulo 60,
					// so these statements cannot be reordered.
					gameManager.elapsedRemainder = gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					String millisText = "";
					// The milliseconds are padded to three digits, so 7 becomes "007", 42 becomes
					// "042" and 315 stays as it is.
					if (gameManager.millisPart < 10) {
						millisText = millisText + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		millisText = millisText + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		millisText = millisText + gameManager.millisPart;
	    	    	}
	    	    	// Only the seconds are padded to two digits. Minutes print without padding, so
	    	    	// 65042 ms gives "1:05.042".
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		text = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
	    	    	else {
	    	    		text = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
					canvas.drawText(text, 595, (row * 36 + 123) * 1.5f, gameManager.paint);		    	    	
					// The normal table sits four rows below easy. Its row 0 baseline is (4*36+123)
					// units, which is 400.5 pixels at the 1.5 scale.
					text = GameManager.normalNames[row] + "";
					canvas.drawText(text, 154, 
							((row + 4) * 36 + 123) * 1.5f, gameManager.paint);    			
					int normalTheme = GameManager.normalThemes[row];
					canvas.drawBitmap (gameManager.setIcons[normalTheme], 550, 
							((row + 4) * 36 + 101) * 1.5f, gameManager.paint);
					gameManager.elapsedSeconds = GameManager.normalTimes[row];
					gameManager.elapsedRemainder = gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					millisText = "";
					if (gameManager.millisPart < 10) {
						millisText = millisText + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		millisText = millisText + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		millisText = millisText + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		text = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
	    	    	else {
	    	    		text = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
					canvas.drawText(text, 595,
							((row + 4) * 36 + 123) * 1.5f, gameManager.paint);		    	    	
					// The hard table sits eight rows below easy, using the same +8 offset as the
					// hard tap rect and highlight.
					text = GameManager.hardNames[row] + "";
					canvas.drawText(text, 154, 
							((row + 8) * 36 + 123) * 1.5f, gameManager.paint);    			
					int hardTheme = GameManager.hardThemes[row];
					canvas.drawBitmap (gameManager.setIcons[hardTheme], 550,
							((row + 8) * 36 + 101) * 1.5f, gameManager.paint);
					gameManager.elapsedSeconds = GameManager.hardTimes[row];
					gameManager.elapsedRemainder = gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					millisText = "";
					if (gameManager.millisPart < 10) {
						millisText = millisText + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		millisText = millisText + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		millisText = millisText + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		text = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
	    	    	else {
	    	    		text = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
					canvas.drawText(text, 595,
							((row + 8) * 36 + 123) * 1.5f, gameManager.paint);
				}
			}
			else {
				// The other widths repeat the 800-width layout with every coordinate scaled by
				// screenDensity/240 instead of 1.5.
				for (int row=0; row<3; row++) {
					canvas.drawBitmap (gameManager.configIcons[row], 
							GameManager.screenDensity * 70/240,
							(row * 144 + 68) * GameManager.screenDensity / 240, 
							gameManager.paint);
					String text = GameManager.easyNames[row] + "";
					canvas.drawText(text, GameManager.screenDensity * 76/240,
							(row * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);    			
					int easyTheme = GameManager.easyThemes[row];
					canvas.drawBitmap (gameManager.setIcons[easyTheme], 
							GameManager.screenDensity * 340/240,
							(row * 36 + 101) * GameManager.screenDensity/240, gameManager.paint);
					// The time formatting is the same as in the 800-width branch and gives the
					// same text. Only the position differs.
					gameManager.elapsedSeconds = GameManager.easyTimes[row];
					gameManager.elapsedRemainder = gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					String millisText = "";
					if (gameManager.millisPart < 10) {
						millisText = millisText + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		millisText = millisText + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		millisText = millisText + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		text = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
	    	    	else {
	    	    		text = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
					// At density 240 the easy time is drawn at x 370, to the right of the theme
					// icon at 340.
					canvas.drawText(text, GameManager.screenDensity * 370/240, 
							(row * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);		    	    	
					text = GameManager.normalNames[row] + "";
					canvas.drawText(text, GameManager.screenDensity * 76/240, 
							((row + 4) * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);    			
					int normalTheme = GameManager.normalThemes[row];
					canvas.drawBitmap (gameManager.setIcons[normalTheme], 
							GameManager.screenDensity * 340/240, 
							((row + 4) * 36 + 101) * GameManager.screenDensity/240, 
							gameManager.paint);
					gameManager.elapsedSeconds = GameManager.normalTimes[row];
					gameManager.elapsedRemainder = gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					millisText = "";
					if (gameManager.millisPart < 10) {
						millisText = millisText + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		millisText = millisText + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		millisText = millisText + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		text = gameManager.elapsedMinutes + ":0" +
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
	    	    	else {
	    	    		text = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
					canvas.drawText(text, GameManager.screenDensity * 370/240, 
							((row + 4) * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);		    	    	
					// The hard row's name uses the +8 offset. At density 240, row 0 is drawn at y
					// 411.
					text = GameManager.hardNames[row] + "";
					canvas.drawText(text, GameManager.screenDensity * 76/240, 
							((row + 8) * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);    			
					int hardTheme = GameManager.hardThemes[row];
					canvas.drawBitmap (gameManager.setIcons[hardTheme], 
							GameManager.screenDensity * 340/240, 
							((row + 8) * 36 + 101) * GameManager.screenDensity/240, 
							gameManager.paint);
					gameManager.elapsedSeconds = GameManager.hardTimes[row];
					gameManager.elapsedRemainder = gameManager.elapsedSeconds / 1000;
					gameManager.millisPart = 
							gameManager.elapsedSeconds - (gameManager.elapsedRemainder * 1000);
					gameManager.totalSeconds = gameManager.elapsedRemainder;
					gameManager.elapsedRemainder = gameManager.elapsedRemainder % 60;
					gameManager.elapsedMinutes = (gameManager.totalSeconds/ 60) % 60;
					millisText = "";
					if (gameManager.millisPart < 10) {
						millisText = millisText + "00" + gameManager.millisPart;
	    	    	}
	    	    	else if ((gameManager.millisPart < 100) && (gameManager.millisPart >= 10)) {
	    	    		millisText = millisText + "0" + gameManager.millisPart;
	    	    	}
	    	    	else {
	    	    		millisText = millisText + gameManager.millisPart;
	    	    	}
	    	    	if (gameManager.elapsedRemainder < 10) {
	    	    		text = gameManager.elapsedMinutes + ":0" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
	    	    	else {
	    	    		text = gameManager.elapsedMinutes + ":" + 
	    	    				gameManager.elapsedRemainder + "." + millisText;
	    	    	}
					canvas.drawText(text, GameManager.screenDensity * 370/240, 
							((row + 8) * 36 + 123) * GameManager.screenDensity / 240, 
							gameManager.paint);
				}
			}		
		}	
		// The value from getSkin() sets the label colour: 1 or less gives brown, 2 gives bold black,
		// anything else black.
		int skin = 
				((GlobalVariables) gameManager.getApplicationContext()).getSkin();
		// Skin 2 also sets a bold typeface. That typeface stays on the paint for the rest of this
		// frame, including the score and time lines.
		if (skin <= 1) {
			gameManager.paint.setColor(Color.rgb(167, 86, 7));
		} else if (skin == 2) {
			gameManager.paint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
			gameManager.paint.setColor(Color.rgb(0, 0, 0));
		} else {
			gameManager.paint.setColor(Color.rgb(0, 0, 0));
		}	
		gameManager.paint.setTextSize(GameManager.screenDensity * 24/240);
		gameManager.paint.setTextAlign(Paint.Align.LEFT);
		// The clicks line is drawn at 636 units in points mode and 656 units in challenge mode,
		// because the challenge artwork lays out its footer differently.
		if (MyGameView.gameType == 1) {
			if (GameManager.screenWidth == 800) {
				canvas.drawText("Clicks : " + (GameManager.clickCount), 
						166, 954, gameManager.paint);
			} else {
				canvas.drawText("Clicks : " + (GameManager.clickCount), 
						GameManager.screenDensity * 84/240, 
						GameManager.screenDensity * 636/240, gameManager.paint);
			}
		} else {
			if (GameManager.screenWidth == 800) {
				canvas.drawText("Clicks : " + (GameManager.clickCount), 
						166, 984, gameManager.paint);
			} else {
				canvas.drawText("Clicks : " + (GameManager.clickCount), 
						GameManager.screenDensity * 84/240, 
						GameManager.screenDensity * 656/240, gameManager.paint);
			}
		}
		gameManager.paint.setTextSize(GameManager.screenDensity * 24/240);
		gameManager.paint.setTextAlign(Paint.Align.LEFT);
		// The label follows MyGameView.gameMode. Any value other than 1 or 2 shows "[ Easy ]", the
		// same as 0.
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
			// Minutes are shown only when gameMinutes is above zero; otherwise only seconds
			// appear.
			if (GameManager.gameMinutes > 0) {
				if (GameManager.screenWidth == 800) {
					canvas.drawText("Game Time : " + 
							GameManager.gameMinutes + " Min," + 
							GameManager.gameSeconds + " Sec",
							166, 990, gameManager.paint);
				} else {
					canvas.drawText("Game Time : " + 
							GameManager.gameMinutes + " Min," + 
							GameManager.gameSeconds + " Sec",
							GameManager.screenDensity * 84/240,
							GameManager.screenDensity * 660/240, 
							gameManager.paint);
				}
			} else {
				if (GameManager.screenWidth == 800) {
					canvas.drawText("Game Time : " + GameManager.gameSeconds + " Sec", 
							166, 990, gameManager.paint);
				} else {
					canvas.drawText("Game Time : " + GameManager.gameSeconds + " Sec", 
							GameManager.screenDensity * 84/240,
							GameManager.screenDensity * 660/240, gameManager.paint);
				}
			}	
		}	
		// The result is drawn large, in blue and centred. The x of 240 units is the middle of the
		// 480-unit layout.
		gameManager.paint.setColor(Color.BLUE);
		gameManager.paint.setTextSize(GameManager.screenDensity * 60/240);
		gameManager.paint.setTextAlign(Paint.Align.CENTER);			
		if (MyGameView.gameType == 1) {
			if (GameManager.screenWidth == 800) {
				canvas.drawText("" + GameManager.playScore, 
						400, 885, gameManager.paint);	
			} else {
				// screenDensity*240/240 is simply screenDensity, the horizontal centre at this
				// scale.
				canvas.drawText("" + GameManager.playScore, 
					GameManager.screenDensity * 240/240,
					GameManager.screenDensity * 590/240, gameManager.paint);
			}
		} else {
			// A watchTime of zero or less is the timed-out case, the same test the
			// constructor uses to skip ranking.
			if (GameManager.watchTime > 0) {
				if (GameManager.screenWidth == 800) {
					// Unlike the table rows, these parts are not zero padded. Minutes 1, seconds 5
					// and millis 42 draw as "1 : 5 . 42".
					canvas.drawText(GameManager.gameMinutes + 
							" : " + 
							GameManager.gameSeconds + " . " + GameManager.gameMillis,
							400, 930, gameManager.paint);
				} else {
					canvas.drawText(GameManager.gameMinutes + 
							" : " + 
							GameManager.gameSeconds + " . " + GameManager.gameMillis,
						GameManager.screenDensity * 240/240,
						GameManager.screenDensity * 620/240, gameManager.paint);
				}
			} else {
				// The timeout text uses a smaller size, 52 units, and its own y position.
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
		// newPlayRow under 10 or newWatchRow under 3. Its top is at 93, one unit above the tap
		// rect's top of 94.
		if (GameManager.blinkStarted == true){
			if ( MyGameView.gameType == 1 ) {
				if (GameManager.highlightOff == false && GameManager.newPlayRow < 10) {
					if (GameManager.screenWidth == 800) {
						// At width 800 the bar starts at x 127. For other widths it starts at 58
						// units, one unit left of the tap rect's 59.
						canvas.drawBitmap(gameManager.highlightBitmap, 127, 
								(GameManager.newPlayRow * 36 + 93) * 1.5f,null);
					} else {
						canvas.drawBitmap(gameManager.highlightBitmap, 
							GameManager.screenDensity * 58/240,
							(GameManager.newPlayRow * 36 + 93) * 
							GameManager.screenDensity / 240,null);	
					}
				}
			}
			else {
				if (GameManager.highlightOff == false && GameManager.newWatchRow < 3) {	
					// The row offsets 0, 4 and 8 for gameMode 0, 1 and other values match the
					// constructor's rects, so the bar lands on the row that can be tapped.
					if (MyGameView.gameMode == 0) {
						if (GameManager.screenWidth == 800) {
							canvas.drawBitmap(gameManager.highlightBitmap, 127, 
									(GameManager.newWatchRow * 36 + 93) * 1.5f,null);
						} else {
							canvas.drawBitmap(gameManager.highlightBitmap, 
								GameManager.screenDensity * 58/240,
								(GameManager.newWatchRow * 36 + 93) * 
								GameManager.screenDensity / 240,null);
						}
					}
					else if (MyGameView.gameMode == 1) {
						if (GameManager.screenWidth == 800) {
							canvas.drawBitmap(gameManager.highlightBitmap, 127,
									((GameManager.newWatchRow + 4) * 36 + 93) * 1.5f,null);
						} else {
							canvas.drawBitmap(gameManager.highlightBitmap, 
							GameManager.screenDensity * 58/240,
							((GameManager.newWatchRow + 4) * 36 + 93) * 
							GameManager.screenDensity / 240,null);
						}
					}
					else {
						if (GameManager.screenWidth == 800) {
							canvas.drawBitmap(gameManager.highlightBitmap, 127,
									((GameManager.newWatchRow + 8) * 36 + 93) * 1.5f,null);
						} else {
							canvas.drawBitmap(gameManager.highlightBitmap, 
							GameManager.screenDensity * 58/240,
							((GameManager.newWatchRow + 8) * 36 + 93) * 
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
		// Move and up events return true without doing anything, so the view keeps receiving the
		// gesture. Only the down event can open the dialog.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}    	    	
		// Coordinates are truncated to int for Rect.contains. They are view-relative, which
		// matches newRowRect as long as the view starts at the top-left of the screen.
		return handleTap((int) event.getX(), (int) event.getY());    	    	
	}
	//--------------------------------------------------------------------------------------------------------
}
