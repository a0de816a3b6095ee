/*
 * Handles taps on the theme list: after optional vibration and sound 2, it stores the tapped
 * position as the theme index in MenuScreen and GlobalVariables and shows that theme's preview
 * image.
 */
package com.DorvaLio.MatchPairs;

import android.view.View;
import android.widget.AdapterView;

class MenuThemeItemListener implements AdapterView.OnItemClickListener {

	final MenuScreen screen;

	MenuThemeItemListener(MenuScreen screen) {
		
		this.screen=screen;
	}
	

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		
		if (MenuScreen.vibrationOn) {
			MenuScreen.vibrator.vibrate(50);
		}

		if (MenuScreen.soundEnabled) {
			SoundManager.playSound(2, 1f);
		}

		MenuScreen.themeIndex = position;
		// position indexes themePreviewImages, so the list must not have more entries than that
		// array.
		screen.themePreview.setImageResource(screen.themePreviewImages[position]);
		((GlobalVariables) screen.getApplicationContext())
				.setThemeIndex(position);
	}

}
