/*
 * Intercepts inflation of the platform's icon menu item views, creates each one itself and posts a
 * MenuItemStyler to restyle it; any other name, or a caught creation failure, returns null so the
 * inflater handles the view itself.
 */
package com.DorvaLio.MatchPairs;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

// Restyles option menu items with a custom background and text color
class MenuItemInflaterFactory implements LayoutInflater.Factory {
	
	final MatchPairsActivity activity;
	
	MenuItemInflaterFactory(MatchPairsActivity activity) {
	
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		
		if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
			try {
				LayoutInflater inflater = activity.getLayoutInflater();
				// The one-slot array is shared with the fallback and the styler so both see the
				// same view.
				final View[] view = new View[1];
				try {
					view[0] = inflater.createView(name, null, attrs);
				} catch (InflateException e) {
					
					// The fallback gets the same array to fill.
					MatchPairsActivity.inflateSafely(name, attrs, inflater, view);
				}
				
				// The styling runs later on this thread's looper, after the view has been
				// returned.
				new Handler().post(new MenuItemStyler(this, view));
				
				return view[0];
			} catch (InflateException e) {

			} catch (ClassNotFoundException e) {

			}
		}
		
		return null;
	}
}
