package com.DorvaLio.MatchPairs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Click handler for GameManager's views. Dialog buttons are matched by R.id. The others are
 * matched by the literal IDs 1000 to 4020, which must equal the IDs given to those views.
 */
class GameButtonClickListener implements View.OnClickListener 
{
	final GameManager gameManager;
	GameButtonClickListener(GameManager gameManager)
	{
		this.gameManager = gameManager;
	}
	
    @Override
    public void onClick(View v) 
    {
        // Feedback runs before the switch, for every button. vibrationEnabled is read again from
        // getSoundOn() on each click, and it is what gates the sound.
        if (gameManager.hapticEnabled) 
        	gameManager.vibrator.vibrate(50);
        gameManager.vibrationEnabled = ((GlobalVariables) gameManager.getApplicationContext()).getSoundOn();
        if (gameManager.vibrationEnabled) 
        	SoundManager.playSound(1,1.0f);
        // The text is read on every click, not only from the dialog, so nameEditText must exist
        // whenever this listener can fire.
        gameManager.editableText = gameManager.nameEditText.getText(); 
        switch (v.getId()) 
        {
            case R.id.imageButtonCheck:
            	// ":" separates the fields of the settings file, so a name is stored without it.
            	// The name is saved to one of four stores. gameType 1 uses levelNames at
            	// levelCount. Otherwise gameMode 0, 1 or any other value selects configNamesA, B
            	// or C at configCount. Unlike cases 1000 and 2000, these paths do not check the
            	// index first.
            	if (MyGameView.gameType == 1)
            	{
                	GameManager.levelNames[GameManager.levelCount] = gameManager.editableText.toString().replace(":", "");
                	((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordName(GameManager.levelCount, GameManager.levelNames[GameManager.levelCount]);
            	}
            	else
            	{
            		if (MyGameView.gameMode == 0)
            		{
    		        	GameManager.configNamesA[GameManager.configCount] = gameManager.editableText.toString().replace(":", "");
    		        	((GlobalVariables)gameManager.getApplicationContext()).setEasyChallengeName(GameManager.configCount, GameManager.configNamesA[GameManager.configCount]);

            		}
            		else
            		{
            			if (MyGameView.gameMode == 1)
            			{
        		        	GameManager.configNamesB[GameManager.configCount] = gameManager.editableText.toString().replace(":", "");
            		        ((GlobalVariables)gameManager.getApplicationContext()).setNormalChallengeName(GameManager.configCount, GameManager.configNamesB[GameManager.configCount]);

            			}
            			else
            			{
            				GameManager.configNamesC[GameManager.configCount] = gameManager.editableText.toString().replace(":", "");
                		    ((GlobalVariables)gameManager.getApplicationContext()).setHardChallengeName(GameManager.configCount, GameManager.configNamesC[GameManager.configCount]);

            			}
            		}
            	}
            	
                gameManager.dialog.dismiss();
                break;
            case R.id.imageButtonUncheck:
            		gameManager.dialog.getOwnerActivity();
            		gameManager.dialog.dismiss();
            	break;
                
            case R.id.imageButtonDelete:
            	// Clears the field in place through its Editable. The dialog stays open.
            	gameManager.editableText.clear();
            	break;
              
            // Leads to MenuScreen. Swaps in the focused image, scaled by screenDensity/240: 240
            // gives 162 x 55, 320 gives 216 x 73. The pending name is saved only while the index
            // is below 10 for levels or below 3 for configs.
            case 1000:
        		GameManager.trackingBackFlag = true;
	     	 	 gameManager.backgroundDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.newgame_button_focused);
	    		 gameManager.bitmapD = gameManager.backgroundDrawable.getBitmap();
	        	 gameManager.bitmapD = Bitmap.createScaledBitmap( gameManager.bitmapD, 162*gameManager.screenDensity/240, 55*gameManager.screenDensity/240, true);
	        	 gameManager.playButton.setImageBitmap( gameManager.bitmapD);
	        	 
	             if (MyGameView.gameType == 1)
	             {
	                if (GameManager.levelCount < 10)
	            	    ((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordName(GameManager.levelCount, GameManager.levelNames[GameManager.levelCount]);
	             }
	             else
	             { 
	                if (GameManager.configCount < 3)
	                	
	                {
	                	if (MyGameView.gameMode == 0)
	                	    ((GlobalVariables)gameManager.getApplicationContext()).setEasyChallengeName(GameManager.configCount, GameManager.configNamesA[GameManager.configCount]);
	                	else
	                	{
	                		if (MyGameView.gameMode == 1)
	                			 ((GlobalVariables)gameManager.getApplicationContext()).setNormalChallengeName(GameManager.configCount, GameManager.configNamesB[GameManager.configCount]);
	                		else
	                			((GlobalVariables)gameManager.getApplicationContext()).setHardChallengeName(GameManager.configCount, GameManager.configNamesC[GameManager.configCount]);
	                			
	                	}
	                }
	             }
	
	        	 // Resets the shared MyGameView counters so the next game starts from zero.
	        	 // Classic layout also clears score, while the other layout clears isTimeUp
	        	 // instead.
	        	 if (MyGameView.gameType == 1)
	        	 {
	        	     MyGameView.layoutType = 1;
	        	     MyGameView.moveCount = 0;
	        	     MyGameView.score = 0;
	        	 }
	        	 else
	        	 {
	         	     MyGameView.layoutType = 5;
	        	     MyGameView.moveCount = 0;
	         	     MyGameView.isTimeUp = false;

	        	 }
	        	 
	        	 // finish() removes this screen, so Back does not return to it.
	        	 gameManager.startActivity(new Intent(gameManager,MenuScreen.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	        	 gameManager.finish();
             
            	break;
            // Same steps as case 1000, except it sets trackingMenuFlag and opens
            // MatchPairsActivity.
            case 2000:
        		GameManager.trackingMenuFlag = true;
	     	 	 gameManager.backgroundDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.continue_button_focused);
	    		 gameManager.bitmapD = gameManager.backgroundDrawable.getBitmap();
	        	 gameManager.bitmapD = Bitmap.createScaledBitmap( gameManager.bitmapD, 162*gameManager.screenDensity/240, 55*gameManager.screenDensity/240, true);
	        	 gameManager.quitButton.setImageBitmap( gameManager.bitmapD);           	
	        	 
	             if (MyGameView.gameType == 1)
	             {
		                if (GameManager.levelCount < 10)
		            	    ((GlobalVariables) gameManager.getApplicationContext()).setPlayRecordName(GameManager.levelCount, GameManager.levelNames[GameManager.levelCount]);
	             }
	             else
	             { 
	                if (GameManager.configCount < 3)
	                	
	                {
	                	if (MyGameView.gameMode == 0)
	                	    ((GlobalVariables)gameManager.getApplicationContext()).setEasyChallengeName(GameManager.configCount, GameManager.configNamesA[GameManager.configCount]);
	                	else
	                	{
	                		if (MyGameView.gameMode == 1)
	                			 ((GlobalVariables)gameManager.getApplicationContext()).setNormalChallengeName(GameManager.configCount, GameManager.configNamesB[GameManager.configCount]);
	                		else
	                			((GlobalVariables)gameManager.getApplicationContext()).setHardChallengeName(GameManager.configCount, GameManager.configNamesC[GameManager.configCount]);
	                			
	                	}
	                }
	             }
	        	 
	        	 if (MyGameView.gameType == 1)
	        	 {
	        	     MyGameView.layoutType = 1;
	        	     MyGameView.moveCount = 0;
	        	     MyGameView.score = 0;
	        	 }
	        	 else
	        	 {
	         	     MyGameView.layoutType = 5;
	        	     MyGameView.moveCount = 0;
	         	     MyGameView.isTimeUp = false;

	        	 }
	        	 
	        	 gameManager.startActivity(new Intent(gameManager,MatchPairsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	        	 gameManager.finish();

            	 break;
            	 
            case 2500:
               	gameManager.backgroundDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.googleplus_signin);
            	gameManager.bitmapD = gameManager.backgroundDrawable.getBitmap();
            	gameManager.bitmapD = Bitmap.createScaledBitmap(gameManager.bitmapD, 145*gameManager.screenDensity/240, 60*gameManager.screenDensity/240, true);
            	gameManager.signInButton.setImageBitmap(gameManager.bitmapD);
            	gameManager.signIn();           	
            	break;
            	
            // After signing out, only the sign-in button stays visible.
            case 2510:
               	gameManager.backgroundDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.googleplus_signout);
            	gameManager.bitmapD = gameManager.backgroundDrawable.getBitmap();
            	gameManager.bitmapD = Bitmap.createScaledBitmap(gameManager.bitmapD, 145*gameManager.screenDensity/240, 60*gameManager.screenDensity/240, true);
            	gameManager.signOutButton.setImageBitmap(gameManager.bitmapD);
            	gameManager.signOut();           	
            	gameManager.signInButton.setVisibility(View.VISIBLE);
            	gameManager.signOutButton.setVisibility(View.GONE);
            	break;
            	
            case 3000:
               	gameManager.backgroundDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.leaderboards_button_focused);
            	gameManager.bitmapD = gameManager.backgroundDrawable.getBitmap();
            	gameManager.bitmapD = Bitmap.createScaledBitmap(gameManager.bitmapD, 58*gameManager.screenDensity/240, 62*gameManager.screenDensity/240, true);
            	gameManager.soundButton.setImageBitmap(gameManager.bitmapD);
            	// onClick has already vibrated once at the top, so with haptics on, this button
            	// gives two 50 ms pulses.
            	if (gameManager.hapticEnabled) 
            	   gameManager.vibrator.vibrate(50);
            	
            	gameManager.showLeaderboards();

                // The message codes tell the handler which button fired: 0 leaderboards, 1
                // achievements, 2 submit. Each is delayed 300 ms.
                gameManager.handler.sendEmptyMessageDelayed(0,300);
            	
            	break;
            case 4000:
               	gameManager.backgroundDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.achievements_button_focused);
            	gameManager.bitmapD = gameManager.backgroundDrawable.getBitmap();
            	gameManager.bitmapD = Bitmap.createScaledBitmap(gameManager.bitmapD, 58*gameManager.screenDensity/240, 62*gameManager.screenDensity/240, true);
            	gameManager.musicButton.setImageBitmap(gameManager.bitmapD);
            	if (gameManager.hapticEnabled) 
            	   gameManager.vibrator.vibrate(50);
            	
            	gameManager.showAchievements();
                gameManager.handler.sendEmptyMessageDelayed(1,300);
            	
            	break;
            	
            case 4020:
            
               	gameManager.backgroundDrawable = (BitmapDrawable)gameManager.getResources().getDrawable(R.drawable.submit_focused);
            	gameManager.bitmapD = gameManager.backgroundDrawable.getBitmap();
            	gameManager.bitmapD = Bitmap.createScaledBitmap(gameManager.bitmapD, 64*gameManager.screenDensity/240, 64*gameManager.screenDensity/240, true);
            	gameManager.leaderboardButton.setImageBitmap(gameManager.bitmapD);
            	if (gameManager.hapticEnabled) 
            	   gameManager.vibrator.vibrate(50);
            	
            	/* Submit the score only once, and only while signed in */
            	if (!GameManager.signedOutFlag && gameManager.getSignInClient().isSignedIn() && !GameManager.signInPrompted)
            	{
            	    gameManager.submitScore();
            	    gameManager.unlockAchievements();
            	    // Once this is set, later taps skip the submit until something resets the
            	    // flag. Message 2 is still sent every time.
            	    GameManager.signInPrompted = true;
            	}
            	gameManager.handler.sendEmptyMessageDelayed(2,300);
            	
            	break;

        }
    }
}
