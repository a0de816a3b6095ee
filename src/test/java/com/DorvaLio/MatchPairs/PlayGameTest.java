package com.DorvaLio.MatchPairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Play (game type 1), started as the menu's Play button starts it. The app's own classes are
 * instrumented so that their System.currentTimeMillis reads the host's clock, which the test moves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi", instrumentedPackages = "com.DorvaLio.MatchPairs")
public class PlayGameTest {
	static final GlobalVariables g = (GlobalVariables) RuntimeEnvironment.getApplication();

	/**
	 * The device surface's stand-in: the render thread draws into a Bitmap, one frame each time the
	 * test lets it (so each frame reads the clock where the test has put it).
	 */
	static class BitmapSurface implements SurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(480, 110, Bitmap.Config.ARGB_8888);
		final Semaphore gate = new Semaphore(0);
		volatile int posted;
		public Canvas lockCanvas() { gate.acquireUninterruptibly(); return new Canvas(bitmap); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) { posted++; }
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Surface getSurface() { return null; }
		public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 110); }

		/** Gives the surface to the game view as the device does; the thread starts and draws. */
		static BitmapSurface attach() throws InterruptedException {
			BitmapSurface surface = new BitmapSurface();
			MyGameView.surfaceHolder = surface;
			MatchPairsActivity.gameView.surfaceCreated(surface);
			surface.frame();
			return surface;
		}

		/** Lets the render thread draw one frame at the current time and waits for it (or its pause). */
		void frame() throws InterruptedException {
			int seen = posted;
			gate.release();
			RenderThread thread = MyGameView.gameThread;
			for (int i = 0; i < 5000 && posted == seen && thread.isAlive() && !(thread.paused && MyGameView.isPaused); i++)
				Thread.sleep(1);
		}
	}

	/** The menu's part (settings from the splash, statics set by the Play or Watch button), then the game. */
	static ActivityController<MatchPairsActivity> start(int gameType, int cards, int difficulty, int theme) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager.getInstance();
		SoundManager.init(g);
		SoundManager.loadSounds();
		g.setCardCount(cards);
		g.setDifficulty(difficulty);
		g.setMusicOn(true);
		g.setSoundOn(true);
		g.setVibrateOn(true);
		g.setMusicVolume(0.6f);
		g.setEffectVolume(0.5f);
		g.setPlayRecordPoints(0, 1000);
		MenuScreen.themeIndex = theme;
		MyGameView.score = 0;
		MyGameView.lastUpdateTime = 0;
		MyGameView.isPaused = false;
		MatchPairsActivity.quitAllowed = false;
		MyGameView.gameType = gameType;
		MyGameView.moveCount = 0;
		return Robolectric.buildActivity(MatchPairsActivity.class,
				new Intent(g, MatchPairsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The colour a fifth of the way into a picture (clear of any mark at its centre). */
	static int colour(ImageView view) {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return b.getPixel(b.getWidth() / 5, b.getHeight() / 5);
	}

	static int colour(int drawable) {
		Bitmap b = BitmapFactory.decodeResource(g.getResources(), drawable);
		return b.getPixel(b.getWidth() / 5, b.getHeight() / 5);
	}

	/** The colour of face value (1..18) on a face sheet of 18 cells. */
	static int face(int sheet, int value) {
		Bitmap b = BitmapFactory.decodeResource(g.getResources(), sheet);
		return b.getPixel((5 * value - 4) * b.getWidth() / 90, b.getHeight() / 5);
	}

	/** The time the timer shows, in ms, as the render thread's last frame worked it out. */
	static long timer() {
		return MyGameView.currentTime - MyGameView.startTime;
	}

	static int[] pair(MatchPairsActivity a, int value) {
		int[] p = {-1, -1};
		for (int i = 0; i < MatchPairsActivity.cardCount; i++)
			if (a.cardOrder[i] == value) p[p[0] < 0 ? 0 : 1] = i;
		return p;
	}

	@After
	public void tearDown() throws InterruptedException {
		stopRenderThread();
	}

	static void stopRenderThread() throws InterruptedException {
		if (MyGameView.gameThread != null) {
			MyGameView.stopGameThread();
			if (MyGameView.surfaceHolder instanceof BitmapSurface)
				((BitmapSurface) MyGameView.surfaceHolder).gate.release(10);
			MyGameView.gameThread.join(2000);
		}
	}

	@Test
	public void boardFollowsSizeDifficultyAndTheme() throws InterruptedException {
		int[][] cases = {{12, 0, 1}, {24, 1, 2}, {36, 2, 3}};
		int[] backs = {R.drawable.card_back_01, R.drawable.card_back_02, R.drawable.card_back_03};
		int[] stars = {R.drawable.starlevel_easy, R.drawable.starlevel_normal, R.drawable.starlevel_hard};
		int[] sheets = {R.drawable.sportsballset_easy, R.drawable.vehiclesset_normal, R.drawable.cubeset_hard};
		for (int c = 0; c < 3; c++) {
			int n = cases[c][0];
			stopRenderThread();
			MatchPairsActivity a = start(1, n, cases[c][1], cases[c][2]).get();
			assertEquals(n, MatchPairsActivity.cardCount);
			// The layout holds n fronts and n faces: imageView1..imageView(2n).
			assertNotNull(a.findViewById(g.getResources().getIdentifier("imageView" + 2 * n, "id", g.getPackageName())));
			assertNull(a.findViewById(g.getResources().getIdentifier("imageView" + (2 * n + 1), "id", g.getPackageName())));
			assertEquals(colour(stars[c]), colour(MatchPairsActivity.starLevelView));
			// The placeholder sheets of one theme share their colours: the sheet is told by name.
			String faces = shadowOf(((BitmapDrawable) a.backImages[0].getDrawable()).getBitmap()).getDescription();
			assertTrue(faces, faces.contains("drawable/" + g.getResources().getResourceEntryName(sheets[c]) + " "));
			int[] dealt = new int[19];
			for (int i = 0; i < n; i++) {
				int value = a.cardOrder[i];
				dealt[value]++;
				assertEquals(View.VISIBLE, a.frontImages[i].getVisibility());
				assertEquals(View.GONE, a.backImages[i].getVisibility());
				assertEquals(colour(backs[c]), colour(a.frontImages[i]));
				assertEquals(face(sheets[c], value), colour(a.backImages[i]));
			}
			for (int v = 1; v <= n / 2; v++) assertEquals("value " + v, 2, dealt[v]);
		}
	}

	@Test
	public void aMatchOnASmallerBoardAfterAMissPastItsEnd() {
		MatchPairsActivity big = start(1, 36, 1, 0).get();
		int far = 35;
		while (big.cardOrder[far] == big.cardOrder[0]) far--;
		big.frontImages[0].performClick();
		idle(300);
		big.frontImages[far].performClick();
		idle(1500);
		MatchPairsActivity small = start(1, 12, 1, 0).get();
		int[] p = pair(small, 1);
		small.frontImages[p[0]].performClick();
		idle(300);
		small.frontImages[p[1]].performClick();
		assertEquals(1, MatchPairsActivity.matchCount);
	}

	@Test
	public void playFromDealToResults() throws InterruptedException {
		ActivityController<MatchPairsActivity> c = start(1, 12, 1, 0);
		MatchPairsActivity a = c.get();
		BitmapSurface surface = BitmapSurface.attach();
		long shown = timer(), shownAt = MyGameView.currentTime;

		// A tap flips a card; a second, different face makes both flip back.
		int[] one = pair(a, 1), two = pair(a, 2);
		a.frontImages[one[0]].performClick();
		idle(300);
		assertEquals(View.GONE, a.frontImages[one[0]].getVisibility());
		assertEquals(View.VISIBLE, a.backImages[one[0]].getVisibility());
		a.frontImages[two[0]].performClick();
		idle(1500);
		assertEquals(View.VISIBLE, a.frontImages[one[0]].getVisibility());
		assertEquals(View.GONE, a.backImages[one[0]].getVisibility());
		assertEquals(View.VISIBLE, a.frontImages[two[0]].getVisibility());
		assertEquals(2, MyGameView.moveCount);
		assertEquals(0, MyGameView.score);

		// The timer counts while the game is in front and stops while it is paused. (The host's
		// clock also moves with the view animations, so the frame times are read back.)
		idle(3000);
		long frameAt = MyGameView.currentTime;
		surface.frame();
		assertTrue(MyGameView.currentTime - frameAt >= 3000);
		assertEquals(shown + MyGameView.currentTime - shownAt, timer());
		assertEquals(timer() / 1000, MyGameView.timeSeconds);
		c.pause();
		surface.frame();
		for (int i = 0; i < 5000 && !MyGameView.isPaused; i++) Thread.sleep(1);
		long paused = timer();
		idle(20000);
		c.resume();
		surface.frame();
		assertEquals(paused, timer());
		idle(2000);
		surface.frame();
		assertTrue(timer() >= paused + 2000);
		assertEquals(timer() / 1000, MyGameView.timeSeconds);

		// An equal pair tapped 0.3 s apart: (1 + 2) * 100 and the speed award of 50; it leaves.
		int[][] taps = {pair(a, 1), pair(a, 2), pair(a, 3), pair(a, 4), pair(a, 5), pair(a, 6)};
		int[] score = {350, 700, 1020, 1370, 1720, 2070};
		for (int v = 0; v < 6; v++) {
			a.frontImages[taps[v][1]].performClick();
			// The third pair is tapped 1.6 s apart: the smallest award, 20.
			idle(v == 2 ? 1600 : 300);
			surface.frame();
			a.frontImages[taps[v][0]].performClick();
			if (v == 5)
				break;
			assertEquals(score[v], MyGameView.score);
			idle(1000);
			surface.frame();
			assertEquals(View.GONE, a.frontImages[taps[v][0]].getVisibility());
			assertEquals(View.GONE, a.backImages[taps[v][0]].getVisibility());
		}
		// The last pair adds the win bonus: 12 * 100 / seconds + 12 * 100 / moves.
		assertEquals(0, MyGameView.timeMinutes);
		int seconds = MyGameView.timeSeconds;
		int expected = 2070 + 1200 / seconds + 1200 / 14;
		assertEquals(14, MyGameView.moveCount);
		assertEquals(expected, MyGameView.score);
		idle(2500);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GameManager.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals(expected, g.getScore());
		assertEquals(expected, g.getBestScore());
		assertEquals(14, g.getClickCount());
		assertEquals(seconds, g.getGameSeconds());
		// Leaving for the results keeps the music at its volume.
		c.userLeaving();
		assertEquals(0.6f, g.getMusicVolume(), 0f);
	}
}
