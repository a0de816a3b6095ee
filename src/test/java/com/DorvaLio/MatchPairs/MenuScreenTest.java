/*
 * Tests the menu reached the way a user reaches it. menuFromLaunch builds SplashScreen from the
 * launcher intent, idles the looper until the splash has started the menu, and builds that intent,
 * so the menu starts from the settings the splash loaded. Each control is clicked and checked
 * through the GlobalVariables application, the resource ids of the icons shown, the music service
 * intents, and the sound pool and vibrator shadows. screenOffLockAndUnlock is shared with HelpTest
 * for the screen-off and unlock path.
 */
package com.DorvaLio.MatchPairs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;

/** The menu as the splash starts it: navigation, quitting and every setting control. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class MenuScreenTest {

	private GlobalVariables app;
	private ShadowApplication shadowApp;
	private ActivityController<MenuScreen> controller;
	private MenuScreen menu;

	@Before
	public void launch() {
		// Every MediaPlayer source reports a 1000 ms duration and no delay, so media loaded by the
		// splash and the menu can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app = (GlobalVariables) RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		// Settings the first launch does not seed, left by earlier tests in this sandbox.
		app.setGlowEnabled(false);
		app.setGrandMusicOn(false);
		app.setCardCount(0);
		app.setScreenOffPending(false);
		// MenuScreen statics also outlive each menu; glow style 0 and shown buttons are the state
		// the tests start from.
		MenuScreen.glowStyle = 0;
		MenuScreen.buttonsVisible = true;
		startMenu();
	}

	/** Launches the app from its launcher entry and plays the splash until it opens the menu. */
	static ActivityController<MenuScreen> menuFromLaunch(GlobalVariables app) {
		// The launcher's own intent, so the splash starts as it would from the home screen.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<SplashScreen> splash =
				Robolectric.buildActivity(SplashScreen.class, launch).setup();
		// 10.5 s of looper time lets the splash run until it starts the menu.
		ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
		// The splash pauses before the menu is built and stops after, the order the two activities
		// follow on a device.
		splash.userLeaving().pause();
		ActivityController<MenuScreen> menu = Robolectric.buildActivity(MenuScreen.class,
				shadowOf(splash.get()).getNextStartedActivity()).setup();
		splash.stop().destroy();
		return menu;
	}

	private void startMenu() {
		controller = menuFromLaunch(app);
		menu = controller.get();
		clearServices();
	}

	private void click(int id) {
		// performClick returns true only if a click listener ran, so a button left without one
		// fails here.
		assertTrue(menu.findViewById(id).performClick());
	}

	private void clearServices() {
		// Started services can be cleared in one call, but stopped ones only by draining them one
		// at a time.
		shadowApp.clearStartedServices();
		while (shadowApp.getNextStoppedService() != null) {
		}
	}

	private static boolean isMusic(Intent service) {
		// A null intent, meaning nothing was started or stopped, counts as not music.
		return service != null
				&& service.getComponent().getClassName().equals(ServiceMusic.class.getName());
	}

	private boolean started() {
		// Each call takes one entry off the queue, so two calls in a row look at two different
		// services.
		return isMusic(shadowApp.getNextStartedService());
	}

	private boolean stopped() {
		return isMusic(shadowApp.getNextStoppedService());
	}

	private static int resId(ImageView view) {
		// The resource id the drawable was loaded from, which tells which icon is shown.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Each cell of a read-out holds its digit's glyph, cut at x = 13 * digit (Robolectric's log). */
	private static void assertDigits(ImageView readout, String digits) {
		String[] drawn = shadowOf(((BitmapDrawable) readout.getDrawable()).getBitmap())
				.getDescription().split("\n");
		for (int i = 0; i < 3; i++) {
			String glyph = " at (" + 13 * (digits.charAt(i) - '0') + ",0) with width 13 ";
			assertTrue(digits + ": " + drawn[i + 1], drawn[i + 1].contains(glyph));
		}
	}

	private static ShadowSoundPool soundPool() throws Exception {
		// soundPool is a private static field of SoundManager, read by reflection with a null
		// target.
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	private boolean vibrating() {
		return shadowOf((Vibrator) menu.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void playWatchTrophyAndHelpStartTheirScreensAndKeepTheMusic() {
		int[] buttons = { R.id.imgPlay, R.id.imgWatch, R.id.imgTrophy, R.id.imgHelp };
		// Play and Watch both open MatchPairsActivity, Trophy opens the results and Help opens the
		// help screen.
		Class<?>[] screens = { MatchPairsActivity.class, MatchPairsActivity.class,
				GameManager.class, Help.class };
		for (int i = 0; i < buttons.length; i++) {
			if (i > 0) {
				// Each button finishes the menu, so every button after the first needs a fresh
				// menu.
				startMenu();
			}
			GameManager.showRecordsOnly = false;
			// A stale move count of 7 makes it visible that starting a game resets it to 0.
			MyGameView.moveCount = 7;
			click(buttons[i]);
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertTrue(menu.isFinishing());
			if (i < 2) {
				// Play is the scored game (1), Watch the challenge (2).
				assertEquals(i + 1, MyGameView.gameType);
				assertEquals(0, MyGameView.moveCount);
			}
			// Trophy opens the results without ranking a game.
			assertEquals(i == 2, GameManager.showRecordsOnly);
			// Leaving for another screen of the app keeps the music at its level.
			controller.userLeaving();
			assertEquals(0.4f, app.getMusicVolume(), 0f);
			assertTrue(started());
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void quitButtonAndBackShowTheDialogCancelClosesItOkSavesAndLeaves() throws Exception {
		click(R.id.imgQuit);
		assertTrue(menu.quitDialog.isShowing());
		assertTrue(menu.quitDialog.findViewById(R.id.imageButtonCancel).performClick());
		assertFalse(menu.quitDialog.isShowing());
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.quitDialog.isShowing());

		// Values set just before OK, so the saved file shows that OK writes the current settings.
		app.setPlayRecordPoints(0, 6123);
		app.setDifficulty(2);
		assertTrue(menu.quitDialog.findViewById(R.id.imageButtonOk).performClick());
		assertTrue(stopped());
		String saved = new String(Files.readAllBytes(
				app.getFileStreamPath("matchpairs_cfg.set").toPath()));
		// The file starts with the music level 0.4 and the effect level 0.6, and carries the
		// points and difficulty set above.
		assertTrue(saved, saved.startsWith("Volume:0.4:0.6:Vibrator:false:Skin:1:Points:6123:"));
		assertTrue(saved, saved.contains(":Difficulty:2:Music:true:Sound:true:Cards:0:"));
		assertTrue(menu.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void musicSoundVibrationAndSkinButtons() throws Exception {
		click(R.id.imgMusic);
		assertFalse(app.getMusicOn());
		// Turning music off swaps in the music_off icon and stops the service; turning it on
		// starts the service and animates the icon.
		assertEquals(R.drawable.music_off, resId(menu.musicIcon));
		assertTrue(stopped());
		click(R.id.imgMusic);
		assertTrue(app.getMusicOn());
		assertTrue(started());
		assertNotNull(menu.musicIcon.getAnimation());

		// With sound on every click clicks; with it off the skins are silent.
		assertTrue(soundPool().wasResourcePlayed(R.raw.lwh_beepsound_02));
		click(R.id.imgSound);
		assertFalse(app.getSoundOn());
		assertEquals(R.drawable.sound_off, resId(menu.soundIcon));
		// Clears the record, so the check that follows sees only what the wood skin click played.
		soundPool().clearPlayed();
		click(R.id.imgWoodSkin);
		assertFalse(soundPool().wasResourcePlayed(R.raw.lwh_beepsound_02));
		click(R.id.imgSound);
		click(R.id.imgCottonSkin);
		assertTrue(soundPool().wasResourcePlayed(R.raw.lwh_beepsound_02));

		click(R.id.imageButtonVibrationOn);
		assertTrue(app.getVibrateOn());
		assertEquals(R.drawable.toggle_on, resId(menu.vibrationToggle));
		assertTrue(vibrating());
		// Time moves on between the two clicks, so the second check is for a vibration that
		// follows the skin click.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		click(R.id.imgMetalSkin);
		assertTrue(vibrating());
	}

	@Test
	public void spotlightCyclesTheStoredGlowAndGrandMusicRestartsTheOtherTrack() {
		// Each time the glow is turned on, the style moves on by one: 0 to 1, then off, then 2,
		// and the chosen style is kept in the application.
		click(R.id.imgSpotLight);
		assertTrue(app.getGlowEnabled());
		assertEquals(1, app.getGlowStyle());
		assertEquals(R.drawable.glow_round_spirals_05, resId(menu.glowImage));
		assertNotNull(menu.glowImage.getAnimation());
		click(R.id.imgSpotLight);
		assertFalse(app.getGlowEnabled());
		assertNull(menu.glowImage.getAnimation());
		assertEquals(R.drawable.spot_light_off, resId(menu.spotlightButton));
		click(R.id.imgSpotLight);
		assertEquals(2, app.getGlowStyle());
		// The next menu shows the stored style.
		controller.pause().stop().destroy();
		startMenu();
		assertEquals(R.drawable.glow_round_spirals_02, resId(menu.glowImage));
		assertEquals(R.drawable.spot_light, resId(menu.spotlightButton));

		// Grand music swaps the track by stopping the music service and starting it again.
		click(R.id.imgGrandMusic);
		assertTrue(app.getGrandMusicOn());
		assertEquals(R.drawable.grand_music_01, resId(menu.grandMusicButton));
		assertTrue(stopped());
		assertTrue(started());
	}

	@Test
	public void settingsButtonBoardSizeAndDifficulty() {
		click(R.id.imageSettings);
		// The first settings click hides the size buttons and Help and takes focus from grand
		// music; the second shows them again.
		assertEquals(View.INVISIBLE, menu.matrix3x4Button.getVisibility());
		assertEquals(View.INVISIBLE, menu.helpButton.getVisibility());
		assertFalse(menu.grandMusicButton.isFocusable());
		click(R.id.imageSettings);
		assertEquals(View.VISIBLE, menu.matrix6x6Button.getVisibility());
		assertEquals(View.VISIBLE, menu.soundIcon.getVisibility());

		// No size stored yet: the menu shows 4x6.
		assertEquals(R.drawable.matrix4x6selected, resId(menu.matrix4x6Button));
		// Sizes are stored as card counts, 12, 36 and 24, and selecting one shows the others
		// unselected.
		click(R.id.imgMatrix3x4);
		assertEquals(12, app.getCardCount());
		assertEquals(R.drawable.matrix3x4selected, resId(menu.matrix3x4Button));
		assertEquals(R.drawable.matrix4x6, resId(menu.matrix4x6Button));
		click(R.id.imgMatrix6x6);
		assertEquals(36, app.getCardCount());
		assertEquals(R.drawable.matrix6x6selected, resId(menu.matrix6x6Button));
		click(R.id.imgMatrix4x6);
		assertEquals(24, app.getCardCount());
		assertEquals(R.drawable.matrix6x6, resId(menu.matrix6x6Button));

		// Difficulties are stored as 0 easy, 1 normal and 2 hard.
		click(R.id.imgDifficultyEasy);
		assertEquals(0, app.getDifficulty());
		assertEquals(R.drawable.difficulty_button_easy_on, resId(menu.difficultyEasyButton));
		click(R.id.imgDifficultyHard);
		assertEquals(2, app.getDifficulty());
		assertEquals(R.drawable.difficulty_button_hard_on, resId(menu.difficultyHardButton));
		click(R.id.imgDifficultyNormal);
		assertEquals(1, app.getDifficulty());
	}

	@Test
	public void drawerShowsTheLevelsAndTheBarsSetThem() {
		menu.drawerHandle.performClick();
		// A second of looper time lets the drawer finish moving before its arrow is checked.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.rightarrow, resId(menu.drawerHandle));
		assertDigits(menu.musicPercentImage, "040");
		assertDigits(menu.effectPercentImage, "060");
		assertEquals(R.drawable.difficulty_button_normal_on, resId(menu.difficultyNormalButton));

		// A tap three quarters along gives a progress above 60 and at most 96; the level is
		// progress / 100, so 75 is stored as 0.75 and read out as "075". Changing the level
		// restarts the music service.
		int music = tap(menu.musicSeekBar);
		assertTrue(music > 60 && music <= 96);
		assertEquals(music / 100f, app.getMusicVolume(), 0f);
		assertDigits(menu.musicPercentImage, "0" + music);
		assertTrue(stopped());
		assertTrue(started());
		int effects = tap(menu.soundSeekBar);
		assertEquals(effects / 100f, app.getEffectVolume(), 0f);
		assertDigits(menu.effectPercentImage, "0" + effects);

		menu.drawerHandle.performClick();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.leftarrow, resId(menu.drawerHandle));
	}

	/** A tap three quarters along the bar. */
	private static int tap(SeekBar bar) {
		// y 5 keeps the touch inside the bar's height; the up comes 50 ms after the down.
		float x = bar.getWidth() * 3 / 4f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
		return bar.getProgress();
	}

	@Test
	public void themeGalleryShowsThePreviewAndStoresTheTheme() {
		assertEquals(R.drawable.thumbimage02_sportsball, resId(menu.themePreview));
		// Clicking gallery item 3 stores theme 3 and swaps the preview to that theme's thumbnail.
		menu.themeGallery.performItemClick(menu.themeGallery.getSelectedView(), 3, 3);
		assertEquals(3, app.getThemeIndex());
		assertEquals(R.drawable.thumbimage04_cubes, resId(menu.themePreview));
	}

	@Test
	public void screenOffMutesAndUnlockRestoresTheMusic() {
		// (Home on the menu: ServiceMusicTest.)
		screenOffLockAndUnlock(app, controller);
		// The unlock clears the pending screen-off flag, so a later user-present broadcast does
		// nothing.
		assertFalse(app.getScreenOffPending());
	}

	/**
	 * Screen off, back on behind the lock, then unlocked, on the menu or the help screen: the music
	 * service is started muted, stays muted, and is started again at the 0.4 level.
	 */
	static void screenOffLockAndUnlock(GlobalVariables app, ActivityController<?> controller) {
		ShadowApplication shadowApp = shadowOf(app);
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// Idling after each broadcast lets it be delivered to the receivers before the level is
		// checked.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertEquals(0f, app.getMusicVolume(), 0f);
		assertTrue(isMusic(shadowApp.getNextStartedService()));
		controller.pause();
		// Resuming while the keyguard reports locked must leave the music at 0.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		controller.resume();
		assertEquals(0f, app.getMusicVolume(), 0f);
		shadowOf(keyguard).setinRestrictedInputMode(false);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ShadowLooper.idleMainLooper();
		// The unlock restores the level saved at screen-off, 0.4 here, and starts the music
		// service again.
		assertEquals(0.4f, app.getMusicVolume(), 0f);
		assertTrue(isMusic(shadowApp.getNextStartedService()));
	}
}
