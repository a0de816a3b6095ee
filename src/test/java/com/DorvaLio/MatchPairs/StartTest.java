/*
 * Launches whatever activity the manifest marks as launcher, on a 320x533dp hdpi screen, with
 * every MediaPlayer given 1000 ms of media and no preparation delay. It then runs 10.5 simulated
 * seconds of the main looper and checks what the launch left behind: the launcher is SplashScreen,
 * the application is GlobalVariables, matchpairs_cfg.set holds some bytes, and MenuScreen was
 * started next.
 */
package com.DorvaLio.MatchPairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as the launcher does: the manifest's launcher activity, played to its hand-over. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class StartTest {

	@Test
	public void launcherSplashWritesSettingsAndHandsOverToMenu() throws Exception {
		// The host's part: media for every MediaPlayer the app creates.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so the test follows whatever
		// activity the manifest declares, and only the later assertion pins it to SplashScreen.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so whatever the splash
		// schedules in those callbacks is already queued on the main looper when it returns.
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("started " + launcher.getSimpleName() + " in " + context.getClass().getSimpleName());

		// Runs every main-looper task due within 10.5 simulated seconds; the test relies on the
		// splash's hand-over to the menu falling inside that span.
		ShadowLooper.idleMainLooper(10500, java.util.concurrent.TimeUnit.MILLISECONDS);

		// length() is 0 for a missing file as well, so the later check catches an absent file as
		// well as an empty one.
		File settings = context.getFileStreamPath("matchpairs_cfg.set");
		System.out.println(settings.getName() + ": " + settings.length() + " bytes");
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("hands over to " + next.getComponent().getShortClassName());
		assertEquals(SplashScreen.class, launcher);
		assertTrue(context instanceof GlobalVariables);
		assertTrue(settings.length() > 0);
		assertEquals(MenuScreen.class.getName(), next.getComponent().getClassName());
	}
}
