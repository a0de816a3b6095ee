package com.DorvaLio.MatchPairs;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * SoundManager plays sounds. It is a singleton class.
 *
 */
public class SoundManager {
	/** references to instance */
	private static SoundManager _instance;
	/** reference to soundPool */
	private static SoundPool soundPool;
	/** reference to soundMap - HashMap from sound index to loaded sound id */
	private static HashMap soundMap;
	/** provides access to the volume and ringer mode */
	private static AudioManager audioManager;
	/** reference to context */
	private static Context context;

	/**
	 * Constructor Used to prevent the creation of multiple instances.
	 */
	private SoundManager() {
	}

	/**
	 * Creates the instance if it doesn't exist and returns a singleton of 
	 * SoundManager
	 * 
	 * @return _instance
	 */
	public static synchronized SoundManager getInstance() {
		if (_instance == null) {
			_instance = new SoundManager();
		}
		return _instance;
	}
	
	/**
	 * Plays a sound at the effects volume
	 * 
	 * @param index
	 *            sound stream to be looked up by int
	 * @param speed
	 *            playback rate
	 * 
	 */
	public static void playSound(int index, float speed) {
		// Needs init and loadSounds to have run; every call reads the shared static pool and map.
		float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volume = ((GlobalVariables) context.getApplicationContext()).getEffectVolume();
		// Plays at the effectVolume level on both channels, with priority 1 and no loop. An index
		// loadSounds never added gives null, and unboxing that null throws.
		soundPool.play((Integer) soundMap.get(index), volume, volume, 1, 0,
				speed);
	}

	/**
	 * Sets the context and the other variables
	 * 
	 * @param context
	 *            - the context passed in from calling class
	 * 
	 */
	public static void init(Context context) {
		// init must run before loadSounds or any play call. Calling it again replaces the pool and
		// empties the map, so loadSounds has to follow.
		SoundManager.context = context;
		// Up to 4 sounds play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap();
		audioManager = (AudioManager) SoundManager.context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * 
	 * Retrieves the sounds from the resources and adds them to the HashMap
	 * 
	 */
	public static void loadSounds() {
		// Keys 1 to 4 are the indexes callers pass. SoundPool loads asynchronously, so a play
		// right after loading may be silent.
		soundMap.put(1, soundPool.load(context, R.raw.lwh_beepsound_02, 1));
		soundMap.put(2, soundPool.load(context, R.raw.beepok, 2));
		soundMap.put(3, soundPool.load(context, R.raw.lwh_page_filp_sound, 3));
		soundMap.put(4, soundPool.load(context, R.raw.nba_default, 4));
	}

	/**
	 * Plays a sound at the music volume.
	 * 
	 * @param id
	 *            sound stream to be looked up by int
	 * @param speed
	 *            playback rate
	 * 
	 */
	public static void playSoundAtMusicVolume(int id, float speed) {
		float volume = ((GlobalVariables) context.getApplicationContext()).getMusicVolume();
		soundPool.play((Integer) soundMap.get(id), volume, volume, 1, 0, speed);
	}

	/**
	 * 
	 * Clean up. Releases the sound pool, clears the sound map and unloads
	 * the sound effects.
	 * 
	 */
	public static void release() {
		// After release, play calls fail until init runs again; the map is emptied but kept.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (soundMap != null) {
			soundMap.clear();
		}
		// audioManager is not checked for null, so release requires init to have run.
		audioManager.unloadSoundEffects();
		_instance = null;
	}
}
