/*
 * Launches SplashScreen from the package's launch intent and advances the main looper to step
 * through its timed star, card flip and hand-over to MenuScreen, which handOver builds in the
 * order the system runs two screens. The settings file is read from disk to check first-run
 * defaults, then the app's in-memory values are set against the saved ones and a second launch
 * must read them back. Screen-off and user-present broadcasts, the shadow keyguard and lifecycle
 * calls check when the intro is muted and restored. A last test checks that ViewRecycler leaves a
 * bitmap shared from resources usable by other views.
 */
package com.DorvaLio.MatchPairs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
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

/** The launch: settings file, intro music, card flip and the hand-over to the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class SplashScreenTest {

	private GlobalVariables app;
	private ShadowApplication shadowApp;

	@Before
	public void setUp() {
		// A minute-long track, so the intro is still playing when the test looks.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		app = (GlobalVariables) RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		// Card count 0 shows up in the defaults as Cards:0.
		app.setCardCount(0);
		// Earlier tests in this sandbox may leave the screen-off flag set; a new process starts
		// with it clear.
		app.setScreenOffPending(false);
	}

	private ActivityController<SplashScreen> launch() {
		// Resolved through the package manager, so the splash starts as the launcher entry would
		// start it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SplashScreen.class, launch).setup();
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private String settingsFile() throws Exception {
		return new String(Files.readAllBytes(app.getFileStreamPath("matchpairs_cfg.set").toPath()));
	}

	/** Plays the splash to its hand-over, as the system runs the two screens, and returns the menu. */
	private ActivityController<MenuScreen> handOver(ActivityController<SplashScreen> splash) {
		// 10.5 s of looper time carries the splash through its flip to the point where it has
		// started the menu and is finishing.
		idle(10500);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MenuScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		// The splash is paused before the menu is created and only stopped and destroyed after, as
		// the system orders an activity switch.
		splash.userLeaving().pause();
		ActivityController<MenuScreen> menu = Robolectric.buildActivity(MenuScreen.class, next).setup();
		splash.stop().destroy();
		return menu;
	}

	@Test
	public void firstLaunchWritesDefaultsPlaysTheIntroFlipsTheCardAndOpensTheMenu() throws Exception {
		// No file yet, so this launch takes the first-run path and writes the defaults.
		assertFalse(app.getFileStreamPath("matchpairs_cfg.set").exists());
		ActivityController<SplashScreen> controller = launch();
		SplashScreen splash = controller.get();
		String saved = settingsFile();
		// The defaults are on disk as soon as setup returns, before any looper time passes.
		assertTrue(saved, saved.startsWith("Volume:0.4:0.6:Vibrator:false:Skin:1:Points:5000:4800:"));
		assertTrue(saved, saved.contains(":Difficulty:1:Music:true:Sound:true:Cards:0:"));

		ShadowMediaPlayer intro = shadowOf(splash.musicPlayer);
		assertEquals(R.raw.arabesque_begining_new, intro.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, intro.getState());
		assertEquals(0.4f, intro.getLeftVolume(), 0f);

		// After 5 s the star stops and the card turns over to its other face.
		assertEquals(View.GONE, splash.cardRotateView.getVisibility());
		// At 5 s the star stops, the version text appears and the back starts its flip.
		idle(5000);
		assertEquals(View.INVISIBLE, splash.starView.getVisibility());
		assertEquals(View.VISIBLE, splash.versionText.getVisibility());
		assertEquals("Version 1.0", splash.versionText.getText().toString());
		assertTrue(splash.cardBackView.getAnimation() instanceof Flip3DAnimation);
		idle(1500);
		assertEquals(View.GONE, splash.cardBackView.getVisibility());
		assertEquals(View.VISIBLE, splash.cardRotateView.getVisibility());
		assertTrue(splash.cardRotateView.getAnimation() instanceof Flip3DAnimation);

		// The menu starts its music and the splash, stopping, leaves it playing.
		while (shadowApp.getNextStoppedService() != null) {
		}
		// Stops were drained first, so the null check below sees only stops sent during the
		// hand-over.
		ActivityController<MenuScreen> menu = handOver(controller);
		assertEquals(ServiceMusic.class.getName(),
				shadowApp.getNextStartedService().getComponent().getClassName());
		assertNull(shadowApp.getNextStoppedService());
		// The intro player is released once the splash is gone, while the service keeps the menu's
		// music.
		assertEquals(ShadowMediaPlayer.State.END, intro.getState());
		assertNotNull(menu.get().musicIcon.getAnimation());
	}

	@Test
	public void laterLaunchReadsBackTheSettingsAndRecordsSavedOnQuit() throws Exception {
		ActivityController<MenuScreen> first = handOver(launch());
		MenuScreen menu = first.get();
		// Each click flips a default: music off, sound off, vibration on, 6x6 board, hard
		// difficulty.
		menu.findViewById(R.id.imgMusic).performClick();
		menu.findViewById(R.id.imgSound).performClick();
		menu.findViewById(R.id.imageButtonVibrationOn).performClick();
		menu.findViewById(R.id.imgMatrix6x6).performClick();
		menu.findViewById(R.id.imgDifficultyHard).performClick();
		// A record, as the results screen stores it.
		app.setPlayRecordPoints(0, 7777);
		app.setPlayRecordName(0, "Ann");
		menu.findViewById(R.id.imgQuit).performClick();
		// Confirming quit writes the settings and the record to the file.
		menu.quitDialog.findViewById(R.id.imageButtonOk).performClick();
		first.pause().stop().destroy();

		// A new process starts from nothing but the file.
		app.setMusicOn(true);
		app.setSoundOn(true);
		app.setVibrateOn(false);
		app.setDifficulty(1);
		app.setCardCount(0);
		app.setPlayRecordPoints(0, 0);
		app.setPlayRecordName(0, null);

		ActivityController<SplashScreen> splash = launch();
		assertFalse(app.getMusicOn());
		// With music off the splash creates no intro player.
		assertNull(splash.get().musicPlayer);
		assertFalse(app.getSoundOn());
		assertTrue(app.getVibrateOn());
		assertEquals(2, app.getDifficulty());
		assertEquals(7777, app.getPlayRecordPoints(0));
		assertEquals("Ann", app.getPlayRecordName(0));

		// The menu shows them: music off (service stopped), 6x6 cards.
		menu = handOver(splash).get();
		assertEquals(R.drawable.music_off, shadowOf(menu.musicIcon.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.matrix6x6selected,
				shadowOf(menu.matrix6x6Button.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void screenOffUnlockAndHomeMuteAndRestoreTheIntro() {
		ActivityController<SplashScreen> controller = launch();
		ShadowMediaPlayer intro = shadowOf(controller.get().musicPlayer);
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertEquals(0f, intro.getLeftVolume(), 0f);
		controller.pause();
		// Restricted input mode is the locked screen: resuming under it keeps the intro silent
		// until the unlock broadcast.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		controller.resume();
		assertEquals(0f, intro.getLeftVolume(), 0f);
		shadowOf(keyguard).setinRestrictedInputMode(false);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ShadowLooper.idleMainLooper();
		// User present restores the saved level and clears the screen-off flag.
		assertEquals(0.4f, intro.getLeftVolume(), 0f);
		assertFalse(app.getScreenOffPending());

		// Home silences the intro; coming back brings it back.
		controller.userLeaving().pause().stop();
		assertEquals(0f, intro.getLeftVolume(), 0f);
		controller.restart().start().resume();
		assertEquals(0.4f, intro.getLeftVolume(), 0f);

		// Going on to the menu keeps it at its level.
		idle(10500);
		assertTrue(controller.get().isFinishing());
		// Once the splash is finishing toward the menu, leaving does not mute.
		controller.userLeaving();
		assertEquals(0.4f, intro.getLeftVolume(), 0f);
	}

	@Test
	public void screenOffAndOnWithNoLockLeavesTheMenuItsMusic() {
		ActivityController<SplashScreen> controller = launch();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		// With no lock the resume alone brings the level back.
		controller.pause().resume();
		assertEquals(0.4f, shadowOf(controller.get().musicPlayer).getLeftVolume(), 0f);
		while (shadowApp.getNextStoppedService() != null) {
		}
		handOver(controller);
		// The splash stopping sent no stop to the menu's music service.
		assertNull(shadowApp.getNextStoppedService());
	}

	@Test
	public void recyclingAScreenLeavesAnImageSharedFromResourcesToItsOtherViews() {
		// The game's cards show this card back straight from resources, so the bitmap is shared.
		ImageView recycled = new ImageView(app);
		recycled.setImageResource(R.drawable.card_back_02);
		ImageView shown = new ImageView(app);
		shown.setImageResource(R.drawable.card_back_02);
		// card_back_02 comes from resources in both views; recycling one clears its own drawable
		// and leaves the bitmap the other view shows.
		ViewRecycler.recycleView(recycled);
		assertNull(recycled.getDrawable());
		assertFalse(((BitmapDrawable) shown.getDrawable()).getBitmap().isRecycled());
	}
}
