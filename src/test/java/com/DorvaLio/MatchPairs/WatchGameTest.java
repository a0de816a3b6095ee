/*
 * Plays game type 2 in MatchPairsActivity through PlayGameTest's helpers: start launches the
 * activity, BitmapSurface draws a frame when frame() is called, idle advances the main looper, and
 * pair and colour find a pair's cards and identify shown images. One test matches all six easy
 * pairs before the limit, and the other lets each difficulty's countdown run out. Both end on
 * GameManager and read the results from g and from MyGameView's static fields.
 */
package com.DorvaLio.MatchPairs;

import static com.DorvaLio.MatchPairs.PlayGameTest.colour;
import static com.DorvaLio.MatchPairs.PlayGameTest.g;
import static com.DorvaLio.MatchPairs.PlayGameTest.idle;
import static com.DorvaLio.MatchPairs.PlayGameTest.pair;
import static com.DorvaLio.MatchPairs.PlayGameTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.DorvaLio.MatchPairs.PlayGameTest.BitmapSurface;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Watch (game type 2, the timed challenge), started as the menu's Watch button starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi", instrumentedPackages = "com.DorvaLio.MatchPairs")
public class WatchGameTest {

	@After
	public void tearDown() throws InterruptedException {
		// MyGameView's thread and counters are static, so the render thread has to be stopped
		// after each test or it carries into the next.
		PlayGameTest.stopRenderThread();
	}

	@Test
	public void watchFromReadyToResultsInTime() throws InterruptedException {
		// The board follows difficulty (easy: 12 cards), not the board-size setting.
		ActivityController<MatchPairsActivity> c = start(2, 36, 0, 0);
		MatchPairsActivity a = c.get();
		BitmapSurface surface = BitmapSurface.attach();
		assertEquals(12, MatchPairsActivity.cardCount);
		assertEquals(colour(R.drawable.ready), colour(MatchPairsActivity.blankScoreView));

		// Before the start a tap does nothing.
		a.frontImages[0].performClick();
		idle(300);
		assertEquals(0, MyGameView.moveCount);
		assertEquals(View.VISIBLE, a.frontImages[0].getVisibility());

		// "ready" gives way to "start" three seconds in (then "start" shrinks away).
		while (colour(MatchPairsActivity.blankScoreView) == colour(R.drawable.ready))
			shadowOf(Looper.getMainLooper()).runOneTask();
		// Running one task at a time stops on the task that swaps the image instead of idling past
		// it.
		assertEquals(colour(R.drawable.start), colour(MatchPairsActivity.blankScoreView));
		idle(500);
		surface.frame();
		assertEquals(40000, MyGameView.timeLimit);
		// Six pairs fill the 12-card board, and the idles inside the loop add up to 6×300 + 5×1000
		// = 6800 ms, which is why elapsed is expected above 6000.
		for (int v = 1; v <= 6; v++) {
			int[] p = pair(a, v);
			a.frontImages[p[0]].performClick();
			idle(300);
			surface.frame();
			a.frontImages[p[1]].performClick();
			if (v < 6) {
				idle(1000);
				surface.frame();
			}
		}
		int elapsed = MyGameView.elapsedMillis;
		assertTrue(elapsed > 6000 && elapsed < 40000);
		idle(1000);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GameManager.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		// Two taps per pair gives 12, so the tap made before the start is not counted.
		assertEquals(12, g.getClickCount());
		assertEquals(elapsed, g.getChallengeTime());
		// For an elapsed time of 6950 ms, these two checks expect 6 seconds and 950 millis.
		assertEquals(elapsed / 1000, g.getGameSeconds());
		assertEquals(elapsed % 1000, g.getGameMillis());
		c.userLeaving();
		assertEquals(0.6f, g.getMusicVolume(), 0f);
	}

	@Test
	public void countdownByDifficultyRunsOutToResultsWithZeroTime() throws InterruptedException {
		int[] limits = {40000, 60000, 180000};
		int[] cards = {12, 24, 36};
		for (int d = 0; d < 3; d++) {
			PlayGameTest.stopRenderThread();
			// The third argument is the difficulty: the board size passed stays 12 on every pass,
			// while the card count follows cards[d].
			ActivityController<MatchPairsActivity> c = start(2, 12, d, 0);
			MatchPairsActivity a = c.get();
			BitmapSurface surface = BitmapSurface.attach();
			assertEquals(cards[d], MatchPairsActivity.cardCount);
			idle(3000);
			a.frontImages[0].performClick();
			idle(1000);
			surface.frame();
			assertEquals(limits[d], MyGameView.timeLimit);

			// A second before the limit the countdown still runs.
			idle(limits[d] - 1000 - MyGameView.elapsedMillis);
			// The idle above targets one second before the limit; on easy, if elapsedMillis read
			// 1000 after the tap's frame, it idles 40000 - 1000 - 1000 = 38000 ms.
			surface.frame();
			assertTrue(MyGameView.elapsedMillis < limits[d]);
			assertEquals(1, MyGameView.renderMode);

			// Time up: the next frames hand the zero time on and stop the thread.
			idle(1000);
			surface.frame();
			surface.frame();
			surface.frame();
			// The 2 s bound keeps a thread that never exits from hanging the test, which then
			// fails on isAlive instead.
			MyGameView.gameThread.join(2000);
			assertFalse(MyGameView.gameThread.isAlive());
			idle(1000);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(GameManager.class.getName(), next.getComponent().getClassName());
			assertTrue(a.isFinishing());
			assertEquals(1, g.getClickCount());
			// Running out records a time of 0, not the limit.
			assertEquals(0, g.getChallengeTime());
			assertEquals(0, g.getGameSeconds());
			assertEquals(0, g.getGameMillis());
			c.userLeaving();
			assertEquals(0.6f, g.getMusicVolume(), 0f);
		}
	}
}
