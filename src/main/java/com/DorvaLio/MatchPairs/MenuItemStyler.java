package com.DorvaLio.MatchPairs;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class MenuItemStyler implements Runnable {

	final MenuItemInflaterFactory factory;
	
	private final View[] _va;
	
	MenuItemStyler(MenuItemInflaterFactory factory, View[] va) {
	
		this.factory = factory;
		
		this._va = va;
	}
	
	public void run() {
		
		// This casts to TextView, so the shared slot must hold a TextView by the time this runs.
		_va[0].setBackgroundColor(Color.TRANSPARENT);
    	((TextView) _va[0]).setTextColor(Color.YELLOW);
    	_va[0].setBackgroundResource(R.drawable.optionmenu_hdskin_glass3);
	}
};
