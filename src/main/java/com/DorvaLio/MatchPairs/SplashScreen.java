/*
 * Shows a full-screen splash with a spinning star and a version label, loads saved settings and
 * score records into the application-wide GlobalVariables, and plays an intro track once when
 * music is on. onCreate scales five drawables against a 240 dpi baseline and lays out the views.
 * It then reads the colon-separated file matchpairs_cfg.set. If that file is missing, an
 * IOException occurs, or its first score is 0, built-in defaults are applied and the file is
 * rewritten in the same layout. A delayed message goes to delayHandler and a screen-off receiver
 * is registered; onDestroy unregisters receivers, drops pending messages and recycles views and
 * bitmaps.
 */
package com.DorvaLio.MatchPairs;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static fields below live for the whole process, not one instance, so onCreate resets the ones it
 * depends on instead of relying on their initializers.
 */
public class SplashScreen extends Activity {

	/** HANDLER. */
	public Handler delayHandler = new SplashHandler(this);

	/** FLOAT. */
	static float musicVolume, effectVolume;

	/** BYTE ARRAY AND INTEGER. */
	static byte[] configBytes;
	/**
	 * Holds metrics.densityDpi, or 360 on screens at least 720 px wide. Every "x * screenDensity /
	 * 240" size in this class scales a 240 dpi layout by this value.
	 */
	public static int screenDensity;

	/** BOOLEAN. */
	static boolean flipShowsBack = false, leftByUser = false,
		resumed = false, menuStarted = false, vibratorEnabled, musicEnabled,	
			volumeMuted = false, volumeRestored = false;

	/** OBJECT. */
	RelativeLayout rootLayout;
	/**
	 * backgroundView receives no image here; the card views start GONE and the star view spins
	 * from onCreate onwards.
	 */
	ImageView backgroundView, starView, cardBackView, cardRotateView;
	/**
	 * Filled once in onCreate and recycled in onDestroy; drawable is reused as scratch for each of
	 * the five loads.
	 */
	Bitmap backgroundBitmap, logoBitmap, starBitmap, cardBackBitmap, cardRotateBitmap;
	TextView versionText;
	/**
	 * screenOffReceiver is registered in onCreate, while userPresentReceiver is registered lazily
	 * in onResume when the keyguard is up. onDestroy unregisters and nulls whichever of them is
	 * set.
	 */
	BroadcastReceiver screenOffReceiver, userPresentReceiver;

	/**
	 * Scratch holder for each resource load in turn; only the scaled bitmaps taken from it are
	 * kept.
	 */
	private BitmapDrawable drawable;
	/**
	 * Static, so a new onCreate replaces the animation object from any earlier instance.
	 */
	private static RotateAnimation spinAnimation;
	/**
	 * Created only when musicEnabled is true at onCreate, so every use below is guarded by that
	 * same flag.
	 */
	MediaPlayer musicPlayer;
	FileInputStream configInput;

	/** VERSION SOURCE */
	public static String getVersionName(final Context context) {
		// Returns the versionName from the package manager, or null when the package lookup throws
		// NameNotFoundException. The label built from it would then read "Version null", because
		// string concatenation prints a null that way.
		String versionName = null;
		try {
			versionName =
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = null;
		}

		return versionName;
	} // END METHOD

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, and setContentView is called
		// further down, so this call has to stay ahead of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final Display display =
				((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// Raw pixel size of the default display; it drives the bitmap scaling and the special
		// cases for 720 and 800 px wide screens.
		final int screenWidth = display.getWidth();
		final int screenHeight = display.getHeight();

		// Both volume flags are static, so they are cleared here to stop a previous instance's
		// state leaking into this one.
		volumeMuted = false;
		volumeRestored = false;

		final DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenDensity = metrics.densityDpi;
		// Wide screens ignore the reported dpi. With density fixed at 360, every scaled size is
		// 1.5 times the baseline; for example the star becomes 70 * 360 / 240 = 105 px.
		if (screenWidth >= 720) {
			screenDensity = 360;
		}

		this.drawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.logo_screen);

		this.logoBitmap = drawable.getBitmap();
		// Multiplying before dividing keeps precision in integer math. At 240 dpi the logo is
		// 480x800, and at 160 dpi it is 320x533, since 800 * 160 = 128000 and 128000 / 240 = 533.
		this.logoBitmap = Bitmap.createScaledBitmap(logoBitmap, 480 * screenDensity / 240,
			800 * screenDensity / 240, true);
		// On an 800 px wide screen the logo is stretched again to the exact display size,
		// replacing the density-based size.
		if (screenWidth == 800) {
			this.logoBitmap = Bitmap.createScaledBitmap(logoBitmap, screenWidth, screenHeight, true);
		}

		this.drawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.start_screen);

		this.backgroundBitmap = drawable.getBitmap();
		// The background ignores density and always matches the screen's pixel size.
		this.backgroundBitmap =
				Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenHeight, true);

		this.drawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.starlight);

		this.starBitmap = drawable.getBitmap();
		// At 160 dpi this is 70 * 160 / 240 = 46 px square, with the fraction dropped.
		this.starBitmap =
				Bitmap.createScaledBitmap(starBitmap, 70 * screenDensity / 240,
					70 * screenDensity / 240, true);

		this.drawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.card_back_02);

		this.cardBackBitmap = drawable.getBitmap();
		this.cardBackBitmap =
				Bitmap.createScaledBitmap(cardBackBitmap, 100 * screenDensity / 240, 100
					* screenDensity / 240, true);

		this.drawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.cardrotate);

		this.cardRotateBitmap = drawable.getBitmap();
		this.cardRotateBitmap =
				Bitmap.createScaledBitmap(cardRotateBitmap, 100 * screenDensity / 240, 100
					* screenDensity / 240, true);

		this.rootLayout = new RelativeLayout(this.getApplicationContext());
		// The layout is attached before children are added; children added later draw on top of
		// earlier ones.
		this.setContentView(rootLayout);

		// Added first, so this view sits beneath every ImageView and TextView added after it.
		this.rootLayout.addView(new SplashImageView(this, this.getApplicationContext()));

		this.backgroundView = new ImageView(this.getApplicationContext());
		this.backgroundView.setId(3000);
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0;
		params.topMargin = 0;
		this.rootLayout.addView(backgroundView, params);

		this.starView = new ImageView(this.getApplicationContext());
		this.starView.setImageBitmap(starBitmap);
		this.starView.setId(4000);
		params =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// At 240 dpi the star sits at left 40 and top 336; at 360 it sits at left 60 and top 504.
		// An 800 px wide screen adds 6 px to both.
		params.leftMargin = screenDensity / 6;
		params.topMargin = 336 * screenDensity / 240;
		if (screenWidth == 800) {
			params.leftMargin = screenDensity / 6 + 6;
			params.topMargin = 336 * screenDensity / 240 + 6;
		}
		this.rootLayout.addView(starView, params);

		this.cardBackView = new ImageView(this.getApplicationContext());
		this.cardBackView.setImageBitmap(cardBackBitmap);
		this.cardBackView.setId(5000);
		params =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The card views share one position. For widths of 800 or more the left margin is a fixed
		// 326 px, while the top margin still scales with density.
		params.leftMargin = 190 * screenDensity / 240;
		params.topMargin = 295 * screenDensity / 240;
		if (screenWidth >= 800) {
			params.leftMargin = 326;
			params.topMargin = 295 * screenDensity / 240;
		}
		this.rootLayout.addView(cardBackView, params);
		// GONE removes the view from layout as well as hiding it.
		this.cardBackView.setVisibility(View.GONE);

		this.cardRotateView = new ImageView(this.getApplicationContext());
		this.cardRotateView.setImageBitmap(cardRotateBitmap);
		this.cardRotateView.setId(6000);
		params =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 190 * screenDensity / 240;
		params.topMargin = 295 * screenDensity / 240;
		if (screenWidth >= 800) {
			params.leftMargin = 326;
			params.topMargin = 295 * screenDensity / 240;
		}
		this.rootLayout.addView(cardRotateView, params);
		this.cardRotateView.setVisibility(View.GONE);

		this.versionText = new TextView(this.getApplicationContext());
		params =
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Fixed box for the label. At 240 dpi it is 124x24 px, placed at left 5 * 240 / 6 - 14 =
		// 186 and top 770.
		params.width = screenDensity / 2 + 4;
		params.height = screenDensity / 12 + 4;
		params.leftMargin = 5 * screenDensity / 6 - 14;
		params.topMargin = 770 * screenDensity / 240;

		// Screens at least 720 px wide already have density 360, so the top margin becomes 820 *
		// 360 / 240 = 1230 px.
		if (screenWidth >= 720) {
			params.topMargin = 820 * screenDensity / 240;
		}

		// An 800 px wide screen overrides the scaled top with a fixed 1175 when the height is
		// under 1280, and 1220 otherwise.
		if (screenWidth == 800) {
			if (screenHeight < 1280) {
				params.topMargin = 1175;
			} else {
				params.topMargin = 1220;
			}
		}

		rootLayout.addView(versionText, params);
		// The label starts hidden even though its text and style are set below.
		this.versionText.setVisibility(View.GONE);
		this.versionText.setText("Version " + getVersionName(this.getWindow().getContext()));
		this.versionText.setGravity(Gravity.CENTER_HORIZONTAL);
		this.versionText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		this.versionText.setTextColor(Color.BLACK);

		if (screenWidth == 800) {
			this.versionText.setTextSize(16.0f);
		} else {
			// The integer result is passed as a float in sp, so the size is 10 at 240 dpi and 15
			// at 360 dpi.
			this.versionText.setTextSize(10 * screenDensity / 240);
		}

		// Stops the music service, the same one onStop stops.
		this.stopService(new Intent(
			this, ServiceMusic.class));
		// Window context used to open the settings file for reading; the rewrite paths also open
		// it through the window context.
		final Context context = this.getWindow().getContext();

		// Kept in this order: instance, then init with the application context, then load.
		SoundManager.getInstance();
		SoundManager.init(this.getApplicationContext());
		SoundManager.loadSounds();

		// One full turn about the view's centre every 2000 ms, at constant speed, repeating
		// without end.
		spinAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
			0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setDuration(2000);
		this.starView.setAnimation(spinAnimation);
		this.starView.startAnimation(spinAnimation);

		((GlobalVariables) this.getApplicationContext()).setThemeIndex(1);

		try {
			// openFileInput opens the app-private file and throws FileNotFoundException, an
			// IOException, when it does not exist yet. That sends the first launch to the catch
			// block, which creates the file with defaults.
			this.configInput = context.openFileInput("matchpairs_cfg.set");

			if (this.configInput != null) {

				// The buffer is sized from available(), and the whole file is read in one call and
				// then closed.
				configBytes = new byte[this.configInput.available()];
				this.configInput.read(configBytes);
				this.configInput.close();

				// Decoded with the default charset, matching the plain getBytes() used when the
				// file is written.
				final String config = new String(configBytes);
				// The writer emits each label as its own token, so with labels at 0, 3, 5, 7 and
				// so on, values start at index 1 (two volumes), 4 (vibrator), 6 (skin), 8 (ten
				// points) and 19 (ten names). They continue at 30, 32, 34 and 36 for difficulty,
				// music, sound and card count. The layout assumes no stored value contains ':'.
				final String[] configStrings = config.split(":");

				// Indexes 1 and 2 are the two floats that follow the "Volume" label.
				SplashScreen.musicVolume = Float.parseFloat(configStrings[1]);
				((GlobalVariables) this.getApplicationContext()).setMusicVolume(SplashScreen.musicVolume);

				SplashScreen.effectVolume = Float.parseFloat(configStrings[2]);
				((GlobalVariables) this.getApplicationContext()).setEffectVolume(SplashScreen.effectVolume);

				// Index 4 follows "Vibrator"; Boolean.parseBoolean yields false for anything but
				// "true", ignoring case.
				SplashScreen.vibratorEnabled = Boolean.parseBoolean(configStrings[4]);
				((GlobalVariables) this.getApplicationContext()).setVibrateOn(
					SplashScreen.vibratorEnabled);

				((GlobalVariables) this.getApplicationContext()).setSkin(Integer
					.parseInt(configStrings[6]));

				// Points occupy indexes 8 to 17, right after the "Points" label at 7.
				for (int count = 0; count < 10; count++) {
					((GlobalVariables) this.getApplicationContext()).setPlayRecordPoints(count,
						Integer.parseInt(configStrings[count + 8]));
				}

				// Names occupy 19 to 28, after "Name" at 18, and are stored as raw strings without
				// parsing.
				for (int count = 0; count < 10; count++) {
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(count,
						configStrings[count + 19]);
				}

				((GlobalVariables) this.getApplicationContext()).setDifficulty(Integer
					.parseInt(configStrings[30]));

				((GlobalVariables) this.getApplicationContext()).setMusicOn(Boolean
					.parseBoolean(configStrings[32]));

				((GlobalVariables) this.getApplicationContext()).setSoundOn(Boolean
					.parseBoolean(configStrings[34]));

				((GlobalVariables) this.getApplicationContext()).setCardCount(Integer
					.parseInt(configStrings[36]));

				// Rank themes occupy 38 to 47, after the "RankThemes" label at 37; rank levels,
				// configs and times follow at 49, 60 and 71, each one past its own label.
				for (int count = 0; count < 10; count++) {
					((GlobalVariables) this.getApplicationContext()).setPlayRecordTheme(count,
						Byte.parseByte(configStrings[count + 38]));
				}

				for (int count = 0; count < 10; count++) {
					((GlobalVariables) this.getApplicationContext()).setPlayRecordDifficulty(count,
						Byte.parseByte(configStrings[count + 49]));
				}

				for (int count = 0; count < 10; count++) {
					((GlobalVariables) this.getApplicationContext()).setPlayRecordMatrixIndex(count,
						Byte.parseByte(configStrings[count + 60]));
				}

				for (int count = 0; count < 10; count++) {
					((GlobalVariables) this.getApplicationContext()).setPlayRecordTime(count,
						Integer.parseInt(configStrings[count + 71]));
				}

				// Challenger names fill 82 to 90 in three groups: easy 82 to 84, normal 85 to 87
				// and hard 88 to 90. The label sits at 81.
				for (int count = 0; count < 3; count++) {
					((GlobalVariables) this.getApplicationContext()).setEasyChallengeName(count,
						configStrings[count + 82]);
					((GlobalVariables) this.getApplicationContext()).setNormalChallengeName(count,
						configStrings[count + 85]);
					((GlobalVariables) this.getApplicationContext()).setHardChallengeName(count,
						configStrings[count + 88]);
				}

				// Challenger times start at 92, after their label at 91: easy 92 to 94, normal 95
				// to 97, hard 98 to 100.
				for (int count = 0; count < 3; count++) {
					((GlobalVariables) this.getApplicationContext()).setEasyChallengeTime(count,
						Integer.parseInt(configStrings[count + 92]));
				}

				for (int count = 0; count < 3; count++) {
					((GlobalVariables) this.getApplicationContext()).setNormalChallengeTime(count,
						Integer.parseInt(configStrings[count + 95]));
				}

				for (int count = 0; count < 3; count++) {
					((GlobalVariables) this.getApplicationContext()).setHardChallengeTime(count,
						Integer.parseInt(configStrings[count + 98]));
				}

				// Challenger themes start at 102, after their label at 101, and end with hard at
				// 108 to 110, the last token in the file.
				for (int count = 0; count < 3; count++) {
					((GlobalVariables) this.getApplicationContext()).setEasyChallengeTheme(count,
						Byte.parseByte(configStrings[count + 102]));
				}

				for (int count = 0; count < 3; count++) {
					((GlobalVariables) this.getApplicationContext()).setNormalChallengeTheme(count,
						Byte.parseByte(configStrings[count + 105]));
				}

				for (int count = 0; count < 3; count++) {
					((GlobalVariables) this.getApplicationContext()).setHardChallengeTheme(count,
						Byte.parseByte(configStrings[count + 108]));
				}

				// A first-place score of 0 at index 8 counts as an empty table. Every value just
				// loaded is then overwritten with defaults, and the file is rewritten.
				if (Integer.parseInt(configStrings[8]) == 0) {

					((GlobalVariables) this.getApplicationContext()).setMusicVolume(0.4f);
					((GlobalVariables) this.getApplicationContext()).setEffectVolume(0.6f);
					((GlobalVariables) this.getApplicationContext()).setVibrateOn(false);
					((GlobalVariables) this.getApplicationContext()).setMusicOn(true);
					((GlobalVariables) this.getApplicationContext()).setSoundOn(true);
					((GlobalVariables) this.getApplicationContext()).setDifficulty(1);

					// Ten default scores in descending order, from 5000 down to 2600.
					final int[] defaultPoints =
						{ 5000, 4800, 4500, 4000, 3800, 3500, 3200, 3000, 2800, 2600 };
					for (int count = 0; count < 10; count++) {
						((GlobalVariables) this.getApplicationContext()).setPlayRecordPoints(count,
							defaultPoints[count]);
					}

					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(0, "Player 1st");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(1, "Player 2nd");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(2, "Player 3rd");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(3,
						"Player 555010001");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(4,
						"Player 555010002");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(5, "Player 6th");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(6, "Player 7th");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(7, "Player 8th");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(8,
						"Good Player [Ace]");
					((GlobalVariables) this.getApplicationContext()).setPlayRecordName(9,
						"Happy Man 201205");

					((GlobalVariables) this.getApplicationContext()).setEasyChallengeName(0, "Player 1st");
					((GlobalVariables) this.getApplicationContext()).setEasyChallengeName(1, "Player 2nd");
					((GlobalVariables) this.getApplicationContext()).setEasyChallengeName(2, "Player 3rd");
					((GlobalVariables) this.getApplicationContext()).setNormalChallengeName(0,
						"Player 555010001");
					((GlobalVariables) this.getApplicationContext()).setNormalChallengeName(1,
						"Player 555010002");
					((GlobalVariables) this.getApplicationContext()).setNormalChallengeName(2,
						"Good Player [Ace]");
					((GlobalVariables) this.getApplicationContext()).setHardChallengeName(0,
						"Player Hard 1st");
					((GlobalVariables) this.getApplicationContext()).setHardChallengeName(1,
						"Player Hard 2nd");
					((GlobalVariables) this.getApplicationContext()).setHardChallengeName(2,
						"Player Hard 3rd");

					// Entries left unset stay 0. Themes are {0,0,1,1,2,2,3,3,4,5}, levels are
					// {2,2,2,1,1,1,1,0,0,0} and configs are {2,2,2,1,1,1,1,1,0,0}.
					final byte[] defaultRankThemes = new byte[10];
					defaultRankThemes[2] = 1;
					defaultRankThemes[3] = 1;
					defaultRankThemes[4] = 2;
					defaultRankThemes[5] = 2;
					defaultRankThemes[6] = 3;
					defaultRankThemes[7] = 3;
					defaultRankThemes[8] = 4;
					defaultRankThemes[9] = 5;
					final byte[] defaultRankLevels = new byte[10];
					defaultRankLevels[0] = 2;
					defaultRankLevels[1] = 2;
					defaultRankLevels[2] = 2;
					defaultRankLevels[3] = 1;
					defaultRankLevels[4] = 1;
					defaultRankLevels[5] = 1;
					defaultRankLevels[6] = 1;

					final byte[] defaultRankConfig = new byte[10];
					defaultRankConfig[0] = 2;
					defaultRankConfig[1] = 2;
					defaultRankConfig[2] = 2;
					defaultRankConfig[3] = 1;
					defaultRankConfig[4] = 1;
					defaultRankConfig[5] = 1;
					defaultRankConfig[6] = 1;
					defaultRankConfig[7] = 1;
					// Default times per rank, paired by index with the points above.
					final int[] defaultPlayerTimes =
						{ 160, 140, 120, 100, 80, 80, 80, 60, 58, 57 };
					for (int count = 0; count < 10; count++) {
						((GlobalVariables) this.getApplicationContext()).setPlayRecordTheme(count,
							defaultRankThemes[count]);
						((GlobalVariables) this.getApplicationContext()).setPlayRecordDifficulty(count,
							defaultRankLevels[count]);
						((GlobalVariables) this.getApplicationContext()).setPlayRecordMatrixIndex(count,
							defaultRankConfig[count]);
						((GlobalVariables) this.getApplicationContext()).setPlayRecordTime(count,
							defaultPlayerTimes[count]);
					}

					// Three groups of three, one per table: entries 0-2 are easy times, 3-5 are
					// normal times and 6-8 are hard times.
					final int[] defaultChallengerTimes =
						{ 35460, 36000, 37000, 42000, 42800, 43000, 136000, 166000, 176000 };
					// Same grouping as defaultChallengerTimes. Slots left unset stay 0, giving easy themes
					// {1,1,0}, normal {2,2,0} and hard {3,3,1}.
					final byte[] defaultChallengerThemes = new byte[9];
					defaultChallengerThemes[0] = 1;
					defaultChallengerThemes[1] = 1;
					defaultChallengerThemes[3] = 2;
					defaultChallengerThemes[4] = 2;
					defaultChallengerThemes[6] = 3;
					defaultChallengerThemes[7] = 3;
					defaultChallengerThemes[8] = 1;
					for (int count = 0; count < 3; count++) {
						((GlobalVariables) this.getApplicationContext()).setEasyChallengeTime(count,
							defaultChallengerTimes[count]);
						((GlobalVariables) this.getApplicationContext()).setNormalChallengeTime(count,
							defaultChallengerTimes[count + 3]);
						((GlobalVariables) this.getApplicationContext()).setHardChallengeTime(count,
							defaultChallengerTimes[count + 6]);
						((GlobalVariables) this.getApplicationContext()).setEasyChallengeTheme(count,
							defaultChallengerThemes[count]);
						((GlobalVariables) this.getApplicationContext()).setNormalChallengeTheme(count,
							defaultChallengerThemes[count + 3]);
						((GlobalVariables) this.getApplicationContext()).setHardChallengeTheme(count,
							defaultChallengerThemes[count + 6]);
					}

					// Each label string ends with ':' so that, after the values are appended, the
					// label splits into its own token and shifts the value indexes by one.
					String challengerNames = "ChallengerName:";
					String challengerTimes = "ChallengerTimes:";
					String challengerThemes = "ChallengerThemes:";
					((GlobalVariables) this.getApplicationContext()).setSkin(1);
					String pointString = "Points:";
					String nameString = "Name:";
					String themeStringRanks = "RankThemes:";
					String levelStringRanks = "RankLevels:";
					String configStringRanks = "RankConfig:";
					String timesString = "PlayerTimes:";
					// Each value is followed by ':'. This lets the next label attach directly, for
					// example "Points:5000:...:2600:Name:...", without producing empty tokens on
					// split.
					for (int count = 0; count < 10; count++) {
						pointString =
								pointString
										+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordPoints(count)
										+ ":";
						nameString =
								nameString
										+ ((GlobalVariables) this.getApplicationContext())
												.getPlayRecordName(count) + ":";
						themeStringRanks =
								themeStringRanks
										+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordTheme(count)
										+ ":";
						levelStringRanks =
								levelStringRanks
										+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordDifficulty(count)
										+ ":";
						configStringRanks =
								configStringRanks
										+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordMatrixIndex(count)
										+ ":";
						timesString =
								timesString
										+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordTime(count)
										+ ":";
					}

					// Names are emitted easy, then normal, then hard, giving the 82 to 90 order
					// that the reader expects.
					for (int count = 0; count < 3; count++) {
						challengerNames =
								challengerNames
										+ ((GlobalVariables) this.getApplicationContext())
												.getEasyChallengeName(count) + ":";
					}

					for (int count = 0; count < 3; count++) {
						challengerNames =
								challengerNames
										+ ((GlobalVariables) this.getApplicationContext())
												.getNormalChallengeName(count) + ":";
					}

					for (int count = 0; count < 3; count++) {
						challengerNames =
								challengerNames
										+ ((GlobalVariables) this.getApplicationContext())
												.getHardChallengeName(count) + ":";
					}

					for (int count = 0; count < 3; count++) {
						challengerTimes =
								challengerTimes
										+ ((GlobalVariables) this.getApplicationContext())
												.getEasyChallengeTime(count) + ":";
					}

					for (int count = 0; count < 3; count++) {
						challengerTimes =
								challengerTimes
										+ ((GlobalVariables) this.getApplicationContext())
												.getNormalChallengeTime(count) + ":";
					}

					for (int count = 0; count < 3; count++) {
						challengerTimes =
								challengerTimes
										+ ((GlobalVariables) this.getApplicationContext())
												.getHardChallengeTime(count) + ":";
					}

					for (int count = 0; count < 3; count++) {
						challengerThemes =
								challengerThemes
										+ ((GlobalVariables) this.getApplicationContext())
												.getEasyChallengeTheme(count) + ":";
					}

					for (int count = 0; count < 3; count++) {
						challengerThemes =
								challengerThemes
										+ ((GlobalVariables) this.getApplicationContext())
												.getNormalChallengeTheme(count) + ":";
					}

					for (int count = 0; count < 3; count++) {
						challengerThemes =
								challengerThemes
										+ ((GlobalVariables) this.getApplicationContext())
												.getHardChallengeTheme(count) + ":";
					}

					// 1024 is only the starting capacity; the buffer grows if the text is longer.
					final StringBuffer writeBuffer = new StringBuffer(1024);
					// The volume pair is written as literals, equal to the setMusicVolume and setEffectVolume
					// defaults above. "Cards:" takes the current getCardCount value, which this branch
					// never sets.
					writeBuffer.append("Volume:").append(0.4f).append(":").append(0.6f).append(":");
					// These getters return the defaults just set, so the written values equal
					// those applied in memory.
					writeBuffer.append("Vibrator:")
							.append(((GlobalVariables) this.getApplicationContext()).getVibrateOn())
							.append(":");
					// Written as a literal that matches the setSkin(1) call above.
					writeBuffer.append("Skin:").append(1).append(":");
					writeBuffer.append(pointString).append(nameString).append("Difficulty:")
							.append(((GlobalVariables) this.getApplicationContext()).getDifficulty())
							.append(":");
					writeBuffer.append("Music:")
							.append(((GlobalVariables) this.getApplicationContext()).getMusicOn())
							.append(":");
					writeBuffer.append("Sound:")
							.append(((GlobalVariables) this.getApplicationContext()).getSoundOn())
							.append(":");
					writeBuffer.append("Cards:")
							.append(((GlobalVariables) this.getApplicationContext()).getCardCount())
							.append(":");
					writeBuffer.append(themeStringRanks).append(levelStringRanks)
							.append(configStringRanks).append(timesString);
					writeBuffer.append(challengerNames).append(challengerTimes)
							.append(challengerThemes);

					FileOutputStream fileOutput = null;
					// A failed open or write is ignored. The defaults stay in GlobalVariables for
					// this run, and the reset check repeats on the next launch if the file still
					// holds a zero score.
					try {
						fileOutput = this.getWindow().getContext()
								.openFileOutput("matchpairs_cfg.set", Context.MODE_PRIVATE);
						fileOutput.write(writeBuffer.toString().getBytes());
						fileOutput.close();
					} catch (final Exception e) {
					}

					fileOutput = null;
				}
			}
		} catch (final IOException e) {

			((GlobalVariables) this.getApplicationContext()).setMusicVolume(0.4f);
			((GlobalVariables) this.getApplicationContext()).setEffectVolume(0.6f);
			((GlobalVariables) this.getApplicationContext()).setVibrateOn(false);
			((GlobalVariables) this.getApplicationContext()).setMusicOn(true);
			((GlobalVariables) this.getApplicationContext()).setSoundOn(true);
			((GlobalVariables) this.getApplicationContext()).setDifficulty(1);

			// Reached when the file is missing or reading it throws IOException. The defaults are
			// applied exactly as in the try copy, then written in the same layout, and only then
			// is the trace printed.
			final int[] defaultPoints =
				{ 5000, 4800, 4500, 4000, 3800, 3500, 3200, 3000, 2800, 2600 };
			for (int count = 0; count < 10; count++) {
				((GlobalVariables) this.getApplicationContext()).setPlayRecordPoints(count,
					defaultPoints[count]);
			}

			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(0, "Player 1st");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(1, "Player 2nd");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(2, "Player 3rd");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(3, "Player 555010001");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(4, "Player 555010002");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(5, "Player 6th");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(6, "Player 7th");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(7, "Player 8th");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(8, "Good Player [Ace]");
			((GlobalVariables) this.getApplicationContext()).setPlayRecordName(9, "Happy Man 201205");

			((GlobalVariables) this.getApplicationContext()).setEasyChallengeName(0, "Player 1st");
			((GlobalVariables) this.getApplicationContext()).setEasyChallengeName(1, "Player 2nd");
			((GlobalVariables) this.getApplicationContext()).setEasyChallengeName(2, "Player 3rd");
			((GlobalVariables) this.getApplicationContext()).setNormalChallengeName(0, "Player 555010001");
			((GlobalVariables) this.getApplicationContext()).setNormalChallengeName(1, "Player 555010002");
			((GlobalVariables) this.getApplicationContext()).setNormalChallengeName(2, "Good Player [Ace]");
			((GlobalVariables) this.getApplicationContext()).setHardChallengeName(0, "Player Hard 1st");
			((GlobalVariables) this.getApplicationContext()).setHardChallengeName(1, "Player Hard 2nd");
			((GlobalVariables) this.getApplicationContext()).setHardChallengeName(2, "Player Hard 3rd");

			// Entries left unset stay 0, giving the same theme, level and config values as the copy
			// in the try block.
			final byte[] defaultRankThemes = new byte[10];
			defaultRankThemes[2] = 1;
			defaultRankThemes[3] = 1;
			defaultRankThemes[4] = 2;
			defaultRankThemes[5] = 2;
			defaultRankThemes[6] = 3;
			defaultRankThemes[7] = 3;
			defaultRankThemes[8] = 4;
			defaultRankThemes[9] = 5;
			final byte[] defaultRankLevels = new byte[10];
			defaultRankLevels[0] = 2;
			defaultRankLevels[1] = 2;
			defaultRankLevels[2] = 2;
			defaultRankLevels[3] = 1;
			defaultRankLevels[4] = 1;
			defaultRankLevels[5] = 1;
			defaultRankLevels[6] = 1;

			final byte[] defaultRankConfig = new byte[10];
			defaultRankConfig[0] = 2;
			defaultRankConfig[1] = 2;
			defaultRankConfig[2] = 2;
			defaultRankConfig[3] = 1;
			defaultRankConfig[4] = 1;
			defaultRankConfig[5] = 1;
			defaultRankConfig[6] = 1;
			defaultRankConfig[7] = 1;
			final int[] defaultPlayerTimes =
				{ 160, 140, 120, 100, 80, 80, 80, 60, 58, 57 };
			for (int count = 0; count < 10; count++) {
				((GlobalVariables) this.getApplicationContext()).setPlayRecordTheme(count,
					defaultRankThemes[count]);
				((GlobalVariables) this.getApplicationContext()).setPlayRecordDifficulty(count,
					defaultRankLevels[count]);
				((GlobalVariables) this.getApplicationContext()).setPlayRecordMatrixIndex(count,
					defaultRankConfig[count]);
				((GlobalVariables) this.getApplicationContext()).setPlayRecordTime(count,
					defaultPlayerTimes[count]);
			}

			final int[] defaultChallengerTimes =
				{ 35460, 36000, 37000, 42000, 42800, 43000, 136000, 166000, 176000 };
			final byte[] defaultChallengerThemes = new byte[9];
			defaultChallengerThemes[0] = 1;
			defaultChallengerThemes[1] = 1;
			defaultChallengerThemes[3] = 2;
			defaultChallengerThemes[4] = 2;
			defaultChallengerThemes[6] = 3;
			defaultChallengerThemes[7] = 3;
			defaultChallengerThemes[8] = 1;
			for (int count = 0; count < 3; count++) {
				((GlobalVariables) this.getApplicationContext()).setEasyChallengeTime(count,
					defaultChallengerTimes[count]);
				((GlobalVariables) this.getApplicationContext()).setNormalChallengeTime(count,
					defaultChallengerTimes[count + 3]);
				((GlobalVariables) this.getApplicationContext()).setHardChallengeTime(count,
					defaultChallengerTimes[count + 6]);
				((GlobalVariables) this.getApplicationContext()).setEasyChallengeTheme(count,
					defaultChallengerThemes[count]);
				((GlobalVariables) this.getApplicationContext()).setNormalChallengeTheme(count,
					defaultChallengerThemes[count + 3]);
				((GlobalVariables) this.getApplicationContext()).setHardChallengeTheme(count,
					defaultChallengerThemes[count + 6]);
			}

			// The same label-plus-values strings as the try copy, so a file created here parses
			// with the same indexes.
			String challengerNames = "ChallengerName:";
			String challengerTimes = "ChallengerTimes:";
			String challengerThemes = "ChallengerThemes:";
			((GlobalVariables) this.getApplicationContext()).setSkin(1);
			String pointString = "Points:";
			String nameString = "Name:";
			String themeStringRanks = "RankThemes:";
			String levelStringRanks = "RankLevels:";
			String configStringRanks = "RankConfig:";
			String timesString = "PlayerTimes:";
			for (int count = 0; count < 10; count++) {
				pointString =
						pointString
								+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordPoints(count)
								+ ":";
				nameString =
						nameString
								+ ((GlobalVariables) this.getApplicationContext())
										.getPlayRecordName(count) + ":";
				themeStringRanks =
						themeStringRanks
								+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordTheme(count)
								+ ":";
				levelStringRanks =
						levelStringRanks
								+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordDifficulty(count)
								+ ":";
				configStringRanks =
						configStringRanks
								+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordMatrixIndex(count)
								+ ":";
				timesString =
						timesString
								+ ((GlobalVariables) this.getApplicationContext()).getPlayRecordTime(count)
								+ ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerNames =
						challengerNames
								+ ((GlobalVariables) this.getApplicationContext())
										.getEasyChallengeName(count) + ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerNames =
						challengerNames
								+ ((GlobalVariables) this.getApplicationContext())
										.getNormalChallengeName(count) + ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerNames =
						challengerNames
								+ ((GlobalVariables) this.getApplicationContext())
										.getHardChallengeName(count) + ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerTimes =
						challengerTimes
								+ ((GlobalVariables) this.getApplicationContext())
										.getEasyChallengeTime(count) + ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerTimes =
						challengerTimes
								+ ((GlobalVariables) this.getApplicationContext())
										.getNormalChallengeTime(count) + ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerTimes =
						challengerTimes
								+ ((GlobalVariables) this.getApplicationContext())
										.getHardChallengeTime(count) + ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerThemes =
						challengerThemes
								+ ((GlobalVariables) this.getApplicationContext())
										.getEasyChallengeTheme(count) + ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerThemes =
						challengerThemes
								+ ((GlobalVariables) this.getApplicationContext())
										.getNormalChallengeTheme(count) + ":";
			}

			for (int count = 0; count < 3; count++) {
				challengerThemes =
						challengerThemes
								+ ((GlobalVariables) this.getApplicationContext())
										.getHardChallengeTheme(count) + ":";
			}

			// Same field order as the try copy; "Cards:" again takes whatever getCardCount
			// currently returns.
			final StringBuffer writeBuffer = new StringBuffer(1024);
			writeBuffer.append("Volume:").append(0.4f).append(":").append(0.6f).append(":");
			writeBuffer.append("Vibrator:")
					.append(((GlobalVariables) this.getApplicationContext()).getVibrateOn())
					.append(":");
			writeBuffer.append("Skin:").append(1).append(":");
			writeBuffer.append(pointString).append(nameString).append("Difficulty:")
					.append(((GlobalVariables) this.getApplicationContext()).getDifficulty())
					.append(":");
			writeBuffer.append("Music:")
					.append(((GlobalVariables) this.getApplicationContext()).getMusicOn())
					.append(":");
			writeBuffer.append("Sound:")
					.append(((GlobalVariables) this.getApplicationContext()).getSoundOn())
					.append(":");
			writeBuffer.append("Cards:")
					.append(((GlobalVariables) this.getApplicationContext()).getCardCount())
					.append(":");
			writeBuffer.append(themeStringRanks).append(levelStringRanks).append(configStringRanks)
					.append(timesString);
			writeBuffer.append(challengerNames).append(challengerTimes).append(challengerThemes);

			FileOutputStream fileOutput = null;
			// As in the try copy, write failures are swallowed and the in-memory defaults remain
			// in effect.
			try {
				fileOutput = this.getWindow().getContext()
						.openFileOutput("matchpairs_cfg.set", Context.MODE_PRIVATE);
				fileOutput.write(writeBuffer.toString().getBytes());
				fileOutput.close();
			} catch (final Exception e1) {
			}

			fileOutput = null;

			// Printed after the defaults are saved, so the failure never stops the splash from
			// continuing.
			e.printStackTrace();
		}

		// These static flags are cleared on every creation so that values from an earlier instance
		// in the same process do not affect this one.
		SplashScreen.leftByUser = false;
		SplashScreen.resumed = false;
		SplashScreen.menuStarted = false;
		// Music follows the "Music:" field (index 32) through getMusicOn, not the field labelled
		// Vibrator.
		SplashScreen.musicEnabled = ((GlobalVariables) this.getApplicationContext()).getMusicOn();

		if (SplashScreen.musicEnabled) {

			// This is the value given to setMusicVolume: the saved volume, or 0.4 by default. The track
			// plays once, without looping.
			SplashScreen.musicVolume = ((GlobalVariables) this.getApplicationContext()).getMusicVolume();
			// MediaPlayer.create returns an already prepared player, so start can follow
			// immediately.
			this.musicPlayer = MediaPlayer.create(this.getApplicationContext(),
				R.raw.arabesque_begining_new);
			this.musicPlayer.setVolume(SplashScreen.musicVolume, SplashScreen.musicVolume);
			this.musicPlayer.setLooping(false);
			this.musicPlayer.start();
		}

		// Posts message 0 to delayHandler after 5000 ms; if the activity is destroyed first,
		// onDestroy removes the message before it is delivered.
		this.delayHandler.sendEmptyMessageDelayed(0, 5000L);

		// The screen-off broadcast is only delivered to receivers registered at runtime, so it is
		// registered here rather than declared.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		this.screenOffReceiver =
				new SplashScreenOffReceiver(
					this);
		this.registerReceiver(this.screenOffReceiver, intentFilter);
	} // END METHOD

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (SplashScreen.musicEnabled) {
			// Guarded by the static flag because the player exists only when music was on at
			// onCreate.
			this.musicPlayer.stop();
			this.musicPlayer.release();
		}

		if (this.screenOffReceiver != null) {
			this.unregisterReceiver(this.screenOffReceiver);
			this.screenOffReceiver = null;
		}

		if (this.userPresentReceiver != null) {
			this.unregisterReceiver(this.userPresentReceiver);
			this.userPresentReceiver = null;
		}

		// A null token removes every pending callback and message on this handler, including the
		// delayed message 0.
		this.delayHandler.removeCallbacksAndMessages(null);

		ViewRecycler.recycleView(this.backgroundView);
		ViewRecycler.recycleView(this.starView);
		ViewRecycler.recycleView(this.cardBackView);
		ViewRecycler.recycleView(this.cardRotateView);

		// Views are passed to ViewRecycler before the bitmaps they display, and drawable is
		// dropped so that nothing here keeps a bitmap reachable.
		ViewRecycler.recycleBitmap(this.backgroundBitmap);
		ViewRecycler.recycleBitmap(cardBackBitmap);
		ViewRecycler.recycleBitmap(cardRotateBitmap);
		ViewRecycler.recycleBitmap(this.logoBitmap);
		ViewRecycler.recycleBitmap(this.starBitmap);
		this.drawable = null;
		
		ViewRecycler.recycleView(getWindow().getDecorView());

		// Only a request to the runtime; collection is not guaranteed to run.
		System.gc();

		// A screen-off flag still set at this point is cleared, so it does not carry over to the
		// next activity.
		if (((GlobalVariables) this.getApplicationContext()).getScreenOffPending()) {
			((GlobalVariables) this.getApplicationContext()).setScreenOffPending(false);
		}
	} // END METHOD

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = true;
		// The first BACK or HOME press starts tracking and is consumed, since result stays true.
		// Repeats and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
		} else if (keyCode == KeyEvent.KEYCODE_HOME && event.getRepeatCount() == 0) {
			event.startTracking();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	} // END METHOD

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// A tracked, uncancelled BACK or HOME release is consumed without calling super. The
		// default back action therefore never runs, and the splash cannot be closed with BACK.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking() && !event.isCanceled()) {
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_HOME) && event.isTracking() && !event.isCanceled()) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	} // END METHOD

	@Override
	protected void onPause() {
		super.onPause();

		// Clears leftByUser only when music is on; with music off the flag stays as
		// onUserLeaveHint left it.
		if (SplashScreen.musicEnabled && SplashScreen.leftByUser) {
			SplashScreen.leftByUser = false;
		}
	} // END METHOD

	@Override
	protected void onResume() {
		super.onResume();

		// Set on every resume and reset to false by the next onCreate.
		SplashScreen.resumed = true;

		KeyguardManager keyMan = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		// While the lock screen is up, music volume is left untouched and a user-present receiver
		// waits for the unlock. The null check keeps repeated resumes from registering it twice.
		if (keyMan.inKeyguardRestrictedInputMode()) {
			if (this.userPresentReceiver == null) {
				IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
				this.userPresentReceiver =
						new SplashUserPresentReceiver(
							this);
				this.registerReceiver(this.userPresentReceiver, intentFilter);
			}
		} else {
			// The screen is on and unlocked, so a screen-off flag is spent, as the receiver
			// spends it; left set, onStop would stop the menu's music.
			((GlobalVariables) this.getApplicationContext()).setScreenOffPending(false);
			// The volume goes back to the saved musicVolume only when the screen is unlocked.
			if (SplashScreen.musicEnabled) {
				this.musicPlayer.setVolume(SplashScreen.musicVolume, SplashScreen.musicVolume);
			}
		}
	} // END METHOD

	@Override
	protected void onStop() {
		super.onStop();

		// Acts only when the screen-off flag was set, and clears it. The menu service is then stopped
		// only when music is on.
		if (((GlobalVariables) this.getApplicationContext()).getScreenOffPending()) {
			((GlobalVariables) this.getApplicationContext()).setScreenOffPending(false);

			// Stops the same ServiceMusic that onCreate stops at startup.
			if (SplashScreen.musicEnabled) {
				this.stopService(new Intent(this, ServiceMusic.class));
			}
		}
	} // END METHOD

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		// By the time the blocks below finish, volumeMuted is always false, and volumeRestored stays
		// true only if it was set together with volumeMuted. The music returns to the saved volume
		// when menuStarted was set, or when restored and muted were both set; otherwise it is
		// silenced.
		SplashScreen.leftByUser = true;

		// Restored without muted means the music is silenced and volumeRestored is cleared. For
		// example, restored=true with muted=false ends with both false and the track muted, unless
		// menuStarted is set.
		if (SplashScreen.volumeRestored && !SplashScreen.volumeMuted) {

			SplashScreen.volumeRestored = false;

			if (SplashScreen.musicEnabled) {
				this.musicPlayer.setVolume(0.0f, 0.0f);
			}
		}

		// Clears volumeMuted and silences the track. With restored=true and muted=true, the first
		// block is skipped and volumeRestored survives into the check below.
		if (SplashScreen.volumeMuted) {

			SplashScreen.volumeMuted = false;

			if (SplashScreen.musicEnabled) {
				this.musicPlayer.setVolume(0.0f, 0.0f);
			}
		}

		if (SplashScreen.musicEnabled) {

			// volumeMuted is always false by now, so this test reduces to menuStarted or
			// volumeRestored. With restored=true and muted=true at entry, the track returns to
			// musicVolume.
			if (SplashScreen.menuStarted || SplashScreen.volumeMuted || SplashScreen.volumeRestored) {
				this.musicPlayer.setVolume(SplashScreen.musicVolume, SplashScreen.musicVolume);
			} else {
				this.musicPlayer.setVolume(0.0f, 0.0f);
			}
		}
	} // END METHOD

} // END MAIN CLASS
