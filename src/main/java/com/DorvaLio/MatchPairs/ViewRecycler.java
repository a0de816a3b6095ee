package com.DorvaLio.MatchPairs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * To enable garbage collection to recycle views, apps that inflate views must
 * aggressively nullify any and all objects referencing them. This is a
 * recursive method to traverse a view and recycle/nullify all child views
 * 
 */
public class ViewRecycler {
	/**
	 * Recursive method to traverse a view and recycle/nullify all child views
	 * 
	 * @param v
	 *            the root view to recycle
	 * 
	 */
	public static void recycleView(View v) {
		// let us recycle the specified view
		if (v != null) {
			// Any exception ends recycling quietly, and the caller gets no signal.
			try {
				clearListeners(v);
				if (v instanceof ViewGroup) {
					recycleChildren((ViewGroup) v);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * This method removes listeners from all the children of a ViewGroup
	 * 
	 * @param vg
	 *            the ViewGroup whose children have to be recycled
	 * 
	 */
	private static void recycleChildren(ViewGroup vg) {
		// Children are only removed after all of them have been visited, so the count and indexes
		// stay valid during the loop.
		int count = vg.getChildCount();
		// recursively parse all the children of a view for recycling
		for (int i = 0; i < count; i++) {
			View v = vg.getChildAt(i);
			clearListeners(v);
			if (v instanceof ViewGroup) {
				recycleChildren((ViewGroup) v);
			}
		}
		// removeAllViews comes last, after listeners have been cleared on every descendant.
		try {
			// remove all children of a ViewGroup
			vg.removeAllViews();
		} catch (Exception e) {
		}
	}

	/**
	 * This method clears android bitmaps.
	 * 
	 * @param bitmap the bitmap to be cleared
	 * @return boolean status message of method execution
	 * 
	 */
	public static final boolean recycleBitmap(Bitmap bitmap) {
		// Returns true also for a null or already recycled bitmap; it returns false only if
		// recycle throws.
		boolean success = false;
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * This method nullifies and/or clears any and all listeners and
	 * references held by the view.
	 * 
	 * @param v
	 *            the view whose listeners must be recycled.
	 * 
	 */
	private static void clearListeners(View v) {
		// Each reset has its own try, so one failure still lets the later resets run.
		try {
			v.setOnClickListener(null);
		} catch (Exception e) {
		}
		
		try {
			v.setOnCreateContextMenuListener(null);
		} catch (Exception e) {
		}
		try {
			v.setOnFocusChangeListener(null);
		} catch (Exception e) {
		}
		// Nullify the onkey listener 
		try {
			v.setOnKeyListener(null);
		} catch (Exception e) {}
		
		try {
			v.setOnLongClickListener(null);
		} catch (Exception e) {
		}
		try {
			v.setOnClickListener(null);
		} catch (Exception e) {
		}
		try {
			v.setTouchDelegate(null);
		} catch (Exception e) {
		}

		// clear the callback of the background drawable
		Drawable background = v.getBackground();
		if (background != null) {
			try {
				// Clearing the callback leaves the drawable with no reference back to the view.
				background.setCallback(null);
			} catch (Exception e) {
			}
		}

		// to recycle imageview and clear references to any existing bitmaps
		if (v instanceof ImageView) {
			ImageView iv = ((ImageView) v);
			Drawable imageDrawable = iv.getDrawable();
			if (imageDrawable != null) {
				imageDrawable.setCallback(null);
			}
			// The bitmap itself is left alone: one loaded from resources is cached and shared by
			// every view that shows it. Callers free the bitmaps they made with recycleBitmap.
			// After this the WebView branch is skipped, since a view is either an ImageView or a
			// WebView here.
			iv.setImageDrawable(null);
		} else

		// Destroy webviews
		if (v instanceof WebView) {
			((WebView) v).destroyDrawingCache();
			((WebView) v).destroy();
		}
		// clear the background and the remaining references
		try {
			// The background and the remaining references are cleared separately, so one failure
			// does not skip the rest.
			v.setBackgroundDrawable(null);
		} catch (Exception e) {
		}
		try {
			v.setAnimation(null);
		} catch (Exception e) {
		}
		try {
			v.setContentDescription(null);
		} catch (Exception e) {
		}
		try {
			v.setTag(null);
		} catch (Exception e) {
		}

	}
}
