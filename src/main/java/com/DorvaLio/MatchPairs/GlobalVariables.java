/*
 * Holds the game's shared settings and records in static fields of the Application subclass, so
 * every activity reads and writes the same values. Activities such as Help reach them by casting
 * getApplicationContext() to GlobalVariables and calling its instance getters and setters. Each
 * setter stores its argument unchanged, and each getter returns the stored value. Nothing checks
 * ranges, keeps parallel arrays in step or saves values, so they last only while the process
 * lives. The array accessors throw ArrayIndexOutOfBoundsException for an out-of-range pos.
 */
package com.DorvaLio.MatchPairs;

import android.app.Application;

//*************************************************************************************************
//***                                     GLOBAL VARIABLES                                       **
//*************************************************************************************************

public class GlobalVariables extends Application
{

	//*********************************************************************************************
	//*                                      CLASS VARIABLES                                     **
	//*********************************************************************************************
	
	static boolean screenOffPending = false;
	/**
	 * Kept apart from musicVolume: neither setter touches the other field, so the two can hold
	 * different values.
	 */
	private static float savedMusicVolume;
	/**
	 * Help writes this field in two places. onUserLeaveHint sets it to 0.0f when neither
	 * Help.menuStarted nor Help.screenOff is true. onResume then writes back the volume read in
	 * onCreate.
	 */
	private static float musicVolume;
	private static float effectVolume;
	private static int difficulty;
	private static int skin;
	/**
	 * Game time is split over four fields, and each setter writes only its own part with no
	 * carrying. For example, setGameSeconds(75) stores 75 and leaves gameMinutes as it was.
	 */
	private static int gameHours;
	private static int gameMinutes;
	private static int gameMillis;
	private static int gameSeconds;
	private static boolean musicOn;
	private static boolean soundOn;
	private static int score;
	private static int bestScore;
	private static int challengeTime;
	private static int clickCount;
	private static int themeIndex;
	private static boolean vibrateOn;
	private static int cardCount;
	/**
	 * These arrays have 10 slots indexed directly by pos, so pos must be 0 to 9. Nothing checks
	 * this, and any other value throws ArrayIndexOutOfBoundsException.
	 */
	private static byte[] easyChallengeThemes = new byte[10];
	private static byte[] hardChallengeThemes = new byte[10];
	/**
	 * Each name slot stays null until setPlayRecordName fills it, so getPlayRecordName can return
	 * null.
	 */
	private static String[] playRecordNames = new String[10];
	/**
	 * The play record arrays are read by the same pos: names, points, themes, difficulties, matrix
	 * indexes and times. Each setter writes only one array, so the caller must fill every array
	 * for a slot to keep a record whole.
	 */
	private static int[] playRecordPoints = new int[10];
	private static byte[] playRecordThemes = new byte[10];
	private static byte[] playRecordDifficulties = new byte[10];
	/**
	 * Also 10 slots, pos 0 to 9, like the easy and hard theme arrays, although it is declared
	 * among the play record arrays.
	 */
	private static byte[] normalChallengeThemes = new byte[10];
	private static byte[] playRecordMatrixIndexes = new byte[10];
	private static int[] playRecordTimes = new int[10];
	/**
	 * The challenge name and time arrays have 3 slots, so pos must be 0 to 2. Names start null,
	 * and times start at 0.
	 */
	private static String[] easyChallengeNames = new String[3];
	private static int[] easyChallengeTimes = new int[3];
	private static String[] normalChallengeNames = new String[3];
	private static int[] normalChallengeTimes = new int[3];
	private static String[] hardChallengeNames = new String[3];
	private static int[] hardChallengeTimes = new int[3];
	/**
	 * Both arrays are created in the static block below, not here.
	 */
	private static boolean[] unlockedLevels;
	private static boolean[][] boardStates;

	/**
	 * Starts at 2.
	 */
	static byte glowStyle = 2;
	/**
	 * Package-private, like glowStyle and screenOffPending, so code in this package can read or
	 * write it directly without the accessors.
	 */
	static boolean grandMusicOn;
	private static boolean glowEnabled;
	
	/**
	 * Runs once when the class is loaded, before any instance exists. It gives 13 level flags and
	 * a 10 by 3 grid, all false until set.
	 */
	static
	{
		unlockedLevels = new boolean[13];
		boardStates = new boolean[10][3];
	}

	//*********************************************************************************************
	//*                                   PUBLIC SETTER METHODS                                  **
	//*********************************************************************************************	
	public void setEasyChallengeName (int pos, String name)
	{
		// Setters are instance methods but write static fields, so a value set through one
		// GlobalVariables reference is seen through every other.
		easyChallengeNames[pos] = name;
	}
	
	public void setEasyChallengeTime (int pos, int time)
	{
		easyChallengeTimes[pos] = time;
	}	
	
	public void setNormalChallengeName (int pos, String name)
	{
		normalChallengeNames[pos] = name;
	}
	
	public void setNormalChallengeTime (int pos, int time)
	{
		normalChallengeTimes[pos] = time;
	}
	
	public void setHardChallengeName (int pos, String name)
	{
		hardChallengeNames[pos] = name;
	}
	
	public void setHardChallengeTime (int pos, int time)
	{
		hardChallengeTimes[pos] = time;
	}
	
	public void setEasyChallengeTheme (int pos, byte theme)
	{
		easyChallengeThemes[pos] = theme;
	}
	
	public void setHardChallengeTheme (int pos, byte theme)
	{
		hardChallengeThemes[pos] = theme;
	}	
	
	public void setPlayRecordName (int pos, String name)
	{
		playRecordNames[pos] = name;
	}
	
	public void setPlayRecordPoints (int pos, int points)
	{
		playRecordPoints[pos] = points;
	}
	
	public void setPlayRecordTheme (int pos, byte theme)
	{
		playRecordThemes[pos] = theme;
	}
	
	public void setPlayRecordDifficulty (int pos, byte difficulty)
	{
		playRecordDifficulties[pos] = difficulty;
	}
	
	public void setPlayRecordMatrixIndex (int pos, byte matrixIndex)
	{
		playRecordMatrixIndexes[pos] = matrixIndex;
	}

	public void setNormalChallengeTheme (int pos, byte theme)
	{
		// Qualifying with the class name has the same effect as the unqualified static writes in
		// the other setters.
		GlobalVariables.normalChallengeThemes[pos] = theme;
	}
	
	public void setPlayRecordTime (int pos, int time)
	{
		playRecordTimes[pos] = time;
	}
	
	public void setMusicOn (boolean musicOn)
	{
		GlobalVariables.musicOn = musicOn;
	}

	public void setSoundOn (boolean soundOn)
	{
		GlobalVariables.soundOn = soundOn;
	}	
	
	public void setCardCount (int cardCount)
	{
		GlobalVariables.cardCount = cardCount;
	}
	
	public void setDifficulty (int difficulty)
	{
		GlobalVariables.difficulty = difficulty;
	}
	
	public void setSkin (int skin)
	{
		GlobalVariables.skin = skin;
	}
	
	public void setGameSeconds (int gameSeconds)
	{
		GlobalVariables.gameSeconds = gameSeconds;
	}
	
	public void setGameMillis (int gameMillis)
	{
		GlobalVariables.gameMillis = gameMillis;
	}
	
	public void setGameHours (int gameHours)
	{
		GlobalVariables.gameHours = gameHours;
	}
	
	public void setGameMinutes (int gameMinutes)
	{
		GlobalVariables.gameMinutes = gameMinutes;
	}
	
	/**
	 * The float is stored as given, with no clamping. Help passes 0.0f here to silence the music
	 * and then starts ServiceMusic.
	 */
	public void setMusicVolume (float musicVolume)
	{
		GlobalVariables.musicVolume = musicVolume;
	}

	public void setEffectVolume (float effectVolume)
	{
		GlobalVariables.effectVolume = effectVolume;
	}
	
	public void setScore (int score)
	{
		GlobalVariables.score = score;
	}
	
	/**
	 * Stored without comparing to score, so the caller decides whether a new score beats the old
	 * best.
	 */
	public void setBestScore (int bestScore)
	{
		GlobalVariables.bestScore = bestScore;
	}	
	
	public void setChallengeTime (int challengeTime)
	{
		GlobalVariables.challengeTime = challengeTime;
	}
	
	public void setClickCount (int clickCount)
	{
		GlobalVariables.clickCount = clickCount;
	}

	public void setThemeIndex (int themeIndex)
	{
		GlobalVariables.themeIndex = themeIndex;
	}

	public void setVibrateOn (boolean vibrateOn)
	{
		GlobalVariables.vibrateOn = vibrateOn;
	}
	
	public void setSavedMusicVolume (float savedMusicVolume)
	{
		GlobalVariables.savedMusicVolume = savedMusicVolume;
	}

	public void setGlowStyle (byte glowStyle)
	{
		GlobalVariables.glowStyle = glowStyle;
	}
	
	public void setGrandMusicOn (boolean grandMusicOn)
	{
		GlobalVariables.grandMusicOn = grandMusicOn;
	}
	
	/**
	 * Help keeps its own static screenOff flag and does not call this setter.
	 */
	public void setScreenOffPending (boolean screenOffPending)
	{
		GlobalVariables.screenOffPending = screenOffPending;
	}
	
	public void setGlowEnabled (boolean glowEnabled)
	{
		GlobalVariables.glowEnabled = glowEnabled;
	}
	
	//*********************************************************************************************
	//*                                   PUBLIC GETTER METHODS                                  **
	//*********************************************************************************************		
	public String getEasyChallengeName (int pos)
	{
		// Returns null for a slot that no setter has filled yet.
		return (easyChallengeNames[pos]);
	}
	
	public int getEasyChallengeTime (int pos)
	{
		// Returns 0 for a slot that no setter has filled yet, since int arrays start zeroed.
		return (easyChallengeTimes[pos]);
	}
	
	public String getNormalChallengeName (int pos)
	{
		return (normalChallengeNames[pos]);
	}
	
	public int getNormalChallengeTime (int pos)
	{
		return (normalChallengeTimes[pos]);
	}
	
	public String getHardChallengeName (int pos)
	{
		return (hardChallengeNames[pos]);
	}
	
	public int getHardChallengeTime (int pos)
	{
		return (hardChallengeTimes[pos]);
	}
	
	public byte getEasyChallengeTheme (int pos)
	{
		return (easyChallengeThemes[pos]);
	}

	public byte getHardChallengeTheme (int pos)
	{
		return (hardChallengeThemes[pos]);
	}
	
	public String getPlayRecordName (int pos)
	{
		// Can be null, as with the challenge names, so callers that display or compare the result
		// must handle that.
		return (playRecordNames[pos]);
	}

	public int getPlayRecordPoints (int pos)
	{
		return (playRecordPoints[pos]);
	}
	
	public byte getPlayRecordTheme (int pos)
	{
		return (playRecordThemes[pos]);
	}
	
	public byte getPlayRecordDifficulty (int pos)
	{
		return (playRecordDifficulties[pos]);
	}
	
	public byte getPlayRecordMatrixIndex (int pos)
	{
		return (playRecordMatrixIndexes[pos]);
	}

	public byte getNormalChallengeTheme (int pos)
	{
		return (normalChallengeThemes[pos]);
	}
	
	public int getPlayRecordTime (int pos)
	{
		return (playRecordTimes[pos]);
	}
	
	/**
	 * Boolean fields start false, so music, sound, vibration and glow all read as off until their
	 * setters run.
	 */
	public boolean getMusicOn ()
	{
		return (musicOn);
	}

	public boolean getSoundOn ()
	{
		return (soundOn);
	}		
	
	public int getCardCount ()
	{
		return (cardCount);
	}
	
	public int getDifficulty ()
	{
		return (difficulty);
	}
	
	public int getSkin ()
	{
		return (skin);
	}
	
	public int getGameSeconds ()
	{
		return (gameSeconds);
	}

	public int getGameMillis ()
	{
		return (gameMillis);
	}
	
	public int getGameHours ()
	{
		return (gameHours);
	}
	
	public int getGameMinutes ()
	{
		return (gameMinutes);
	}
	
	/**
	 * Help reads this in onCreate and keeps the value as its volume to restore. It reads it again
	 * in onUserLeaveHint to decide what to write back.
	 */
	public float getMusicVolume ()
	{
		return (musicVolume);
	}

	public float getEffectVolume ()
	{
		return (effectVolume);
	}	
	
	public int getScore ()
	{
		return (score);
	}
	
	public int getBestScore ()
	{
		return (bestScore);
	}	
	
	public int getChallengeTime ()
	{
		return (challengeTime);
	}
	
	public int getClickCount ()
	{
		return (clickCount);
	}

	public int getThemeIndex ()
	{
		return (themeIndex);
	}

	public boolean getVibrateOn ()
	{
		return (vibrateOn);
	}	
	
	public float getSavedMusicVolume ()
	{
		return (savedMusicVolume);
	}
	
	public byte getGlowStyle ()
	{
		return glowStyle;
	}
	
	public boolean getGrandMusicOn ()
	{
		return grandMusicOn;
	}

	public boolean getScreenOffPending ()
	{
		// Reads the same static field that code in this package can also change directly, so the
		// result can change without setScreenOffPending being called.
		return screenOffPending;
	}	
	
	public boolean getGlowEnabled ()
	{
		return glowEnabled;
	}	
	
}
