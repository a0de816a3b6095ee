/*
 * Handles every click on GameManager's buttons: the name dialog's confirm, cancel and delete
 * buttons, and the buttons with the numeric ids 1000 to 4020. Each click first gives haptic and
 * sound feedback. The branch for the view id then reads and writes fields on the GameManager
 * instance and statics on GameManager and MyGameView. Confirmed names go into GameManager's static
 * name arrays and are persisted through the GlobalVariables application context. The navigation
 * branches reset MyGameView counters, start the next activity and finish GameManager, while the
 * leaderboard, achievement and submit branches post delayed messages to GameManager's handler.
 */
package com.DorvaLio.MatchPairs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class GameButtonClickListener implements View.OnClickListener 
{
	/**
	 * The owning activity, and every branch works through it. Its application context must be a
	 * GlobalVariables, or the casts below throw ClassCastException.
	 */
	final GameManager gameManager;
	GameButtonClickListener(GameManager gameManager)
	{
		this.gameManager = gameManager;
	}
	
    @Override
    public void onClick(View v) 
    {
        // Feedback runs before the switch, for every button. effectsEnabled is read again from
        // getSoundOn() on each click, and it is what gates the sound.
        if (gameManager.hapticEnabled) 
        	gameManager.vibrator.vibrate(50);
        gameManager.effectsEnabled = ((GlobalVariables) gameManager.getApplicationContext()).getSoundOn();
        if (gameManager.effectsEnabled) 
        	SoundManager.playSound(1,1.0f);
        // Captured on every click, not only on confirm and delete. getText returns the EditText's
        // live Editable, so clearing it in the delete case also empties the field on screen.
        gameManager.editableText = gameManager.nameEditText.getText(); 
        // An id that matches no case gets only the feedback above.
        switch (v.getId()) 
        {
            case R.id.imageButtonCheck:
            	// ":" separates the fields of the settings file, so a name is stored without it.
            	// The name is saved to one of four stores. gameType 1 uses playNames at
            	// newPlayRow. Otherwise gameMode 0, 1 or any other value selects easyNames, normalNames
            	// or hardNames at newWatchRow. Unlike cases 1000 and 2000, these paths do not check the
            	// index first.
            	if (MyGameView.gameType == 1)
            	{
                	// replace drops every colon, so an entry of "A:B" is stored and persisted as
                	// "AB". The array entry is written first and then passed to the setter, so
                	// both hold the same string.
                	GameManager.playNames[GameManager.newPlayRow] = gameManager.editableText.toString().replace(":", "");
                	((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordName(GameManager.newPlayRow, GameManager.playNames[GameManager.newPlayRow]);
            	}
            	else
            	{
            		if (MyGameView.gameMode == 0)
            		{
    		        	GameManager.easyNames[GameManager.newWatchRow] = gameManager.editableText.toString().replace(":", "");
    		        	((GlobalVariables)gameManager.getApplicationContext()).setEasyChallengeName(GameManager.newWatchRow, GameManager.easyNames[GameManager.newWatchRow]);

            		}
            		else
            		{
            			if (MyGameView.gameMode == 1)
            			{
        		        	GameManager.normalNames[GameManager.newWatchRow] = gameManager.editableText.toString().replace(":", "");
            		        ((GlobalVariables)gameManager.getApplicationContext()).setNormalChallengeName(GameManager.newWatchRow, GameManager.normalNames[GameManager.newWatchRow]);

            			}
            			else
            			{
            				GameManager.hardNames[GameManager.newWatchRow] = gameManager.editableText.toString().replace(":", "");
                		    ((GlobalVariables)gameManager.getApplicationContext()).setHardChallengeName(GameManager.newWatchRow, GameManager.hardNames[GameManager.newWatchRow]);

            			}
            		}
            	}
            	
                // The dialog closes only after the name has been stored and persisted.
                gameManager.dialog.dismiss();
                break;
            // Cancel closes the dialog without copying the text into any name array.
            case R.id.imageButtonUncheck:
            		gameManager.dialog.getOwnerActivity();
            		gameManager.dialog.dismiss();
            	break;
                
            // Empties the text field; the dialog stays open and nothing is stored.
            case R.id.imageButtonDelete:
            	gameManager.editableText.clear();
            	break;
              
            // Leads to MenuScreen. Swaps in the focused image, scaled by screenDensity/240: 240
            // gives 162 x 55, 320 gives 216 x 73. The pending name is saved only while the index
            // is below 10 for Play or below 3 for Watch.
            case 1000:
        		// A static flag, so it stays set after GameManager finishes; nothing in this class
        		// clears it.
        		GameManager.leavingForMenu = true;
	     	 	 gameManager.loadedDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.newgame_button_focused);
	    		 gameManager.focusedBitmap = gameManager.loadedDrawable.getBitmap();
	        	 // Width and height are multiplied before dividing, so integer division truncates
	        	 // only once; at screenDensity 160 this gives 108 x 36.
	        	 gameManager.focusedBitmap = Bitmap.createScaledBitmap( gameManager.focusedBitmap, 162*gameManager.screenDensity/240, 55*gameManager.screenDensity/240, true);
	        	 gameManager.newGameButton.setImageBitmap( gameManager.focusedBitmap);
	        	 
	             // Persists the row being edited again, using whatever name the array already
	             // holds, so a name confirmed earlier in the dialog is saved once more before
	             // leaving.
	             if (MyGameView.gameType == 1)
	             {
	                if (GameManager.newPlayRow < 10)
	            	    ((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordName(GameManager.newPlayRow, GameManager.playNames[GameManager.newPlayRow]);
	             }
	             else
	             { 
	                if (GameManager.newWatchRow < 3)
	                	
	                {
	                	if (MyGameView.gameMode == 0)
	                	    ((GlobalVariables)gameManager.getApplicationContext()).setEasyChallengeName(GameManager.newWatchRow, GameManager.easyNames[GameManager.newWatchRow]);
	                	else
	                	{
	                		if (MyGameView.gameMode == 1)
	                			 ((GlobalVariables)gameManager.getApplicationContext()).setNormalChallengeName(GameManager.newWatchRow, GameManager.normalNames[GameManager.newWatchRow]);
	                		else
	                			((GlobalVariables)gameManager.getApplicationContext()).setHardChallengeName(GameManager.newWatchRow, GameManager.hardNames[GameManager.newWatchRow]);
	                			
	                	}
	                }
	             }
	
	        	 // renderMode 1 and 5 are the same values loadBitmaps picks for gameType 1 and for
	        	 // any other gameType. Play also resets score, while Watch clears isTimeUp instead
	        	 // and leaves score as it is.
	        	 if (MyGameView.gameType == 1)
	        	 {
	        	     MyGameView.renderMode = 1;
	        	     MyGameView.moveCount = 0;
	        	     MyGameView.score = 0;
	        	 }
	        	 else
	        	 {
	         	     MyGameView.renderMode = 5;
	        	     MyGameView.moveCount = 0;
	         	     MyGameView.isTimeUp = false;

	        	 }
	        	 
	        	 // FLAG_ACTIVITY_NEW_TASK is set on the intent, and finish removes GameManager so
	        	 // that Back does not return to it.
	        	 gameManager.startActivity(new Intent(gameManager,MenuScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	        	 gameManager.finish();
             
            	break;
            // Same steps as case 1000, except it sets leavingForGame and opens
            // MatchPairsActivity.
            case 2000:
        		GameManager.leavingForGame = true;
	     	 	 gameManager.loadedDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.continue_button_focused);
	    		 gameManager.focusedBitmap = gameManager.loadedDrawable.getBitmap();
	        	 gameManager.focusedBitmap = Bitmap.createScaledBitmap( gameManager.focusedBitmap, 162*gameManager.screenDensity/240, 55*gameManager.screenDensity/240, true);
	        	 gameManager.continueButton.setImageBitmap( gameManager.focusedBitmap);           	
	        	 
	             if (MyGameView.gameType == 1)
	             {
		                if (GameManager.newPlayRow < 10)
		            	    ((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordName(GameManager.newPlayRow, GameManager.playNames[GameManager.newPlayRow]);
	             }
	             else
	             { 
	                if (GameManager.newWatchRow < 3)
	                	
	                {
	                	if (MyGameView.gameMode == 0)
	                	    ((GlobalVariables)gameManager.getApplicationContext()).setEasyChallengeName(GameManager.newWatchRow, GameManager.easyNames[GameManager.newWatchRow]);
	                	else
	                	{
	                		if (MyGameView.gameMode == 1)
	                			 ((GlobalVariables)gameManager.getApplicationContext()).setNormalChallengeName(GameManager.newWatchRow, GameManager.normalNames[GameManager.newWatchRow]);
	                		else
	                			((GlobalVariables)gameManager.getApplicationContext()).setHardChallengeName(GameManager.newWatchRow, GameManager.hardNames[GameManager.newWatchRow]);
	                			
	                	}
	                }
	             }
	        	 
	        	 if (MyGameView.gameType == 1)
	        	 {
	        	     MyGameView.renderMode = 1;
	        	     MyGameView.moveCount = 0;
	        	     MyGameView.score = 0;
	        	 }
	        	 else
	        	 {
	         	     MyGameView.renderMode = 5;
	        	     MyGameView.moveCount = 0;
	         	     MyGameView.isTimeUp = false;

	        	 }
	        	 
	        	 // Opens MatchPairsActivity with the MyGameView counters already reset above, so
	        	 // the new game begins with moveCount 0.
	        	 gameManager.startActivity(new Intent(gameManager,MatchPairsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	        	 gameManager.finish();

            	 break;
            	 
            case 2500:
               	gameManager.loadedDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.googleplus_signin);
            	gameManager.focusedBitmap = gameManager.loadedDrawable.getBitmap();
            	// Same density scaling with a 145 x 60 base: 240 gives 145 x 60, and 320 gives 193
            	// x 80.
            	gameManager.focusedBitmap = Bitmap.createScaledBitmap(gameManager.focusedBitmap, 145*gameManager.screenDensity/240, 60*gameManager.screenDensity/240, true);
            	gameManager.signInButton.setImageBitmap(gameManager.focusedBitmap);
            	// signIn runs after the focused image is set. Unlike the sign-out case, this case
            	// does not change either button's visibility.
            	gameManager.signIn();           	
            	break;
            	
            case 2510:
               	gameManager.loadedDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.googleplus_signout);
            	gameManager.focusedBitmap = gameManager.loadedDrawable.getBitmap();
            	gameManager.focusedBitmap = Bitmap.createScaledBitmap(gameManager.focusedBitmap, 145*gameManager.screenDensity/240, 60*gameManager.screenDensity/240, true);
            	gameManager.signOutButton.setImageBitmap(gameManager.focusedBitmap);
            	gameManager.signOut();           	
            	// After sign-out the sign-in button is shown and the sign-out button is set GONE,
            	// so it takes no space in the layout.
            	gameManager.signInButton.setVisibility(View.VISIBLE);
            	gameManager.signOutButton.setVisibility(View.GONE);
            	break;
            	
            case 3000:
               	gameManager.loadedDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.leaderboards_button_focused);
            	gameManager.focusedBitmap = gameManager.loadedDrawable.getBitmap();
            	// Base size 58 x 62: at screenDensity 320 this gives 77 x 82, since 58*320/240 is
            	// 77.33 and 62*320/240 is 82.67, both truncated.
            	gameManager.focusedBitmap = Bitmap.createScaledBitmap(gameManager.focusedBitmap, 58*gameManager.screenDensity/240, 62*gameManager.screenDensity/240, true);
            	gameManager.leaderboardsButton.setImageBitmap(gameManager.focusedBitmap);
            	// Runs in addition to the vibration at the start of onClick, so with haptics on
            	// this button vibrates twice.
            	if (gameManager.hapticEnabled) 
            	   gameManager.vibrator.vibrate(50);
            	
            	gameManager.showLeaderboards();

                // Posts what=0 to GameManager's handler after 300 ms; the achievements case posts
                // 1 and the submit case posts 2.
                gameManager.handler.sendEmptyMessageDelayed(0,300);
            	
            	break;
            case 4000:
               	gameManager.loadedDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.achievements_button_focused);
            	gameManager.focusedBitmap = gameManager.loadedDrawable.getBitmap();
            	gameManager.focusedBitmap = Bitmap.createScaledBitmap(gameManager.focusedBitmap, 58*gameManager.screenDensity/240, 62*gameManager.screenDensity/240, true);
            	gameManager.achievementsButton.setImageBitmap(gameManager.focusedBitmap);
            	if (gameManager.hapticEnabled) 
            	   gameManager.vibrator.vibrate(50);
            	
            	gameManager.showAchievements();
                gameManager.handler.sendEmptyMessageDelayed(1,300);
            	
            	break;
            	
            case 4020:
            
               	gameManager.loadedDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.submit_focused);
            	gameManager.focusedBitmap = gameManager.loadedDrawable.getBitmap();
            	// The submit image is square: 64 x 64 at 240 and 85 x 85 at 320.
            	gameManager.focusedBitmap = Bitmap.createScaledBitmap(gameManager.focusedBitmap, 64*gameManager.screenDensity/240, 64*gameManager.screenDensity/240, true);
            	gameManager.submitButton.setImageBitmap(gameManager.focusedBitmap);
            	if (gameManager.hapticEnabled) 
            	   gameManager.vibrator.vibrate(50);
            	
            	/* Submit the score only once, and only while signed in */
            	if (!GameManager.showRecordsOnly && gameManager.getSignInClient().isSignedIn() && !GameManager.scoreSubmitted)
            	{
            	    gameManager.submitScore();
            	    gameManager.unlockAchievements();
            	    GameManager.scoreSubmitted = true;
            	}
            	// Posted whether or not the score was submitted.
            	gameManager.handler.sendEmptyMessageDelayed(2,300);
            	
            	break;

        }
    }
}
