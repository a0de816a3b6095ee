package com.DorvaLio.MatchPairs;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * SplashImageView extends from view and draws the logo bitmap.
 *
 */
public class SplashImageView extends View {
	/** reference to SplashScreen instance */
	final SplashScreen splashScreen;
	
	/** Constructor 
	 *  
	 * @param m_instance
	 *            instance of splash screen
	 * @param context
	 *            
	 */
	public SplashImageView(final SplashScreen m_instance, Context context) {
		super(context);
		this.splashScreen = m_instance;
	}

	/**
	 * Override method
	 * Draws the logo bitmap to the canvas.
	 * 
	 * @param canvas
	 *            current canvas
	 * 
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// Draws logoBitmap unscaled at the top-left with no paint. logoBitmap must not be null
		// whenever this view draws.
		canvas.drawBitmap(splashScreen.logoBitmap, 0.0f, 0.0f, null);
	}
}
