package com.DorvaLio.MatchPairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The name dialog the new record's row opens; the results screen is opened as in GameManagerTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class NameDialogTest {
	final GameManagerTest results = new GameManagerTest();
	GameManager gm;

	@Before
	public void launch() {
		results.launch();
	}

	/** Taps the row at y, types the name and presses the dialog button. */
	EditText type(int y, String name, int button) {
		GameManagerTest.tap(GameManagerTest.board(gm), 200, y);
		assertTrue(gm.dialog.isShowing());
		EditText field = gm.dialog.findViewById(R.id.editName);
		field.setText(name);
		gm.dialog.findViewById(button).performClick();
		return field;
	}

	@Test
	public void checkStoresTheNameCrossClosesWithoutSavingDeleteClears() {
		gm = results.playWin(4600);
		GlobalVariables app = results.app;
		String given = app.getPlayRecordName(2);

		EditText field = type(186, "Zed", R.id.imageButtonDelete);
		assertEquals("", field.getText().toString());
		assertTrue(gm.dialog.isShowing());

		type(186, "Ann", R.id.imageButtonUncheck);
		assertFalse(gm.dialog.isShowing());
		assertEquals(given, app.getPlayRecordName(2));
		assertEquals(given, GameManager.playNames[2]);

		// The settings file separates its fields with ":", so a name keeps none.
		type(186, "Bob:1", R.id.imageButtonCheck);
		assertFalse(gm.dialog.isShowing());
		assertEquals("Bob1", app.getPlayRecordName(2));
		assertTrue(GameManagerTest.draw(gm).contains("Bob1"));
	}

	@Test
	public void checkStoresAWatchNameInTheTableOfItsDifficulty() {
		GlobalVariables app = results.app;
		for (int mode = 0; mode < 3; mode++) {
			// A best time in each table: its first row, 4 table rows apart.
			gm = results.watchEnd(mode, 30000);
			type(mode * 4 * 36 + 110, "Time" + mode, R.id.imageButtonCheck);
			assertTrue(GameManagerTest.draw(gm).contains("Time" + mode));
		}
		assertEquals("Time0", app.getEasyChallengeName(0));
		assertEquals("Time1", app.getNormalChallengeName(0));
		assertEquals("Time2", app.getHardChallengeName(0));
	}
}
