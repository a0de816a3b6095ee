/*
 * Drives the splash sequence through messages sent to splashScreen.delayHandler. Message 0 hides
 * the star, shows the background and starts the first card flip, then schedules 2 one second
 * later. Message 2 starts the second flip and schedules 1 after 4.5 s. Message 1 opens MenuScreen
 * and finishes the splash. FlipAnimationListener runs each flip's second half when its first half
 * ends.
 */
package com.DorvaLio.MatchPairs;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

class SplashHandler extends Handler {
	final SplashScreen splashScreen;

	SplashHandler(final SplashScreen m_instance) {
		this.splashScreen = m_instance;
	}
	

	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Cancel the star animation
			case 0:
				splashScreen.starView.setAnimation(null);
				splashScreen.starView.setVisibility(View.INVISIBLE);
				splashScreen.backgroundView.setImageBitmap(splashScreen.backgroundBitmap);
				// This is set before the listener is built, since FlipAnimationListener copies the
				// value when it is constructed.
				SplashScreen.flipShowsBack = true;
	
				splashScreen.cardBackView.setVisibility(View.VISIBLE);
				splashScreen.cardRotateView.setVisibility(View.GONE);
	
				// The pivot is offset 50 pixels from the view's center on both axes. For example,
				// a 200 by 300 view turns about (150, 200).
				final float centerX = (splashScreen.cardBackView.getWidth() / 2.0f) + 50;
				final float centerY = (splashScreen.cardBackView.getHeight() / 2.0f) + 50;
				// Turns from 0 to 90 degrees, ending edge-on, which is when the listener posts the
				// second half.
				Flip3DAnimation rotation = new Flip3DAnimation(splashScreen, 0, 90, centerX, centerY);
				rotation.setDuration(1000);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new AccelerateInterpolator());
				rotation.setAnimationListener(new FlipAnimationListener(splashScreen,
						SplashScreen.flipShowsBack, splashScreen.cardBackView, splashScreen.cardRotateView));
				splashScreen.cardBackView.startAnimation(rotation);
				// Scheduled at the same 1000 ms as the rotation's duration.
				splashScreen.delayHandler.sendEmptyMessageDelayed(2, 1000);
				splashScreen.versionText.setVisibility(View.VISIBLE);
				break;

			// Continue to the main menu
			case 1:	
				SplashScreen.menuStarted = true;
				splashScreen.startActivity(new Intent(splashScreen, MenuScreen.class));
				splashScreen.finish();
				break;
			
			// Flip around the card
			case 2:
				// Toggled before the listener is built, so the copied value picks the other view
				// for the second half.
				SplashScreen.flipShowsBack = !SplashScreen.flipShowsBack;
				final float secondCenterX = splashScreen.cardRotateView.getWidth() / 2.0f;
				final float secondCenterY = splashScreen.cardRotateView.getHeight() / 2.0f;
				// Turns the opposite way, 0 to -90, about the plain center of cardRotateView,
				// without the offset used in case 0.
				Flip3DAnimation secondRotation = new Flip3DAnimation(splashScreen, 0, -90, secondCenterX,
						secondCenterY);
				secondRotation.setDuration(1000);
				secondRotation.setFillAfter(true);
				secondRotation.setInterpolator(new AccelerateInterpolator());
				secondRotation.setAnimationListener(new FlipAnimationListener(splashScreen,
						SplashScreen.flipShowsBack, splashScreen.cardBackView, splashScreen.cardRotateView));
				splashScreen.cardRotateView.startAnimation(secondRotation);
				// The 4.5 s covers this 1 s flip, its 0.5 s second half and a pause before the
				// menu opens.
				splashScreen.delayHandler.sendEmptyMessageDelayed(1, 4500);
				break;

			default:
				break;
		}
	}
}
