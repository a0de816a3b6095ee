/*
 * Draws the game's on-screen readouts on a dedicated thread. Each pass of run() locks the surface,
 * draws according to MyGameView.renderMode, posts the frame and then waits if paused. Numbers are
 * turned into bitmaps by stitching glyph images from the shared digit arrays. Each bitmap is drawn
 * at fixed coordinates for screen widths 480, 720 and 800, or at coordinates scaled from scaleBase
 * for any other width. State is shared through static MyGameView fields (times, score, mode) and
 * through bitmaps held on the view, so each build method has to run before its matching draw.
 */
package com.DorvaLio.MatchPairs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Keeps only two control flags of its own; everything else it reads or writes lives in static
 * MyGameView fields or in bitmaps on view.
 */
class RenderThread extends Thread {
	/**
	 * Holds the bitmaps built here (timerBitmap, scoreBitmap, countBitmap, bestTimeBitmap) and the
	 * gauge frames that drawPanel draws.
	 */
	final MyGameView view;
	/**
	 * Checked at the top of every loop pass. Once stopRunning clears it, the current pass finishes
	 * and the optional last frame is drawn after the loop.
	 */
	boolean running = true;
	/**
	 * Read only after a frame has been posted. While true, the thread waits on its own monitor
	 * until setPaused or stopRunning notifies it.
	 */
	boolean paused = false;

	/**
	 * Drawing goes through the static MyGameView.surfaceHolder, not through a holder kept on this
	 * object.
	 */
	public RenderThread(MyGameView theView, SurfaceHolder theHolder,
			Context context) {
		super();
		view = theView;
	}

	/**
	 * Rebuilds timerBitmap from stored fields instead of the clock, for the frame drawn after the
	 * loop ends. For gameType 1 it shows hh:mm:ss from timeHours, timeMinutes and timeSeconds; for
	 * any other type it shows the fixed text "00:00.000".
	 */
	public void resetTimeBitmap() {
		if (MyGameView.gameType == 1) {
			// Draw standard timer
			String text = "";
			if (MyGameView.timeHours < 10)
				text = text + "0" + MyGameView.timeHours + ":";
			else
				text = text + MyGameView.timeHours + ":";
			if (MyGameView.timeMinutes < 10)
				text = text + "0" + MyGameView.timeMinutes + ":";
			else
				text = text + MyGameView.timeMinutes + ":";
			if (MyGameView.timeSeconds < 10)
				text = text + "0" + MyGameView.timeSeconds;
			else
				text = text + MyGameView.timeSeconds;
			// One glyph per character. Subtracting 48 turns '0'..'9' into indexes 0..9 and ':'
			// into 10, so whiteDigits needs at least 11 entries on this path.
			int l = text.length();
			int k;
			Canvas c = new Canvas();
			// Widths 480, 720 and 800 use fixed pixel sizes. Any other width scales from
			// scaleBase, and at scaleBase 240 that gives a 22*l by 26 bitmap with 16-pixel glyph
			// steps, the same as the 480 case.
			switch (MyGameView.screenWidth) {
			case 480:
				view.timerBitmap = Bitmap.createBitmap(22 * l, 26,
						Bitmap.Config.ARGB_8888);
				c.setBitmap(view.timerBitmap);
				for (int i = 0; i < l; i++) {
					k = text.charAt(i) - 48;
					c.drawBitmap(MyGameView.whiteDigits[k], 16 * i, 0, null);
				}
				break;
			case 720:
				view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
						Bitmap.Config.ARGB_8888);
				c.setBitmap(view.timerBitmap);
				for (int i = 0; i < l; i++) {
					k = text.charAt(i) - 48;
					c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
				}
				break;
			case 800:
				view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
						Bitmap.Config.ARGB_8888);
				c.setBitmap(view.timerBitmap);
				for (int i = 0; i < l; i++) {
					k = text.charAt(i) - 48;
					c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
				}
				break;
			// Example: at scaleBase 360 the bitmap is 33*l by 39 and glyphs step 24 pixels apart,
			// matching the 720 and 800 cases.
			default:
				view.timerBitmap = Bitmap.createBitmap(11 * l
						* MyGameView.scaleBase / 120, 13 * MyGameView.scaleBase / 120,
						Bitmap.Config.ARGB_8888);
				c.setBitmap(view.timerBitmap);
				for (int i = 0; i < l; i++) {
					k = text.charAt(i) - 48;
					c.drawBitmap(MyGameView.whiteDigits[k], 16 * i
							* MyGameView.scaleBase / 240, 0, null);
				}
				break;
			}
		} else {// Draw turn timer
			String text = "00:00.000";
			int l = text.length();
			int k;
			Canvas c = new Canvas();
			switch (MyGameView.screenWidth) {
			case 480:
				view.timerBitmap = Bitmap.createBitmap(22 * l, 26,
						Bitmap.Config.ARGB_8888);
				c.setBitmap(view.timerBitmap);
				for (int i = 0; i < l; i++) {
					// Digits keep indexes 0..9 and ':' keeps 10, while '.' gives -2 and is moved
					// to 11. The clamps send anything above 11 to 11 and anything at or below zero
					// to 0, so whiteDigits needs 12 entries here.
					k = text.charAt(i) - 48;
					if (k >= 11)
						k = 11;
					if (k == -2)
						k = 11;
					if (k <= 0)
						k = 0;
					c.drawBitmap(MyGameView.whiteDigits[k], 16 * i, 0, null);
				}
				break;
			case 720:
				view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
						Bitmap.Config.ARGB_8888);
				c.setBitmap(view.timerBitmap);
				for (int i = 0; i < l; i++) {
					k = text.charAt(i) - 48;
					if (k >= 11)
						k = 11;
					if (k == -2)
						k = 11;
					if (k <= 0)
						k = 0;
					c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
				}
				break;
			case 800:
				view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
						Bitmap.Config.ARGB_8888);
				c.setBitmap(view.timerBitmap);
				for (int i = 0; i < l; i++) {
					k = text.charAt(i) - 48;
					if (k >= 11)
						k = 11;
					if (k == -2)
						k = 11;
					if (k <= 0)
						k = 0;
					c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
				}
				break;
			default:
				view.timerBitmap = Bitmap.createBitmap(11 * l
						* MyGameView.scaleBase / 120, 13 * MyGameView.scaleBase / 120,
						Bitmap.Config.ARGB_8888);
				c.setBitmap(view.timerBitmap);
				for (int i = 0; i < l; i++) {
					k = text.charAt(i) - 48;
					if (k >= 11)
						k = 11;
					if (k == -2)
						k = 11;
					if (k <= 0)
						k = 0;
					// scaleBase * i / 15 equals 16 * i at scaleBase 240, the same step as the 480
					// case.
					c.drawBitmap(MyGameView.whiteDigits[k],
							MyGameView.scaleBase * i / 15, 0, null);
				}
			}
		}
	}

	/**
	 * Recomputes the time readout from the clock and rebuilds timerBitmap. It also stores the
	 * split time into MyGameView fields.
	 */
	public void updateTimer(long starttime) {
		// Stored in a shared field, so every later step in this call, and the throttles below,
		// work from one reading of the clock.
		MyGameView.currentTime = System.currentTimeMillis();
		// On resume, startTime moves forward by the time spent waiting, which is now minus the
		// pauseStartTime recorded before the wait, so paused time is not counted.
		if (MyGameView.isPaused) {
			if (MyGameView.gameType == 1)// Timer
				MyGameView.startTime = (MyGameView.startTime + MyGameView.currentTime - MyGameView.pauseStartTime);
			else
				// tapTime
				MyGameView.startTime = (MyGameView.startTime + MyGameView.currentTime - MyGameView.pauseStartTime);
			MyGameView.isPaused = false;
		}
		// Restarting from now makes the elapsed time zero instead of negative, so the divisions
		// below never see a negative span.
		if (MyGameView.startTime > MyGameView.currentTime)// System clock has been
		// changed
		{
			MyGameView.startTime = MyGameView.currentTime; // Keep track of the
			// current time
		}
		if (MyGameView.gameType == 1) {
			// Redraws at most once every 250 ms. Between updates drawTimer reuses the existing
			// timerBitmap.
			if (MyGameView.currentTime - MyGameView.lastUpdateTime >= 250) {
				MyGameView.lastUpdateTime = MyGameView.currentTime;
				// This branch counts up with no limit, so it clears isTimeUp rather than setting
				// it.
				MyGameView.isTimeUp = false;
				// Example: 3,725 s elapsed gives s 5, m 2 and h 1, drawn as "01:02:05". Hours are
				// not wrapped, so 100 hours or more gives three hour digits and a wider bitmap.
				int seconds = (int) (MyGameView.currentTime - MyGameView.startTime) / 1000;
				int s = seconds % 60;
				int m = (seconds / 60) % 60;
				int h = seconds / 3600;
				// The hours, minutes and seconds kept here are what resetTimeBitmap redraws and
				// what modes 3 and 4 pass on.
				MyGameView.timeHours = h;
				MyGameView.timeMinutes = m;
				MyGameView.timeSeconds = s;
				String text = "";
				// Each part is zero-padded to two digits, so under 100 hours the text is always 8
				// characters.
				if (h < 10)
					text = text + "0" + h + ":";
				else
					text = text + h + ":";

				if (m < 10)
					text = text + "0" + m + ":";
				else
					text = text + m + ":";
				if (s < 10)
					text = text + "0" + s;
				else
					text = text + s;
				int l = text.length();
				int k;
				Canvas c = new Canvas();
				switch (MyGameView.screenWidth) {
				case 480:
					view.timerBitmap = Bitmap.createBitmap(22 * l, 26,
							Bitmap.Config.ARGB_8888);
					c.setBitmap(view.timerBitmap);
					for (int i = 0; i < l; i++) {
						k = text.charAt(i) - 48;
						c.drawBitmap(MyGameView.whiteDigits[k], 16 * i, 0, null);
					}
					break;
				case 720:
					view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
							Bitmap.Config.ARGB_8888);
					c.setBitmap(view.timerBitmap);
					for (int i = 0; i < l; i++) {
						k = text.charAt(i) - 48;
						c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
					}
					break;
				case 800:
					view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
							Bitmap.Config.ARGB_8888);
					c.setBitmap(view.timerBitmap);
					for (int i = 0; i < l; i++) {
						k = text.charAt(i) - 48;
						c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
					}
					break;
				default:
					view.timerBitmap = Bitmap.createBitmap(11 * l
							* MyGameView.scaleBase / 120, 13 * MyGameView.scaleBase / 120,
							Bitmap.Config.ARGB_8888);
					c.setBitmap(view.timerBitmap);
					for (int i = 0; i < l; i++) {
						k = text.charAt(i) - 48;
						c.drawBitmap(MyGameView.whiteDigits[k], 16 * i
								* MyGameView.scaleBase / 240, 0, null);
					}
					break;
				}
			}
		} else {
			// The turn timer refreshes every 10 ms because it shows milliseconds.
			if (MyGameView.currentTime - MyGameView.lastUpdateTime >= 10) {
				MyGameView.lastUpdateTime = MyGameView.currentTime;
				// Stored as an int, and the same elapsed span is split into whole seconds and a
				// 0..999 remainder.
				MyGameView.elapsedMillis = (int) (MyGameView.currentTime - MyGameView.startTime);
				int elapsedSeconds = MyGameView.elapsedMillis / 1000;
				int elapsedMillisPart = MyGameView.elapsedMillis - (elapsedSeconds * 1000);
				// Remaining time is timeLimit minus elapsed. Example: a limit of 60,000 ms with
				// 12,345 ms elapsed leaves 47 s and 655 ms, drawn as "00:47.655", while the stored
				// fields get the elapsed values 0 h, 0 m, 12 s and 345 ms.
				int seconds = (int) (MyGameView.timeLimit - (MyGameView.currentTime - MyGameView.startTime))
						/ 1000;
				int millis = (int) (MyGameView.timeLimit - (MyGameView.currentTime - MyGameView.startTime))
						- (seconds * 1000);

				// Once elapsed reaches the limit, the seconds and milliseconds shown drop to zero
				// and isTimeUp tells run() to switch to mode 3.
				if (MyGameView.timeLimit <= MyGameView.currentTime - MyGameView.startTime) {
					seconds = 0;
					millis = 0;
					MyGameView.isTimeUp = true;
				}

				// The readout counts down from the remaining time, but the stored time fields hold
				// elapsed values. drawPanel reads these for the gauge, and modes 3 and 4 hand them
				// on.
				int s = seconds % 60;
				int m = (seconds / 60) % 60;
				int sElapsed = elapsedSeconds % 60;
				int mElapsed = (elapsedSeconds / 60) % 60;
				int h = elapsedSeconds / 3600;

				MyGameView.timeHours = h;
				MyGameView.timeMinutes = mElapsed;
				MyGameView.timeSeconds = sElapsed;
				MyGameView.timeMillis = elapsedMillisPart;
				String text = "";
				if (m < 10)
					text += "0" + m + ":";
				else
					text += m + ":";
				if (s < 10)
					text += "0" + s + ".";
				else
					text += s + ".";
				// Milliseconds are padded to three digits: 5 becomes "005", 45 becomes "045", and
				// 655 stays as it is.
				if (millis < 10)
					text += "00" + millis;
				else if ((millis < 100) && (millis >= 10))
					text += "0" + millis;
				else
					text += millis;

				// The text is "mm:ss.mmm", nine characters with no hours, so this bitmap has a
				// fixed width for a given screen.
				int l = text.length();
				int k;
				Canvas c = new Canvas();
				switch (MyGameView.screenWidth) {
				case 480:
					view.timerBitmap = Bitmap.createBitmap(22 * l, 26,
							Bitmap.Config.ARGB_8888);
					c.setBitmap(view.timerBitmap);
					for (int i = 0; i < l; i++) {
						k = text.charAt(i) - 48;
						if (k >= 11)
							k = 11;
						if (k == -2)
							k = 11;
						if (k <= 0)
							k = 0;
						c.drawBitmap(MyGameView.whiteDigits[k], 16 * i, 0, null);
					}
					break;
				case 720:
					view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
							Bitmap.Config.ARGB_8888);
					c.setBitmap(view.timerBitmap);
					for (int i = 0; i < l; i++) {
						k = text.charAt(i) - 48;
						if (k >= 11)
							k = 11;
						if (k == -2)
							k = 11;
						if (k <= 0)
							k = 0;
						c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
					}
					break;
				case 800:
					view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
							Bitmap.Config.ARGB_8888);
					c.setBitmap(view.timerBitmap);
					for (int i = 0; i < l; i++) {
						k = text.charAt(i) - 48;
						if (k >= 11)
							k = 11;
						if (k == -2)
							k = 11;
						if (k <= 0)
							k = 0;
						c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
					}
					break;
				default:
					view.timerBitmap = Bitmap.createBitmap(11 * l
							* MyGameView.scaleBase / 120, 13 * MyGameView.scaleBase / 120,
							Bitmap.Config.ARGB_8888);
					c.setBitmap(view.timerBitmap);
					for (int i = 0; i < l; i++) {
						k = text.charAt(i) - 48;
						if (k >= 11)
							k = 11;
						if (k == -2)
							k = 11;
						if (k <= 0)
							k = 0;
						c.drawBitmap(MyGameView.whiteDigits[k], MyGameView.scaleBase
								* i / 15, 0, null);
					}
					break;
				}
			}
		}
	}

	/**
	 * Draws whatever scoreBitmap holds at the time of the call. run builds the current score in
	 * green just before calling this. The default branch gives (250, 27) at scaleBase 240, the
	 * same as the 480 case.
	 */
	public void drawScoreCenter(Canvas canvas) {
		switch (MyGameView.screenWidth) {
		case 480:
			canvas.drawBitmap(view.scoreBitmap, 250, 27, null);
			break;
		case 720:
			canvas.drawBitmap(view.scoreBitmap, 375, 41, null);
			break;
		case 800:
			canvas.drawBitmap(view.scoreBitmap, 415, 41, null);
			break;
		default:
			canvas.drawBitmap(view.scoreBitmap, 25 * MyGameView.scaleBase / 24,
					9 * MyGameView.scaleBase / 80, null);
			break;
		}
	}

	/**
	 * The flag is set before notify, so a woken thread sees the new value. notify must be called
	 * while holding the monitor. If the thread is not waiting, the notify has no effect and the
	 * flag is read after the next frame is posted.
	 */
	public void setPaused(boolean isPaused) {
		this.paused = isPaused;
		synchronized (this) {
			this.notify(); // Wake the thread if it is waiting
		}
	}

	/**
	 * Builds a counter with exactly five slots and pads it on the left with bmpArray[0]. Example:
	 * 42 at width 480 draws zero glyphs at x 0, 16 and 32, then '4' at 48 and '2' at 64.
	 */
	public void buildCountBitmap(Bitmap[] bmpArray, int number) {
		// 32767 has five digits, so l stays at most 5 and the padding loop below never runs a
		// negative count.
		if (number >= 32767)// Cap the displayed value
			number = 32767;
		String text = "" + number;
		int l = text.length();
		int k;
		Canvas c = new Canvas();
		switch (MyGameView.screenWidth) {
		case 480:
			view.countBitmap = Bitmap.createBitmap(22 * 5, 26,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.countBitmap);
			// Draws 5 - l padding glyphs, so the real digits end in the last slot.
			for (int i = 0; i < 5 - l; i++) {
				c.drawBitmap(bmpArray[0], 16 * i, 0, null);
			}
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				c.drawBitmap(bmpArray[k], 16 * (i + 5 - l), 0, null);
			}
			break;
		case 720:
			view.countBitmap = Bitmap.createBitmap(33 * 5, 39,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.countBitmap);
			for (int i = 0; i < 5 - l; i++) {
				c.drawBitmap(bmpArray[0], 24 * i, 0, null);
			}
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				c.drawBitmap(bmpArray[k], 24 * (i + 5 - l), 0, null);
			}
			break;
		case 800:
			view.countBitmap = Bitmap.createBitmap(33 * 5, 39,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.countBitmap);
			for (int i = 0; i < 5 - l; i++) {
				c.drawBitmap(bmpArray[0], 24 * i, 0, null);
			}
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				c.drawBitmap(bmpArray[k], 24 * (i + 5 - l), 0, null);
			}
			break;
		default:
			view.countBitmap = Bitmap.createBitmap(11 * 5
					* MyGameView.scaleBase / 120, 13 * MyGameView.scaleBase / 120,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.countBitmap);
			for (int i = 0; i < 5 - l; i++) {
				c.drawBitmap(bmpArray[0], 16 * i * MyGameView.scaleBase / 240, 0,
						null);
			}
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				c.drawBitmap(bmpArray[k], 16 * (i + 5 - l) * MyGameView.scaleBase
						/ 240, 0, null);
			}
			break;
		}
	}

	/**
	 * The loop exits after the current pass. notify wakes a paused wait so the thread can end
	 * instead of blocking in wait().
	 */
	public void stopRunning() {
		running = false;
		synchronized (this) {
			this.notify(); // Wake the thread if it is waiting
		}
	}

	/**
	 * Shows a duration as mm:ss followed by a fixed ".000". Example: 90,000 ms gives "01:30.000".
	 * Minutes wrap at 60, so 3,600,000 ms shows "00:00.000".
	 */
	public void buildTimerBitmap(long timeout) {

		int m, s;
		// The cast applies to timeout before the division, so the long is narrowed to int first.
		int seconds = (int) timeout / 1000;
		s = seconds % 60;
		m = (seconds / 60) % 60;
		String text = "";
		if (m < 10)
			text = text + "0" + m + ":";
		else
			text = text + m + ":";
		if (s < 10)
			text = text + "0" + s + ".";
		else
			text = text + s + ".";
		text = text + "000";
		int l = text.length();
		Canvas c = new Canvas();
		int k;
		switch (MyGameView.screenWidth) {
		case 480:
			view.timerBitmap = Bitmap.createBitmap(22 * l, 26,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.timerBitmap);
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				if (k >= 11)
					k = 11;
				if (k == -2)
					k = 11;
				if (k <= 0)
					k = 0;
				c.drawBitmap(MyGameView.whiteDigits[k], 16 * i, 0, null);
			}
			break;
		case 720:
			view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.timerBitmap);
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				if (k >= 11)
					k = 11;
				if (k == -2)
					k = 11;
				if (k <= 0)
					k = 0;
				c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
			}
			break;
		case 800:
			view.timerBitmap = Bitmap.createBitmap(33 * l, 39,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.timerBitmap);
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				if (k >= 11)
					k = 11;
				if (k == -2)
					k = 11;
				if (k <= 0)
					k = 0;
				c.drawBitmap(MyGameView.whiteDigits[k], 24 * i, 0, null);
			}
			break;
		default:
			view.timerBitmap = Bitmap.createBitmap(11 * l
					* MyGameView.scaleBase / 120, 13 * MyGameView.scaleBase / 120,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.timerBitmap);
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				if (k >= 11)
					k = 11;
				if (k == -2)
					k = 11;
				if (k <= 0)
					k = 0;
				c.drawBitmap(MyGameView.whiteDigits[k], MyGameView.scaleBase * i
						/ 15, 0, null);
			}
			break;
		}
	}

	/**
	 * Same scoreBitmap as drawScoreCenter, drawn further left. run rebuilds it in red with the
	 * best score just before this call. At scaleBase 240 the default branch gives (90, 27).
	 */
	public void drawScoreLeft(Canvas canvas) {
		switch (MyGameView.screenWidth) {
		case 480:
			canvas.drawBitmap(view.scoreBitmap, 90, 27, null);
			break;
		case 720:
			canvas.drawBitmap(view.scoreBitmap, 135, 41, null);
			break;
		case 800:
			canvas.drawBitmap(view.scoreBitmap, 175, 41, null);
			break;
		default:
			canvas.drawBitmap(view.scoreBitmap, 3 * MyGameView.scaleBase / 8,
					9 * MyGameView.scaleBase / 80, null);
			break;
		}
	}

	/**
	 * Builds an eight-slot number padded on the left with bmpArray[0]. Example: 1234 is drawn as
	 * "00001234" in the chosen digit array.
	 */
	public void buildScoreBitmap(Bitmap[] bmpArray, int number) {
		String text = "" + number;
		int l = text.length();
		int k;
		Canvas c = new Canvas();
		switch (MyGameView.screenWidth) {
		case 480:
			view.scoreBitmap = Bitmap.createBitmap(22 * 8, 26,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.scoreBitmap);
			for (int i = 0; i < 8 - l; i++) {
				c.drawBitmap(bmpArray[0], 16 * i, 0, null);
			}
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				c.drawBitmap(bmpArray[k], 16 * (i + 8 - l), 0, null);
			}
			break;
		case 720:
			view.scoreBitmap = Bitmap.createBitmap(33 * 8, 39,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.scoreBitmap);
			for (int i = 0; i < 8 - l; i++) {
				c.drawBitmap(bmpArray[0], 24 * i, 0, null);
			}
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				c.drawBitmap(bmpArray[k], 24 * (i + 8 - l), 0, null);
			}
			break;
		case 800:
			view.scoreBitmap = Bitmap.createBitmap(33 * 8, 39,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.scoreBitmap);
			for (int i = 0; i < 8 - l; i++) {
				c.drawBitmap(bmpArray[0], 24 * i, 0, null);
			}
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				c.drawBitmap(bmpArray[k], 24 * (i + 8 - l), 0, null);
			}
			break;
		default:
			// At scaleBase 240 this gives a 176 by 26 bitmap, the same as the 480 case.
			view.scoreBitmap = Bitmap.createBitmap(11 * 8 * MyGameView.scaleBase
					/ 120, 13 * MyGameView.scaleBase / 120, Bitmap.Config.ARGB_8888);
			c.setBitmap(view.scoreBitmap);
			for (int i = 0; i < 8 - l; i++) {
				c.drawBitmap(bmpArray[0], 16 * i * MyGameView.scaleBase / 240, 0,
						null);
			}
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				c.drawBitmap(bmpArray[k], 16 * (i + 8 - l) * MyGameView.scaleBase
						/ 240, 0, null);
			}
			break;
		}
	}

	public void buildBestTimeBitmap(long timeout) {
		int m, s;
		// The same layout as buildTimerBitmap, but in red and into bestTimeBitmap. 83,456 ms shows
		// "01:23.000".
		int seconds = (int) timeout / 1000;
		s = seconds % 60;
		m = (seconds / 60) % 60;
		String text = "";
		if (m < 10)
			text = text + "0" + m + ":";
		else
			text = text + m + ":";
		if (s < 10)
			text = text + "0" + s + ".";
		else
			text = text + s + ".";
		text = text + "000";
		int l = text.length();
		Canvas c = new Canvas();
		int k;
		switch (MyGameView.screenWidth) {
		case 480:
			view.bestTimeBitmap = Bitmap.createBitmap(22 * l, 26,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.bestTimeBitmap);
			for (int i = 0; i < l; i++) {
				// redDigits needs the same 12-entry layout as whiteDigits here, because ':' maps
				// to 10 and '.' maps to 11.
				k = text.charAt(i) - 48;
				if (k >= 11)
					k = 11;
				if (k == -2)
					k = 11;
				if (k <= 0)
					k = 0;
				c.drawBitmap(MyGameView.redDigits[k], 16 * i, 0, null);
			}
			break;
		case 720:
			view.bestTimeBitmap = Bitmap.createBitmap(33 * l, 39,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.bestTimeBitmap);
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				if (k >= 11)
					k = 11;
				if (k == -2)
					k = 11;
				if (k <= 0)
					k = 0;
				c.drawBitmap(MyGameView.redDigits[k], 24 * i, 0, null);
			}
			break;
		case 800:
			view.bestTimeBitmap = Bitmap.createBitmap(33 * l, 39,
					Bitmap.Config.ARGB_8888);
			c.setBitmap(view.bestTimeBitmap);
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				if (k >= 11)
					k = 11;
				if (k == -2)
					k = 11;
				if (k <= 0)
					k = 0;
				c.drawBitmap(MyGameView.redDigits[k], 24 * i, 0, null);
			}
			break;
		default:
			view.bestTimeBitmap = Bitmap.createBitmap(11 * l * MyGameView.scaleBase
					/ 120, 13 * MyGameView.scaleBase / 120, Bitmap.Config.ARGB_8888);
			c.setBitmap(view.bestTimeBitmap);
			for (int i = 0; i < l; i++) {
				k = text.charAt(i) - 48;
				if (k >= 11)
					k = 11;
				if (k == -2)
					k = 11;
				if (k <= 0)
					k = 0;
				c.drawBitmap(MyGameView.redDigits[k], MyGameView.scaleBase * i / 15,
						0, null);
			}
			break;
		}
	}

	/**
	 * Draws countBitmap below the score row; at width 480 it sits at y 75 against 27 for the
	 * score. At scaleBase 240 the default branch gives (250, 75).
	 */
	public void drawCountBitmap(Canvas canvas) {
		switch (MyGameView.screenWidth) {
		case 480:
			canvas.drawBitmap(view.countBitmap, 250, 75, null);
			break;
		case 720:
			canvas.drawBitmap(view.countBitmap, 375, 113, null);
			break;
		case 800:
			canvas.drawBitmap(view.countBitmap, 415, 113, null);
			break;
		default:
			canvas.drawBitmap(view.countBitmap, 25 * MyGameView.scaleBase / 24,
					15 * MyGameView.scaleBase / 48, null);
			break;
		}
	}

	/**
	 * Used for gameType 1. drawTimerCenter places the same timerBitmap for other game types.
	 */
	public void drawTimer(Canvas canvas) {
		switch (MyGameView.screenWidth) {
		case 480:
			canvas.drawBitmap(view.timerBitmap, 215, 51, null);
			break;
		case 720:
			canvas.drawBitmap(view.timerBitmap, 323, 77, null);
			break;
		case 800:
			canvas.drawBitmap(view.timerBitmap, 363, 77, null);
			break;
		default:
			canvas.drawBitmap(view.timerBitmap, 215 * MyGameView.scaleBase / 240,
					51 * MyGameView.scaleBase / 240, null);
			break;
		}
	}

	/**
	 * At scaleBase 240 the default branch gives (250, 38), the same as the 480 case.
	 */
	public void drawTimerCenter(Canvas canvas) {
		switch (MyGameView.screenWidth) {
		case 480:
			canvas.drawBitmap(view.timerBitmap, 250, 38, null);
			break;
		case 720:
			canvas.drawBitmap(view.timerBitmap, 375, 57, null);
			break;
		case 800:
			canvas.drawBitmap(view.timerBitmap, 415, 57, null);
			break;
		default:
			canvas.drawBitmap(view.timerBitmap, 250 * MyGameView.scaleBase / 240,
					38 * MyGameView.scaleBase / 240, null);
			break;
		}
	}

	/**
	 * Draws bestTimeBitmap on the left of the timer row, at the same y as drawTimerCenter.
	 */
	public void drawBestTime(Canvas canvas) {
		switch (MyGameView.screenWidth) {
		case 480:
			canvas.drawBitmap(view.bestTimeBitmap, 80, 38, null);
			break;
		case 720:
			canvas.drawBitmap(view.bestTimeBitmap, 120, 57, null);
			break;
		case 800:
			canvas.drawBitmap(view.bestTimeBitmap, 160, 57, null);
			break;
		default:
			canvas.drawBitmap(view.bestTimeBitmap, 80 * MyGameView.scaleBase / 240,
					38 * MyGameView.scaleBase / 240, null);
			break;
		}
	}

	/**
	 * Always draws the full background first, so every frame starts from a clean panel. For any
	 * gameType other than 1 it adds a 15-step gauge based on how much of the time limit has
	 * elapsed.
	 */
	public void drawPanel(Canvas canvas) {
		canvas.drawBitmap(MyGameView.backgroundBitmap, 0, 0, null);
		if (MyGameView.gameType != 1) {
			// Elapsed share of the time limit, scaled to 1..15
			int r = ((60 * MyGameView.timeMinutes) + MyGameView.timeSeconds) * 15
					/ (int) (MyGameView.timeLimit / 1000);
			if (r <= 1)
				r = 1;
			if (r >= 15)
				r = 15;
			switch (MyGameView.screenWidth) {
			case 480:
				// Steps 1..10 use gaugeFrames[r-1] with the first lastStepFrames frame. Steps
				// 11..15 use lastCellBitmap with lastStepFrames[0..4].
				if (r < 11) {
					// The pre-decrement turns steps 1..10 into indexes 0..9.
					canvas.drawBitmap(view.gaugeFrames[--r], 10, 18, null);
					canvas.drawBitmap(view.lastStepFrames[0], 90, 76, null);
				} else {
					// Turns steps 11..15 into lastStepFrames indexes 0..4.
					r -= 11;
					canvas.drawBitmap(view.lastCellBitmap, 10, 18, null);
					canvas.drawBitmap(view.lastStepFrames[r], 90, 76, null);
				}
				break;
			case 720:
				if (r < 11) {
					canvas.drawBitmap(view.gaugeFrames[--r], 15, 23, null);
					canvas.drawBitmap(view.lastStepFrames[0], 135, 110, null);
				} else {
					r -= 11;
					canvas.drawBitmap(view.lastCellBitmap, 15, 23, null);
					canvas.drawBitmap(view.lastStepFrames[r], 135, 110, null);
				}
				break;
			case 800:
				if (r < 11) {
					canvas.drawBitmap(view.gaugeFrames[--r], 15, 23, null);
					canvas.drawBitmap(view.lastStepFrames[0], 135, 110, null);
				} else {
					r -= 11;
					canvas.drawBitmap(view.lastCellBitmap, 15, 23, null);
					canvas.drawBitmap(view.lastStepFrames[r], 135, 110, null);
				}
				break;
			default:
				if (r < 11) {
					// At scaleBase 240 these positions are (10, 18) and (90, 76), the same as the
					// 480 case.
					canvas.drawBitmap(view.gaugeFrames[--r], MyGameView.scaleBase / 24,
							MyGameView.scaleBase / 24 + 8, null);
					canvas.drawBitmap(view.lastStepFrames[0],
							3 * MyGameView.scaleBase / 8, 17 * MyGameView.scaleBase / 60 + 8,
							null);
				} else {
					r -= 11;
					canvas.drawBitmap(view.lastCellBitmap, MyGameView.scaleBase / 24,
							MyGameView.scaleBase / 24 + 8, null);
					canvas.drawBitmap(view.lastStepFrames[r],
							3 * MyGameView.scaleBase / 8, 17 * MyGameView.scaleBase / 60 + 8,
							null);
				}
				break;
			}
		}
	}

	/**
	 * Each pass locks the canvas, draws for the current renderMode and posts the frame. It then
	 * waits if paused. After the loop, a final frame may be drawn.
	 */
	@Override
	public void run()
	{
		// Declared outside the loop so the block after the loop can check whether a canvas was
		// ever obtained.
		Canvas canvas = null;
		while (running) {
			// lockCanvas returns null when the surface is not available, which is why the finally
			// block checks before posting.
			canvas = MyGameView.surfaceHolder.lockCanvas();
			try {
				// Drawing happens while holding the holder's monitor, so other code that
				// synchronizes on the same holder is kept out while a frame is drawn.
				synchronized (MyGameView.surfaceHolder) {
					switch (MyGameView.renderMode)// View mode
					{
					case 1:
						if (MyGameView.gameType == 1) {
							if (MyGameView.score > 214748364)
								MyGameView.score = 0;
							drawPanel(canvas);
							// scoreBitmap is reused for both scores. The green current score is
							// built and drawn, then the red best score is built into the same
							// bitmap and drawn, so each build must come right before its draw.
							buildScoreBitmap(MyGameView.greenDigits, MyGameView.score);
							drawScoreCenter(canvas);
							// The best score is raised while play goes on, so it is already
							// current when modes 3 and 4 hand it on.
							if (MyGameView.score > MyGameView.bestScore)
								MyGameView.bestScore = MyGameView.score;
							buildScoreBitmap(MyGameView.redDigits, MyGameView.bestScore);
							drawScoreLeft(canvas);

							// updateTimer rebuilds timerBitmap, so it has to run before
							// drawTimer.
							updateTimer(MyGameView.startTime);
							drawTimer(canvas);
						} else {
							drawPanel(canvas);
							buildBestTimeBitmap(MyGameView.bestTime);
							drawBestTime(canvas);
							updateTimer(MyGameView.startTime);
							drawTimerCenter(canvas);
						}

						// The move counter is drawn in both game types.
						buildCountBitmap(MyGameView.whiteDigits, MyGameView.moveCount);
						drawCountBitmap(canvas);

						// Time up is only flagged here. The results are handed on during the next
						// pass, in mode 3.
						if (MyGameView.isTimeUp) {
							MyGameView.isTimeUp = false;
							if (MyGameView.gameType == 1) {
								if (MyGameView.score > MyGameView.bestScore) {
									MyGameView.bestScore = MyGameView.score;
								}
							}
							MyGameView.renderMode = 3;
						}
						break;
					// Both modes take the same path. They copy the results into the application
					// object cast to GlobalVariables, then stop the game thread.
					case 3:
					case 4:
						// For gameType 1 the score and best score are stored. For other game types
						// the challenge time is set to 0.
						if (MyGameView.gameType == 1) {
							((GlobalVariables) MyGameView.context.getApplicationContext())
									.setScore(MyGameView.score);
							((GlobalVariables) MyGameView.context.getApplicationContext())
									.setBestScore(MyGameView.bestScore);
						} else {
							((GlobalVariables) MyGameView.context.getApplicationContext())
									.setChallengeTime(0);
						}
						((GlobalVariables) MyGameView.context.getApplicationContext())
								.setClickCount(MyGameView.moveCount);
						((GlobalVariables) MyGameView.context.getApplicationContext())
								.setGameHours(MyGameView.timeHours);
						((GlobalVariables) MyGameView.context.getApplicationContext())
								.setGameMinutes(MyGameView.timeMinutes);
						((GlobalVariables) MyGameView.context.getApplicationContext())
								.setGameSeconds(MyGameView.timeSeconds);
						((GlobalVariables) MyGameView.context.getApplicationContext())
								.setGameMillis(MyGameView.timeMillis);
						((GlobalVariables) MyGameView.context.getApplicationContext())
								.setSoundOn(MatchPairsActivity.soundEnabled);

						// Vibrates for 500 ms when vibration is enabled.
						if (MyGameView.vibrateEnabled)
							MyGameView.vibrator.vibrate(500);
						MyGameView.stopGameThread();
						GameManager.showRecordsOnly = false;
						GameManager.scoreSubmitted = false;

						// Sends message 0 to messageHandler after one second.
						MyGameView.messageHandler.sendEmptyMessageDelayed(0, 1000);
						break;
					// The screen shown before play, with the full time limit and the best time.
					case 5:
						drawPanel(canvas);
						buildBestTimeBitmap(MyGameView.bestTime);
						drawBestTime(canvas);
						buildTimerBitmap(MyGameView.timeLimit);
						drawTimerCenter(canvas);
						// Called on every frame while in mode 5.
						MyGameView.recordStartTime();
						break;
					}
				}
			} finally {
				// The frame is posted in finally, so it is posted even if drawing throws.
				if (canvas != null) {
					// Don't leave surface in an inconsistent state
					MyGameView.surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// Pausing waits on this object after the frame has been posted. setPaused and
			// stopRunning notify the same monitor to end the wait. pauseStartTime is stored first so
			// updateTimer can remove the paused time.
			synchronized (this) {
				// The paused flag is read only here, after the frame has been posted, so a pause
				// always shows the last drawn frame.
				if (paused)
					try {
						MyGameView.pauseStartTime = System.currentTimeMillis();
						MyGameView.isPaused = true;
						this.wait();
					} catch (Exception e) {
					}
				// Marks that a last frame should be drawn after the loop ends, but only for mode
				// 3 while the activity is in the foreground.
				if ((MyGameView.renderMode == 3) && (MatchPairsActivity.isForeground))
					MyGameView.drawLastFrame = true;
			}
		}
		// The score and count bitmaps are drawn as last built. Only the timer is rebuilt, from
		// stored fields, by resetTimeBitmap.
		if (MyGameView.drawLastFrame) {
			MyGameView.drawLastFrame = false;
			if (canvas == null)
				canvas = new Canvas();
			canvas = MyGameView.surfaceHolder.lockCanvas();
			synchronized (MyGameView.surfaceHolder) {
				drawPanel(canvas);
				if (MyGameView.gameType == 1) {
					// Both calls draw scoreBitmap as last built, without rebuilding it.
					drawScoreCenter(canvas);
					drawScoreLeft(canvas);
					resetTimeBitmap();
					drawTimer(canvas);
				} else {
					drawBestTime(canvas);
					resetTimeBitmap();
					drawTimerCenter(canvas);
				}
				drawCountBitmap(canvas);
			}
			// If lockCanvas returned null, nothing is posted.
			if (canvas != null) {
				MyGameView.surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

}
