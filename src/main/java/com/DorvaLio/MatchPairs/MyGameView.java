/*
 * Sets up the game's SurfaceView and keeps the score, move count, timing, mode and bitmap state in
 * static fields that other classes read and reset. The constructor measures the display and picks
 * scaleBase. It then creates the SoundPool and its four sounds, loads the panel and digit bitmaps
 * sized for the screen width and gameType, cuts the digit strips into single frames, and builds
 * the RenderThread. The surface callbacks start that thread when the surface is created and stop
 * it when the surface is destroyed, replacing it if start throws. Static helpers let other classes
 * pause, resume and stop the thread and reset the start time.
 */
package com.DorvaLio.MatchPairs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class MyGameView extends SurfaceView implements SurfaceHolder.Callback {

    public static int score = 0;
    /**
     * Starts at 3000; loadBitmaps replaces it with the points of the first Play record.
     */
    public static int bestScore = 3000;

    public static int moveCount = 0;
    /**
     * 0, 1 and 2 select the easy, normal and hard limits and records; loadBitmaps overwrites it
     * from getDifficulty.
     */
    static int gameMode = 1;

    /**
     * Each array holds 12 frames cut from one digit strip by splitDigitSprites, with frame i
     * starting at i times the frame width.
     */
    static Bitmap[] greenDigits = new Bitmap[12];
    static Bitmap[] redDigits = new Bitmap[12];
    static Bitmap[] whiteDigits = new Bitmap[12];

	public static long currentTime;
	public static long lastUpdateTime;

	public static long startTime;

	/**
	 * Set by loadBitmaps to 40000, 60000 or 180000 according to gameMode.
	 */
	public static long timeLimit;

	public static long pauseStartTime;

	/**
	 * 1 for gameType 1 and 5 otherwise. It is set both in loadBitmaps and by
	 * GameButtonClickListener before it leaves.
	 */
	static int renderMode = 1;
	
	/**
	 * A single static thread, so the static pause, resume and stop helpers reach the one most
	 * recently built by a constructor or by recreateGameThread.
	 */
	static RenderThread gameThread;

	static SurfaceHolder surfaceHolder;
	
	static Context context;
    static Bitmap redNumbers;
	static Bitmap greenNumbers;
	static Bitmap whiteNumbers;

    static Bitmap backgroundBitmap;

	public static boolean isPaused;
	
	public static boolean vibrateEnabled;
	
	static boolean mediaReady;
	
	public static int elapsedMillis = 0;
	
	public static int timeHours = 0;
	
	public static int timeMinutes = 0;
	
	public static int timeSeconds = 0;
	
	public static int timeMillis = 0;
	
	static int screenWidth;
	
	static int screenHeight;
	
	/**
	 * 1 selects the Play panel and renderMode 1; any other value selects the challenge panel, the
	 * timer gauge and renderMode 5.
	 */
	public static int gameType = 1;
	
	public static boolean isTimeUp = false;
	
	/**
	 * Row 0 of the challenge times for the current gameMode, read by loadBitmaps.
	 */
	static int bestTime;
	
	static SoundPool soundPool;
	
	static Vibrator vibrator;
	static int tapSoundId;
	static int buttonSoundId;
	static int swishSoundId;
	static int dripSoundId;

	public MyGameView(Context context, AttributeSet attrs)
    {
		super(context, attrs);
		
		SurfaceHolder localHolder = getHolder();
		localHolder.addCallback(this);
		// screenWidth from the display drives the bitmap switches, while scaleBase comes from
		// MenuScreen's static density and width.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
	    screenWidth = display.getWidth();  
	    screenHeight = display.getHeight();  

	    // At 360 the default formulas give the same sizes as the fixed 720 and 800 cases, for
	    // example 360*264/240 = 396 for the digit strips.
	    scaleBase = MenuScreen.screenDensity;
	    if (MenuScreen.screenWidth == 720)
	    	scaleBase = 360;
	    if (MenuScreen.screenWidth == 800)
	    	scaleBase = 360;

	    
	    surfaceHolder = localHolder;
		// Assigns the static field, so it holds the context of the view built last.
		this.context = context;
		drawLastFrame = false;
		// Allows up to five simultaneous streams on STREAM_MUSIC. Each load returns an id that is
		// kept in a static field, all loaded with priority 1.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
		dripSoundId = soundPool.load(this.context, R.raw.drip2x, 1);
		buttonSoundId = soundPool.load(this.context, R.raw.button2x, 1);
		swishSoundId = soundPool.load(this.context, R.raw.softswish80, 1);
		tapSoundId = soundPool.load(this.context, R.raw.tw_touch, 1);
		pauseStartTime = 0;
		// Must run before splitDigitSprites, which slices the strips that loadBitmaps has just
		// loaded and scaled; on the first build those strips would otherwise still be null.
		loadBitmaps();
		
        gameThread = new RenderThread(this, localHolder, this.context);
        

        splitDigitSprites();

        // startTime is taken when the view is built, before the surface or the thread exists.
        recordStartTime();
        setFocusable(true);
        
        // For any gameType other than 1, the thread is marked unpaused before it starts (it starts
        // only in surfaceCreated), and message 1 is queued to messageHandler for 3000 ms later.
        if (gameType != 1)
        {
	        resumeGame();

	    	waitingToStart = true;
		    messageHandler.sendEmptyMessageDelayed(1,3000);

        }

    }
	
	
	/**
	 * Cuts each of the three digit strips into 12 equal frames from x = 0. The frame sizes match
	 * the strip sizes loadBitmaps chose for the same screenWidth: 480 uses 22 x 26 frames of a
	 * 264-wide strip, 720 and 800 use 33 x 39 frames of a 396-wide strip, and other widths use
	 * 11*scaleBase/120 by 13*scaleBase/120. With scaleBase 320 the frames are 29 x 34, and the
	 * last starts at 121*320/120 = 322 within a 352-wide strip.
	 */
	public static void splitDigitSprites()
	{
        Canvas cv = new Canvas();

		switch (screenWidth)
	    {
	    case 480:
	         for (int i = 0; i < 12; i++)
		     {
		    	 greenDigits[i] = Bitmap.createBitmap(greenNumbers, i*22, 0, 22, 26);
		    	 cv.setBitmap(greenDigits[i]);
		    	 redDigits[i] = Bitmap.createBitmap(redNumbers, i*22, 0, 22, 26);
		    	 cv.setBitmap(redDigits[i]);
		    	 whiteDigits[i] = Bitmap.createBitmap(whiteNumbers, i*22, 0, 22, 26);
		    	 cv.setBitmap(whiteDigits[i]);
		     }
	        break;

	    case 720:
	         for (int i = 0; i < 12; i++)
		     {
		    	 greenDigits[i] = Bitmap.createBitmap(greenNumbers, i*33, 0, 33, 39);
		    	 cv.setBitmap(greenDigits[i]);
		    	 redDigits[i] = Bitmap.createBitmap(redNumbers, i*33, 0, 33, 39);
		    	 cv.setBitmap(redDigits[i]);
		    	 whiteDigits[i] = Bitmap.createBitmap(whiteNumbers, i*33, 0, 33, 39);
		    	 cv.setBitmap(whiteDigits[i]);
		     }
	        break;

	    case 800:
	         for (int i = 0; i < 12; i++)
		     {
		    	 greenDigits[i] = Bitmap.createBitmap(greenNumbers, i*33, 0, 33, 39);
		    	 cv.setBitmap(greenDigits[i]);
		    	 redDigits[i] = Bitmap.createBitmap(redNumbers, i*33, 0, 33, 39);
		    	 cv.setBitmap(redDigits[i]);
		    	 whiteDigits[i] = Bitmap.createBitmap(whiteNumbers, i*33, 0, 33, 39);
		    	 cv.setBitmap(whiteDigits[i]);
		     }
	    	break;
	    	default:
		         for (int i = 0; i < 12; i++)
			     {
			    	 greenDigits[i] = Bitmap.createBitmap(greenNumbers, i*11*scaleBase/120, 0, 11*scaleBase/120, 13*scaleBase/120);
			    	 cv.setBitmap(greenDigits[i]);
			    	 redDigits[i] = Bitmap.createBitmap(redNumbers, i*11*scaleBase/120, 0, 11*scaleBase/120, 13*scaleBase/120);
			    	 cv.setBitmap(redDigits[i]);
			    	 whiteDigits[i] = Bitmap.createBitmap(whiteNumbers, i*11*scaleBase/120, 0, 11*scaleBase/120, 13*scaleBase/120);
			    	 cv.setBitmap(whiteDigits[i]);
			     }
		}
		
	}
	
	private static BitmapDrawable panelDrawable;
	Bitmap timerGaugeBitmap;
	Bitmap timerGaugeLastStep;
	Bitmap lastCellBitmap;
	Bitmap[] gaugeFrames = new Bitmap[11];
	Bitmap[] lastStepFrames = new Bitmap[5];
	long easyTimeLimit = 40000;
	long mediumTimeLimit = 60000;
	long hardTimeLimit = 180000;
	
	static boolean waitingToStart = true;
	public static boolean drawLastFrame = false;
	
	Bitmap scoreBitmap;
	Bitmap timerBitmap;
	Bitmap countBitmap;
	Bitmap bestTimeBitmap;
	
	public static void recordStartTime()
	{
		startTime = System.currentTimeMillis();
	}
	
	public static void stopGameThread()
	{
        gameThread.stopRunning();
	}

	public static void resumeGame()
	{
		gameThread.setPaused(false);
	}
	
	public static void pauseGame()
	{
		gameThread.setPaused(true);
	}
	
	public static Handler messageHandler = new MyGameHandler();
	
	static int scaleBase;
	
	/**
	 * Loads the digit strips, then the panel that matches gameType and screenWidth. gameType 1
	 * gives renderMode 1. Any other gameType gives renderMode 5 and also builds the timer gauge.
	 * The application context must be a GlobalVariables, or the casts below throw
	 * ClassCastException.
	 */
	private void loadBitmaps()
	{
        /* Load bitmaps for the red, green, and white numbers */
		panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.red_numbers);
		// panelDrawable is reused for each resource; only the Bitmap taken from it is kept.
		redNumbers = panelDrawable.getBitmap();
		panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.green_numbers);
		greenNumbers = panelDrawable.getBitmap();
		panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.white_numbers);
		whiteNumbers = panelDrawable.getBitmap();
		
		if (gameType == 1)
		{
			renderMode = 1;
			
			/* We are in Classic Mode */
			switch (screenWidth)
			{
				case 720:  /* Process 720px screen */

					panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.play_background_panel_720x165);
					backgroundBitmap = panelDrawable.getBitmap();
					panelDrawable = null;
					backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, 720, 165, true);
					// 396 x 39 is the 480 size of 264 x 26 times 1.5, giving the 33 x 39 frames
					// that splitDigitSprites cuts at widths 720 and 800.
					redNumbers = Bitmap.createScaledBitmap(redNumbers, 396, 39, true);
					greenNumbers = Bitmap.createScaledBitmap(greenNumbers, 396, 39, true);
					whiteNumbers = Bitmap.createScaledBitmap(whiteNumbers, 396, 39, true);
					

				 break;
				 
				case 800:  /* Process 800px screen */
					
					panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.play_background_panel_800x165);
					backgroundBitmap = panelDrawable.getBitmap();
					panelDrawable = null;
					backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, 800, 165, true);
					redNumbers = Bitmap.createScaledBitmap(redNumbers, 396, 39, true);
					greenNumbers = Bitmap.createScaledBitmap(greenNumbers, 396, 39, true);
					whiteNumbers = Bitmap.createScaledBitmap(whiteNumbers, 396, 39, true);
					
					
				 break;

				 case 480:  /* Process 480px screen */

					panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.play_background_panel);
					backgroundBitmap = panelDrawable.getBitmap();
					panelDrawable = null;
					backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, 480, 110, true);
					redNumbers = Bitmap.createScaledBitmap(redNumbers, 264, 26, true);
					greenNumbers = Bitmap.createScaledBitmap(greenNumbers, 264, 26, true);
					whiteNumbers = Bitmap.createScaledBitmap(whiteNumbers, 264, 26, true);

					
				 break;

						
				default:  /* Process other screen widths */
				
					panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.play_background_panel);
					backgroundBitmap = panelDrawable.getBitmap();
					panelDrawable = null;
					// Other widths scale the panel to the full screen width and to a height of
					// scaleBase*110/240. scaleBase 320 gives a height of 146 and digit strips of
					// 352 x 34.
					backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, scaleBase*110/240, true);
					redNumbers = Bitmap.createScaledBitmap(redNumbers, scaleBase*264/240, scaleBase*26/240, true);
					greenNumbers = Bitmap.createScaledBitmap(greenNumbers, scaleBase*264/240, scaleBase*26/240, true);
					whiteNumbers = Bitmap.createScaledBitmap(whiteNumbers, scaleBase*264/240, scaleBase*26/240, true);
					
					
			}
		}
		else
		{
			/* We are in Challenge Mode */
			renderMode = 5;
			
			/* Create bitmaps used to display the timer gauge */
			panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.timergaugearray);
			timerGaugeBitmap = panelDrawable.getBitmap();
			panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.timergaugearray_laststep);
			timerGaugeLastStep = panelDrawable.getBitmap();
			switch (screenWidth)
			{
				case 480:  /* Process 480px screen */

					panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.challenge_background_panel);
					backgroundBitmap = panelDrawable.getBitmap();
					panelDrawable = null;
					backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, 480, 110, true);
					redNumbers = Bitmap.createScaledBitmap(redNumbers, 264, 26, true);
					greenNumbers = Bitmap.createScaledBitmap(greenNumbers, 264, 26, true);
					whiteNumbers = Bitmap.createScaledBitmap(whiteNumbers, 264, 26, true);
					
					// The gauge strip holds 11 frames of 120 x 80. lastCellBitmap is an 80-wide
					// square from x = 1200, the left part of the eleventh frame, and the last-step
					// strip splits into five 40 x 22 frames.
					timerGaugeBitmap = Bitmap.createScaledBitmap(timerGaugeBitmap, 1320, 80, true);
					timerGaugeLastStep = Bitmap.createScaledBitmap(timerGaugeLastStep, 200, 22, true);
				 
					for (int i = 0; i < 11; i++)
					{
						gaugeFrames[i] = Bitmap.createBitmap(timerGaugeBitmap, i*120, 0, 120, 80);
					}
					
					lastCellBitmap = Bitmap.createBitmap(timerGaugeBitmap, 1200, 0, 80, 80);
				
					for (int i = 0; i < 5; i++)
					{
						lastStepFrames[i] = Bitmap.createBitmap(timerGaugeLastStep, i*40, 0, 40, 22);
					}

				 break;
				
				case 720:  /* Process 720px screen */
					
					panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.challenge_background_panel_720x165);
					backgroundBitmap = panelDrawable.getBitmap();
					panelDrawable = null;
					backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, 720, 165, true);
					redNumbers = Bitmap.createScaledBitmap(redNumbers, 396, 39, true);
					greenNumbers = Bitmap.createScaledBitmap(greenNumbers, 396, 39, true);
					whiteNumbers = Bitmap.createScaledBitmap(whiteNumbers, 396, 39, true);
					
					// The 480 layout scaled by 1.5: 180 x 120 frames, a 120 square at x = 1800,
					// and last-step frames of 60 x 33.
					timerGaugeBitmap = Bitmap.createScaledBitmap(timerGaugeBitmap, 1980, 120, true);
					timerGaugeLastStep = Bitmap.createScaledBitmap(timerGaugeLastStep, 300, 33, true);
				 
					for (int i = 0; i < 11; i++)
					{
						gaugeFrames[i] = Bitmap.createBitmap(timerGaugeBitmap, i*180, 0, 180, 120);
					}
					
					lastCellBitmap = Bitmap.createBitmap(timerGaugeBitmap, 1800, 0, 120, 120);
					
					for (int i = 0; i < 5; i++)
					{
						lastStepFrames[i] = Bitmap.createBitmap(timerGaugeLastStep, i*60, 0, 60, 33);
					}
					
					
				 break;
				 
				case 800:  /* Process 800px screen */
					
					panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.challenge_background_panel_800x165);
					backgroundBitmap = panelDrawable.getBitmap();
					panelDrawable = null;
					backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, 800, 165, true);
					redNumbers = Bitmap.createScaledBitmap(redNumbers, 396, 39, true);
					greenNumbers = Bitmap.createScaledBitmap(greenNumbers, 396, 39, true);
					whiteNumbers = Bitmap.createScaledBitmap(whiteNumbers, 396, 39, true);
					
					timerGaugeBitmap = Bitmap.createScaledBitmap(timerGaugeBitmap, 1980, 120, true);
					timerGaugeLastStep = Bitmap.createScaledBitmap(timerGaugeLastStep, 300, 33, true);
				 
					for (int i = 0; i < 11; i++)
					{
						gaugeFrames[i] = Bitmap.createBitmap(timerGaugeBitmap, i*180, 0, 180, 120);
					}
					
					lastCellBitmap = Bitmap.createBitmap(timerGaugeBitmap, 1800, 0, 120, 120);
					
					for (int i = 0; i < 5; i++)
					{
						lastStepFrames[i] = Bitmap.createBitmap(timerGaugeLastStep, i*60, 0, 60, 33);
					}
					
					
				 break;

						
				default:  /* Process other screen widths */
				
					panelDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.challenge_background_panel);
					backgroundBitmap = panelDrawable.getBitmap();
					panelDrawable = null;
					backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, scaleBase*110/240, true);
					redNumbers = Bitmap.createScaledBitmap(redNumbers, scaleBase*264/240, scaleBase*26/240, true);
					greenNumbers = Bitmap.createScaledBitmap(greenNumbers, scaleBase*264/240, scaleBase*26/240, true);
					whiteNumbers = Bitmap.createScaledBitmap(whiteNumbers, scaleBase*264/240, scaleBase*26/240, true);
					
					// With scaleBase 320 the gauge is 1760 x 106, cut into 11 frames 160 wide at x
					// = i*160, and lastCellBitmap starts at 1600. The last-step strip is 266 x 29,
					// giving frames 53 wide at x = i*40*320/240, so the fifth frame starts at 213
					// and ends at 266.
					timerGaugeBitmap = Bitmap.createScaledBitmap(timerGaugeBitmap, scaleBase*11/2, scaleBase*1/3, true);
					timerGaugeLastStep = Bitmap.createScaledBitmap(timerGaugeLastStep, scaleBase*5/6, scaleBase*11/120, true);
				 
					
					for (int i = 0; i < 11; i++)
					{
						gaugeFrames[i] = Bitmap.createBitmap(timerGaugeBitmap, i*120*scaleBase/240, 0, scaleBase/2, scaleBase/3);
					}
					
					lastCellBitmap = Bitmap.createBitmap(timerGaugeBitmap, scaleBase*5, 0, scaleBase/3, scaleBase/3);
				
					for (int i = 0; i < 5; i++)
					{
						lastStepFrames[i] = Bitmap.createBitmap(timerGaugeLastStep, i*40*scaleBase/240, 0, scaleBase/6, scaleBase*11/120);
					}
					
			}

			
		}

		// Read for every gameType after the panels are chosen, so a Play view also loads a time
		// limit and a challenge record.
		bestScore = ((GlobalVariables) context.getApplicationContext()).getPlayRecordPoints(0);
		gameMode = ((GlobalVariables) context.getApplicationContext()).getDifficulty();

		// gameMode 0, 1 and 2 each choose a time limit and the getter for bestTime. Any other
		// value falls back to the mode 0 values.
		switch (gameMode)  
		{
		 	case 0:  
		 		timeLimit = easyTimeLimit;	  
		 	    bestTime = ((GlobalVariables) context.getApplicationContext()).getEasyChallengeTime(0);		 	    
			break;
			case 1:  
				timeLimit = mediumTimeLimit;	  
		        bestTime = ((GlobalVariables) context.getApplicationContext()).getNormalChallengeTime(0);		
			break;
			case 2:  
				timeLimit = hardTimeLimit;	  
		        bestTime = ((GlobalVariables) context.getApplicationContext()).getHardChallengeTime(0);			
			break;
			default:   
				timeLimit = easyTimeLimit;	  
				bestTime = ((GlobalVariables) context.getApplicationContext()).getEasyChallengeTime(0);	    
		}
		
		// vibrateEnabled is copied here once per load; this class does not read the setting again.
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrateEnabled = ((GlobalVariables) context.getApplicationContext()).getVibrateOn();
        
        // One clap player is created for each view load. It does not loop, uses the getMusicVolume()
        // volume on both channels, and starts with mediaReady false.
        mediaPlayer = MediaPlayer.create(context, R.raw.clap);
        mediaPlayer.setVolume(((GlobalVariables) context.getApplicationContext()).getMusicVolume(), ((GlobalVariables) context.getApplicationContext()).getMusicVolume());
        mediaPlayer.setLooping(false);
        mediaReady = false;

	}

	/**
	 * Static, so each new view's clap player replaces the one that other classes see.
	 */
	static MediaPlayer mediaPlayer;
	
	/**
	 * Stops the current thread object and starts a fresh RenderThread bound to this view and to
	 * the static surfaceHolder and context. surfaceCreated calls it when starting the existing
	 * thread throws.
	 */
	public void recreateGameThread()
	{
	    gameThread.stopRunning();
        gameThread = null;
		gameThread = new RenderThread(MyGameView.this, surfaceHolder, context);
		gameThread.start();
	}
	
	/**
	 * Empty, so size and format changes are not passed on; the bitmaps keep the sizes chosen from
	 * the display width.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The first surfaceCreated starts the thread built in the constructor. Any Exception from
		// start, not only a thread-state error, leads to the replacement below.
		try
		{
        	gameThread.start();
		}
		catch (Exception e)
		{
			recreateGameThread();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

        // Stops the shared static thread; the stopped object stays in gameThread until
        // recreateGameThread replaces it.
        stopGameThread();

	}

}
