/*
 * Drives one MediaPlayer through the service lifecycle. onStart and onRebind reapply the
 * getMusicVolume() value to both channels and start playback, onUnbind reapplies it and pauses,
 * and onDestroy stops and releases the player. The start, rebind, unbind and destroy callbacks
 * assume onCreate has already built the player.
 */
package com.DorvaLio.MatchPairs;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music service. The player is created once in onCreate, looping, with one of two
 * tracks chosen by getGrandMusicOn().
 */
public class ServiceMusic extends Service
{

	private MediaPlayer mediaPlayer = null;

	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returns no binder, so bindService clients get no interface to call.
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() 
	{
		// Only the track depends on this setting; volume and looping are set the same way for both
		// tracks.
		if (((GlobalVariables) getApplicationContext()).getGrandMusicOn()) 
		  mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.high_summer_synth_s01);
		else
		  mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.skaterswaltz_synth_drum_s01);
		mediaPlayer.setVolume(((GlobalVariables) getApplicationContext()).getMusicVolume(), ((GlobalVariables) getApplicationContext()).getMusicVolume());
		mediaPlayer.setLooping(true);
		super.onCreate();
	}
	
	@Override
	public void onDestroy() 
	{
		// stop comes before release. After release the player cannot be used, and this service
		// does not create a new one.
		mediaPlayer.stop();
		mediaPlayer.release();
		super.onDestroy();
	}
	

	@Override
	public void onLowMemory() 
	{
		super.onLowMemory();
	}


	@Override
	public void onRebind(Intent intent) 
	{
		mediaPlayer.setVolume(((GlobalVariables) getApplicationContext()).getMusicVolume(), ((GlobalVariables) getApplicationContext()).getMusicVolume());
		mediaPlayer.start();
		super.onRebind(intent);
	}


	@Override
	public void onStart(Intent intent, int startId) 
	{
		super.onStart(intent, startId);
		mediaPlayer.setVolume(((GlobalVariables) getApplicationContext()).getMusicVolume(), ((GlobalVariables) getApplicationContext()).getMusicVolume());
		mediaPlayer.start();
	}


	@Override
	public boolean onUnbind(Intent intent) 
	{
		mediaPlayer.setVolume(((GlobalVariables) getApplicationContext()).getMusicVolume(), ((GlobalVariables) getApplicationContext()).getMusicVolume());
		// Pauses rather than stops, so a later start resumes from the same position.
		mediaPlayer.pause();
		return super.onUnbind(intent);
	}

}
