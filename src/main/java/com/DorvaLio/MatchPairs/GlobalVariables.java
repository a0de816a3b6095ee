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
	
	static boolean soundEnabled = false;
	/**
	 * Every field is static, so all GlobalVariables instances and any code that casts the
	 * application context to it share one copy of each value. The setters and getters below are
	 * instance methods, yet a change made through one instance is seen by all. Fields with no
	 * initializer start at 0, false or null.
	 */
	private static float volume;
	private static float scaleX;
	private static float scaleY;
	private static int difficulty;
	private static int level;
	private static int tilesWide;
	private static int tilesHigh;
	private static int rows;
	private static int columns;
	private static boolean vibrateOn;
	private static boolean helpShown;
	private static int score;
	private static int bestScore;
	private static int turns;
	private static int pairsFound;
	private static int timeLeft;
	private static boolean paused;
	private static int moves;
	/**
	 * The card arrays have 10 slots indexed directly by pos, so pos must be 0 to 9. Nothing checks
	 * this, and any other value throws ArrayIndexOutOfBoundsException.
	 */
	private static byte[] cardColors = new byte[10];
	private static byte[] cardSizes = new byte[10];
	/**
	 * Each label slot stays null until setCardLabel fills it, so getCardLabel can return null.
	 */
	private static String[] cardLabels = new String[10];
	private static int[] cardIds = new int[10];
	private static byte[] cardTypes = new byte[10];
	private static byte[] cardFlags = new byte[10];
	private static byte[] cardRarity = new byte[10];
	private static byte[] cardOwners = new byte[10];
	private static int[] cardStates = new int[10];
	/**
	 * The player arrays have 3 slots, so pos must be 0 to 2. Names, avatars and titles start null,
	 * and scores, lives and levels start at 0.
	 */
	private static String[] playerNames = new String[3];
	private static int[] playerScores = new int[3];
	private static String[] playerAvatars = new String[3];
	private static int[] playerLives = new int[3];
	private static String[] playerTitles = new String[3];
	private static int[] playerLevels = new int[3];
	private static boolean[] unlockedLevels;
	private static boolean[][] boardStates;

	/**
	 * Starts at 2. This byte field is separate from the int difficulty, and no setter here keeps
	 * the two in step.
	 */
	static byte difficultyLevel = 2;
	static boolean musicOn;
	private static boolean hintsEnabled;
	
	/**
	 * Both arrays are built once, when the class loads, and start all false: 13 level flags and a
	 * 10 by 3 grid. No accessor in this class reads or writes them.
	 */
	static
	{
		unlockedLevels = new boolean[13];
		boardStates = new boolean[10][3];
	}

	//*********************************************************************************************
	//*                                   PUBLIC SETTER METHODS                                  **
	//*********************************************************************************************	
	public void setPlayerName (int pos, String name)
	{
		playerNames[pos] = name;
	}
	
	public void setPlayerScore (int pos, int score)
	{
		playerScores[pos] = score;
	}	
	
	public void setPlayerAvatar (int pos, String Resource)
	{
		playerAvatars[pos] = Resource;
	}
	
	public void setPlayerLives (int pos, int lives)
	{
		playerLives[pos] = lives;
	}
	
	public void setPlayerTitle (int pos, String title)
	{
		playerTitles[pos] = title;
	}
	
	public void setPlayerLevel (int pos, int level)
	{
		playerLevels[pos] = level;
	}
	
	public void setCardColor (int pos, byte cardColor)
	{
		cardColors[pos] = cardColor;
	}
	
	public void setCardSize (int pos, byte cardSize)
	{
		cardSizes[pos] = cardSize;
	}	
	
	public void setCardLabel (int pos, String cardLabel)
	{
		cardLabels[pos] = cardLabel;
	}
	
	public void setCardId (int pos, int cardId)
	{
		cardIds[pos] = cardId;
	}
	
	public void setCardType (int pos, byte cardType)
	{
		cardTypes[pos] = cardType;
	}
	
	public void setCardFlag (int pos, byte cardFlag)
	{
		cardFlags[pos] = cardFlag;
	}
	
	public void setCardOwner (int pos, byte cardOwner)
	{
		cardOwners[pos] = cardOwner;
	}

	public void setCardRarity (int pos, byte cardRarity)
	{
		// The class name is needed because the parameter hides the static field of the same name.
		GlobalVariables.cardRarity[pos] = cardRarity;
	}
	
	public void setCardState (int pos, int cardState)
	{
		cardStates[pos] = cardState;
	}
	
	public void setVibrateOn (boolean vibrateOn)
	{
		GlobalVariables.vibrateOn = vibrateOn;
	}

	public void setHelpShown (boolean helpShown)
	{
		GlobalVariables.helpShown = helpShown;
	}	
	
	public void setMoves (int moves)
	{
		GlobalVariables.moves = moves;
	}
	
	/**
	 * Writes only the int difficulty. difficultyLevel changes only through setDifficultyLevel.
	 */
	public void setDifficulty (int difficulty)
	{
		GlobalVariables.difficulty = difficulty;
	}
	
	public void setLevel (int level)
	{
		GlobalVariables.level = level;
	}
	
	public void setColumns (int columns)
	{
		GlobalVariables.columns = columns;
	}
	
	public void setRows (int rows)
	{
		GlobalVariables.rows = rows;
	}
	
	public void setTilesWide (int tilesWide)
	{
		GlobalVariables.tilesWide = tilesWide;
	}
	
	public void setTilesHigh (int tilesHigh)
	{
		GlobalVariables.tilesHigh = tilesHigh;
	}
	
	/**
	 * The value is stored as given, with no range check. Help writes 0.0f here when the user
	 * leaves that screen.
	 */
	public void setScaleX (float scaleX)
	{
		GlobalVariables.scaleX = scaleX;
	}

	public void setScaleY (float scaleY)
	{
		GlobalVariables.scaleY = scaleY;
	}
	
	public void setScore (int score)
	{
		GlobalVariables.score = score;
	}
	
	public void setBestScore (int bestScore)
	{
		GlobalVariables.bestScore = bestScore;
	}	
	
	public void setTurns (int turns)
	{
		GlobalVariables.turns = turns;
	}
	
	public void setPairsFound (int pairsFound)
	{
		GlobalVariables.pairsFound = pairsFound;
	}

	public void setTimeLeft (int timeLeft)
	{
		GlobalVariables.timeLeft = timeLeft;
	}

	public void setPaused (boolean paused)
	{
		GlobalVariables.paused = paused;
	}
	
	public void setVolume (float volume)
	{
		GlobalVariables.volume = volume;
	}

	public void setDifficultyLevel (byte difficultyLevel)
	{
		GlobalVariables.difficultyLevel = difficultyLevel;
	}
	
	public void setMusicOn (boolean musicOn)
	{
		GlobalVariables.musicOn = musicOn;
	}
	
	public void setSoundEnabled (boolean soundEnabled)
	{
		GlobalVariables.soundEnabled = soundEnabled;
	}
	
	public void setHintsEnabled (boolean hintsEnabled)
	{
		GlobalVariables.hintsEnabled = hintsEnabled;
	}
	
	//*********************************************************************************************
	//*                                   PUBLIC GETTER METHODS                                  **
	//*********************************************************************************************		
	public String getPlayerName (int pos)
	{
		return (playerNames[pos]);
	}
	
	public int getPlayerScore (int pos)
	{
		return (playerScores[pos]);
	}
	
	public String getPlayerAvatar (int pos)
	{
		return (playerAvatars[pos]);
	}
	
	public int getPlayerLives (int pos)
	{
		return (playerLives[pos]);
	}
	
	public String getPlayerTitle (int pos)
	{
		return (playerTitles[pos]);
	}
	
	public int getPlayerLevel (int pos)
	{
		return (playerLevels[pos]);
	}
	
	public byte getCardColor (int pos)
	{
		return (cardColors[pos]);
	}

	public byte getCardSize (int pos)
	{
		return (cardSizes[pos]);
	}
	
	public String getCardLabel (int pos)
	{
		return (cardLabels[pos]);
	}

	public int getCardId (int pos)
	{
		return (cardIds[pos]);
	}
	
	public byte getCardType (int pos)
	{
		return (cardTypes[pos]);
	}
	
	public byte getCardFlag (int pos)
	{
		return (cardFlags[pos]);
	}
	
	public byte getCardOwner (int pos)
	{
		return (cardOwners[pos]);
	}

	public byte getCardRarity (int pos)
	{
		return (cardRarity[pos]);
	}
	
	public int getCardState (int pos)
	{
		return (cardStates[pos]);
	}
	
	public boolean getVibrateOn ()
	{
		return (vibrateOn);
	}

	public boolean getHelpShown ()
	{
		return (helpShown);
	}		
	
	public int getMoves ()
	{
		return (moves);
	}
	
	public int getDifficulty ()
	{
		return (difficulty);
	}
	
	public int getLevel ()
	{
		return (level);
	}
	
	public int getColumns ()
	{
		return (columns);
	}

	public int getRows ()
	{
		return (rows);
	}
	
	public int getTilesWide ()
	{
		return (tilesWide);
	}
	
	public int getTilesHigh ()
	{
		return (tilesHigh);
	}
	
	public float getScaleX ()
	{
		return (scaleX);
	}

	public float getScaleY ()
	{
		return (scaleY);
	}	
	
	public int getScore ()
	{
		return (score);
	}
	
	public int getBestScore ()
	{
		return (bestScore);
	}	
	
	public int getTurns ()
	{
		return (turns);
	}
	
	public int getPairsFound ()
	{
		return (pairsFound);
	}

	public int getTimeLeft ()
	{
		return (timeLeft);
	}

	public boolean getPaused ()
	{
		return (paused);
	}	
	
	public float getVolume ()
	{
		return (volume);
	}
	
	public byte getDifficultyLevel ()
	{
		return difficultyLevel;
	}
	
	public boolean getMusicOn ()
	{
		return musicOn;
	}

	public boolean getSoundEnabled ()
	{
		return soundEnabled;
	}	
	
	public boolean getHintsEnabled ()
	{
		return hintsEnabled;
	}	
	
}
