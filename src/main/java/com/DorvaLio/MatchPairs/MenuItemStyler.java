/*
 * Restyles the view in slot zero of the shared array after creation, setting yellow text and a
 * drawable background that replaces the transparent one set first.
 */
package com.DorvaLio.MatchPairs;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class MenuItemStyler implements Runnable {

	final MenuItemInflaterFactory factory;
	
	private final View[] views;
	
	MenuItemStyler(MenuItemInflaterFactory factory, View[] views) {
	
		this.factory = factory;
		
		this.views = views;
	}
	
	public void run() {
		
		views[0].setBackgroundColor(Color.TRANSPARENT);
    	((TextView) views[0]).setTextColor(Color.YELLOW);
    	views[0].setBackgroundResource(R.drawable.optionmenu_hdskin_glass3);
	}
}
