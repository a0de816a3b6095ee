/*
 * Exercises the running game's own controls through helpers from PlayGameTest: start builds a Play
 * game, g is the shared application, and idle advances the main looper. Music is observed through
 * ServiceMusic start and stop intents recorded on the application's shadow, together with the
 * volume the application holds. MyGameView.gameThread shows whether the game is running or paused,
 * and its render thread is stopped after each test so it does not run into the next one.
 */
package com.DorvaLio.MatchPairs;

import static com.DorvaLio.MatchPairs.PlayGameTest.g;
import static com.DorvaLio.MatchPairs.PlayGameTest.idle;
import static com.DorvaLio.MatchPairs.PlayGameTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** The game's own controls, menu and music, in a Play game as the menu starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi", instrumentedPackages = "com.DorvaLio.MatchPairs")
public class InGameTest {
	/**
	 * Shadow of the shared application, which records every service started or stopped.
	 */
	final ShadowApplication app = shadowOf(g);

	@After
	public void tearDown() throws InterruptedException {
		PlayGameTest.stopRenderThread();
	}

	/** Forgets the services started so far; returns the last one. */
	Intent lastStartedService() {
		// Drains every started service still queued; returns null if none was started.
		Intent last = null;
		for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService())
			last = i;
		return last;
	}

	void assertMusicStartedAt(float volume) {
		// Checks both that the music service was started and the level it was started with; a
		// start at 0 means muted.
		assertEquals(ServiceMusic.class.getName(), lastStartedService().getComponent().getClassName());
		assertEquals(volume, g.getMusicVolume(), 0f);
	}

	@Test
	public void musicButtonStopsAndStartsTheMusic() {
		MatchPairsActivity a = start(1, 12, 0, 0).get();
		// In the game the music runs at 0.6, unlike the menu's 0.4.
		assertMusicStartedAt(0.6f);
		a.findViewById(R.id.imgMusic2).performClick();
		assertFalse(g.getMusicOn());
		assertEquals(ServiceMusic.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		a.findViewById(R.id.imgMusic2).performClick();
		assertTrue(g.getMusicOn());
		assertMusicStartedAt(0.6f);
	}

	@Test
	public void optionsMenuQuitsAfterTheStartLockAndTogglesSettings() {
		ActivityController<MatchPairsActivity> c = start(1, 12, 0, 0);
		MatchPairsActivity a = c.get();
		a.openOptionsMenu();
		// Lets the menu be built before its items are read.
		idle(10);
		Menu menu = shadowOf(a).getOptionsMenu();
		assertEquals("Quit Game", menu.findItem(1).getTitle().toString());

		// Quit does nothing in the first two seconds.
		menu.performIdentifierAction(1, 0);
		assertFalse(a.isFinishing());

		// Each title names the action on offer, so it flips after each toggle, from "Off" to "On".
		assertEquals("Vibrator Off", menu.findItem(2).getTitle().toString());
		menu.performIdentifierAction(2, 0);
		assertFalse(g.getVibrateOn());
		assertEquals("Vibrator On", menu.findItem(2).getTitle().toString());

		assertEquals("Music Off", menu.findItem(3).getTitle().toString());
		menu.performIdentifierAction(3, 0);
		assertFalse(g.getMusicOn());
		assertEquals(ServiceMusic.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals("Music On", menu.findItem(3).getTitle().toString());

		assertEquals("Sound Off", menu.findItem(4).getTitle().toString());
		menu.performIdentifierAction(4, 0);
		assertFalse(g.getSoundOn());
		assertEquals("Sound On", menu.findItem(4).getTitle().toString());

		// After two more seconds Quit works: the game finishes, its thread stops and the menu
		// starts.
		idle(2000);
		menu.performIdentifierAction(1, 0);
		assertTrue(a.isFinishing());
		assertFalse(MyGameView.gameThread.running);
		assertEquals(MenuScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAndHomeAreSwallowedAndLeavingMutesTheMusic() {
		ActivityController<MatchPairsActivity> c = start(1, 12, 0, 0);
		MatchPairsActivity a = c.get();
		for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
			// Both keys are consumed on down and up; nothing finishes and no screen starts.
			assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
			assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
		}
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());

		// The user leaves (Home): the music is muted and the game paused, then both come back.
		c.userLeaving().pause().stop();
		// Leaving mutes the music with a start at 0 and pauses the game thread; resuming starts it
		// again at 0.6.
		assertMusicStartedAt(0f);
		assertTrue(MyGameView.gameThread.paused);
		c.restart().start().resume();
		assertMusicStartedAt(0.6f);
		assertFalse(MyGameView.gameThread.paused);
	}

	@Test
	public void screenOffMutesTheMusicAndUnlockRestoresIt() {
		ActivityController<MatchPairsActivity> c = start(1, 12, 0, 0);
		// Drains the services from launch, so the next check sees only the one the screen-off
		// broadcast causes.
		lastStartedService();
		// GameScreenOffReceiver saves the level and starts the music service at 0.
		g.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(10);
		assertMusicStartedAt(0f);
		c.pause();

		// The screen comes on locked: the game stays paused and the music muted.
		KeyguardManager keyguard = (KeyguardManager) g.getSystemService(Context.KEYGUARD_SERVICE);
		// Restricted input mode makes the keyguard report locked, so resume starts no music and
		// leaves the game paused.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		c.resume();
		assertNull(lastStartedService());
		assertEquals(0f, g.getMusicVolume(), 0f);
		assertTrue(MyGameView.gameThread.paused);

		shadowOf(keyguard).setinRestrictedInputMode(false);
		// GameUserPresentReceiver restores the saved 0.6, starts the music and resumes the game
		// thread.
		g.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(10);
		assertMusicStartedAt(0.6f);
		assertFalse(MyGameView.gameThread.paused);
	}
}
