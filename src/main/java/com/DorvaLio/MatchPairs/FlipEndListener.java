/*
 * When the flip animation this listens to ends, starts the activity's popup-hide animation on the
 * shared score view and has the game handler receive message 5 500 ms later.
 */
package com.DorvaLio.MatchPairs;

import android.view.animation.Animation;

class FlipEndListener implements Animation.AnimationListener {
	
	final MatchPairsActivity activity;
	
	FlipEndListener(MatchPairsActivity activity) {
	
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		MatchPairsActivity.blankScoreView.startAnimation(activity.popupHideAnim);
		
		activity.gameHandler.sendEmptyMessageDelayed(5, 500L);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
	
}
