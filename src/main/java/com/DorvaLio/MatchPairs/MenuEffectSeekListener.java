package com.DorvaLio.MatchPairs;

import android.widget.SeekBar;

/**
 * Called when seekbar adjustments for effects are made. The seekbar level needs 
 * to be scaled down 100-fold to fall in the proper range and then stored in
 * the global variables.
 *
 */
class MenuEffectSeekListener implements SeekBar.OnSeekBarChangeListener {
	/** Reference to MenuScreen */
	final MenuScreen menuScreen;
	
	/** Constructor 
	 * 
	 * @param m_instance
	 *            instance of main menu screen
	 * 
	 */
	MenuEffectSeekListener(final MenuScreen m_instance) {
		this.menuScreen = m_instance;
	}

	/** Called when progress level changed */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Same 4..96 limits as the music bar.
		if (seekBar.getProgress() <= 4) {
			seekBar.setProgress(4);
		}
		if (seekBar.getProgress() >= 96) {
			seekBar.setProgress(96);
		}
		// Carries on with the clamped value, which the nested call has already stored.
		progress = seekBar.getProgress();

		menuScreen.drawNumber(MenuScreen.digitBitmaps, progress);
		menuScreen.effectPercentImage.setImageBitmap(menuScreen.numberBitmap);
		// The percent becomes a 0..1 fraction, e.g. 72 becomes 0.72, stored as effectVolume, the volume
		// SoundManager.playSound uses.
		menuScreen.effectLevel = progress / 100f;
		((GlobalVariables) menuScreen.getApplicationContext())
				.setEffectVolume(menuScreen.effectLevel);
		MenuScreen.effectLevelPercent = progress;
		// Plays sound 1 at the new effects volume, only while sound effects are enabled.
		if (MenuScreen.soundEnabled)
			SoundManager.playSound(1, 1);
	}

	/** Empty method */
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Nothing extra to do
	}

	/** Called when tracking for seek bar stops */
	public void onStopTrackingTouch(SeekBar seekBar) {
		((GlobalVariables) menuScreen.getApplicationContext())
				.setEffectVolume(menuScreen.effectLevel);
	}
}
