/*
 * Drives the results screen the way the app reaches it. A real MatchPairsActivity is built, its
 * results are written into the shared GlobalVariables application, and a handler message makes it
 * start the next activity. That started intent is then built into a GameManager. The board is
 * checked by drawing it onto a Canvas that records texts and known bitmaps with their y positions,
 * and touches are sent at fixed coordinates. Static fields on GameManager, MenuScreen and
 * MyGameView carry state between screens and between tests, so launch resets them before each
 * test.
 */
package com.DorvaLio.MatchPairs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The results screen as the game and the menu open it, on the splash's default records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class GameManagerTest {
	/**
	 * The ten Play record points the splash seeds on a first launch, highest first; tests that
	 * insert nothing expect the table to equal this.
	 */
	static final int[] DEFAULT_POINTS = { 5000, 4800, 4500, 4000, 3800, 3500, 3200, 3000, 2800, 2600 };
	GlobalVariables app;
	/**
	 * Holds the most recently opened GameManager, so a test can drive its lifecycle and read what
	 * it starts; open replaces it each time.
	 */
	ActivityController<GameManager> controller;

	@Before
	public void launch() {
		// Every MediaPlayer source reports a 1000 ms duration and no preparation delay, so the
		// sounds the splash and the game load can be prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A first launch: the splash seeds the default records and the sounds.
		Robolectric.buildActivity(SplashScreen.class).create();
		app = (GlobalVariables) RuntimeEnvironment.getApplication();
		// These statics outlive an activity, so a flag such as showRecordsOnly left set by one
		// test would otherwise change the next.
		GameManager.showRecordsOnly = false;
		GameManager.scoreSubmitted = false;
		// A 24-card board and theme 3 are what the new rows are expected to record, seen below as
		// the board1 and theme3 icons.
		MenuScreen.matrixSize = 24;
		MenuScreen.themeIndex = 3;
	}

	/** A Play win: the game's results as CardClickListener stores them, then its hand-over. */
	GameManager playWin(int score) {
		// Type 1 is the scored Play game and difficulty 2 is Hard, which draws the red star and "[
		// Hard ]".
		MyGameView.gameType = 1;
		MatchPairsActivity game = startGame(2);
		app.setScore(score);
		app.setClickCount(33);
		// 0 h 1 min 25 s is stored as the record time 85 (60 + 25) and shown by the row's flipper
		// as 1:25.
		app.setGameHours(0);
		app.setGameMinutes(1);
		app.setGameSeconds(25);
		return handOver(game, game.gameHandler, 7);
	}

	/** A Watch game in total ms; 0 is a time-out, handed over by MyGameHandler. */
	GameManager watchEnd(int mode, int millis) {
		MyGameView.gameType = 2;
		MatchPairsActivity game = startGame(mode);
		// With millis 0 no results are stored, and message 0 goes to the game view's handler
		// rather than the activity's.
		if (millis == 0)
			return handOver(game, MyGameView.messageHandler, 0);
		app.setChallengeTime(millis);
		app.setClickCount(20);
		// The total is split the way the game stores it: 42500 gives 0 min, 42 s and 500 ms, drawn
		// as "0 : 42 . 500".
		app.setGameMinutes(millis / 60000);
		app.setGameSeconds(millis / 1000 % 60);
		app.setGameMillis(millis % 1000);
		return handOver(game, game.gameHandler, 7);
	}

	MatchPairsActivity startGame(int difficulty) {
		app.setDifficulty(difficulty);
		return Robolectric.buildActivity(MatchPairsActivity.class,
				new Intent(app, MatchPairsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
	}

	GameManager handOver(Activity from, Handler handler, int message) {
		// Sending alone runs nothing; idle(0) lets the handler run and the activity start the
		// results screen before its intent is read.
		handler.sendEmptyMessage(message);
		idle(0);
		// getNextStartedActivity removes the intent it returns, so each hand-over is read only
		// once.
		return open(shadowOf(from).getNextStartedActivity());
	}

	GameManager open(Intent intent) {
		// Fails at once if the hand-over targets another screen, instead of building the wrong
		// activity.
		assertEquals(GameManager.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(GameManager.class, intent).setup();
		return controller.get();
	}

	static MenuScreen menu(Intent intent) {
		return Robolectric.buildActivity(MenuScreen.class, intent).setup().get();
	}

	static View board(GameManager gm) {
		return gm.rootLayout.getChildAt(0);
	}

	/** What the board draws: texts, and bitmaps named by the GameManager field they are. */
	static List<String> draw(GameManager gm) {
		List<String> out = new ArrayList<>();
		// Only the exact bitmap instances held by the GameManager fields are recorded, compared by
		// reference; any other bitmap drawn is ignored. Each y is cut to an int.
		board(gm).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				out.add(text);
			}

			@Override
			public void drawBitmap(Bitmap b, float x, float y, Paint paint) {
				for (int i = 0; i < 7; i++)
					if (b == gm.setIcons[i])
						out.add("theme" + i + "@" + (int) y);
				for (int i = 0; i < 4; i++)
					if (b == gm.configIcons[i])
						out.add("board" + i + "@" + (int) y);
				// The star's colour label comes from which of the three star fields the bitmap is.
				if (b == gm.blueStarBitmap || b == gm.greenStarBitmap || b == gm.redStarBitmap)
					out.add((b == gm.redStarBitmap ? "red" : b == gm.greenStarBitmap ? "green" : "blue")
							+ "@" + (int) y);
				if (b == gm.highlightBitmap)
					out.add("highlight@" + (int) y);
			}
		});
		return out;
	}

	static void tap(View v, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Down and up share one time and point, so the view sees a tap with no movement.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs what falls due; idle(0) runs only what
		// is already due.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The host's part: Robolectric never reports the activity window visible, as a device does. */
	static void showWindow(GameManager gm) {
		// ViewFlipper only starts flipping once its window is visible, so the flip check in the
		// first test depends on this call.
		ReflectionHelpers.callInstanceMethod(gm.getWindow().getDecorView().getViewRootImpl(),
				"dispatchAppVisibility", ClassParameter.from(boolean.class, true));
		idle(20);
	}

	int[] points() {
		int[] p = new int[10];
		for (int i = 0; i < 10; i++)
			p[i] = app.getPlayRecordPoints(i);
		return p;
	}

	@Test
	public void playWinInsertsRowThatBlinksFlipsAndAloneOpensTheNameDialog() throws Exception {
		// Read before the win, so the test can check this name moved down to row 3.
		String row2 = app.getPlayRecordName(2);
		GameManager gm = playWin(4600);

		// 4600 beats 4500 (row 2): rows 2..8 move down, 2600 drops off.
		assertArrayEquals(new int[] { 5000, 4800, 4600, 4500, 4000, 3800, 3500, 3200, 3000, 2800 }, points());
		assertEquals(row2, app.getPlayRecordName(3));
		assertEquals(85, app.getPlayRecordTime(2));
		String name = app.getPlayRecordName(2);
		// The new name is "Player" plus fourteen digits; substring(6) drops "Player" and the
		// digits must parse as a time within a minute of now.
		assertTrue(name, name.matches("Player\\d{14}"));
		long stamp = new SimpleDateFormat("yyyyMMddHHmmss").parse(name.substring(6)).getTime();
		assertTrue(Math.abs(System.currentTimeMillis() - stamp) < 60000);

		// Row 2 (y 196 text, 173..174 icons): name, theme 3, red star (hard), 4x6 board icon.
		List<String> drawn = draw(gm);
		int at = drawn.indexOf(name);
		assertEquals(List.of(name, "theme3@173", "red@172", "board1@173"), drawn.subList(at, at + 4));
		// The summary texts drawn beside the table carry the game's clicks, difficulty, time and
		// score.
		assertTrue(drawn.containsAll(List.of("Clicks : 33", "[ Hard ]", "Game Time : 1 Min,25 Sec", "4600")));
		// Old row 7 moved to row 8 with its theme 3, easy (blue) star and 4x6 board icon.
		at = drawn.indexOf("Player 8th");
		assertEquals(List.of("theme3@389", "blue@388", "board1@389"), drawn.subList(at + 1, at + 4));

		// The new row blinks every 500 ms.
		idle(600);
		// 600 ms falls in a lit phase of the blink, at y 165, and 1100 ms in the dark phase after
		// it.
		assertTrue(draw(gm).contains("highlight@165"));
		idle(500);
		assertFalse(draw(gm).toString().contains("highlight"));

		// Only the new row opens the name dialog.
		tap(board(gm), 200, 130);
		assertFalse(gm.dialog.isShowing());
		tap(board(gm), 200, 186);
		assertTrue(gm.dialog.isShowing());

		// Each row's flipper shows the points, then the time.
		showWindow(gm);
		// The points label is static; its parent is the row's ViewFlipper, which shows the points
		// first and the time after the next flip.
		ViewFlipper row = (ViewFlipper) GameManager.playPointsLabels[2].getParent();
		assertEquals("4600", ((TextView) row.getCurrentView()).getText().toString());
		idle(3100);
		assertEquals("1:25", ((TextView) row.getCurrentView()).getText().toString());
	}

	@Test
	public void playScoreBelowTheTableInsertsNothing() {
		// 2600 only ties the last row and does not beat it, so the table stays as seeded and no
		// row opens the dialog.
		GameManager gm = playWin(2600);
		assertArrayEquals(DEFAULT_POINTS, points());
		tap(board(gm), 200, 186);
		assertFalse(gm.dialog.isShowing());
	}

	@Test
	public void watchTimeInsertsIntoTheTableOfItsDifficulty() {
		// Table B (normal): 42.000, 42.800, 43.000 s; 42.500 s goes in as its second row.
		String b1 = app.getNormalChallengeName(1);
		// Lower times rank higher: 42500 lies between 42000 and 42800, so it becomes row 1, and
		// the three-row table drops 43000.
		GameManager gm = watchEnd(1, 42500);
		assertArrayEquals(new int[] { 42000, 42500, 42800 },
				new int[] { app.getNormalChallengeTime(0), app.getNormalChallengeTime(1), app.getNormalChallengeTime(2) });
		assertEquals(b1, app.getNormalChallengeName(2));
		assertTrue(app.getNormalChallengeName(1).matches("Player\\d{14}"));
		// The easy and hard tables keep their seeded first rows, so only the table for the game's
		// difficulty changed.
		assertEquals(35460, app.getEasyChallengeTime(0));
		assertEquals(136000, app.getHardChallengeTime(0));
		List<String> drawn = draw(gm);
		int at = drawn.indexOf(app.getNormalChallengeName(1));
		// A row shows its time as "0:42.500", while the summary uses the spaced "0 : 42 . 500".
		assertEquals(List.of(app.getNormalChallengeName(1), "theme3@281", "0:42.500"), drawn.subList(at, at + 3));
		assertTrue(drawn.containsAll(List.of("Clicks : 20", "[Normal]", "0 : 42 . 500")));
		// Its row (table B starts 4 rows down) is the one that opens the name dialog.
		tap(board(gm), 200, 5 * 36 + 100);
		assertTrue(gm.dialog.isShowing());
	}

	@Test
	public void watchTimeOutInsertsNothingAndShowsTimeOut() {
		// Difficulty 0 with a time-out: the easy table keeps 35460, 36000 and 37000 and no row
		// reacts to a tap.
		GameManager gm = watchEnd(0, 0);
		assertArrayEquals(new int[] { 35460, 36000, 37000 },
				new int[] { app.getEasyChallengeTime(0), app.getEasyChallengeTime(1), app.getEasyChallengeTime(2) });
		assertTrue(draw(gm).contains(" TimeOut !!! "));
		tap(board(gm), 200, 110);
		assertFalse(gm.dialog.isShowing());
	}

	@Test
	public void trophyShowsTheRecordsOnly() {
		// The menu's Trophy: whatever the last game left behind is not ranked again.
		app.setScore(9000);
		MyGameView.gameType = 1;
		MenuScreen menu = menu(new Intent(app, MenuScreen.class));
		menu.findViewById(R.id.imgTrophy).performClick();
		GameManager gm = open(shadowOf(menu).getNextStartedActivity());
		assertArrayEquals(DEFAULT_POINTS, points());
		assertEquals(View.GONE, gm.submitButton.getVisibility());
		assertTrue(draw(gm).containsAll(List.of("Player 1st", "Happy Man 201205")));
		// Taps y 100, 136, … 424, one on each of the ten rows; none may open the dialog.
		for (int y = 100; y < 460; y += 36)
			tap(board(gm), 200, y);
		assertFalse(gm.dialog.isShowing());
	}

	@Test
	public void newGameReturnsToTheMenu() {
		GameManager gm = playWin(4600);
		gm.newGameButton.performClick();
		Intent next = shadowOf(gm).getNextStartedActivity();
		assertEquals(MenuScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(gm.isFinishing());
		// The screen is taken down as the system would after finishing, and the shared score is
		// then 0.
		controller.pause().stop().destroy();
		assertEquals(0, MyGameView.score);
	}

	@Test
	public void continueStartsAnotherGameWithTheSameSettings() {
		// The card count, type 1 and difficulty 2 stay in shared state, so the game built from the
		// continue intent reads them back.
		app.setCardCount(24);
		GameManager gm = playWin(4600);
		gm.continueButton.performClick();
		Intent next = shadowOf(gm).getNextStartedActivity();
		assertEquals(MatchPairsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(gm.isFinishing());
		Robolectric.buildActivity(MatchPairsActivity.class, next).setup();
		assertEquals(1, MyGameView.gameType);
		assertEquals(2, MatchPairsActivity.difficulty);
		assertEquals(24, MatchPairsActivity.cardCount);
	}

	@Test
	public void backReturnsToTheMenuKeepingTheName() {
		GameManager gm = playWin(4600);
		String name = app.getPlayRecordName(2);
		// Back is sent as a down and up pair; no name was confirmed, so the row keeps its
		// generated name.
		gm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(MenuScreen.class.getName(),
				shadowOf(gm).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gm.isFinishing());
		assertEquals(name, app.getPlayRecordName(2));
	}

	@Test
	public void signInStandInNeverSignsInAndPlayServicesSayNotAvailable() {
		GameManager gm = playWin(4600);
		// Sign-in never succeeds here: the sign-in button stays shown and sign-out stays hidden
		// after both are clicked.
		assertEquals(View.VISIBLE, gm.signInButton.getVisibility());
		assertEquals(View.GONE, gm.signOutButton.getVisibility());
		gm.signInButton.performClick();
		assertEquals(View.VISIBLE, gm.signInButton.getVisibility());
		gm.signOutButton.performClick();
		assertEquals(View.VISIBLE, gm.signInButton.getVisibility());
		assertEquals(View.GONE, gm.signOutButton.getVisibility());

		gm.leaderboardsButton.performClick();
		assertEquals(gm.getString(R.string.leaderboards_not_available), message());
		gm.achievementsButton.performClick();
		Dialog achievements = ShadowDialog.getLatestDialog();
		assertEquals(gm.getString(R.string.achievements_not_available), message());
		// Submit while signed out: no message, no Play screen; its image comes back.
		gm.submitButton.performClick();
		idle(400);
		assertSame(achievements, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(gm).getNextStartedActivity());
		assertSame(gm.scaledBitmap, ((BitmapDrawable) gm.submitButton.getDrawable()).getBitmap());
	}

	static String message() {
		// Casts the latest dialog to AlertDialog, so it fails if that dialog is of another kind.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void recordsReachTheFileOnQuitAndComeBackAtTheNextLaunch() throws Exception {
		GameManager gm = playWin(4600);
		tap(board(gm), 200, 186);
		((TextView) gm.dialog.findViewById(R.id.editName)).setText("Bob");
		gm.dialog.findViewById(R.id.imageButtonCheck).performClick();
		gm.newGameButton.performClick();
		controller.pause().stop().destroy();
		// A hard Watch game of 100 s is added before quitting, so both tables have to survive the
		// save.
		watchEnd(2, 100000).newGameButton.performClick();

		// controller now holds the Watch game's results screen, which open replaced; its started
		// intent leads to the menu.
		MenuScreen menu = menu(shadowOf(controller.get()).getNextStartedActivity());
		menu.findViewById(R.id.imgQuit).performClick();
		menu.quitDialog.findViewById(R.id.imageButtonOk).performClick();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// Quitting kills the process and leaves a non-empty config file, which the next launch
		// reads back.
		assertTrue(new File(app.getFilesDir(), "matchpairs_cfg.set").length() > 0);

		// A new process: nothing of the records is left in memory.
		for (int i = 0; i < 10; i++) {
			app.setPlayRecordPoints(i, 0);
			app.setPlayRecordName(i, null);
			app.setPlayRecordTime(i, 0);
			app.setPlayRecordTheme(i, (byte) 0);
			app.setPlayRecordDifficulty(i, (byte) 0);
			app.setPlayRecordMatrixIndex(i, (byte) 0);
		}
		for (int i = 0; i < 3; i++) {
			app.setHardChallengeName(i, null);
			app.setHardChallengeTime(i, 0);
			app.setHardChallengeTheme(i, (byte) 0);
		}
		Robolectric.buildActivity(SplashScreen.class).create();

		// The inserted 4600 and the rows shifted by it are read back from the file, with Bob's
		// name, time 85, theme 3, difficulty 2 and board index 1.
		assertArrayEquals(new int[] { 5000, 4800, 4600, 4500, 4000, 3800, 3500, 3200, 3000, 2800 }, points());
		assertEquals("Bob", app.getPlayRecordName(2));
		assertEquals("Player 3rd", app.getPlayRecordName(3));
		assertEquals(85, app.getPlayRecordTime(2));
		assertEquals(3, app.getPlayRecordTheme(2));
		assertEquals(2, app.getPlayRecordDifficulty(2));
		assertEquals(1, app.getPlayRecordMatrixIndex(2));
		// Table C (hard): 100 s beats 136 s, so it is the first row.
		assertEquals(100000, app.getHardChallengeTime(0));
		assertEquals(136000, app.getHardChallengeTime(1));
		assertTrue(app.getHardChallengeName(0).startsWith("Player2"));
		assertEquals("Player Hard 1st", app.getHardChallengeName(1));
		assertEquals(3, app.getHardChallengeTheme(0));
		assertEquals(3, app.getHardChallengeTheme(1));
	}
}
