package com.DorvaLio.MatchPairs;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Implemented in the animation to be notified of the animation's start, end
 * and repetition.  AnimationListener combined with Animations to render special
 * animations.  FlipAnimationListener implements an animation listener that 
 * starts the second half of the card flip when the first half ends.
 * 
 *
 */
public final class FlipAnimationListener implements Animation.AnimationListener {
	
	/** image viewed from the front of planar */
	ImageView frontView;
	/** image viewed from the back of planar */
	ImageView backView;
	/** boolean to tell if we are showing the  back of planar or not */
	private boolean showingBack;
	/** reference to SplashScreen */
	final SplashScreen splashScreen;

	/** Constructor 
	 * 
	 * @param mInstance
	 *            instance of splash screen
	 * @param showBack
	 *            to show if the back of animation is showing
	 * @param front
	 *            front animation view
	 * @param back
	 *            back animation view
	 * 
	 */
	public FlipAnimationListener(final SplashScreen mInstance,
			boolean showBack, ImageView front, ImageView back) {
		// showingBack is copied when the listener is built, so later changes to
		// SplashScreen.flipShowsBack do not affect it.
		splashScreen = mInstance;
		this.showingBack = showBack;
		this.frontView = front;
		this.backView = back;
	}

	/** Empty method */
	public void onAnimationStart(Animation animation) {
		// Nothing to do here.
	}

	/** Empty method */
	public void onAnimationRepeat(Animation animation) {
		// Nothing to do here.
	}

	/**
	 * Called when an animation ends. Posts the second half of the flip to the front view.
	 */
	public void onAnimationEnd(Animation animation) {
		// Posting runs the view swap and the second half on a later pass of the UI thread, not
		// inside the end callback. showingBack decides which face lands.
		frontView.post(new FlipRunnable(splashScreen, showingBack, frontView, backView));
	}
}
