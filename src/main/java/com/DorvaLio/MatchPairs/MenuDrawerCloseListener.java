package com.DorvaLio.MatchPairs;

import android.widget.SlidingDrawer;

/**
 *  Called when a drawer closes. If there is a drawer close event, the arrow in 
 *  the handle on the drawer needs to change to point to the left.
 *
 */
class MenuDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	/** Reference to MenuScreen */
	final MenuScreen menuScreen;
	
	/**
	 * Constructor
	 * 
	 * @param m_instance
	 *            instance of main menu screen
	 * 
	 */
	MenuDrawerCloseListener(final MenuScreen m_instance) {
		this.menuScreen = m_instance;
	}

	/**
	 * Sets the arrow on the drawer so it points to the left and animates it
	 */
	public void onDrawerClosed() {
		// Width 800 uses the "800" left arrow, every other width the default one.
		if (MenuScreen.screenWidth == 800) {
			menuScreen.drawerHandle.setImageResource(R.drawable.leftarrow800);
		} else {
			menuScreen.drawerHandle.setImageResource(R.drawable.leftarrow);
		}
		// Uses the same spin as on opening, so both directions look alike.
		menuScreen.drawerHandle.startAnimation(menuScreen.spinOnceAnimation);
	}
}
