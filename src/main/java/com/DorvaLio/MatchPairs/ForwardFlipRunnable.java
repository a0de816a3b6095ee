/*
 * Swaps which of two image views is visible and turns the newly visible one from edge-on to flat
 * over 200 ms with deceleration.
 */
package com.DorvaLio.MatchPairs;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class ForwardFlipRunnable implements Runnable {
		
		final MatchPairsActivity activity;
		
		private boolean showSecond;
		
		ImageView firstView, secondView;
		
		public ForwardFlipRunnable(MatchPairsActivity activity, boolean showSecondView, ImageView fv, ImageView sv) {
		
			this.activity = activity;
			
	    	showSecond = showSecondView;
	    	
	    	firstView = fv;
	    	secondView = sv;
	    }
		
		@Override
		public void run() {
			
			// Swap the visible view and rotate it in around its center
			final float centerX = firstView.getWidth() / 2.0f;
	        // The pivot comes from the first view's size and is used for whichever view animates,
	        // so a 120 by 160 first view gives (60, 80).
	        final float centerY = firstView.getHeight() / 2.0f;
	        CameraFlipAnimation rotation;
	        
	        // With showSecond set, the second view turns in from -90 degrees; otherwise the first
	        // turns in from 90, so the two directions come from opposite sides.
	        if (showSecond) {
				       
	            firstView.setVisibility(View.GONE);
	            secondView.setVisibility(View.VISIBLE);
	            secondView.bringToFront();
	 
	            rotation = new CameraFlipAnimation(activity, -90, 0, centerX, centerY);
	              
	        } else {
	        	  
	            secondView.setVisibility(View.GONE);
	            firstView.setVisibility(View.VISIBLE);
	            firstView.bringToFront();
	     
	            rotation = new CameraFlipAnimation(activity, 90, 0, centerX, centerY);
	        }
	 
	        rotation.setDuration(200);
	        // Fill-after keeps the final 0-degree matrix applied once the animation stops.
	        rotation.setFillAfter(true);
	        rotation.setInterpolator(new DecelerateInterpolator());
	 
	        // Finally start the animation
	        if (showSecond) 
	            secondView.startAnimation(rotation);
	        else
	            firstView.startAnimation(rotation);
		}
	}
