/*
 * Builds and runs the screen shown after a game on a full-screen RelativeLayout. onCreate adds a
 * GameBoardView, a row of image buttons placed at fixed pixel margins for widths 480, 720 and 800
 * (scaled by screen density otherwise) and a banner AdView; when MyGameView.gameType is 1 it also
 * adds ten ViewFlippers that alternate each record's points and m:ss time read from
 * GlobalVariables. Leaderboard submissions and achievement unlocks go through
 * com.google.android.gms.games calls, chosen by gameType, gameMode, difficulty,
 * MenuScreen.matrixSize and themeIndex. Back saves a typed record name, resets MyGameView state
 * and returns to MenuScreen. Static flags set by the key handler and the screen receivers steer
 * onUserLeaveHint and onResume, which write 0 or savedVolume to GlobalVariables and restart
 * ServiceMusic.
 */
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;

/**
 * Nearly all game and record state is static, so it is shared with other classes and outlives this
 * instance; onCreate resets only the leave and screen flags and re-reads the sound settings and
 * theme.
 */
public final class GameManager extends com.google.a.a.a.a implements View.OnClickListener,
		com.google.android.gms.common.c, com.google.android.gms.common.d {
	final int requestCodeSignIn = 5000;
	final int requestCodeResolve = 5001;

	static int bestPlayScore = 0;
	static int clickCount = 0;
	/**
	 * Value that submitScore sends when gameType is not 1; only values above 0 are sent.
	 */
	static int watchTime = 0;
	static int gameHours = 0;
	static int gameMinutes = 0;

	static int gameSeconds = 0;
	static int gameMillis = 0;

	static int screenWidth = 0;
	static int screenHeight = 0;

	/**
	 * A single listener instance is attached to every button that onCreate wires up, so tap
	 * handling lives there rather than in onClick below.
	 */
	View.OnClickListener clickListener = new GameButtonClickListener(this);
	/**
	 * Kept within 0..3 by onCreate so submitScoreForTheme finds a case; unlockAchievements also
	 * resets it to 0 when it is 10 or more.
	 */
	static int themeIndex = 0;
	/**
	 * Starts as the display's densityDpi; the default layout branch and the record rows treat 240
	 * as the design density and scale every position by screenDensity/240.
	 */
	static int screenDensity = 0;
	/**
	 * Volume read once in onCreate and written back to GlobalVariables by onResume and
	 * onUserLeaveHint when music should be audible again.
	 */
	static float savedVolume;
	static float musicVolume;
	static boolean musicEnabled;
	static boolean effectsEnabled;
	static boolean hapticEnabled;
	/**
	 * Index of a newly set record row. At the initial 11 (and newWatchRow's 4) neither the name
	 * save in onKeyUp (needs below 10, or below 3) nor the row-0 achievement branch fires.
	 */
	static int newPlayRow = 11;
	static int newWatchRow = 4;
	static int playScore;
	static int[] playPoints = new int[11];
	/**
	 * Names typed for records; onKeyUp reads playNames[newPlayRow] for Play, or easyNames,
	 * normalNames or hardNames by gameMode 0, 1 or other for Watch.
	 */
	static String[] playNames = new String[11];
	static byte[] playThemes = new byte[10];
	static byte[] playDifficulties = new byte[10];
	static byte[] playBoardSizes = new byte[10];
	static int[] playTimes = new int[11];
	static String[] easyNames = new String[3];
	static int[] easyTimes = new int[3];
	static byte[] easyThemes = new byte[10];
	static String[] normalNames = new String[3];
	static int[] normalTimes = new int[3];
	static byte[] normalThemes = new byte[10];
	static String[] hardNames = new String[3];
	static int[] hardTimes = new int[3];
	static byte[] hardThemes = new byte[10];
	static int[] oldPlayPoints = new int[10];
	static int[] oldPlayTimes = new int[10];
	static byte[] oldPlayBoardSizes = new byte[10];
	static byte[] oldPlayThemes = new byte[10];
	static byte[] oldPlayDifficulties = new byte[10];
	static int[] oldWatchTimes = new int[3];
	static byte[] oldWatchThemes = new byte[3];
	static boolean blinkStarted = false;
	static boolean highlightOff = true;
	static boolean showRecordsOnly = false;
	/**
	 * Filled only when gameType is 1, one label pair and one flipper per record row 0..9.
	 */
	final static TextView[] playPointsLabels = new TextView[10];
	final static TextView[] playTimeLabels = new TextView[10];
	private static ViewFlipper[] flippers = new ViewFlipper[10];

	/**
	 * Set by onUserLeaveHint; onPause clears it again when music is enabled.
	 */
	static boolean userLeaveHinted = false;
	static boolean resumedFlag = false;

	/**
	 * Set by onKeyUp on Back before finish(), so onUserLeaveHint restores savedVolume instead of
	 * writing 0.
	 */
	static boolean leavingForMenu = false;

	static boolean leavingForGame = false;
	/**
	 * screenOff and screenUnlocked are reset in onCreate and cleared again inside onUserLeaveHint
	 * once acted on.
	 */
	static boolean screenOff = false;

	static boolean screenUnlocked = false;
	static boolean scoreSubmitted = false;

	/**
	 * screenOffReceiver is registered in onCreate and unregistered in onDestroy;
	 * userPresentReceiver is created in onResume only while the keyguard restricts input, and the
	 * null check keeps it to one registration.
	 */
	BroadcastReceiver screenOffReceiver;
	BroadcastReceiver userPresentReceiver;
	public AdView adView;
	ImageView newGameButton;
	ImageView continueButton;
	ImageView signInButton;
	ImageView signOutButton;
	ImageView leaderboardsButton;
	ImageView achievementsButton;
	ImageView controllerButton;
	ImageView submitButton;
	String[] oldWatchNames = new String[3];
	Rect newRowRect = new Rect();
	/**
	 * Sizes match setIconIds (7) and configIconIds (4); onDestroy clears exactly these counts.
	 */
	Bitmap[] setIcons = new Bitmap[7];
	Bitmap[] configIcons = new Bitmap[4];
	
	BitmapDrawable loadedDrawable;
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
	Bitmap focusedBitmap;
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
	/**
	 * Scratch values reused on every pass of the record-label loop in onCreate to format one m:ss
	 * string.
	 */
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

	/**
	 * Must be set on adView before loadAd is called in onCreate.
	 */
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

	/**
	 * Shows sign-in and hides sign-out; onCreate places both buttons at the same margins, so
	 * toggling visibility makes one replace the other.
	 */
	@Override
	public void f() {

		signInButton.setVisibility(View.VISIBLE);
		signOutButton.setVisibility(View.GONE);
	}

	/**
	 * Shows sign-out, then pushes results only when records are not just being viewed and s().c()
	 * is true; submitScore runs before unlockAchievements, which hides submitButton once it gets
	 * past its own guard.
	 */
	@Override
	public void g() {

		signInButton.setVisibility(View.GONE);
		signOutButton.setVisibility(View.VISIBLE);

		// scoreSubmitted is static, so scores and achievements are pushed once per process.
		// Nothing in this class resets it, so later calls only swap the sign-in and sign-out
		// buttons.
		if (showRecordsOnly || !s().c() || scoreSubmitted)
			return;

		submitScore();
		unlockAchievements();

		scoreSubmitted = true;
	}

	/**
	 * When t() is false, passes the achievements_not_available string to b() and starts nothing;
	 * otherwise starts the intent from c.g.a(s()) for a result with request code 20000.
	 */
	public void showAchievements() {

		if (!t()) {
			b(getString(R.string.achievements_not_available));
			return;
		}

		startActivityForResult(com.google.android.gms.games.c.g.a(s()), 20000);
	}

	/**
	 * When s().c() is false, passes leaderboards_not_available to b() and submits nothing.
	 * Example: gameType 2, watchTime 40, difficulty 3 falls to the default case and uses the same
	 * board as difficulty 0.
	 */
	public void submitScore() {
		if (showRecordsOnly)
			return;

		if (!s().c()) {
			b(getString(R.string.leaderboards_not_available));
			return;
		}
		// gameType 1 submits playScore plus a per-theme board. Other types submit watchTime
		// to a board chosen by difficulty. Zero or negative values are never submitted.
		if (MyGameView.gameType == 1) {
			if (playScore > 0) {
				com.google.android.gms.games.c.h.a(s(), "CgkI95OW_JwTEAIQAQ",
						playScore);
				submitScoreForTheme();
			}
		} else {
			if (watchTime > 0) {
				switch (((GlobalVariables) getApplicationContext())
						.getDifficulty()) {
				case 0:
					com.google.android.gms.games.c.h.a(s(),
							"CgkI95OW_JwTEAIQAg",
							watchTime);
					break;
				case 1:
					com.google.android.gms.games.c.h.a(s(),
							"CgkI95OW_JwTEAIQAw",
							watchTime);
					break;
				case 2:
					com.google.android.gms.games.c.h.a(s(),
							"CgkI95OW_JwTEAIQBA",
							watchTime);
					break;
				default:
					com.google.android.gms.games.c.h.a(s(),
							"CgkI95OW_JwTEAIQAg",
							watchTime);
					break;
				}
			}
		}
	}

	/**
	 * Each call passes an id and 1. Example: gameType 1, playScore 120, gameMode 1 makes one call
	 * with the gameMode 1 id; if newPlayRow is 0 as well, two more calls follow. submitButton is
	 * hidden only when the guard at the top passes.
	 */
	public void unlockAchievements() {
		if (showRecordsOnly || !s().c())
			return;
		if (MyGameView.gameType == 1) {
			if (playScore > 0) {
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
			// Only newPlayRow 0 unlocks anything here; values 1..9 pass the outer test but do
			// nothing.
			if (newPlayRow < 10) {
				if (newPlayRow == 0) {
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQCA",
							1);
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQDQ",
							1);
				}
			}
		} else {
			if (watchTime > 0) {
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
			// Same pattern as above: only newWatchRow 0 unlocks these.
			if (newWatchRow < 3) {
				if (newWatchRow == 0) {
					// The reset of themeIndex runs only on this path, before the two calls;
					// neither call reads themeIndex.
					if (themeIndex >= 10) {
						themeIndex = 0;
					}
					com.google.android.gms.games.c.g.a(s(), "CgkI95OW_JwTEAIQDA", 1);
					com.google.android.gms.games.c.g.a(s(),
							"CgkI95OW_JwTEAIQDQ",
							1);
				}
			}
		}
		submitButton.setVisibility(View.GONE);
	}

	/**
	 * Same guard as showAchievements, but with the leaderboards_not_available message; the
	 * c.h.a(s()) intent is started with request code 10000.
	 */
	public void showLeaderboards() {
		if (!t()) {
			b(getString(R.string.leaderboards_not_available));
			return;
		}
		startActivityForResult(com.google.android.gms.games.c.h.a(s()), 10000);
	}

	// Submits the score to the leaderboard for the current theme, board size and difficulty
	public void submitScoreForTheme() {
		// Read once, so every branch below compares the same value. Example: themeIndex 2,
		// matrixSize 36, difficulty 1 reaches the middle call of case 2's 36 block.
		int difficulty = ((GlobalVariables) getApplicationContext())
				.getDifficulty();
		// One leaderboard per combination of theme index (0..3), matrixSize (24 or 36) and
		// difficulty (0, 1, anything else). Any other matrixSize or theme index submits nothing.
		switch (themeIndex) {
		case 0:
			switch (MenuScreen.matrixSize) {
			case 24:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQEA",
							playScore);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQEQ",
							playScore);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQEg",
							playScore);
				break;
			case 36:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQEw",
							playScore);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQFA",
							playScore);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQFQ",
							playScore);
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
							playScore);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQFw",
							playScore);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQGA",
							playScore);
				break;
			case 36:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQGQ",
							playScore);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQGg",
							playScore);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQGw",
							playScore);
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
							playScore);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQHQ",
							playScore);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQHg",
							playScore);
				break;
			case 36:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQHw",
							playScore);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQIA",
							playScore);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQIQ",
							playScore);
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
							playScore);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQIw",
							playScore);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQJA",
							playScore);
				break;
			case 36:
				if (difficulty == 0)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQJQ",
							playScore);
				else if (difficulty == 1)
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQJg",
							playScore);
				else
					com.google.android.gms.games.c.h.a(
							s(),
							"CgkI95OW_JwTEAIQJw",
							playScore);
				break;
			}
			break;
		}
	}

	public GameManager() {
	}

	/**
	 * Empty: buttons are wired to clickListener in onCreate, so taps never reach this method.
	 */
	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle bundle) {
		// requestWindowFeature has to come before any content is set, which is why it precedes
		// super.onCreate and the later setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// densityDpi is kept only when the width checks below do not override it.
		screenDensity = displayMetrics.densityDpi;
		
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		// Widths of 720 or more force density 360, a scale of 360/240 = 1.5, so the record label
		// leftMargin of 390 becomes 585.
		if (screenWidth >= 720) {
			screenDensity = 360;
		}
		if (screenWidth == 800) {
			screenDensity = 360;
		}
		
		savedVolume = ((GlobalVariables) getApplicationContext())
				.getMusicVolume();
		musicVolume = savedVolume;
		musicEnabled = ((GlobalVariables) getApplicationContext())
				.getMusicOn();
		effectsEnabled = ((GlobalVariables) getApplicationContext())
				.getSoundOn();
		
		// Clamp to 0..3 because submitScoreForTheme only has cases for those four theme indices.
		themeIndex = MenuScreen.themeIndex;
		if (themeIndex > 3) {
			themeIndex = 0;
		}
		if (themeIndex < 0) {
			themeIndex = 0;
		}
		// Clears flags left by an earlier instance so the volume decisions in onUserLeaveHint
		// start from a known state.
		leavingForMenu = false;
		leavingForGame = false;
		resumedFlag = false;
		screenOff = false;
		screenUnlocked = false;
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);

		rootLayout = new RelativeLayout(this);
		// GameBoardView is added first; RelativeLayout draws later children on top, so the buttons
		// and ad appear above the board.
		setContentView(rootLayout);
		rootLayout.addView(new GameBoardView(this, getApplicationContext()));

		newGameButton = new ImageView(getApplicationContext());
		newGameButton.setImageBitmap(newGameBitmap);
		newGameButton.setId(1000);

		continueButton = new ImageView(getApplicationContext());
		continueButton.setImageBitmap(continueBitmap);
		continueButton.setId(2000);

		signInButton = new ImageView(getApplicationContext());
		signInButton.setImageBitmap(signInBitmap);
		signInButton.setId(2500);

		signOutButton = new ImageView(getApplicationContext());
		signOutButton.setImageBitmap(signOutBitmap);
		signOutButton.setId(2510);

		leaderboardsButton = new ImageView(getApplicationContext());
		leaderboardsButton.setImageBitmap(leaderboardsBitmap);
		leaderboardsButton.setId(3000);

		achievementsButton = new ImageView(getApplicationContext());
		achievementsButton.setImageBitmap(achievementsBitmap);
		achievementsButton.setId(4000);

		controllerButton = new ImageView(getApplicationContext());
		controllerButton.setImageBitmap(controllerBitmap);
		controllerButton.setId(4010);

		submitButton = new ImageView(getApplicationContext());
		submitButton.setImageBitmap(submitBitmap);
		submitButton.setId(4020);

		RelativeLayout.LayoutParams newGameBtnLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams continueBtnLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams signinBtnLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams signoutBtnLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams leaderboardsBtnLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams achievementsBtnLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams controllerBtnLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams submitBtnLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Widths 480, 720 and 800 use hand-set pixel margins; any other width takes the
		// density-scaled default branch.
		switch (screenWidth) {
		case 480:
			newGameBtnLayout.leftMargin = 50;
			newGameBtnLayout.topMargin = 676;
			rootLayout.addView(newGameButton, newGameBtnLayout);

			continueBtnLayout.leftMargin = 270;
			continueBtnLayout.topMargin = 676;
			rootLayout.addView(continueButton, continueBtnLayout);

			signinBtnLayout.leftMargin = 6;
			signinBtnLayout.topMargin = 10;
			rootLayout.addView(signInButton, signinBtnLayout);

			signoutBtnLayout.leftMargin = 6;
			signoutBtnLayout.topMargin = 10;
			rootLayout.addView(signOutButton, signoutBtnLayout);

			leaderboardsBtnLayout.leftMargin = 354;
			leaderboardsBtnLayout.topMargin = 14;
			rootLayout.addView(leaderboardsButton, leaderboardsBtnLayout);

			achievementsBtnLayout.leftMargin = 412;
			achievementsBtnLayout.topMargin = 14;
			rootLayout.addView(achievementsButton, achievementsBtnLayout);

			controllerBtnLayout.leftMargin = 314;
			controllerBtnLayout.topMargin = 14;
			rootLayout.addView(controllerButton, controllerBtnLayout);

			if (MyGameView.gameType == 1) {
				submitBtnLayout.leftMargin = 396;
				submitBtnLayout.topMargin = 462;
				rootLayout.addView(submitButton, submitBtnLayout);
			} else {
				submitBtnLayout.leftMargin = 396;
				submitBtnLayout.topMargin = 496;
				rootLayout.addView(submitButton, submitBtnLayout);
			}
			break;
		case 720:
			newGameBtnLayout.leftMargin = 75;
			continueBtnLayout.leftMargin = 405;
			// Screens under 1280 px tall put the two bottom buttons 20 px higher (1025 instead of
			// 1045).
			if (screenHeight < 1280) {
				newGameBtnLayout.topMargin = 1025;
				continueBtnLayout.topMargin = 1025;
			} else {
				newGameBtnLayout.topMargin = 1045;
				continueBtnLayout.topMargin = 1045;
			}
			rootLayout.addView(newGameButton, newGameBtnLayout);
			rootLayout.addView(continueButton, continueBtnLayout);

			signinBtnLayout.leftMargin = 9;
			signinBtnLayout.topMargin = 18;
			rootLayout.addView(signInButton, signinBtnLayout);

			signoutBtnLayout.leftMargin = 9;
			signoutBtnLayout.topMargin = 18;
			rootLayout.addView(signOutButton, signoutBtnLayout);

			leaderboardsBtnLayout.leftMargin = 531;
			leaderboardsBtnLayout.topMargin = 24;
			rootLayout.addView(leaderboardsButton, leaderboardsBtnLayout);

			achievementsBtnLayout.leftMargin = 618;
			achievementsBtnLayout.topMargin = 24;
			rootLayout.addView(achievementsButton, achievementsBtnLayout);

			controllerBtnLayout.leftMargin = 471;
			controllerBtnLayout.topMargin = 24;
			rootLayout.addView(controllerButton, controllerBtnLayout);

			// Submit sits lower for non-Play results: topMargin 744 instead of 693 here, 496
			// instead of 462 in the 480 and default cases.
			if (MyGameView.gameType == 1) {
				submitBtnLayout.leftMargin = 594;
				submitBtnLayout.topMargin = 693;
				rootLayout.addView(submitButton, submitBtnLayout);
			} else {
				submitBtnLayout.leftMargin = 594;
				submitBtnLayout.topMargin = 744;
				rootLayout.addView(submitButton, submitBtnLayout);
			}
			break;
		case 800:
			newGameBtnLayout.leftMargin = 115;
			continueBtnLayout.leftMargin = 445;

			if (screenHeight < 1280) {
				newGameBtnLayout.topMargin = 1045;
				continueBtnLayout.topMargin = 1045;
			} else {
				newGameBtnLayout.topMargin = 1065;
				continueBtnLayout.topMargin = 1065;
			}
			rootLayout.addView(newGameButton, newGameBtnLayout);
			rootLayout.addView(continueButton, continueBtnLayout);

			signinBtnLayout.leftMargin = 18;
			signinBtnLayout.topMargin = 15;
			rootLayout.addView(signInButton, signinBtnLayout);

			signoutBtnLayout.leftMargin = 18;
			signoutBtnLayout.topMargin = 15;
			rootLayout.addView(signOutButton, signoutBtnLayout);

			leaderboardsBtnLayout.leftMargin = 611;
			leaderboardsBtnLayout.topMargin = 24;
			rootLayout.addView(leaderboardsButton, leaderboardsBtnLayout);

			achievementsBtnLayout.leftMargin = 698;
			achievementsBtnLayout.topMargin = 24;
			rootLayout.addView(achievementsButton, achievementsBtnLayout);

			controllerBtnLayout.leftMargin = 551;
			controllerBtnLayout.topMargin = 24;
			rootLayout.addView(controllerButton, controllerBtnLayout);

			if (MyGameView.gameType == 1) {
				submitBtnLayout.leftMargin = 674;
				submitBtnLayout.topMargin = 693;
				rootLayout.addView(submitButton, submitBtnLayout);
			} else {
				submitBtnLayout.leftMargin = 674;
				submitBtnLayout.topMargin = 744;
				rootLayout.addView(submitButton, submitBtnLayout);
			}
			break;
		default:
			// Other widths: positions scaled by screen density
			newGameBtnLayout.leftMargin = screenDensity * 50 / 240;
			// Multiplying before dividing keeps integer precision. Example: density 160 gives
			// leftMargin 50*160/240 = 33 and topMargin 680*160/240 + 25 = 453 + 25 = 478.
			newGameBtnLayout.topMargin = screenDensity * 680 / 240 + 25;

			if (screenWidth < 480) {
				// Screens narrower than 480 px
				newGameBtnLayout.width = screenDensity * 124 / 240;
				newGameBtnLayout.height = screenDensity * 42 / 240;
				newGameBtnLayout.leftMargin = screenDensity * 58 / 240;
				newGameBtnLayout.topMargin = screenDensity * 674 / 240;
			}
			rootLayout.addView(newGameButton, newGameBtnLayout);

			continueBtnLayout.leftMargin = screenDensity * 270 / 240;
			continueBtnLayout.topMargin = screenDensity * 680 / 240 + 25;

			if (screenWidth < 480) {
				// Screens narrower than 480 px
				continueBtnLayout.width = screenDensity * 124 / 240;
				continueBtnLayout.height = screenDensity * 42 / 240;
				continueBtnLayout.leftMargin = screenDensity * 296 / 240;
				continueBtnLayout.topMargin = screenDensity * 674 / 240;
			}
			rootLayout.addView(continueButton, continueBtnLayout);

			signinBtnLayout.leftMargin = screenDensity * 6 / 240;
			signinBtnLayout.topMargin = screenDensity * 10 / 240;
			rootLayout.addView(signInButton, signinBtnLayout);

			signoutBtnLayout.leftMargin = screenDensity * 6 / 240;
			signoutBtnLayout.topMargin = screenDensity * 10 / 240;
			rootLayout.addView(signOutButton, signoutBtnLayout);

			leaderboardsBtnLayout.leftMargin = screenDensity * 354 / 240;
			leaderboardsBtnLayout.topMargin = screenDensity * 14 / 240;
			rootLayout.addView(leaderboardsButton, leaderboardsBtnLayout);

			achievementsBtnLayout.leftMargin = screenDensity * 412 / 240;
			achievementsBtnLayout.topMargin = screenDensity * 14 / 240;
			rootLayout.addView(achievementsButton, achievementsBtnLayout);

			controllerBtnLayout.leftMargin = screenDensity * 314 / 240;
			controllerBtnLayout.topMargin = screenDensity * 14 / 240;
			rootLayout.addView(controllerButton, controllerBtnLayout);

			if (MyGameView.gameType == 1) {
				submitBtnLayout.leftMargin = screenDensity * 396 / 240;
				submitBtnLayout.topMargin = screenDensity * 462 / 240;
				rootLayout.addView(submitButton, submitBtnLayout);
			} else {
				submitBtnLayout.leftMargin = screenDensity * 396 / 240;
				submitBtnLayout.topMargin = screenDensity * 496 / 240;
				rootLayout.addView(submitButton, submitBtnLayout);
			}
		}

		RelativeLayout.LayoutParams adViewDimens = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		adViewDimens.width = LayoutParams.WRAP_CONTENT;
		adViewDimens.height = LayoutParams.WRAP_CONTENT;
		adViewDimens.leftMargin = 0;
		// Default is 725 px from the top, unscaled, for widths from 480 up to 719.
		adViewDimens.topMargin = 725;

		if (screenWidth >= 720) {
			adViewDimens.width = LayoutParams.MATCH_PARENT;
			adViewDimens.height = LayoutParams.WRAP_CONTENT;
			adViewDimens.leftMargin = 0;
			if (screenHeight < 1280)
				adViewDimens.topMargin = 1129;
			else
				adViewDimens.topMargin = 1173;
		}

		// Example: density 120 gives topMargin 725*120/240 = 362.
		if (screenWidth < 480) {
			// Screens narrower than 480 px
			adViewDimens.topMargin = 725 * screenDensity / 240;
		}
		rootLayout.addView(adView, adViewDimens);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// The ad is requested only after the view is in the layout with its unit id set.
		adView.loadAd(adRequest);
		if (MyGameView.gameType == 1) {
			for (int i = 0; i < 10; i++) {

				playPointsLabels[i] = new TextView(getApplicationContext());
				playTimeLabels[i] = new TextView(getApplicationContext());

				RelativeLayout.LayoutParams pointsLabelParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				pointsLabelParams.width = screenDensity * 72 / 240;
				pointsLabelParams.height = screenDensity * 24 / 240;
				pointsLabelParams.leftMargin = screenDensity * 390 / 240;
				// Rows start at 94 design units and are 36 apart. Example: density 360, row i = 2
				// gives 360*(94 + 72)/240 = 249.
				pointsLabelParams.topMargin = (screenDensity * (94 + i * 36)) / 240;

				// The 800 px layout shifts each column 40 px right to match its wider button
				// positions.
				if (screenWidth == 800) {
					pointsLabelParams.leftMargin += 40;
				}

				RelativeLayout.LayoutParams timeLabelParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				timeLabelParams.width = screenDensity * 72 / 240;
				timeLabelParams.height = screenDensity * 24 / 240;
				timeLabelParams.leftMargin = screenDensity * 390 / 240;
				timeLabelParams.topMargin = (screenDensity * (94 + i * 36)) / 240;

				if (screenWidth == 800) {
					timeLabelParams.leftMargin += 40;
				}

				playPointsLabels[i].setGravity(Gravity.LEFT);
				playPointsLabels[i].setTypeface(Typeface.create((String) null,
						Typeface.BOLD));
				playPointsLabels[i].setTextColor(Color.BLUE);

				if (screenWidth == 800)
					playPointsLabels[i].setTextSize(28);
				else
					playPointsLabels[i].setTextSize(18);
				playPointsLabels[i].setText(((GlobalVariables) getApplicationContext())
						.getPlayRecordPoints(i) + "");
				playTimeLabels[i].setGravity(Gravity.LEFT);
				playTimeLabels[i].setTypeface(Typeface.create((String) null,
						Typeface.BOLD));
				playTimeLabels[i].setTextColor(Color.BLUE);

				if (screenWidth == 800)
					playTimeLabels[i].setTextSize(28);
				else
					playTimeLabels[i].setTextSize(18);

				elapsedRemainder = ((GlobalVariables) getApplicationContext())
						.getPlayRecordTime(i);
				// The stored time is in seconds. Example: 3725 gives seconds 3725 % 60 = 5 and
				// minutes (3725 / 60) % 60 = 2, shown as 2:05; whole hours are dropped.
				elapsedSeconds = elapsedRemainder % 60;
				elapsedMinutes = (elapsedRemainder / 60) % 60;
				if (elapsedSeconds < 10) {
					playTimeLabels[i].setText(elapsedMinutes + ":0"
							+ elapsedSeconds);
				} else {
					playTimeLabels[i]
							.setText(elapsedMinutes + ":" + elapsedSeconds);
				}
				// Each row flips between the two labels. playPointsLabels shows getPlayRecordPoints(i) and
				// playTimeLabels shows the formatted time from getPlayRecordTime(i).
				flippers[i] = new ViewFlipper(getApplicationContext());
				RelativeLayout.LayoutParams viewFlipperParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				viewFlipperParams.width = screenDensity * 72 / 240;
				viewFlipperParams.height = screenDensity * 30 / 240;
				viewFlipperParams.leftMargin = screenDensity * 398 / 240;
				// The flipper sits 8 units right of and 4 units below its labels' own margins (398
				// vs 390, 98 vs 94).
				viewFlipperParams.topMargin = (screenDensity * (98 + i * 36)) / 240;

				if (screenWidth == 800) {
					viewFlipperParams.leftMargin += 40;
				}

				rootLayout.addView(flippers[i], viewFlipperParams);
				// Child order sets the sequence: points first, then time.
				flippers[i].addView(playPointsLabels[i]);
				flippers[i].addView(playTimeLabels[i]);
				flippers[i].setInAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_left_in));
				flippers[i].setOutAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.push_left_out));

				flippers[i].startFlipping();
			}

			// Row 0 is recolored after the loop so the top record stands out from the blue rows.
			playPointsLabels[0].setTextColor(Color.RED);
			playTimeLabels[0].setTextColor(Color.RED);
		}
		effectsEnabled = ((GlobalVariables) getApplicationContext())
				.getSoundOn();
		newGameButton.setOnClickListener(clickListener);
		continueButton.setOnClickListener(clickListener);
		signInButton.setOnClickListener(clickListener);
		signOutButton.setOnClickListener(clickListener);
		leaderboardsButton.setOnClickListener(clickListener);
		achievementsButton.setOnClickListener(clickListener);
		// When showRecordsOnly is set, the submit button is hidden and gets no listener, so it
		// cannot be tapped.
		if (showRecordsOnly) {
			submitButton.setVisibility(View.GONE);
		} else {
			submitButton.setOnClickListener(clickListener);
		}
		// Registered here and unregistered in onDestroy; onDestroy depends on this pairing, since
		// unregisterReceiver throws for a receiver that is not registered.
		IntentFilter screenOffFilter = new IntentFilter(
				"android.intent.action.SCREEN_OFF");
		screenOffReceiver = new ScreenOffReceiver(this);
		registerReceiver(screenOffReceiver, screenOffFilter);
	}

	/**
	 * Unregisters the screen-off receiver, destroys the ad, drops bitmap, dialog and button
	 * references, then passes the decor view to ViewRecycler.recycleView and requests a
	 * collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenOffReceiver);
		rootLayout.removeAllViewsInLayout();
		if (adView != null) {
			adView.destroy();
		}
		calendar = null;
		date = null;
		newGameButton.setImageBitmap(null);
		continueButton.setImageBitmap(null);
		signInButton.setImageBitmap(null);
		leaderboardsButton.setImageBitmap(null);
		achievementsButton.setImageBitmap(null);
		controllerButton.setImageBitmap(null);
		submitButton.setImageBitmap(null);
		dialog = null;
		checkButton = null;
		uncheckButton = null;
		deleteButton = null;
		loadedDrawable = null;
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
			configIcons[j] = null;
			j++;
		}
		ViewRecycler.recycleView(getWindow().getDecorView());
		System.gc();
	}

	/**
	 * First presses (repeat count 0) of Back and Home start tracking and are consumed; onKeyUp
	 * acts only on keys tracked here, so a held key's repeats and all other keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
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
			// Only a tracked, uncancelled release counts as Back. leavingForMenu is set first so
			// onUserLeaveHint keeps the volume instead of muting.
			if (event.isTracking() && !event.isCanceled()) {
				leavingForMenu = true;
				// Vibration takes precedence; the sound plays only when haptics are off and
				// effects are on.
				if (hapticEnabled)
					vibrator.vibrate(50L);
				else if (effectsEnabled)
					SoundManager.playSound(1, 1.0F);
				if (MyGameView.gameType == 1) {
					// The name typed for a new record is saved at index newPlayRow (or
					// newWatchRow), and only when that index is inside the table: below 10 for
					// Play or below 3 for Watch.
					if (newPlayRow < 10)
						((GlobalVariables) getApplicationContext())
								.setPlayRecordName(newPlayRow, playNames[newPlayRow]);
				} else {
					if (newWatchRow < 3) {
						if (MyGameView.gameMode == 0) {
							((GlobalVariables) getApplicationContext())
									.setEasyChallengeName(newWatchRow,
											easyNames[newWatchRow]);
						} else if (MyGameView.gameMode == 1) {
							((GlobalVariables) getApplicationContext())
									.setNormalChallengeName(newWatchRow,
											normalNames[newWatchRow]);
						} else {
							((GlobalVariables) getApplicationContext())
									.setHardChallengeName(newWatchRow,
											hardNames[newWatchRow]);
						}
					}
				}
				// Play resets the score and moves MyGameView to render mode 1; other types go to
				// mode 5 and clear isTimeUp.
				if (MyGameView.gameType == 1) {
					MyGameView.renderMode = 1;
					MyGameView.moveCount = 0;
					MyGameView.score = 0;
				} else {
					MyGameView.renderMode = 5;
					MyGameView.moveCount = 0;
					MyGameView.isTimeUp = false;
				}

				// MenuScreen is started with FLAG_ACTIVITY_NEW_TASK, and finish() removes this
				// screen so Back does not return to it.
				startActivity(new Intent(this, MenuScreen.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				finish();
			} else {
				handled = super.onKeyUp(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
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
		// onUserLeaveHint runs before onPause, so when sound is on, the userLeaveHinted it just set is
		// cleared again here.
		if (musicEnabled) {
			if (userLeaveHinted)
				userLeaveHinted = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumedFlag is static and is reset only in onCreate.
		resumedFlag = true;

		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// While the lock screen restricts input, music is not restarted here; a USER_PRESENT
		// receiver is registered instead.
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			if (userPresentReceiver == null) {
				IntentFilter userPresentFilter = new IntentFilter(
						"android.intent.action.USER_PRESENT");
				userPresentReceiver = new UserPresentReceiver(this);
				registerReceiver(userPresentReceiver, userPresentFilter);
			}
		} else {
			// Unlocked path: restores savedVolume in GlobalVariables and restarts ServiceMusic so
			// it picks up the value.
			if (musicEnabled) {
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
		userLeaveHinted = true;

		// An unlock only counts when screenOff is not also set. If both are set, screenUnlocked stays true
		// past the next block, and the final block then restores savedVolume instead of keeping 0.
		if (screenUnlocked && !screenOff) {
			screenUnlocked = false;
			if (musicEnabled) {
				((GlobalVariables) getApplicationContext())
						.setMusicVolume(0.0F);
				startService(new Intent(
						this, ServiceMusic.class));
			}
		}
		// Example: screenOff true, screenUnlocked false, leave flags false. This block writes 0
		// and clears screenOff, and the final block then finds every flag false and writes 0
		// again, so ServiceMusic is started twice with volume 0.
		if (screenOff) {
			screenOff = false;
			if (musicEnabled) {
				((GlobalVariables) getApplicationContext())
						.setMusicVolume(0.0F);
				startService(new Intent(
						this, ServiceMusic.class));
			}
		}
		// This block runs last, so its setMusicVolume call overrides the earlier ones. Those blocks
		// have usually cleared screenOff and screenUnlocked by now. The test therefore mostly depends
		// on leavingForMenu and leavingForGame: if neither is set, the value becomes 0;
		// otherwise savedVolume is written back.
		if (musicEnabled) {
			if (!leavingForMenu && !leavingForGame && !screenOff
					&& !screenUnlocked) {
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
