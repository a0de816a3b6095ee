/*
 * Checks the help screen reached from a real launch. The splash plays into the menu, Help is
 * clicked, and the started intent is built into Help, while the menu pauses first and is stopped
 * and destroyed afterwards. Pages are identified by the drawable name Robolectric records in the
 * shown bitmap's description. Music changes show up as ServiceMusic intents started on the
 * application, together with the volume the application holds.
 */
package com.DorvaLio.MatchPairs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The help screen, opened from the menu's Help button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class HelpTest {

	private GlobalVariables app;
	private ShadowApplication shadowApp;
	private ActivityController<Help> controller;
	private Help help;

	@Before
	public void openHelp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app = (GlobalVariables) RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		// The application object outlives each test, so a screen-off flag left set earlier could
		// change how the receivers act here.
		app.setScreenOffPending(false);
		ActivityController<MenuScreen> menu = MenuScreenTest.menuFromLaunch(app);
		menu.get().findViewById(R.id.imgHelp).performClick();
		menu.userLeaving().pause();
		controller = Robolectric.buildActivity(Help.class,
				shadowOf(menu.get()).getNextStartedActivity()).setup();
		menu.stop().destroy();
		help = controller.get();
		// Drops services started during launch, so musicStarted sees only those the test causes.
		shadowApp.clearStartedServices();
	}

	private String page() {
		return shadowOf(((BitmapDrawable) help.backgroundView.getDrawable()).getBitmap())
				.getDescription();
	}

	private boolean musicStarted() {
		// Takes the next started service and clears the rest, so each call looks only at services
		// started since the previous call.
		Intent intent = shadowApp.getNextStartedService();
		shadowApp.clearStartedServices();
		return intent != null && intent.getComponent().getClassName().equals(ServiceMusic.class.getName());
	}

	@Test
	public void nextCyclesTheThreePagesAndBackReturnsToTheMenu() {
		// The trailing space stops "helpscreen_mini " from also matching the longer page names;
		// the last Next returns to this first page.
		assertTrue(page(), page().contains("drawable/helpscreen_mini "));
		String[] pages = { "helpscreen_mini_challenge ", "helpscreen_mini_scoreboard ",
				"helpscreen_mini " };
		for (String next : pages) {
			assertTrue(help.nextButton.performClick());
			assertTrue(page(), page().contains("drawable/" + next));
		}

		assertTrue(help.backButton.performClick());
		Intent menu = shadowOf(help).getNextStartedActivity();
		assertEquals(MenuScreen.class.getName(), menu.getComponent().getClassName());
		assertTrue(help.isFinishing());
		// Going back to the menu keeps the music at its level.
		controller.userLeaving();
		assertEquals(0.4f, app.getMusicVolume(), 0f);
		assertTrue(musicStarted());
		controller.pause().stop().destroy();
		Robolectric.buildActivity(MenuScreen.class, menu).setup();
	}

	@Test
	public void homeScreenOffAndUnlockMuteAndRestoreTheMusic() {
		controller.userLeaving();
		assertEquals(0f, app.getMusicVolume(), 0f);
		assertTrue(musicStarted());
		// Coming back from Home brings the music back to 0.4 with a new start of the service.
		controller.pause().stop().restart().start().resume();
		assertEquals(0.4f, app.getMusicVolume(), 0f);
		assertTrue(musicStarted());

		MenuScreenTest.screenOffLockAndUnlock(app, controller);
	}
}
