package com.DorvaLio.MatchPairs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * MenuGalleryAdapter extends from BaseAdapter - bridge between the different 
 * views and the data that backs the views by supplying the view for each item 
 * in the gallery.
 * 
 *
 */
public class MenuGalleryAdapter extends BaseAdapter {
	/** Reference to MenuScreen */
	final MenuScreen menuScreen;
	/** needed for creating the item views */
	private Context context;
	/** the resource id for the gallery background */
	int backgroundResId;

	/**
	 * Constructor
	 * 
	 * @param screen
	 *            instance of main menu screen
	 * @param c
	 *            the context
	 * 
	 */
	public MenuGalleryAdapter(final MenuScreen screen, Context c) {
		// The background resource is read once here from GalleryTheme; it is 0 if the attribute is
		// not set.
		super();
		this.menuScreen = screen;
		
		/* remember the context */
		context = c;

		/* get a typed array of attributes that was specified in the XML */
		TypedArray a = menuScreen.obtainStyledAttributes(R.styleable.GalleryTheme);

		/* get the resource id of the background drawable */
		backgroundResId = a.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 0);
		/* clean up */
		a.recycle();
	}
	
	/**
	 * One item for each theme thumbnail; the item and its id are both just the position.
	 */
	public int getCount() {
		return menuScreen.themeThumbnails.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is made on every call, and convertView is never reused.
		ImageView iv = new ImageView(context);
		iv.setImageResource(menuScreen.themeThumbnails[position]);
		iv.setHorizontalFadingEdgeEnabled(true);
		// Widths 480, 720 and 800 get fixed pixel sizes. Any other width scales 200 by density/240
		// in integer math, e.g. density 160 gives 133 px and 320 gives 266 px.
		switch (this.menuScreen.screenWidth) {
			case 480:
				iv.setLayoutParams(new Gallery.LayoutParams(200, 200));
				iv.setFadingEdgeLength(100);
				iv.setPadding(5, 5, 5, 5);
				break;
				
			case 720:
				iv.setLayoutParams(new Gallery.LayoutParams(300, 300));
				iv.setFadingEdgeLength(150);
				iv.setPadding(25, 25, 25, 25);
				break;
				
			case 800:
				iv.setLayoutParams(new Gallery.LayoutParams(300, 300));
				iv.setFadingEdgeLength(160);
				iv.setPadding(25, 25, 25, 25);
				break;
				
			default:
				iv.setLayoutParams(new Gallery.LayoutParams(200 * this.menuScreen.screenDensity
						/ 240, 200 * this.menuScreen.screenDensity / 240));
				iv.setFadingEdgeLength(100);
				iv.setPadding(11, 11, 11, 11);
				break;
		}
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// Each background call replaces the one before it, so gallery_rect is the background that
		// remains.
		iv.setBackgroundResource(backgroundResId);
		iv.setBackgroundColor(Color.TRANSPARENT);
		iv.setBackgroundDrawable(this.menuScreen.getWindow().getContext()
				.getResources().getDrawable(R.drawable.gallery_rect));
		iv.setAdjustViewBounds(true);
		return iv;
	}
}
