package com.DorvaLio.MatchPairs;

import android.content.Intent;
import android.widget.SeekBar;

/**
 * Called when seekbar adjustments for music are made. The seekbar level needs 
 * to be scaled down 100-fold to fall in the proper range and then stored in
 * the global variables. When tracking stops and music is enabled, the music
 * service is restarted.
 *
 */
class MenuMusicSeekListener implements SeekBar.OnSeekBarChangeListener {
	/** Reference to MenuScreen */
	final MenuScreen menuScreen;
	
	/**
	 * Constructor
	 * 
	 * @param m_instance
	 *            instance of main menu screen
	 * 
	 */
	MenuMusicSeekListener(final MenuScreen m_instance) {
		this.menuScreen = m_instance;
	}

	/** Called when progress level changed */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The bar is kept within 4..96. A setProgress call here with a changed value makes the bar
		// report that value again.
		if (seekBar.getProgress() <= 4) {
			seekBar.setProgress(4);
		}
		if (seekBar.getProgress() >= 96) {
			seekBar.setProgress(96);
		}
		// Carries on with the clamped value, which the nested call has already stored.
		progress = seekBar.getProgress();

		// The percent becomes a 0..1 fraction, e.g. 50 becomes 0.5, stored as musicVolume, the level
		// playSoundAtMusicVolume uses.
		menuScreen.musicLevel = progress / 100f;
		menuScreen.drawNumber(MenuScreen.digitBitmaps, progress);
		menuScreen.musicPercentImage.setImageBitmap(menuScreen.numberBitmap);
		((GlobalVariables) menuScreen.getApplicationContext())
				.setMusicVolume(menuScreen.musicLevel);
		MenuScreen.musicLevelPercent = progress;
		// Plays sound 1 at the new music level as a preview, only while music is enabled.
		if (MenuScreen.musicEnabled)
			SoundManager.playSoundAtMusicVolume(1, 1);
	}

	/** Empty method */
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Nothing extra to do
	}

	/** Called when tracking for seek bar stops */
	public void onStopTrackingTouch(SeekBar seekBar) {
		((GlobalVariables) menuScreen.getApplicationContext())
				.setMusicVolume(menuScreen.musicLevel);
		// The level is stored before the service is stopped and started again, so the restarted
		// service can read the new value.
		if (MenuScreen.musicEnabled) {
			menuScreen.stopService(new Intent(menuScreen, ServiceMusic.class));
			menuScreen.startService(new Intent(menuScreen, ServiceMusic.class));
		}
	}
}
