/*
 * Waits for the animation it is attached to to end, then posts a ForwardFlipRunnable with the same
 * activity, flag and two views, which swaps them and turns the new one in.
 */
package com.DorvaLio.MatchPairs;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class ForwardFlipEndListener implements Animation.AnimationListener {
		
		final MatchPairsActivity activity;
		
		private boolean showSecond;
		
		ImageView firstView, secondView;
		
		public ForwardFlipEndListener(MatchPairsActivity activity, boolean showSecondView, ImageView fv, ImageView sv) {
		
			this.activity = activity;
			
	    	showSecond = showSecondView;
	    	
	    	firstView = fv;
	    	secondView = sv;
	    }
		
		@Override
	    public void onAnimationEnd(Animation animation) {
			
			// Posting defers the swap to a later pass of the view's message queue rather than
			// running it inside this callback.
			firstView.post(new ForwardFlipRunnable(activity, showSecond, firstView, secondView));
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}
	}
