/*
 * Receives sliding-drawer scroll start and end callbacks for a MenuScreen; neither callback
 * changes any state.
 */
package com.DorvaLio.MatchPairs;

import android.widget.SlidingDrawer;

class MenuDrawerScrollListener implements  SlidingDrawer.OnDrawerScrollListener{

	final MenuScreen screen;
	
	MenuDrawerScrollListener(MenuScreen screen) {

		this.screen=screen;
	}
	
	@Override
	public void onScrollEnded() {
		
	}

	@Override
	public void onScrollStarted() {
		
	}

}
