package com.DorvaLio.MatchPairs;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * FlipRunnable implements Runnable and is posted to a view to run the second
 * half of the 3D flip of the card.
 *
 */
public final class FlipRunnable implements Runnable {
	/** image viewed from the front of planar */
	ImageView frontView;
	/** image viewed from the back of planar */
	ImageView backView;
	/** boolean to tell if we are showing the  back of planar or not */
	private boolean showingBack;
	/** reference to SplashScreen */
	final SplashScreen splashScreen;

	/** 
	 * Constructor
	 * 
	 * @param m_instance
	 *            instance of splash screen
	 * @param showBack
	 *            to show if the back of animation is showing
	 * @param front
	 *            front animation view
	 * @param back
	 *            back animation view
	 *            
	 */
	public FlipRunnable(final SplashScreen m_instance, boolean showBack,
			ImageView front, ImageView back) {
		splashScreen = m_instance;
		this.showingBack = showBack;
		this.frontView = front;
		this.backView = back;
	}

	public void run() {
		// The pivot comes from frontView's size even when backView is the one animating.
		final float centerXRotate = frontView.getWidth() / 2.0f;
		final float centerYRotate = frontView.getHeight() / 2.0f;

		Flip3DAnimation secondHalfRotation = null;
		// The face that should show becomes visible and the other is hidden. It turns from edge-on
		// (-90 or 90 degrees) back to flat at 0.
		if (showingBack) {
			frontView.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
			backView.bringToFront();
			secondHalfRotation = new Flip3DAnimation(splashScreen, -90, 0, centerXRotate,
					centerYRotate);
		} else {
			backView.setVisibility(View.GONE);
			frontView.setVisibility(View.VISIBLE);
			frontView.bringToFront();
			secondHalfRotation = new Flip3DAnimation(splashScreen, 90, 0, centerXRotate,
					centerYRotate);
		}
		// Takes 500 ms, half of the first quarter turn, and decelerates so the card slows as it
		// lands flat.
		secondHalfRotation.setDuration(500);
		secondHalfRotation.setFillAfter(true);
		secondHalfRotation.setInterpolator(new DecelerateInterpolator());
		if (showingBack) {
			backView.startAnimation(secondHalfRotation);
		} else {
			frontView.startAnimation(secondHalfRotation);
		}
	}
}
