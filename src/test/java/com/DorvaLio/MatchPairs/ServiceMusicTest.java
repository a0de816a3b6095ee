/*
 * Drives the music service by hand: the menu's clicks only record start and stop intents on the
 * shadow application, and runStart and runStop replay them on a ServiceController, creating the
 * service on a start when none is running and destroying it on a stop. A MediaPlayer create
 * listener collects each player the service makes, so the newest one can be checked for track,
 * looping, state and volume. The menu is walked through the grand music switch, Home and back, and
 * the music toggle.
 */
package com.DorvaLio.MatchPairs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The menu's music service, run as the system runs the starts and stops the menu sends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class ServiceMusicTest {

	private final List<MediaPlayer> players = new ArrayList<>();
	private ShadowApplication shadowApp;
	private ServiceController<ServiceMusic> service;
	/**
	 * Raised before each startCommand so every start gets a new id, as the system hands them out.
	 */
	private int startId;

	/** Runs the next start the app sent: creates the service if it is not running. */
	private ShadowMediaPlayer runStart() {
		Intent start = shadowApp.getNextStartedService();
		assertEquals(ServiceMusic.class.getName(), start.getComponent().getClassName());
		// Null before the first start and after runStop; a start while running reuses the
		// controller and only delivers another startCommand.
		if (service == null) {
			service = Robolectric.buildService(ServiceMusic.class, start).create();
		}
		service.startCommand(0, ++startId);
		// Reads the most recently created player; with no player created yet the list is empty and
		// get throws.
		return shadowOf(players.get(players.size() - 1));
	}

	private void runStop() {
		Intent stop = shadowApp.getNextStoppedService();
		assertEquals(ServiceMusic.class.getName(), stop.getComponent().getClassName());
		// Cleared so the next runStart builds a fresh service, as the system does after a stop.
		service.destroy();
		service = null;
	}

	@Test
	public void playsTheChosenTrackAtTheSavedVolumeUntilStopped() {
		// Every source gets a 1 s media info, which ShadowMediaPlayer needs before a player can be
		// prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		GlobalVariables app = (GlobalVariables) RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		// With grand music off the first start plays the waltz track; the click below switches to
		// the other one.
		app.setGrandMusicOn(false);
		ActivityController<MenuScreen> controller = MenuScreenTest.menuFromLaunch(app);
		MenuScreen menu = controller.get();

		ShadowMediaPlayer music = runStart();
		assertEquals(R.raw.skaterswaltz_synth_drum_s01, music.getSourceResId());
		assertTrue(players.get(players.size() - 1).isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		assertEquals(0.4f, music.getLeftVolume(), 0f);

		// Grand music stops the service and starts it with the other track.
		while (shadowApp.getNextStoppedService() != null) {
		}
		// Older stop records were drained first, so runStop reads the stop this click sends.
		menu.findViewById(R.id.imgGrandMusic).performClick();
		runStop();
		assertEquals(ShadowMediaPlayer.State.END, music.getState());
		music = runStart();
		assertEquals(R.raw.high_summer_synth_s01, music.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());

		// Each start applies the level of the moment: Home mutes, coming back restores.
		controller.userLeaving();
		// Each start applies the level of the moment, so the start after leaving the screen yields
		// 0.
		assertEquals(0f, runStart().getLeftVolume(), 0f);
		controller.pause().stop().restart().start().resume();
		assertEquals(0.4f, runStart().getLeftVolume(), 0f);

		menu.findViewById(R.id.imgMusic).performClick();
		runStop();
		assertEquals(ShadowMediaPlayer.State.END, music.getState());
	}
}
