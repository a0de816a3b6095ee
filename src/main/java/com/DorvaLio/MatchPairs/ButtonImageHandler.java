/*
 * Turns messages 0, 1 and 2 into button images for the GameManager screen. Each message loads a
 * drawable, scales it in proportion to GameManager.screenDensity and sets it on the leaderboards,
 * achievements or submit button. The shared loadedDrawable and scaledBitmap fields on gameManager
 * hold the working images, so they keep the last image set, and any other message is ignored.
 */
package com.DorvaLio.MatchPairs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class ButtonImageHandler extends Handler {
	
	final GameManager gameManager;
	
	ButtonImageHandler(GameManager gameManager) {
		this.gameManager = gameManager;
	}
	
	// Handler to update the images of the in-game buttons
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Display leaderboards image
			gameManager.loadedDrawable = (BitmapDrawable) gameManager.getResources().getDrawable(R.drawable.leaderboards_button);
			gameManager.scaledBitmap = gameManager.loadedDrawable.getBitmap();
			// Integer arithmetic truncates: density 160 gives 9280/240 = 38 by 9920/240 = 41
			// pixels, and density 240 gives exactly 58 by 62.
			gameManager.scaledBitmap = Bitmap.createScaledBitmap(gameManager.scaledBitmap, (GameManager.screenDensity * 58) / 240, (GameManager.screenDensity * 62) / 240, true);
			gameManager.leaderboardsButton.setImageBitmap(gameManager.scaledBitmap);
			break;
		case 1:
			// Display achievements image
			gameManager.loadedDrawable = (BitmapDrawable) gameManager.getResources().getDrawable(R.drawable.achievements_button);
			gameManager.scaledBitmap = gameManager.loadedDrawable.getBitmap();
			gameManager.scaledBitmap = Bitmap.createScaledBitmap(gameManager.scaledBitmap, (GameManager.screenDensity * 58) / 240, (GameManager.screenDensity * 62) / 240, true);
			gameManager.achievementsButton.setImageBitmap(gameManager.scaledBitmap);
			break;
		case 2:
			// Display submit image
			gameManager.loadedDrawable = (BitmapDrawable) gameManager.getResources().getDrawable(R.drawable.submit);
			gameManager.scaledBitmap = gameManager.loadedDrawable.getBitmap();
			// Square version of the same scaling: density 160 gives 10240/240 = 42 pixels a side.
			gameManager.scaledBitmap = Bitmap.createScaledBitmap(gameManager.scaledBitmap, (GameManager.screenDensity * 64) / 240, (GameManager.screenDensity * 64) / 240, true);
			gameManager.submitButton.setImageBitmap(gameManager.scaledBitmap);
			break;
		default:
			break;
		}
	}
}
