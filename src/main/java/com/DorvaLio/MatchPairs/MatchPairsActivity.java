/*
 * Runs one round of a card-matching game. onCreate reads the stored settings and picks a 3x4, 4x6
 * or 6x6 board from the card count. It then places every card and HUD view for the screen width,
 * loads the theme's faces, shuffles a paired deal and wires the click listeners. It also schedules
 * the start messages on gameHandler and loads a banner ad. Pixel sizes come from fixed tables for
 * widths 480, 720 and 800, and from densityDpi for any other width. The options menu and the
 * lifecycle callbacks toggle music, sound and vibration, quit to MenuScreen, pause and resume the
 * game and ad, and set the music volume passed to ServiceMusic when the user leaves.
 */
package com.DorvaLio.MatchPairs;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class MatchPairsActivity extends Activity {

	/**
	 * Sized for the 36-card board, and onCreate fills only the first cardCount slots. A card's
	 * front and back views get the same layout params, so the two sit exactly on top of each
	 * other.
	 */
	ImageView[] frontImages = new ImageView[36];
	ImageView[] backImages = new ImageView[36];
	ScaleAnimation musicPulseAnim;
	long pairTimeOrBonus;
	public boolean gamePaused = false;
	static float musicVolume;
	static float sfxVolume;
	static ImageView musicButton;
	private static ImageView speakerButton;
	static int cardCount;
	static boolean classicGameWon = false;
	static MyGameView gameView;
	static Context appContext;
	static Bitmap digitsSheet;
	static Bitmap scoreBitmap;
	static ImageView blankScoreView;
	static ImageView starLevelView;
	static int difficulty;
	static int screenWidth;
	static int screenHeight;
	/**
	 * onCreate zeroes this and cardTimes only for the first cardCount cells, so higher cells keep
	 * whatever an earlier, bigger board left there.
	 */
	public static int[] cardTapCounts = new int[36];
	/**
	 * onCreate sets this to true for every dealt cell before play starts.
	 */
	static boolean[] cardRevealed = new boolean[36];
	static boolean canFlipFirst = true;
	static boolean canFlipSecond = true;
	/**
	 * onCreate and quitToMenu reset indices 1 to 3 only, and index 0 keeps its current value.
	 */
	static boolean[] flipAvailable = {true, true, true, true};
	public static boolean soundEnabled;
	public static boolean musicEnabled;

	static long[] cardTimes = new long[36];
	/**
	 * -1 means no card index is held. onCreate puts both firstCardIndex and secondCardIndex back
	 * to -1 for each new round.
	 */
	static int firstCardIndex = -1;
	static int secondCardIndex = -1;
	static int matchCount = 0;
	static int pairTapCount = 0;
	static int[] firstCardSlots = new int[4];
	static int[] secondCardSlots = new int[4];
	/**
	 * Holds the 14 tiles cut by buildDigitBitmaps. drawScoreBitmap uses tiles 0 to 9 for the
	 * score's digit characters and tile 12 for the leading cell.
	 */
	static Bitmap[] digitBitmaps = new Bitmap[14];
	static boolean leftApp = false;
	public static boolean isForeground = false;
	static boolean returningToMenu = false;
	static boolean challengeGameOver = false;
	static boolean screenTurnedOff = false;
	static boolean unlockedAfterScreenOff = false;
	static boolean quitAllowed = false;
	private static int screenDensity;
	private static int themeIndex;
	public long lastMatchTime;
	boolean gameStarted = false;
	/**
	 * One 100x100 face per pair, cut from cardFaceSheet. A cell whose cardOrder value is v shows
	 * cardBitmaps[v - 1].
	 */
	Bitmap[] cardBitmaps = new Bitmap[18];
	/**
	 * Holds the face value, counted from 1, for each cell. onCreate overwrites the first cardCount
	 * entries with a deal order and then shuffles them.
	 */
	int[] cardOrder = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14,
			15, 15, 16, 16, 17, 17, 18, 18};
	/**
	 * Each deal order holds every face value from 1 to N/2 exactly twice for its N cards. The
	 * shuffle in onCreate only swaps entries, so the board always keeps exact pairs.
	 */
	private int[] dealOrder12 = {1, 6, 2, 4, 3, 5, 4, 3, 5, 1, 6, 2};
	private int[] dealOrder24 = {1, 10, 2, 8, 3, 7, 4, 6, 5, 9, 6, 1, 7, 12, 8, 4, 9, 5, 10, 11, 11, 2, 12, 3};
	private int[] dealOrder36 = {1, 15, 2, 13, 3, 9, 4, 17, 5, 14, 6, 11, 7, 18, 8, 16, 9, 12, 10, 5, 11, 4, 12, 1,
			13, 3, 14, 2, 15, 7, 16, 8, 17, 10, 18, 6};
	/**
	 * Indexed by themeIndex, which onCreate clamps to 0..3, so entries from index 4 on are never
	 * read.
	 */
	public Integer[] cardImagesEasy = {R.drawable.ballset_easy, R.drawable.sportsballset_easy,
			R.drawable.vehiclesset_easy, R.drawable.cubeset_easy, R.drawable.ballset_easy, R.drawable.ballset_easy,
			R.drawable.ballset_easy, R.drawable.ballset_easy, R.drawable.ballset_easy, R.drawable.ballset_easy,
			R.drawable.ballset_easy};
	public Integer[] cardImagesNormal = {R.drawable.ballset_normal, R.drawable.sportsballset_normal,
			R.drawable.vehiclesset_normal, R.drawable.cubeset_normal, R.drawable.ballset_normal,
			R.drawable.ballset_normal, R.drawable.ballset_normal, R.drawable.ballset_normal,
			R.drawable.ballset_normal, R.drawable.ballset_normal, R.drawable.ballset_normal};
	public Integer[] cardImagesHard = {R.drawable.ballset_hard, R.drawable.sportsballset_hard,
			R.drawable.vehiclesset_hard, R.drawable.cubeset_hard, R.drawable.ballset_hard, R.drawable.ballset_hard,
			R.drawable.ballset_hard, R.drawable.ballset_hard, R.drawable.ballset_hard, R.drawable.ballset_hard,
			R.drawable.ballset_hard};
	private final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * The Small tables are fixed pixels for width 480. The 720 and 800 tables are fixed pixels,
	 * with Short used when screenHeight < 1280 and Tall otherwise. Default and Hd values are
	 * multiplied by densityDpi/160 for any other width, and Hd replaces Default when that width is
	 * at least 720. The 4x6 board at 720 uses its Tall720 pair at every height, and the 6x6 board
	 * at 720 has a single pair.
	 */
	private int[] leftMargins3x4Default = {17, 117, 217};
	private int[] topMargins3x4Default = {76, 182, 288, 394};
	private int[] leftMargins3x4Hd = {17, 117, 217};
	private int[] topMargins3x4Hd = {77, 194, 311, 428};
	private int[] leftMargins3x4Small = {26, 176, 326};
	private int[] topMargins3x4Small = {114, 273, 432, 591};
	private int[] leftMargins3x4Tall720 = {39, 264, 489};
	private int[] topMargins3x4Tall720 = {197, 450, 703, 956};
	private int[] leftMargins3x4Short720 = {39, 264, 489};
	private int[] topMargins3x4Short720 = {171, 410, 648, 887};
	private int[] leftMargins3x4Tall800 = {40, 293, 546};
	private int[] topMargins3x4Tall800 = {176, 429, 682, 935};
	private int[] leftMargins3x4Short800 = {40, 293, 546};
	private int[] topMargins3x4Short800 = {176, 419, 662, 905};
	private int[] leftMargins4x6Default = {17, 90, 163, 237};
	private int[] topMargins4x6Default = {76, 144, 212, 280, 348, 416};
	private int[] leftMargins4x6Hd = {17, 90, 163, 237};
	private int[] topMargins4x6Hd = {77, 150, 223, 297, 370, 443};
	private int[] leftMargins4x6Small = {22, 134, 246, 358};
	private int[] topMargins4x6Small = {114, 217, 320, 423, 526, 629};
	private int[] leftMargins4x6Tall720 = {33, 201, 369, 537};
	private int[] topMargins4x6Tall720 = {170, 339, 508, 677, 846, 1015};
	private int[] leftMargins4x6Tall800 = {34, 228, 422, 616};
	private int[] topMargins4x6Tall800 = {176, 343, 510, 677, 844, 1011};
	private int[] leftMargins4x6Short800 = {34, 228, 422, 616};
	private int[] topMargins4x6Short800 = {176, 335, 494, 653, 812, 971};
	private int[] leftMargins6x6Default = {3, 56, 109, 162, 215, 268};
	private int[] topMargins6x6Default = {76, 146, 216, 286, 356, 426};
	private int[] leftMargins6x6Small = {5, 84, 163, 242, 321, 400};
	private int[] topMargins6x6Small = {114, 220, 326, 432, 538, 644};
	private int[] leftMargins6x6720 = {8, 126, 244, 362, 480, 598};
	private int[] topMargins6x6720 = {170, 345, 520, 695, 870, 1045};
	private int[] leftMargins6x6Tall800 = {8, 140, 272, 404, 536, 668};
	private int[] topMargins6x6Tall800 = {176, 347, 518, 689, 860, 1031};
	private int[] leftMargins6x6Short800 = {8, 140, 272, 404, 536, 668};
	private int[] topMargins6x6Short800 = {176, 340, 504, 668, 832, 996};
	/**
	 * onCreate posts delayed messages 15, 0 and 1 here, and the handler is given this activity.
	 */
	public Handler gameHandler = new GameAnimationHandler(this);
	/**
	 * Attached to musicButton in onCreate.
	 */
	View.OnClickListener musicClickListener = new MusicToggleListener(this);

	/**
	 * Replaces scoreBitmap with a new bitmap four cells wide, so buildDigitBitmaps must have run
	 * first. Cell 0 gets tile 12, cells 1 to 3 - len get tile 0 as leading zeros, and the last len
	 * cells get the digits. Example at width 480 with score 57: tile 12 at x=0, 0 at x=32, 5 at
	 * x=64 and 7 at x=96, filling the 128-pixel width. A four-digit score paints its first digit
	 * over cell 0.
	 */
	public static void drawScoreBitmap(int score) {
		String scoreStr = "" + score;
		int len = scoreStr.length();

		Canvas canvas = new Canvas();
		// Widths 720 and 800 share 48-pixel cells, 1.5 times the 480 cells, on a 192x69 bitmap.
		switch (screenWidth) {
		case 480:
			scoreBitmap = Bitmap.createBitmap(128, 46, Bitmap.Config.ARGB_4444);
			canvas.setBitmap(scoreBitmap);
			canvas.drawBitmap(digitBitmaps[12], 0.0F, 0.0F, null);
			// For scores of three or four digits this loop runs zero times, so no padding zeros
			// are drawn.
			for (int i = 1; i < 4 - len; i++) {
				canvas.drawBitmap(digitBitmaps[0], 32 * i, 0.0F, null);
			}
			for (int i = 0; i < len; i++) {
				// Subtracting 48, the code of '0', turns each digit character into its tile index,
				// so '7' selects digitBitmaps[7].
				int digit = scoreStr.charAt(i) - 48;
				canvas.drawBitmap(digitBitmaps[digit], 32 * (4 - len + i), 0.0F, null);
			}
			break;
		case 720:
			scoreBitmap = Bitmap.createBitmap(192, 69, Bitmap.Config.ARGB_4444);
			canvas.setBitmap(scoreBitmap);
			canvas.drawBitmap(digitBitmaps[12], 0.0F, 0.0F, null);
			for (int i = 1; i < 4 - len; i++) {
				canvas.drawBitmap(digitBitmaps[0], 48 * i, 0.0F, null);
			}
			for (int i = 0; i < len; i++) {
				int digit = scoreStr.charAt(i) - 48;
				canvas.drawBitmap(digitBitmaps[digit], 48 * (4 - len + i), 0.0F, null);
			}
			break;
		case 800:
			scoreBitmap = Bitmap.createBitmap(192, 69, Bitmap.Config.ARGB_4444);
			canvas.setBitmap(scoreBitmap);
			canvas.drawBitmap(digitBitmaps[12], 0.0F, 0.0F, null);
			for (int i = 1; i < 4 - len; i++) {
				canvas.drawBitmap(digitBitmaps[0], 48 * i, 0.0F, null);
			}
			for (int i = 0; i < len; i++) {
				int digit = scoreStr.charAt(i) - 48;
				canvas.drawBitmap(digitBitmaps[digit], 48 * (4 - len + i), 0.0F, null);
			}
			break;
		// Other widths scale the 480 layout by densityDpi/240. At 240 dpi the bitmap is 128x46 and
		// the cells step 32, matching the 480 case. At 320 dpi the bitmap is 170x61 and the cells
		// step about 42 pixels.
		default:
			scoreBitmap = Bitmap.createBitmap(16 * screenDensity / 30, 23
					* screenDensity / 120, Bitmap.Config.ARGB_4444);
			canvas.setBitmap(scoreBitmap);
			canvas.drawBitmap(digitBitmaps[12], 0.0F, 0.0F, null);
			for (int i = 1; i < 4 - len; i++) {
				canvas.drawBitmap(digitBitmaps[0], 2 * i * screenDensity / 15,
						0.0F, null);
			}

			for (int i = 0; i < len; i++) {
				int digit = scoreStr.charAt(i) - 48;
				canvas.drawBitmap(digitBitmaps[digit],
						32 * (4 - len + i) * screenDensity / 240, 0.0F, null);
			}
		}
	}

	private Bitmap cardBackBitmap;
	private Bitmap cardFaceSheet;
	long pairPoints;
	RotateAnimation matchSpinAnim;
	ScaleAnimation popupShowAnim;
	ScaleAnimation popupHideAnim;
	private BitmapDrawable loadedDrawable;
	Bitmap blankScoreBitmap;
	Bitmap bonusBitmap;
	Bitmap starLevelBitmap;
	public AdView adView;
	BroadcastReceiver screenOffReceiver;
	Bitmap noteBitmap;
	Vibrator vibrator;
	BroadcastReceiver userPresentReceiver;

	/**
	 * Inflates through a ViewCreationParser built from the name, attributes, inflater and views
	 * array, with no parent and no attachment. An InflateException ends the call silently, so the
	 * caller cannot tell success from failure.
	 */
	static void inflateSafely(String name, AttributeSet attrs, LayoutInflater inflater, View[] views)
	{
		try
		{
			inflater.inflate(new ViewCreationParser(views, inflater, name, attrs), null, false);
			return;
		}
		catch (InflateException ignored)
		{
		}
	}

	/**
	 * Cuts the 14 tiles of digitsSheet into digitBitmaps. Tile widths must match drawScoreBitmap's
	 * cell spacing for the same screen width, and digitsSheet must already be scaled to 14 tiles
	 * wide.
	 */
	public static void buildDigitBitmaps() {
		Canvas canvas = new Canvas();
		switch (screenWidth) {
		case 480:
			// Tile i starts at x=32*i, so tile 13 ends at 448, the width onCreate scales the 480
			// sheet to.
			for (int i = 0; i < 14; i++) {
				digitBitmaps[i] = Bitmap.createBitmap(digitsSheet, 32 * i, 0,
						32, 46);
				canvas.setBitmap(digitBitmaps[i]);
			}
			break;
		case 720:
			for (int i = 0; i < 14; i++) {
				digitBitmaps[i] = Bitmap.createBitmap(digitsSheet, 48 * i, 0,
						48, 69);
				canvas.setBitmap(digitBitmaps[i]);
			}
			break;
		case 800:
			for (int i = 0; i < 14; i++) {
				digitBitmaps[i] = Bitmap.createBitmap(digitsSheet, 48 * i, 0,
						48, 69);
				canvas.setBitmap(digitBitmaps[i]);
			}
			break;
		default:
			// Tiles here are 4*dpi/30 wide and 23*dpi/120 tall. At 240 dpi that gives 32x46 tiles
			// starting at x=32*i, the same as the 480 case.
			for (int i = 0; i < 14; i++) {
				digitBitmaps[i] = Bitmap.createBitmap(digitsSheet, 4 * i
						* screenDensity / 30, 0, 4 * screenDensity / 30,
						23 * screenDensity / 120);
				canvas.setBitmap(digitBitmaps[i]);
			}

		}
	}

	/**
	 * Ends the round and returns to MenuScreen. It plays the click and vibrates for 500 ms when
	 * those are enabled, stops MyGameView's thread and clears its time-up flag, move count and
	 * score. It also resets the flip flags so the next round starts open.
	 */
	private void quitToMenu() {
		// This is set before MenuScreen is started so that onUserLeaveHint, which the platform
		// runs when this activity launches another, sees it and restores the stored music volume
		// instead of writing 0.
		returningToMenu = true;
		if (soundEnabled) {
			SoundManager.playSound(1, 1.0F);
		}
		// MyGameView.vibrateEnabled is the flag the Vibrator menu item toggles.
		if (MyGameView.vibrateEnabled) {
			vibrator.vibrate(500L);
		}

		// The thread is stopped only when one exists, so quitting before it starts does not touch
		// it.
		if (MyGameView.gameThread != null) {
			MyGameView.stopGameThread();
		}
		MyGameView.isTimeUp = false;
		MyGameView.moveCount = 0;
		MyGameView.score = 0;
		flipAvailable[1] = true;
		flipAvailable[2] = true;
		flipAvailable[3] = true;
		canFlipFirst = true;
		canFlipSecond = true;
		// The menu is started in a new task and this activity finishes, so back from the menu does
		// not return to this round.
		Intent quitIntent = new Intent(this, MenuScreen.class);
		startActivity(quitIntent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK));
		finish();
	}

	/**
	 * Installs a MenuItemInflaterFactory, given this activity, on the activity's LayoutInflater,
	 * and onCreateOptionsMenu calls this before adding its items. The platform's LayoutInflater
	 * accepts a factory only once and throws IllegalStateException when one is already set.
	 */
	protected void installLayoutFactory()
	{
		getLayoutInflater().setFactory(new MenuItemInflaterFactory(this));
	}


	/**
	 * Every later step depends on screenWidth, screenHeight, screenDensity and cardCount, which
	 * this method sets first. setContentView runs inside the layout switch, so any findViewById
	 * must come after it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which the platform
		// requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		appContext = getWindow().getContext();
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// These are raw pixel sizes, and each width switch below compares them against 480, 720
		// and 800.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Calculating Density of Screen
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// densityDpi is dots per inch, such as 240 or 320, and it scales every default-branch size
		// below.
		screenDensity = metrics.densityDpi;

		// These flags are static, so they would otherwise carry the exit state of a previous
		// instance into this round and change what onUserLeaveHint does with the music volume.
		leftApp = false;
		isForeground = false;
		returningToMenu = false;
		challengeGameOver = false;
		classicGameWon = false;

		screenTurnedOff = false;
		unlockedAfterScreenOff = false;

		// The stored settings are read under these names: music from getMusicOn, sound from
		// getSoundOn, music volume from getMusicVolume, effects volume from getEffectVolume. The menu
		// toggles write back through the matching setters, so keep the pairs together.
		musicEnabled = ((GlobalVariables) getApplicationContext()).getMusicOn();
		soundEnabled = ((GlobalVariables) getApplicationContext()).getSoundOn();
		musicVolume = ((GlobalVariables) getApplicationContext()).getMusicVolume();
		sfxVolume = ((GlobalVariables) getApplicationContext()).getEffectVolume();
		difficulty = ((GlobalVariables) getApplicationContext()).getDifficulty();

		// The value read here is kept only for gameType 1, because the difficulty check below
		// overwrites it for any other type.
		cardCount = ((GlobalVariables) getApplicationContext()).getCardCount();
		// For gameType 1 the card count comes from getCardCount(). Otherwise it comes from difficulty,
		// and any unknown difficulty gives 12.
		if (MyGameView.gameType != 1) {
			if (difficulty == 0) {
				cardCount = 12;
			} else if (difficulty == 1) {
				cardCount = 24;
			} else if (difficulty == 2) {
				cardCount = 36;
			} else
				cardCount = 12;
		}
		int i;
		// Any count other than 12 or 36, including an unexpected getCardCount() value, falls to the
		// 24-card layout. Front views are imageView1 to imageViewN and back views imageView(N+1)
		// to imageView(2N), and cell index is column + row * columns.
		switch (cardCount) {
		case 12:
			setContentView(R.layout.cards3x4);
			for (i = 0; i < 12; i++) {
				int frontId = getResources().getIdentifier(
						"imageView" + (i + 1), "id",
						"com.DorvaLio.MatchPairs");
				frontImages[i] = ((ImageView) findViewById(frontId));
				int backId = getResources().getIdentifier(
						"imageView" + (13 + i), "id",
						"com.DorvaLio.MatchPairs");
				backImages[i] = ((ImageView) findViewById(backId));
			}
			// Each width branch gives every cell a new params object holding the cell size and
			// that cell's row and column margins.
			switch (screenWidth) {
			case 480:
				for (i = 0; i < 4; i++) {
					for (int j = 0; j < 3; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 134;
						layoutParams.height = 134;
						layoutParams.leftMargin = leftMargins3x4Small[j];
						layoutParams.topMargin = topMargins3x4Small[i];
						frontImages[(j + i * 3)]
								.setLayoutParams(layoutParams);
						backImages[(j + i * 3)].setLayoutParams(layoutParams);
					}
				}
				break;
			case 720:
				for (i = 0; i < 4; i++) {
					for (int j = 0; j < 3; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 202;
						layoutParams.height = 202;
						RelativeLayout.LayoutParams cellParams = layoutParams;
						// On 720-wide screens shorter than 1280 pixels the Short table pulls the
						// rows up. For example, row 1 goes to top 410 instead of 450.
						if (screenHeight < 1280) {
						cellParams.leftMargin = leftMargins3x4Short720[j];
						cellParams.topMargin = topMargins3x4Short720[i];
						} else {
						cellParams.leftMargin = leftMargins3x4Tall720[j];
						cellParams.topMargin = topMargins3x4Tall720[i];
						}

						frontImages[(j + i * 3)]
								.setLayoutParams(cellParams);
						backImages[(j + i * 3)].setLayoutParams(cellParams);
					}
				}
				break;
			case 800:
				for (i = 0; i < 4; i++) {
					for (int j = 0; j < 3; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 214;
						layoutParams.height = 214;
						RelativeLayout.LayoutParams cellParams = layoutParams;
						if (screenHeight < 1280) {
						cellParams.leftMargin = leftMargins3x4Short800[j];
						cellParams.topMargin = topMargins3x4Short800[i];
						} else {
						cellParams.leftMargin = leftMargins3x4Tall800[j];
						cellParams.topMargin = topMargins3x4Tall800[i];
						}

						frontImages[(j + i * 3)]
								.setLayoutParams(cellParams);
						backImages[(j + i * 3)].setLayoutParams(cellParams);
					}
				}
				break;

			default:
				for (i = 0; i < 4; i++) {
					for (int j = 0; j < 3; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						// At 240 dpi each cell is 240*9/16 = 135 pixels, and column 1 sits at
						// 117*240/160 = 175 after integer division.
						layoutParams.width = screenDensity * 9 / 16;
						layoutParams.height = screenDensity * 9 / 16;
						layoutParams.leftMargin = leftMargins3x4Default[j]
								* screenDensity / 160;
						layoutParams.topMargin = topMargins3x4Default[i]
								* screenDensity / 160;
						if (screenWidth >= 720) {
						layoutParams.leftMargin = leftMargins3x4Hd[j]
								* screenDensity / 160;
						layoutParams.topMargin = topMargins3x4Hd[i]
								* screenDensity / 160;
						}

						frontImages[(j + i * 3)]
								.setLayoutParams(layoutParams);
						backImages[(j + i * 3)].setLayoutParams(layoutParams);
					}
				}
				break;
			}
			break;

		case 36:
			cardCount = 36;
			setContentView(R.layout.cards6x6);
			for (i = 0; i < 36; i++) {
				int frontId = getResources().getIdentifier(
						"imageView" + (i + 1), "id",
						"com.DorvaLio.MatchPairs");
				frontImages[i] = ((ImageView) findViewById(frontId));
				int backId = getResources().getIdentifier(
						"imageView" + (37 + i), "id",
						"com.DorvaLio.MatchPairs");
				backImages[i] = ((ImageView) findViewById(backId));
			}
			switch (screenWidth) {
			case 480:
				for (i = 0; i < 6; i++) {
					for (int j = 0; j < 6; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 76;
						layoutParams.height = 76;
						layoutParams.leftMargin = leftMargins6x6Small[j];
						layoutParams.topMargin = topMargins6x6Small[i];
						frontImages[(j + i * 6)]
								.setLayoutParams(layoutParams);
						backImages[(j + i * 6)].setLayoutParams(layoutParams);
					}
				}
				break;
			case 720:
				for (i = 0; i < 6; i++) {
					for (int j = 0; j < 6; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 114;
						layoutParams.height = 114;
						layoutParams.leftMargin = leftMargins6x6720[j];
						layoutParams.topMargin = topMargins6x6720[i];
						frontImages[(j + i * 6)]
								.setLayoutParams(layoutParams);
						backImages[(j + i * 6)].setLayoutParams(layoutParams);
					}
				}
				break;
			case 800:
				for (i = 0; i < 6; i++) {
					for (int j = 0; j < 6; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 126;
						layoutParams.height = 126;
						RelativeLayout.LayoutParams cellParams = layoutParams;
						if (screenHeight < 1280) {
						cellParams.leftMargin = leftMargins6x6Short800[j];
						cellParams.topMargin = topMargins6x6Short800[i];
						} else {
						cellParams.leftMargin = leftMargins6x6Tall800[j];
						cellParams.topMargin = topMargins6x6Tall800[i];
						}

						frontImages[(j + i * 6)]
								.setLayoutParams(cellParams);
						backImages[(j + i * 6)].setLayoutParams(cellParams);
					}
				}
				break;

			default:
				for (i = 0; i < 6; i++) {
					for (int j = 0; j < 6; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						// At 320 dpi a 6x6 cell is 320*5/16 = 100 pixels, and column 5 sits at
						// 268*320/160 = 536.
						layoutParams.width = screenDensity * 5 / 16;
						layoutParams.height = screenDensity * 5 / 16;
						layoutParams.leftMargin = leftMargins6x6Default[j]
								* screenDensity / 160;
						layoutParams.topMargin = topMargins6x6Default[i]
								* screenDensity / 160;
						frontImages[(j + i * 6)]
								.setLayoutParams(layoutParams);
						backImages[(j + i * 6)].setLayoutParams(layoutParams);
					}
				}
				break;
			}
			break;

		default:
			// Forcing 24 means every loop and switch below sees only 12, 24 or 36.
			cardCount = 24;
			setContentView(R.layout.cards);
			for (i = 0; i < 24; i++) {
				int frontId = getResources().getIdentifier(
						"imageView" + (i + 1), "id",
						"com.DorvaLio.MatchPairs");
				frontImages[i] = ((ImageView) findViewById(frontId));
				int backId = getResources().getIdentifier(
						"imageView" + (25 + i), "id",
						"com.DorvaLio.MatchPairs");
				backImages[i] = ((ImageView) findViewById(backId));
			}
			switch (screenWidth) {
			case 480:
				for (i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 100;
						layoutParams.height = 100;
						layoutParams.leftMargin = leftMargins4x6Small[j];
						layoutParams.topMargin = topMargins4x6Small[i];
						frontImages[(j + i * 4)]
								.setLayoutParams(layoutParams);
						backImages[(j + i * 4)].setLayoutParams(layoutParams);
					}
				}
				break;
			case 720:
				for (i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 150;
						layoutParams.height = 150;
						layoutParams.leftMargin = leftMargins4x6Tall720[j];
						layoutParams.topMargin = topMargins4x6Tall720[i];
						frontImages[(j + i * 4)]
								.setLayoutParams(layoutParams);
						backImages[(j + i * 4)].setLayoutParams(layoutParams);
					}
				}
				break;
			case 800:
				for (i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.width = 150;
						layoutParams.height = 150;
						RelativeLayout.LayoutParams cellParams = layoutParams;
						if (screenHeight < 1280) {
						cellParams.leftMargin = leftMargins4x6Short800[j];
						cellParams.topMargin = topMargins4x6Short800[i];
						} else {
						cellParams.leftMargin = leftMargins4x6Tall800[j];
						cellParams.topMargin = topMargins4x6Tall800[i];
						}

						frontImages[(j + i * 4)]
								.setLayoutParams(cellParams);
						backImages[(j + i * 4)].setLayoutParams(cellParams);
					}
				}
				break;

			default:
				for (i = 0; i < 6; i++) {
					for (int j = 0; j < 4; j++) {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						// At 240 dpi a 4x6 cell is 240*67/160 = 100 pixels after integer division,
						// the same as the fixed 480 size.
						layoutParams.width = screenDensity * 67 / 160;
						layoutParams.height = screenDensity * 67 / 160;
						layoutParams.leftMargin = leftMargins4x6Default[j]
								* screenDensity / 160;
						layoutParams.topMargin = topMargins4x6Default[i]
								* screenDensity / 160;
						if (screenWidth >= 720) {
						layoutParams.leftMargin = leftMargins4x6Hd[j]
								* screenDensity / 160;
						layoutParams.topMargin = topMargins4x6Hd[i]
								* screenDensity / 160;
						}

						frontImages[(j + i * 4)]
								.setLayoutParams(layoutParams);
						backImages[(j + i * 4)].setLayoutParams(layoutParams);
					}
				}
				break;
			}
			break;
		}

		// The game view is a strip across the top, as wide as the screen. Its height is 110 pixels
		// at 480, 165 at 720 and 800, and dpi*110/240 otherwise, which gives 110 again at 240 dpi.
		gameView = (MyGameView) findViewById(R.id.mGameView);
		RelativeLayout.LayoutParams gameViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		gameViewParams.width = screenWidth;
		switch (screenWidth) {
		case 480:
			gameViewParams.height = 110;
			break;
		case 720:
			gameViewParams.height = 165;
			break;
		case 800:
			gameViewParams.height = 165;
			break;
		default:
			gameViewParams.height = screenDensity * 110 / 240;
			break;
		}

		gameViewParams.leftMargin = 0;
		gameViewParams.topMargin = 0;
		gameView.setLayoutParams(gameViewParams);

		vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		blankScoreView = ((ImageView) findViewById(R.id.imageViewBlankScore));
		starLevelView = ((ImageView) findViewById(R.id.imgStarLevel));
		musicButton = ((ImageView) findViewById(R.id.imgMusic2));
		speakerButton = ((ImageView) findViewById(R.id.imgSpeaker2));

		// musicButton and speakerButton receive the same params object below, so they sit at the
		// same spot and share size and margins.
		LayoutParams scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams starParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		switch (screenWidth) {
		case 480:
			scoreParams.width = 240;
			scoreParams.height = 92;
			scoreParams.leftMargin = 113;
			scoreParams.topMargin = 308;
			blankScoreView.setLayoutParams(scoreParams);
			starParams.width = 90;
			starParams.height = 30;
			starParams.leftMargin = 356;
			starParams.topMargin = 70;
			starLevelView.setLayoutParams(starParams);
			buttonParams.width = 50;
			buttonParams.height = 50;
			buttonParams.leftMargin = 415;
			buttonParams.topMargin = 20;
			musicButton.setLayoutParams(buttonParams);
			speakerButton.setLayoutParams(buttonParams);
			break;
		case 720:
			scoreParams.width = 360;
			scoreParams.height = 138;
			scoreParams.leftMargin = 170;
			scoreParams.topMargin = 462;
			blankScoreView.setLayoutParams(scoreParams);
			starParams.width = 135;
			starParams.height = 45;
			starParams.leftMargin = 534;
			starParams.topMargin = 105;
			starLevelView.setLayoutParams(starParams);
			buttonParams.width = 75;
			buttonParams.height = 75;
			buttonParams.leftMargin = 623;
			buttonParams.topMargin = 30;
			musicButton.setLayoutParams(buttonParams);
			speakerButton.setLayoutParams(buttonParams);
			break;
		case 800:
			scoreParams.width = 360;
			scoreParams.height = 138;
			scoreParams.leftMargin = 215;
			scoreParams.topMargin = 507;
			blankScoreView.setLayoutParams(scoreParams);
			starParams.width = 135;
			starParams.height = 45;
			starParams.leftMargin = 592;
			starParams.topMargin = 105;
			starLevelView.setLayoutParams(starParams);
			buttonParams.width = 75;
			buttonParams.height = 75;
			buttonParams.leftMargin = 703;
			buttonParams.topMargin = 30;
			musicButton.setLayoutParams(buttonParams);
			speakerButton.setLayoutParams(buttonParams);
			break;
		// At 240 dpi these formulas reproduce the fixed 480 values. The score is 256x92, the star
		// is 90x30 at left 355 and top 70, and the buttons are 50x50 at left 415 and top 20.
		default:
			scoreParams.width = screenDensity * 16 / 15;
			scoreParams.height = screenDensity * 23 / 60;
			scoreParams.leftMargin = screenDensity * 15 / 32;
			scoreParams.topMargin = screenDensity * 41 / 32;
			blankScoreView.setLayoutParams(scoreParams);
			starParams.width = screenDensity * 3 / 8;
			starParams.height = screenDensity / 8;
			starParams.leftMargin = screenDensity * 237 / 160;
			starParams.topMargin = screenDensity * 47 / 160;
			// This reads MenuScreen.screenWidth, a separate field from this class's screenWidth,
			// which in this branch is none of 480, 720 or 800.
			if (MenuScreen.screenWidth == 800) {
			starParams.leftMargin = 592;
			starParams.topMargin = 118;
			}

			starLevelView.setLayoutParams(starParams);
			buttonParams.width = screenDensity * 5 / 24;
			buttonParams.height = screenDensity * 5 / 24;
			buttonParams.leftMargin = screenDensity * 83 / 48;
			// On wide screens in this branch the buttons move 80 pixels further right than the
			// density formula alone gives.
			if (screenWidth >= 800) {
			buttonParams.leftMargin = screenDensity * 83 / 48 + 80;
			}

			buttonParams.topMargin = screenDensity / 12;
			musicButton.setLayoutParams(buttonParams);
			speakerButton.setLayoutParams(buttonParams);
			break;
		}

		// Only games whose type is not 1 show the ready image and get message 15 after 3 seconds.
		// That is half a second before message 0 is posted below.
		if (MyGameView.gameType != 1) {
			blankScoreView.setImageResource(R.drawable.ready);
			gameHandler.sendEmptyMessageDelayed(15, 3000L);
		}
		// The index is kept within 0..3 so it always selects one of the first four entries of the
		// cardImages arrays.
		themeIndex = MenuScreen.themeIndex;
		if (themeIndex > 3)
			themeIndex = 0;
		if (themeIndex < 0)
			themeIndex = 0;

		// Difficulty picks the card back, the star level image and the theme's face sheet. The
		// sheet is rescaled to 1800x100, a strip of 18 faces each 100 pixels square, which the
		// face-cutting loop below relies on.
		switch (difficulty) {
		case 0:
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.card_back_01));
			this.cardBackBitmap = this.loadedDrawable.getBitmap();
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.starlevel_easy));
			this.starLevelBitmap = this.loadedDrawable.getBitmap();
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(this.cardImagesEasy[themeIndex]));
			this.cardFaceSheet = this.loadedDrawable.getBitmap();
			this.loadedDrawable = null;
			this.cardFaceSheet = Bitmap.createScaledBitmap(this.cardFaceSheet,
					1800, 100, true);
			break;
			case 1 :
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.card_back_02));
			this.cardBackBitmap = this.loadedDrawable.getBitmap();
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.starlevel_normal));
			this.starLevelBitmap = this.loadedDrawable.getBitmap();
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(this.cardImagesNormal[themeIndex]));
			this.cardFaceSheet = this.loadedDrawable.getBitmap();
			this.loadedDrawable = null;
			this.cardFaceSheet = Bitmap.createScaledBitmap(this.cardFaceSheet,1800, 100, true);
			break;
			case 2:
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.card_back_03));
			this.cardBackBitmap = this.loadedDrawable.getBitmap();
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.starlevel_hard));
			this.starLevelBitmap = this.loadedDrawable.getBitmap();
			this.loadedDrawable = ((BitmapDrawable) this.getResources().getDrawable(this.cardImagesHard[themeIndex]));
			this.cardFaceSheet = this.loadedDrawable.getBitmap();
			this.loadedDrawable = null;
			this.cardFaceSheet = Bitmap.createScaledBitmap(this.cardFaceSheet,1800, 100, true);
			break;
			default:
				break;


		}
			starLevelView.setImageBitmap(starLevelBitmap);

		// Each front view starts with the card back bitmap for the difficulty.
		for (i = 0; i < this.cardCount; i++)
			this.frontImages[i].setImageBitmap(this.cardBackBitmap);
		// Three full turns (1080 degrees) in 500 ms about the view centre.
		this.matchSpinAnim = new RotateAnimation(0.0F, 1080.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.matchSpinAnim.setInterpolator(new LinearInterpolator());
		this.matchSpinAnim.setRepeatCount(0);
		this.matchSpinAnim.setDuration(500L);
		// The popup grows from nothing to 0.8 scale about its centre with an overshoot in 500 ms,
		// and popupHideAnim shrinks it back over the same time.
		this.popupShowAnim = new ScaleAnimation(0.0F, 0.8F, 0.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		this.popupShowAnim.setInterpolator(new OvershootInterpolator());
		this.popupShowAnim.setRepeatCount(0);
		this.popupShowAnim.setDuration(500L);
		this.popupHideAnim = new ScaleAnimation(0.8F, 0.0F, 0.8F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		this.popupHideAnim.setInterpolator(new DecelerateInterpolator());
		this.popupHideAnim.setRepeatCount(0);
		this.popupHideAnim.setDuration(500L);
		this.loadedDrawable = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.blankscorebig));
		this.blankScoreBitmap = this.loadedDrawable.getBitmap();
		this.loadedDrawable = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.scale_numbers));
		// Each branch scales the digit sheet to exactly 14 tiles of the cell width used by
		// buildDigitBitmaps and drawScoreBitmap. That is 448 = 14*32 at 480, 672 = 14*48 at 720
		// and 800, and 112*dpi/60 = 14*(4*dpi/30) otherwise.
		digitsSheet = this.loadedDrawable.getBitmap();
		switch (screenWidth) {
		case 480:
			digitsSheet = Bitmap.createScaledBitmap(digitsSheet, 448, 46,
					true);
			break;
		case 720:
			digitsSheet = Bitmap.createScaledBitmap(digitsSheet, 672, 69,
					true);
			break;
		case 800:
			digitsSheet = Bitmap.createScaledBitmap(digitsSheet, 672, 69,
					true);
			break;
		default:
			digitsSheet = Bitmap.createScaledBitmap(digitsSheet, 112
					* screenDensity / 60, 23 * screenDensity / 120, true);
			break;
		}

		this.loadedDrawable = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.bonus));
		this.bonusBitmap = this.loadedDrawable.getBitmap();

		// This must run after digitsSheet is scaled above and before any drawScoreBitmap call, which
		// reads digitBitmaps.
		buildDigitBitmaps();
		// This scales from nothing to 1.1 wide and 1.2 tall about the centre with a bounce, once
		// per second.
		this.musicPulseAnim = new ScaleAnimation(0.0F, 1.1F, 0.0F, 1.2F, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.musicPulseAnim.setInterpolator(new BounceInterpolator());
		// The pulse runs while music is on and is removed when music is
		// switched off.
		this.musicPulseAnim.setRepeatCount(Animation.INFINITE);
		this.musicPulseAnim.setDuration(1000L);

		loadedDrawable = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.notes));
		noteBitmap = loadedDrawable.getBitmap();
		switch (screenWidth) {
		case 480:
			noteBitmap = Bitmap.createScaledBitmap(noteBitmap, 75, 75,
					true);
			break;
		case 720:
			noteBitmap = Bitmap.createScaledBitmap(noteBitmap, 112, 112,
					true);
			break;
		case 800:
			noteBitmap = Bitmap.createScaledBitmap(noteBitmap, 112, 112,
					true);
			break;
		default:
			// At 240 dpi the note is 240*5/16 = 75 pixels square, the fixed 480 size.
			noteBitmap = Bitmap.createScaledBitmap(noteBitmap,
					5 * screenDensity / 16, 5 * screenDensity / 16, true);
			break;
		}


		musicButton.setOnClickListener(musicClickListener);

		// The button's first state follows musicEnabled, and onOptionsItemSelected case 3 switches
		// the same image and animation pair when music is toggled.
		if (this.musicEnabled) {
			musicButton.setImageBitmap(noteBitmap);
			musicButton.setAnimation(musicPulseAnim);
		} else {
			musicButton.setAnimation(null);
			musicButton.setImageResource(R.drawable.music_off);
		}
		

		// The layout switch has already forced cardCount to 12, 24 or 36, so one case here always
		// runs and the default contents of cardOrder are never dealt.
		switch (this.cardCount) {
		case 12:
			for (int slot = 0; slot < this.cardCount; slot++) {
				this.cardOrder[slot] = this.dealOrder12[slot];
			}
			break;
		
		case 24:
			for (int slot = 0; slot < this.cardCount; slot++) {
				this.cardOrder[slot] = this.dealOrder24[slot];
			}
			break;
		case 36:
			for (int slot = 0; slot < this.cardCount; slot++) {
				this.cardOrder[slot] = this.dealOrder36[slot];
			}
			break;
		}
		// The first pass makes cardCount/2 swaps between two random positions, drawn from 1 upward
		// and shifted back by one. A draw can pick the same position twice, which leaves the array
		// unchanged for that step.
		for (i = 0; i < this.cardCount / 2; i++) {
			int leftIndex = new Random().nextInt(this.cardCount) + 1;
			int rightIndex = new Random().nextInt(this.cardCount) + 1;
			int savedValue = this.cardOrder[(leftIndex - 1)];
			this.cardOrder[(leftIndex - 1)] = this.cardOrder[(rightIndex - 1)];
			this.cardOrder[(rightIndex - 1)] = savedValue;
		}
		// The second pass swaps each position in turn with a random position anywhere in the deal.
		for (i = 0; i < this.cardCount; i++) {
			int swapIndex = new Random().nextInt(this.cardCount);
			int savedValue = this.cardOrder[swapIndex];
			this.cardOrder[swapIndex] = this.cardOrder[i];
			this.cardOrder[i] = savedValue;
		}

		for (i = 0; i < this.cardCount; i++)
			this.cardRevealed[i] = true;
		// frontImages carry the card back bitmap and backImages the face. The deal starts with
		// every front visible and every face gone.
		for (i = 0; i < this.cardCount; i++) {
			this.frontImages[i].setVisibility(View.VISIBLE);
			this.backImages[i].setVisibility(View.GONE);
			this.frontImages[i].requestFocus();
		}
		Canvas canvas = new Canvas();
		// Only the first cardCount/2 faces are cut, so a 24-card board uses the strip's tiles 0 to
		// 11.
		for (i = 0; i < this.cardCount / 2; i++) {
			this.cardBitmaps[i] = Bitmap.createBitmap(this.cardFaceSheet, i
					* 100, 0, 100, 100);
			canvas.setBitmap(this.cardBitmaps[i]);
		}
		int index;
		// A cell holding value 5 shows cardBitmaps[4], the tile that started at x=400 in the face
		// sheet, so both cells of a pair show the same picture.
		for (i = 0; i < this.cardCount; i++) {
			index = this.cardOrder[i];
			Bitmap faceBitmap = Bitmap.createScaledBitmap(
					this.cardBitmaps[(index - 1)], 100, 100, true);
			this.backImages[i].setImageBitmap(faceBitmap);
		}
		// These resets run for each new round because the fields are static and may still hold the
		// last round's picks.
		firstCardIndex = -1;
		// A match clears the animation of the last miss's card, which a bigger board's game may
		// have left past the end of this one.
		secondCardSlots[1] = 0;
		secondCardIndex = -1;
		this.matchCount = 0;
		// Per-card tap counts and times start at zero for the dealt cells only.
		for (i = 0; i < this.cardCount; i++) {
			this.cardTapCounts[i] = 0;
			this.cardTimes[i] = 0L;
		}
		// This is the same flip-flag reset quitToMenu does, leaving flipAvailable[0] as it is.
		this.flipAvailable[1] = true;
		this.flipAvailable[2] = true;
		this.flipAvailable[3] = true;
		this.canFlipFirst = true;
		this.canFlipSecond = true;
		index = 0;
		// Each front view gets its own listener carrying its cell index, the index that
		// frontImages, backImages and cardOrder all share.
		while (index < this.cardCount) {
			this.frontImages[index]
					.setOnClickListener(new CardClickListener(this, index));
			index++;
		}

		// The listener is given this activity and fires on the popup show animation.
		this.popupShowAnim.setAnimationListener(new FlipEndListener(this));

		// This registration pairs with the unregisterReceiver call in onDestroy.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		this.screenOffReceiver = new GameScreenOffReceiver(this);
		registerReceiver(this.screenOffReceiver, intentFilter);

		// Type 1 games get message 1 after 2 seconds, and other types get message 0 after 3.5
		// seconds.
		if (MyGameView.gameType == 1) {
			gameHandler.sendEmptyMessageDelayed(1, 2000L);
		} else {
			gameHandler.sendEmptyMessageDelayed(0, 3500L);
		}

		// Create an ad.
		this.adView = new AdView(this);
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId(adUnitId);
		RelativeLayout BannerLayoutGame = (RelativeLayout) findViewById(R.id.BannerLayoutGame);
		LayoutParams adParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		adParams.width = LayoutParams.FILL_PARENT;
		adParams.leftMargin = 0;
		adParams.topMargin = 0;

		// At 720 and 800 the banner sits at 1173, or at 1129 on screens shorter than 1280. Other
		// widths use 725*dpi/240, which is 725 at 240 dpi, the same as the 480 case.
		switch (screenWidth) {
		case 480:
			adParams.width = LayoutParams.WRAP_CONTENT;
			adParams.height = LayoutParams.WRAP_CONTENT;
			adParams.topMargin = 725;
			break;
		case 720:
			adParams.width = LayoutParams.FILL_PARENT;
			adParams.height = LayoutParams.WRAP_CONTENT;
			adParams.leftMargin = 0;
			adParams.topMargin = 1173;
			if (screenHeight < 1280) {
			adParams.topMargin = 1129;
			}

			break;
		case 800:
			adParams.width = LayoutParams.FILL_PARENT;
			adParams.height = LayoutParams.WRAP_CONTENT;
			adParams.leftMargin = 0;
			adParams.topMargin = 1173;
			if (screenHeight < 1280) {
			adParams.topMargin = 1129;
			}

			break;
		default:
			adParams.topMargin = 725 * screenDensity / 240;
			break;
		}

		adView.setLayoutParams(adParams);
		BannerLayoutGame.addView(adView, adParams);

		// Initiate a generic request to load it with an ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setVisibility(View.VISIBLE);
	}

	/**
	 * Item ids are 1 quit, 2 vibrator, 3 music and 4 sound, and onOptionsItemSelected and
	 * onPrepareOptionsMenu rely on them. Each toggle's title names the action it will take, so it
	 * shows Off while the setting is on.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		installLayoutFactory();
		menu.add(0, 1, 0, "Quit Game").setIcon(
				R.drawable.left);
		if (MyGameView.vibrateEnabled)
			menu.add(0, 2, 0, "Vibrator Off").setIcon(R.drawable.vibrator_off);
		else {
			menu.add(0, 2, 0, "Vibrator On").setIcon(
					R.drawable.vibrator_on);
		}
		// getMusicOn holds the music setting and getSoundOn the sound setting, the same
		// pairing onCreate reads.
		if (((GlobalVariables)getApplicationContext()).getMusicOn())
			menu.add(0, 3, 0, "Music Off").setIcon(R.drawable.music_off);
		else {
			menu.add(0, 3, 0, "Music On").setIcon(
					R.drawable.music_on);
		}

		if (((GlobalVariables)getApplicationContext()).getSoundOn())
			menu.add(0, 4, 0, "Sound Off").setIcon(R.drawable.sound_off);
		else {
			menu.add(0, 4, 0, "Sound On").setIcon(
					R.drawable.sound_on);
		}
		return true;
	}

	/**
	 * Undoes what onCreate and onResume set up: both receivers are unregistered, the ad is
	 * destroyed, and the views and bitmaps held in fields are dropped before ViewRecycler walks
	 * the decor view and a garbage collection is requested.
	 */
	protected void onDestroy()
	{
		super.onDestroy();

		// The screen-off receiver is registered in every onCreate, so it is unregistered here
		// unconditionally.
		unregisterReceiver(this.screenOffReceiver);

		// Still registered if the activity goes before the keyguard is unlocked.
		if (this.userPresentReceiver != null) {
			unregisterReceiver(this.userPresentReceiver);
			this.userPresentReceiver = null;
		}

		if (adView != null) {
			adView.destroy();
		}

		this.loadedDrawable = null;
		for (int i = 0; i < this.cardCount; i++)
		{
			this.frontImages[i] = null;

			this.backImages[i] = null;
		}
		if (this.cardBackBitmap != null)
			this.cardBackBitmap = null;
		if (this.cardFaceSheet != null)
			this.cardFaceSheet = null;
		for (int i = 0; i < 17; i++)
		{
			if (this.cardBitmaps[i] != null)
				this.cardBitmaps[i] = null;
		}
		if (this.noteBitmap != null)
			this.noteBitmap = null;
		if (this.starLevelBitmap != null)
			this.starLevelBitmap = null;
		ViewRecycler.recycleView(getWindow().getDecorView());
		System.gc();
	}

	/**
	 * Tracking the first press lets onKeyUp recognise the matching
	 * release, and repeats get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;


		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
			event.startTracking();
		else if ((keyCode == KeyEvent.KEYCODE_HOME) && (event.getRepeatCount() == 0)) {
			event.startTracking();
		} else
			handled = super.onKeyDown(keyCode, event);

		return handled;
	}

	/**
	 * A tracked, uncancelled back or home release is consumed here, so super.onKeyUp never sees
	 * it. For back, that means the platform's default back action does not run, and leaving the
	 * round goes through the Quit menu item.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean handled = true;
		// Tracked back and home presses are consumed here
		if (((keyCode == KeyEvent.KEYCODE_BACK) && (event.isTracking()) && (!event
				.isCanceled()))
				|| ((keyCode == KeyEvent.KEYCODE_HOME) && (event.isTracking()) && (!event
						.isCanceled())))
		{
		} else {
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}

	/**
	 * Always returns true, including for ids it does not know.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		switch (item.getItemId())	{
		   case 3:
		     // The click plays before the toggle, so it follows the sound setting as it stood when
		     // the item was chosen.
		     if (soundEnabled) {
		       SoundManager.playSound(1, 1.0F);
		     }
		     // The new setting is stored, and the music service is started or stopped so playback
		     // follows it at once.
		     musicEnabled = !musicEnabled;
		     ((GlobalVariables)getApplicationContext()).setMusicOn(musicEnabled);
		     if (musicEnabled)
		     {
		       MatchPairsActivity.musicButton.setImageBitmap(this.noteBitmap);
		       startService(new Intent(this, ServiceMusic.class));
		       MatchPairsActivity.musicButton.setAnimation(this.musicPulseAnim);
		       item.setTitle("Music Off");
		       item.setIcon(R.drawable.music_off);
		     }
		     else
		     {
		       MatchPairsActivity.musicButton.setAnimation(null);
		       MatchPairsActivity.musicButton.setImageResource(R.drawable.music_off);
		       stopService(new Intent(this, ServiceMusic.class));
		       item.setTitle("Music On");
		       item.setIcon(R.drawable.music_on);
		     }
		     break;
		   case 1:
		     // Quit acts only when quitAllowed is already set. The flag is cleared first, so
		     // another selection does nothing until it is set again.
		     if (quitAllowed)
		     {
		       quitAllowed = false;
		       quitToMenu();
		     }
		     break;
		   case 2:
		     if (soundEnabled) {
			SoundManager.playSound(1, 1.0F);
			}
		     // The vibration setting is stored through setVibrateOn, and quitToMenu,
		     // onCreateOptionsMenu and onResume read it back from MyGameView.vibrateEnabled.
		     MyGameView.vibrateEnabled = !MyGameView.vibrateEnabled;
		     ((GlobalVariables)getApplicationContext()).setVibrateOn(MyGameView.vibrateEnabled);
		     if (MyGameView.vibrateEnabled)
		     {
		       item.setTitle("Vibrator Off");
		       item.setIcon(R.drawable.vibrator_off);
		     }
		     else
		     {
		       item.setTitle("Vibrator On");
		       item.setIcon(R.drawable.vibrator_on);
		     }
		     break;
		   case 4:
		     // The click uses the old setting, so turning sound off plays one last click and
		     // turning it on is silent.
		     if (soundEnabled) {
				SoundManager.playSound(1, 1.0F);
			}
		     soundEnabled = !soundEnabled;
		     if (soundEnabled)
		     {
		       ((GlobalVariables)getApplicationContext()).setSoundOn(true);
		       item.setTitle("Sound Off");
		       item.setIcon(R.drawable.sound_off);
		     }
		     else
		     {
		       ((GlobalVariables)getApplicationContext()).setSoundOn(false);
		       item.setTitle("Sound On");
		       item.setIcon(R.drawable.sound_on);
		     }
		     break;
		   default:
		     break;
		}

		return handled;
	}

	/**
	 * Pauses the ad and the game and marks the activity as no longer in the foreground.
	 */
	protected void onPause() {
		super.onPause();
		if(adView != null) {
			adView.pause();
		}
		MatchPairsActivity.isForeground = false;

		// leftApp, set by onUserLeaveHint, is cleared here only when music is on.
		if ((MatchPairsActivity.musicEnabled) && (MatchPairsActivity.leftApp)) {
			MatchPairsActivity.leftApp = false;

		}
		MyGameView.pauseGame();
	}

	/**
	 * Runs each time the menu is shown and refreshes only the music item from musicEnabled. The
	 * vibrator and sound items keep the titles they were given when last selected.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// findItem(3) finds the item only because onCreateOptionsMenu added id 3.
		MenuItem musicItem = menu.findItem(3);
		if (musicEnabled) {
			musicItem.setTitle("Music Off");
			musicItem.setIcon(R.drawable.music_off);
		} else {
			musicItem.setTitle("Music On");
			musicItem.setIcon(R.drawable.music_on);
		}
		return true;
	}

	/**
	 * When the keyguard is up the game stays paused, and a user-present receiver is registered so
	 * the unlock can be handled. Otherwise music restarts at the stored volume and the game
	 * resumes.
	 */
	protected void onResume()
	{
		super.onResume();

		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		boolean locked = keyguardManager.inKeyguardRestrictedInputMode();

		if (locked) {
			// The null check stops a second registration when the activity resumes again while
			// still locked. onDestroy unregisters the receiver if it is still held.
			if (this.userPresentReceiver == null)
			{
				IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);

				this.userPresentReceiver = new GameUserPresentReceiver(this);
				registerReceiver(this.userPresentReceiver, filter);
			}
		}
		else {
			// The volume saved in onCreate is written back before the service starts, undoing the
			// 0 that onUserLeaveHint may have stored.
			if (musicEnabled) {
				((GlobalVariables)this.getApplicationContext()).setMusicVolume(MatchPairsActivity.musicVolume);
				startService(new Intent(this, ServiceMusic.class));
			}
			MatchPairsActivity.isForeground = true;
			MyGameView.resumeGame();
			// A 50 ms buzz marks the resume when vibration is on.
			if (MyGameView.vibrateEnabled) {
				this.vibrator.vibrate(50L);
			}
		}

		// The ad resumes on both paths, locked or not.
		if(adView != null) {
			adView.resume();
		}
	}

	protected void onStop()
	{
		super.onStop();

	}

	/**
	 * The platform calls this when the user sends the activity to the background and when this
	 * activity starts another, as quitToMenu does. leftApp is set for onPause to read.
	 */
	protected void onUserLeaveHint()
	{
		super.onUserLeaveHint();
		MatchPairsActivity.leftApp = true;
		// This clears unlockedAfterScreenOff only when screenTurnedOff is not also set. When both are set,
		// the next block clears screenTurnedOff instead, and unlockedAfterScreenOff lives on to the final
		// check.
		if ((this.unlockedAfterScreenOff) && (!MatchPairsActivity.screenTurnedOff)) {
			// The volume is set to 0 and the music service started, the same step the final check
			// below takes on an ordinary exit.
			this.unlockedAfterScreenOff = false;
			if (musicEnabled) {
				((GlobalVariables)this.getApplicationContext()).setMusicVolume(0.0F);
				startService(new Intent(this, ServiceMusic.class));
			}

		}

		// Clearing the flag here means the final check below never sees screenTurnedOff as true.
		if (MatchPairsActivity.screenTurnedOff) {
			MatchPairsActivity.screenTurnedOff = false;
			if (musicEnabled) {
				((GlobalVariables)this.getApplicationContext()).setMusicVolume(0.0F);
				startService(new Intent(this, ServiceMusic.class));
			}

		}
		// With music off the method stops here, after the flag changes above but before any volume
		// is written.
		if (!musicEnabled) {
			return;
		}
		// By this point screenTurnedOff is always false, and unlockedAfterScreenOff is still true only if it
		// came in set together with screenTurnedOff. So returningToMenu, challengeGameOver or
		// classicGameWon keep the stored music volume. Any other exit writes 0 before the service is
		// started.
		if ((!returningToMenu) && (!challengeGameOver) && (!classicGameWon)
				&& (!screenTurnedOff) && (!unlockedAfterScreenOff)) {
			((GlobalVariables)this.getApplicationContext()).setMusicVolume(0.0F);
			startService(new Intent(this, ServiceMusic.class));
		} else {
			((GlobalVariables)this.getApplicationContext()).setMusicVolume(MatchPairsActivity.musicVolume);
			startService(new Intent(this, ServiceMusic.class));
		}
	}

}
