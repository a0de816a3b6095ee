package com.DorvaLio.MatchPairs;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;

/**
 * Game screen activity: board, menu buttons, banner ad, and for gameType 1 a flipping record
 * table. Most state is static, so it outlives a single instance and is shared with later ones.
 */
public final class GameManager extends com.google.a.a.a.a implements View.OnClickListener,
		com.google.android.gms.common.c, com.google.android.gms.common.d {
	final int requestCodeSignIn = 5000;
	final int requestCodeResolve = 5001;

	static int bestTimeEasy = 0;
	static int bestTimeMedium = 0;
	static int bestScoreNormal = 0;
	static int bestScoreHard = 0;
	static int bestScoreExtra = 0;

	static int bestScoreBonus = 0;
	static int bestScoreLimit = 0;

	static int screenWidth = 0;
	static int screenHeight = 0;

	View.OnClickListener clickListener = new GameButtonClickListener(this);
	static int currentModeIndex = 0;
	static int screenDensity = 0;
	static float savedVolume;
	static float musicVolume;
	static boolean soundEnabled;
	static boolean vibrationEnabled;
	static boolean hapticEnabled;
	static int levelCount = 11;
	static int configCount = 4;
	static int scoreCount;
	static int[] levelTimes = new int[11];
	static String[] levelNames = new String[11];
	static byte[] levelFlags1 = new byte[10];
	static byte[] levelFlags2 = new byte[10];
	static byte[] levelFlags3 = new byte[10];
	static int[] levelScores = new int[11];
	static String[] configNamesA = new String[3];
	static int[] configScoresA = new int[3];
	static byte[] configFlagsA = new byte[10];
	static String[] configNamesB = new String[3];
	static int[] configScoresB = new int[3];
	static byte[] configFlagsB = new byte[10];
	static String[] configNamesC = new String[3];
	static int[] configScoresC = new int[3];
	static byte[] configFlagsC = new byte[10];
	static int[] tileIds = new int[10];
	static int[] tileStates = new int[10];
	static byte[] tileFlags1 = new byte[10];
	static byte[] tileFlags2 = new byte[10];
	static byte[] tileFlags3 = new byte[10];
	static int[] slotScores = new int[3];
	static byte[] slotFlags = new byte[3];
	static boolean adsShown = false;
	static boolean firstRun = true;
	static boolean signedOutFlag = false;
	final static TextView[] timeLabels = new TextView[10];
	final static TextView[] scoreLabels = new TextView[10];
	private static ViewFlipper[] flippers = new ViewFlipper[10];

	static boolean pausedFlag = false;
	static boolean resumedFlag = false;

	static boolean trackingBackFlag = false;

	static boolean trackingMenuFlag = false;
	static boolean leavingFlag = false;

	static boolean homeFlag = false;
	static boolean signInPrompted = false;

	BroadcastReceiver screenOffReceiver;
	BroadcastReceiver userPresentReceiver;
	public AdView adView;
	ImageView playButton;
	ImageView quitButton;
	ImageView signInButton;
	ImageView signOutButton;
	ImageView soundButton;
	ImageView musicButton;
	ImageView settingsButton;
	ImageView leaderboardButton;
	String[] labelStrings = new String[3];
	Rect boundsRect = new Rect();
	Bitmap[] setIcons = new Bitmap[7];
	Bitmap[] bitmapCache = new Bitmap[4];
	
	BitmapDrawable backgroundDrawable;
	Bitmap newGameBitmap;
	Bitmap continueBitmap;
	Bitmap leaderboardsBitmap;
	Bitmap achievementsBitmap;
	Bitmap controllerBitmap;
	Bitmap submitBitmap;
	Bitmap signInBitmap;
	Bitmap signOutBitmap;
	Bitmap backgroundBitmap;
	Bitmap scoreboardBitmap;
	Bitmap highlightBitmap;
	Bitmap scaledBitmap;
	Bitmap bitmapD;
	Bitmap blueStarBitmap;
	Bitmap greenStarBitmap;
	Bitmap redStarBitmap;

	ImageButton checkButton;
	ImageButton uncheckButton;
	ImageButton deleteButton;
	Dialog dialog;
	Vibrator vibrator;
	int[] setIconIds = { R.drawable.ballset_icon,
			R.drawable.sportsballsset_icon, R.drawable.vehiclesset_icon,
			R.drawable.cubeset_icon, R.drawable.twocolordicesset_icon,
			R.drawable.fruitsset_icon, R.drawable.mixset_icon };
	int[] configIconIds = { R.drawable.config3x4, R.drawable.config4x6,
			R.drawable.config6x6, R.drawable.configmix };
	Date date;
	public Calendar calendar;
	Paint paint;
	RelativeLayout rootLayout;
	EditText nameEditText;
	Editable editableText;
	public Handler handler = new ButtonImageHandler(this);
	int totalSeconds;
	int millisPart;
	int elapsedSeconds;
	int elapsedMinutes;
	int elapsedRemainder;
	int labelIndex;
	int currentYear;
	int currentMonth;
	int currentDay;
	int currentHour;
	int currentMinute;
	int currentSecond;

	private final String adUnitId = "ca-app-pub-0000000000000000/0000000000";

	@Override
	public void a(Bundle bundle) {
	}

	@Override
	public void a(com.google.android.gms.common.a connectionResult) {
	}

	@Override
	public void e() {
	}

	@Override
	public void f() {

		signInButton.setVisibility(View.VISIBLE);
		signOutButton.setVisibility(View.GONE);
	}

	@Override
	public void g() {

		signInButton.setVisibility(View.GONE);
		signOutButton.setVisibility(View.VISIBLE);

		// signInPrompted is static, so scores and achievements are pushed once per process.
		// Nothing in this class resets it, so later calls only swap the sign-in and sign-out
		// buttons.
		if (signedOutFlag || !s().c() || signInPrompted)
			return;

		submitScore();
		unlockAchievements();

		signInPrompted = true;
	}

	public void showAchievements() {

		if (!t()) {
			b(getString(R.string.achievements_not_available));
			return;
		}

		startActivityForResult(com.google.android.gms.games.c.g.a(s()), 20000);
	}

	public void submitScore() {
		if (signedOutFlag)
			return;

		if (!s().c()) {
			b(getString(R.string.leaderboards_not_available));
			return;
		}
		// gameType 1 submits scoreCount plus a per-mode board. Other types submit bestScoreNormal
		// to a board chosen by difficulty. Zero or negative values are never submitted.
		if (MyGameView.gameType == 1) {
			if (scoreCount > 0) {
				com.google.android.gms.games.c.h.a(s(), "CgkI95OW_JwTEAIQAQ",
						scoreCount);
				submitScoreForMode();
			}
		} else {
			if (bestScoreNormal > 0) {
				switch (((GlobalVariables) getApplicationContext())
						.getDifficulty()) {
				case 0:
					com.google.android.gms.games.c.h.a(s(),
							"CgkI95OW_JwTEAIQAg",
							bestScoreNormal);
					break;
				case 1:
					com.google.android.gms.games.c.h.a(s(),
							"CgkI95OW_JwTEAIQAw",
							bestScoreNormal);
					break;
				case 2:
					com.google.android.gms.games.c.h.a(s(),
							"CgkI95OW_JwTEAIQBA",
							bestScoreNormal);
					break;
				// Unknown difficulty values fall back to the same board as difficulty 0.
				default:
					com.google.android.gms.games.c.h.a(s(),
							"CgkI95OW_JwTEAIQAg",
							bestScoreNormal);
					break;
				}
			}
		}
	}

	public void unlockAchievements() {
		if (signedOutFlag || !s().c())
			return;
		if (MyGameView.gameType == 1) {
			if (scoreCount > 0) {
				if (MyGameView.gameMode == 2) {
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQBw",
							1);
				} else if (MyGameView.gameMode == 1) {
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQBg",
							1);
				} else {
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQBQ",
							1);
				}
			}
			// Only levelCount 0 unlocks anything here; values 1..9 pass the outer test but do
			// nothing.
			if (levelCount < 10) {
				if (levelCount == 0) {
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQCA",
							1);
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQDQ",
							1);
				}
			}
		} else {
			if (bestScoreNormal > 0) {
				if (MyGameView.gameMode == 2) {
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQCw",
							1);
				} else if (MyGameView.gameMode == 1) {
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQCg",
							1);
				} else {
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQCQ",
							1);
				}
			}
			// Same pattern as above: only configCount 0 unlocks these.
			if (configCount < 3) {
				if (configCount == 0) {
					if (currentModeIndex >= 10) {
						currentModeIndex = 0;
					}
					com.google.android.gms.games.c.g.a(s(), "CgkI95OW_JwTEAIQDA", 1);
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQDQ",
							1);
				}
			}
		}
		// Reached only after all achievement updates; returning early above leaves the button
		// visible.
		leaderboardButton.setVisibility(View.GONE);
	}

	public void showLeaderboards() {
		if (!t()) {
			b(getString(R.string.leaderboards_not_available));
			return;
		}
		startActivityForResult(com.google.android.gms.games.c.h.a(s()), 10000);
	}

	// Submits the score to the leaderboard for the current mode, board size and difficulty
	public void submitScoreForMode() {
		int difficulty = ((GlobalVariables) getApplicationContext())
				.getDifficulty();
		// One leaderboard per combination of mode index (0..3), matrixSize (24 or 36) and
		// difficulty (0, 1, anything else). Any other matrixSize or mode index submits nothing.
		switch (currentModeIndex) {
		case 0:
			switch (MenuScreen.matrixSize) {
			case 24:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQEA",
							scoreCount);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQEQ",
							scoreCount);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQEg",
							scoreCount);
				break;
			case 36:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQEw",
							scoreCount);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQFA",
							scoreCount);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQFQ",
							scoreCount);
				break;
			}
			break;
		case 1:
			switch (MenuScreen.matrixSize) {
			case 24:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQFg",
							scoreCount);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQFw",
							scoreCount);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQGA",
							scoreCount);
				break;
			case 36:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQGQ",
							scoreCount);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQGg",
							scoreCount);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQGw",
							scoreCount);
				break;
			}
			break;
		case 2:
			switch (MenuScreen.matrixSize) {
			case 24:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQHA",
							scoreCount);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQHQ",
							scoreCount);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQHg",
							scoreCount);
				break;
			case 36:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQHw",
							scoreCount);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQIA",
							scoreCount);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQIQ",
							scoreCount);
				break;
			}
			break;
		case 3:
			switch (MenuScreen.matrixSize) {
			case 24:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQIg",
							scoreCount);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQIw",
							scoreCount);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQJA",
							scoreCount);
				break;
			case 36:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQJQ",
							scoreCount);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQJg",
							scoreCount);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQJw",
							scoreCount);
				break;
			}
			break;
		}
	}

	public GameManager() {
	}

	/**
	 * Clicks are handled by clickListener, which every button registers; this method receives none
	 * of them.
	 */
	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		// 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set in both the flags and the mask.
		getWindow().setFlags(1024, 1024);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenDensity = displayMetrics.densityDpi;
		
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		// Screens 720 px or wider always scale as if at 360 dpi, whatever density they report.
		// With 360, the 240-based formulas give 1.5×, e.g. 360 * 680 / 240 + 25 = 1045.
		if (screenWidth >= 720) {
			screenDensity = 360;
		}
		if (screenWidth == 800) {
			screenDensity = 360;
		}
		
		savedVolume = ((GlobalVariables) getApplicationContext())
				.getMusicVolume();
		musicVolume = savedVolume;
		soundEnabled = ((GlobalVariables) getApplicationContext())
				.getMusicOn();
		vibrationEnabled = ((GlobalVariables) getApplicationContext())
				.getSoundOn();
		
		// Clamp to 0..3 because submitScoreForMode only has cases for those four mode indices.
		currentModeIndex = MenuScreen.themeIndex;
		if (currentModeIndex > 3) {
			currentModeIndex = 0;
		}
		if (currentModeIndex < 0) {
			currentModeIndex = 0;
		}
		trackingBackFlag = false;
		trackingMenuFlag = false;
		resumedFlag = false;
		leavingFlag = false;
		homeFlag = false;
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);

		rootLayout = new RelativeLayout(this);
		setContentView(rootLayout);
		rootLayout.addView(new GameBoardView(this, getApplicationContext()));

		playButton = new ImageView(getApplicationContext());
		playButton.setImageBitmap(newGameBitmap);
		playButton.setId(1000);

		quitButton = new ImageView(getApplicationContext());
		quitButton.setImageBitmap(continueBitmap);
		quitButton.setId(2000);

		signInButton = new ImageView(getApplicationContext());
		signInButton.setImageBitmap(signInBitmap);
		signInButton.setId(2500);

		signOutButton = new ImageView(getApplicationContext());
		signOutButton.setImageBitmap(signOutBitmap);
		signOutButton.setId(2510);

		soundButton = new ImageView(getApplicationContext());
		soundButton.setImageBitmap(leaderboardsBitmap);
		soundButton.setId(3000);

		musicButton = new ImageView(getApplicationContext());
		musicButton.setImageBitmap(achievementsBitmap);
		musicButton.setId(4000);

		settingsButton = new ImageView(getApplicationContext());
		settingsButton.setImageBitmap(controllerBitmap);
		settingsButton.setId(4010);

		leaderboardButton = new ImageView(getApplicationContext());
		leaderboardButton.setImageBitmap(submitBitmap);
		leaderboardButton.setId(4020);

		RelativeLayout.LayoutParams playBtnLayout = new RelativeLayout.LayoutParams(
				-2, -2);
		RelativeLayout.LayoutParams quitBtnLayout = new RelativeLayout.LayoutParams(
				-2, -2);
		RelativeLayout.LayoutParams signinBtnLayout = new RelativeLayout.LayoutParams(
				-2, -2);
		RelativeLayout.LayoutParams signoutBtnLayout = new RelativeLayout.LayoutParams(
				-2, -2);
		RelativeLayout.LayoutParams soundBtnLayout = new RelativeLayout.LayoutParams(
				-2, -2);
		RelativeLayout.LayoutParams musicBtnLayout = new RelativeLayout.LayoutParams(
				-2, -2);
		RelativeLayout.LayoutParams settingsBtnLayout = new RelativeLayout.LayoutParams(
				-2, -2);
		RelativeLayout.LayoutParams lboardBtnLayout = new RelativeLayout.LayoutParams(
				-2, -2);

		switch (screenWidth) {
		case 480:
			playBtnLayout.leftMargin = 50;
			playBtnLayout.topMargin = 676;
			rootLayout.addView(playButton, playBtnLayout);

			quitBtnLayout.leftMargin = 270;
			quitBtnLayout.topMargin = 676;
			rootLayout.addView(quitButton, quitBtnLayout);

			signinBtnLayout.leftMargin = 6;
			signinBtnLayout.topMargin = 10;
			rootLayout.addView(signInButton, signinBtnLayout);

			signoutBtnLayout.leftMargin = 6;
			signoutBtnLayout.topMargin = 10;
			rootLayout.addView(signOutButton, signoutBtnLayout);

			soundBtnLayout.leftMargin = 354;
			soundBtnLayout.topMargin = 14;
			rootLayout.addView(soundButton, soundBtnLayout);

			musicBtnLayout.leftMargin = 412;
			musicBtnLayout.topMargin = 14;
			rootLayout.addView(musicButton, musicBtnLayout);

			settingsBtnLayout.leftMargin = 314;
			settingsBtnLayout.topMargin = 14;
			rootLayout.addView(settingsButton, settingsBtnLayout);

			if (MyGameView.gameType == 1) {
				lboardBtnLayout.leftMargin = 396;
				lboardBtnLayout.topMargin = 462;
				rootLayout.addView(leaderboardButton, lboardBtnLayout);
			} else {
				lboardBtnLayout.leftMargin = 396;
				lboardBtnLayout.topMargin = 496;
				rootLayout.addView(leaderboardButton, lboardBtnLayout);
			}
			break;
		case 720:
			playBtnLayout.leftMargin = 75;
			quitBtnLayout.leftMargin = 405;
			// Heights below 1280 px move the two bottom buttons up 20 px to stay on screen.
			if (screenHeight < 1280) {
				playBtnLayout.topMargin = 1025;
				quitBtnLayout.topMargin = 1025;
			} else {
				playBtnLayout.topMargin = 1045;
				quitBtnLayout.topMargin = 1045;
			}
			rootLayout.addView(playButton, playBtnLayout);
			rootLayout.addView(quitButton, quitBtnLayout);

			signinBtnLayout.leftMargin = 9;
			signinBtnLayout.topMargin = 18;
			rootLayout.addView(signInButton, signinBtnLayout);

			signoutBtnLayout.leftMargin = 9;
			signoutBtnLayout.topMargin = 18;
			rootLayout.addView(signOutButton, signoutBtnLayout);

			soundBtnLayout.leftMargin = 531;
			soundBtnLayout.topMargin = 24;
			rootLayout.addView(soundButton, soundBtnLayout);

			musicBtnLayout.leftMargin = 618;
			musicBtnLayout.topMargin = 24;
			rootLayout.addView(musicButton, musicBtnLayout);

			settingsBtnLayout.leftMargin = 471;
			settingsBtnLayout.topMargin = 24;
			rootLayout.addView(settingsButton, settingsBtnLayout);

			if (MyGameView.gameType == 1) {
				lboardBtnLayout.leftMargin = 594;
				lboardBtnLayout.topMargin = 693;
				rootLayout.addView(leaderboardButton, lboardBtnLayout);
			} else {
				lboardBtnLayout.leftMargin = 594;
				lboardBtnLayout.topMargin = 744;
				rootLayout.addView(leaderboardButton, lboardBtnLayout);
			}
			break;
		case 800:
			playBtnLayout.leftMargin = 115;
			quitBtnLayout.leftMargin = 445;

			if (screenHeight < 1280) {
				playBtnLayout.topMargin = 1045;
				quitBtnLayout.topMargin = 1045;
			} else {
				playBtnLayout.topMargin = 1065;
				quitBtnLayout.topMargin = 1065;
			}
			rootLayout.addView(playButton, playBtnLayout);
			rootLayout.addView(quitButton, quitBtnLayout);

			signinBtnLayout.leftMargin = 18;
			signinBtnLayout.topMargin = 15;
			rootLayout.addView(signInButton, signinBtnLayout);

			signoutBtnLayout.leftMargin = 18;
			signoutBtnLayout.topMargin = 15;
			rootLayout.addView(signOutButton, signoutBtnLayout);

			soundBtnLayout.leftMargin = 611;
			soundBtnLayout.topMargin = 24;
			rootLayout.addView(soundButton, soundBtnLayout);

			musicBtnLayout.leftMargin = 698;
			musicBtnLayout.topMargin = 24;
			rootLayout.addView(musicButton, musicBtnLayout);

			settingsBtnLayout.leftMargin = 551;
			settingsBtnLayout.topMargin = 24;
			rootLayout.addView(settingsButton, settingsBtnLayout);

			if (MyGameView.gameType == 1) {
				lboardBtnLayout.leftMargin = 674;
				lboardBtnLayout.topMargin = 693;
				rootLayout.addView(leaderboardButton, lboardBtnLayout);
			} else {
				lboardBtnLayout.leftMargin = 674;
				lboardBtnLayout.topMargin = 744;
				rootLayout.addView(leaderboardButton, lboardBtnLayout);
			}
			break;
		default:
			// Other widths: positions scaled by screen density
			playBtnLayout.leftMargin = screenDensity * 50 / 240;
			playBtnLayout.topMargin = screenDensity * 680 / 240 + 25;

			// Narrow screens also get an explicit button size; at 120 dpi that is 124 * 120 / 240
			// = 62 by 21 px.
			if (screenWidth < 480) {
				// Screens narrower than 480 px
				playBtnLayout.width = screenDensity * 124 / 240;
				playBtnLayout.height = screenDensity * 42 / 240;
				playBtnLayout.leftMargin = screenDensity * 58 / 240;
				playBtnLayout.topMargin = screenDensity * 674 / 240;
			}
			rootLayout.addView(playButton, playBtnLayout);

			quitBtnLayout.leftMargin = screenDensity * 270 / 240;
			quitBtnLayout.topMargin = screenDensity * 680 / 240 + 25;

			if (screenWidth < 480) {
				// Screens narrower than 480 px
				quitBtnLayout.width = screenDensity * 124 / 240;
				quitBtnLayout.height = screenDensity * 42 / 240;
				quitBtnLayout.leftMargin = screenDensity * 296 / 240;
				quitBtnLayout.topMargin = screenDensity * 674 / 240;
			}
			rootLayout.addView(quitButton, quitBtnLayout);

			signinBtnLayout.leftMargin = screenDensity * 6 / 240;
			signinBtnLayout.topMargin = screenDensity * 10 / 240;
			rootLayout.addView(signInButton, signinBtnLayout);

			signoutBtnLayout.leftMargin = screenDensity * 6 / 240;
			signoutBtnLayout.topMargin = screenDensity * 10 / 240;
			rootLayout.addView(signOutButton, signoutBtnLayout);

			soundBtnLayout.leftMargin = screenDensity * 354 / 240;
			soundBtnLayout.topMargin = screenDensity * 14 / 240;
			rootLayout.addView(soundButton, soundBtnLayout);

			musicBtnLayout.leftMargin = screenDensity * 412 / 240;
			musicBtnLayout.topMargin = screenDensity * 14 / 240;
			rootLayout.addView(musicButton, musicBtnLayout);

			settingsBtnLayout.leftMargin = screenDensity * 314 / 240;
			settingsBtnLayout.topMargin = screenDensity * 14 / 240;
			rootLayout.addView(settingsButton, settingsBtnLayout);

			if (MyGameView.gameType == 1) {
				lboardBtnLayout.leftMargin = screenDensity * 396 / 240;
				lboardBtnLayout.topMargin = screenDensity * 462 / 240;
				rootLayout.addView(leaderboardButton, lboardBtnLayout);
			} else {
				lboardBtnLayout.leftMargin = screenDensity * 396 / 240;
				lboardBtnLayout.topMargin = screenDensity * 496 / 240;
				rootLayout.addView(leaderboardButton, lboardBtnLayout);
			}
		}

		RelativeLayout.LayoutParams adViewDimens = new RelativeLayout.LayoutParams(
				-1, -2);

		// Below 720 px the banner wraps its content at a fixed top of 725 px. From 720 px up it
		// spans the full width, and the top depends on whether height reaches 1280.
		adViewDimens.width = -2;
		adViewDimens.height = -2;
		adViewDimens.leftMargin = 0;
		adViewDimens.topMargin = 725;

		if (screenWidth >= 720) {
			adViewDimens.width = -1;
			adViewDimens.height = -2;
			adViewDimens.leftMargin = 0;
			if (screenHeight < 1280)
				adViewDimens.topMargin = 1129;
			else
				adViewDimens.topMargin = 1173;
		}

		if (screenWidth < 480) {
			// Screens narrower than 480 px
			adViewDimens.topMargin = 725 * screenDensity / 240;
		}
		rootLayout.addView(adView, adViewDimens);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The record table is built only for gameType 1. Otherwise the static label and flipper
		// arrays keep whatever they held before.
		if (MyGameView.gameType == 1) {
			for (int i = 0; i < 10; i++) {

				timeLabels[i] = new TextView(getApplicationContext());
				scoreLabels[i] = new TextView(getApplicationContext());

				RelativeLayout.LayoutParams textViewParams1 = new RelativeLayout.LayoutParams(
						-2, -2);
				textViewParams1.width = screenDensity * 72 / 240;
				textViewParams1.height = screenDensity * 24 / 240;
				textViewParams1.leftMargin = screenDensity * 390 / 240;
				// Rows are 36 units apart starting at 94, scaled by density/240. At 240 dpi the
				// tenth row (i = 9) sits at 418 px.
				textViewParams1.topMargin = (screenDensity * (94 + i * 36)) / 240;

				// On 800 px screens the table shifts 40 px right, on top of the density-scaled
				// margin.
				if (screenWidth == 800) {
					textViewParams1.leftMargin += 40;
				}

				RelativeLayout.LayoutParams textViewParams2 = new RelativeLayout.LayoutParams(
						-2, -2);
				textViewParams2.width = screenDensity * 72 / 240;
				textViewParams2.height = screenDensity * 24 / 240;
				textViewParams2.leftMargin = screenDensity * 390 / 240;
				textViewParams2.topMargin = (screenDensity * (94 + i * 36)) / 240;

				if (screenWidth == 800) {
					textViewParams2.leftMargin += 40;
				}

				timeLabels[i].setGravity(Gravity.LEFT);
				timeLabels[i].setTypeface(Typeface.create((String) null,
						Typeface.BOLD));
				timeLabels[i].setTextColor(Color.BLUE);

				if (screenWidth == 800)
					timeLabels[i].setTextSize(28);
				else
					timeLabels[i].setTextSize(18);
				timeLabels[i].setText(((GlobalVariables) getApplicationContext())
						.getPlayRecordPoints(i) + "");
				scoreLabels[i].setGravity(Gravity.LEFT);
				scoreLabels[i].setTypeface(Typeface.create((String) null,
						Typeface.BOLD));
				scoreLabels[i].setTextColor(Color.BLUE);

				if (screenWidth == 800)
					scoreLabels[i].setTextSize(28);
				else
					scoreLabels[i].setTextSize(18);

				elapsedRemainder = ((GlobalVariables) getApplicationContext())
						.getPlayRecordTime(i);
				// The stored value is in seconds and is shown as m:ss. Minutes wrap at 60 and
				// hours are dropped, e.g. 125 gives "2:05" and 3725 also gives "2:05".
				elapsedSeconds = elapsedRemainder % 60;
				elapsedMinutes = (elapsedRemainder / 60) % 60;
				if (elapsedSeconds < 10) {
					scoreLabels[i].setText(elapsedMinutes + ":0"
							+ elapsedSeconds);
				} else {
					scoreLabels[i]
							.setText(elapsedMinutes + ":" + elapsedSeconds);
				}
				// Each row flips between the two labels. timeLabels shows getPlayRecordPoints(i) and
				// scoreLabels shows the formatted time from getPlayRecordTime(i).
				flippers[i] = new ViewFlipper(getApplicationContext());
				RelativeLayout.LayoutParams viewFlipperParams = null;

				viewFlipperParams = new RelativeLayout.LayoutParams(-2, -2);
				viewFlipperParams.width = screenDensity * 72 / 240;
				viewFlipperParams.height = screenDensity * 30 / 240;
				viewFlipperParams.leftMargin = screenDensity * 398 / 240;
				viewFlipperParams.topMargin = (screenDensity * (98 + i * 36)) / 240;

				if (screenWidth == 800) {
					viewFlipperParams.leftMargin += 40;
				}

				rootLayout.addView(flippers[i], viewFlipperParams);
				flippers[i].addView(timeLabels[i]);
				flippers[i].addView(scoreLabels[i]);
				flippers[i].setInAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_left_in));
				flippers[i].setOutAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_left_out));

				flippers[i].startFlipping();
			}

			// Row 0 is highlighted in red.
			timeLabels[0].setTextColor(Color.RED);
			scoreLabels[0].setTextColor(Color.RED);
		}
		vibrationEnabled = ((GlobalVariables) getApplicationContext())
				.getSoundOn();
		playButton.setOnClickListener(clickListener);
		quitButton.setOnClickListener(clickListener);
		signInButton.setOnClickListener(clickListener);
		signOutButton.setOnClickListener(clickListener);
		soundButton.setOnClickListener(clickListener);
		musicButton.setOnClickListener(clickListener);
		// When signedOutFlag is set, the leaderboard button is hidden and gets no listener, so it
		// cannot be tapped.
		if (signedOutFlag) {
			leaderboardButton.setVisibility(View.GONE);
		} else {
			leaderboardButton.setOnClickListener(clickListener);
		}
		IntentFilter screenOffFilter = new IntentFilter(
				"android.intent.action.SCREEN_OFF");
		screenOffReceiver = new ScreenOffReceiver(this);
		registerReceiver(screenOffReceiver, screenOffFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the end of onCreate. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, so onCreate must always
		// reach that line.
		unregisterReceiver(screenOffReceiver);
		rootLayout.removeAllViewsInLayout();
		if (adView != null) {
			adView.destroy();
		}
		calendar = null;
		date = null;
		playButton.setImageBitmap(null);
		quitButton.setImageBitmap(null);
		signInButton.setImageBitmap(null);
		soundButton.setImageBitmap(null);
		musicButton.setImageBitmap(null);
		settingsButton.setImageBitmap(null);
		leaderboardButton.setImageBitmap(null);
		dialog = null;
		checkButton = null;
		uncheckButton = null;
		deleteButton = null;
		backgroundDrawable = null;
		backgroundBitmap = null;
		scoreboardBitmap = null;
		newGameBitmap = null;
		continueBitmap = null;
		signInBitmap = null;
		leaderboardsBitmap = null;
		achievementsBitmap = null;
		controllerBitmap = null;
		submitBitmap = null;
		highlightBitmap = null;
		blueStarBitmap = null;
		greenStarBitmap = null;
		redStarBitmap = null;
		int i = 0;
		while (i < 7) {
			setIcons[i] = null;
			i++;
		}
		int j = 0;
		while (j < 4) {
			bitmapCache[j] = null;
			j++;
		}
		// Bitmaps and drawables are released through ViewRecycler after the view tree is emptied.
		// The fields are nulled first so nothing here still points at them.
		ViewRecycler.recycleView(getWindow().getDecorView());
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Returning true and starting tracking on the first down event is what lets onKeyUp see
		// isTracking(). Repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			event.startTracking();
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME
				&& event.getRepeatCount() == 0) {
			event.startTracking();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only a tracked, uncancelled release counts as Back. trackingBackFlag is set first so
			// onUserLeaveHint keeps the volume instead of muting.
			if (event.isTracking() && !event.isCanceled()) {
				trackingBackFlag = true;
				if (hapticEnabled)
					vibrator.vibrate(50L);
				else if (vibrationEnabled)
					SoundManager.playSound(1, 1.0F);
				if (MyGameView.gameType == 1) {
					// The name typed for a new record is saved at index levelCount (or
					// configCount), and only when that index is inside the table: fewer than 10
					// levels or fewer than 3 configs.
					if (levelCount < 10)
						((GlobalVariables) getApplicationContext())
								.setPlayRecordName(levelCount, levelNames[levelCount]);
				} else {
					if (configCount < 3) {
						if (MyGameView.gameMode == 0) {
							((GlobalVariables) getApplicationContext())
									.setEasyChallengeName(configCount,
											configNamesA[configCount]);
						} else if (MyGameView.gameMode == 1) {
							((GlobalVariables) getApplicationContext())
									.setNormalChallengeName(configCount,
											configNamesB[configCount]);
						} else {
							((GlobalVariables) getApplicationContext())
									.setHardChallengeName(configCount,
											configNamesC[configCount]);
						}
					}
				}
				// Game state lives in static fields of MyGameView, so it has to be reset here
				// before the menu starts, or the next game would begin from the old values.
				if (MyGameView.gameType == 1) {
					MyGameView.layoutType = 1;
					MyGameView.moveCount = 0;
					MyGameView.score = 0;
				} else {
					MyGameView.layoutType = 5;
					MyGameView.moveCount = 0;
					MyGameView.isTimeUp = false;
				}

				// The menu is started before this activity finishes, so the task never shows an
				// empty screen.
				startActivity(new Intent(this, MenuScreen.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				// finish() follows startActivity so Back does not return to this screen.
				finish();
			} else {
				handled = super.onKeyUp(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// A tracked Home release is consumed and triggers nothing.
			if (event.isTracking() && !event.isCanceled()) {
				// Tracked home key is consumed
			} else {
				handled = super.onKeyUp(keyCode, event);
			}
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (adView != null) {
			adView.pause();
		}
		// onUserLeaveHint runs before onPause, so when sound is on, the pausedFlag it just set is
		// cleared again here.
		if (soundEnabled) {
			if (pausedFlag)
				pausedFlag = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumedFlag = true;

		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard is up, restoring the volume is deferred to USER_PRESENT. The null
		// check keeps repeated resumes from registering a second receiver.
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			if (userPresentReceiver == null) {
				IntentFilter userPresentFilter = new IntentFilter(
						"android.intent.action.USER_PRESENT");
				userPresentReceiver = new UserPresentReceiver(this);
				registerReceiver(userPresentReceiver, userPresentFilter);
			}
		} else {
			// Unlocked: the stored volume is written back before the service is started, so it is
			// in place when startService is called.
			if (soundEnabled) {
				((GlobalVariables) getApplicationContext())
						.setMusicVolume(savedVolume);
				startService(new Intent(
						this, ServiceMusic.class));
			}
		}

		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		pausedFlag = true;

		// Home only counts when leavingFlag is not also set. If both are set, homeFlag stays true
		// past the next block, and the final block then restores savedVolume instead of keeping 0.
		if (homeFlag && !leavingFlag) {
			homeFlag = false;
			if (soundEnabled) {
				((GlobalVariables) getApplicationContext())
						.setMusicVolume(0.0F);
				startService(new Intent(
						this, ServiceMusic.class));
			}
		}
		if (leavingFlag) {
			leavingFlag = false;
			if (soundEnabled) {
				((GlobalVariables) getApplicationContext())
						.setMusicVolume(0.0F);
				startService(new Intent(
						this, ServiceMusic.class));
			}
		}
		// This block runs last, so its setMusicVolume call overrides the earlier ones. Those blocks
		// have usually cleared leavingFlag and homeFlag by now. The test therefore mostly depends
		// on trackingBackFlag and trackingMenuFlag: if neither is set, the value becomes 0;
		// otherwise savedVolume is written back.
		if (soundEnabled) {
			if (!trackingBackFlag && !trackingMenuFlag && !leavingFlag
					&& !homeFlag) {
				((GlobalVariables) getApplicationContext())
						.setMusicVolume(0.0F);
				startService(new Intent(
						this, ServiceMusic.class));
			} else {
				((GlobalVariables) getApplicationContext())
						.setMusicVolume(savedVolume);
				startService(new Intent(
						this, ServiceMusic.class));
			}
		}
	}
}
