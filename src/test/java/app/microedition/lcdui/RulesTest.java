/*
 * Checks the edge cases under the jobs: empty lists, loading from a store that is missing or out
 * of step with the vector, a device class that cannot be found, and the rules for key repeat and
 * its interval. It uses the same running Demo and emptied buffer as JobsTest.
 */
package app.microedition.lcdui;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Test;

import demo.Demo;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
public class RulesTest extends Example {
	@Test
	public void emptyPasteListInsertsAndDeletesNothing() throws Exception {
		app.box.setString("ab");
		app.box.commandAction(TB.showListCmd, app.box);
		assertShows(TB.list);
		assertEquals(0, TB.list.size());

		// With no entry to select, delete and insert change nothing, and insert still returns to
		// the box.
		app.box.commandAction(TB.deleteCmd, TB.list);
		app.box.commandAction(TB.insertCmd, TB.list);
		assertEquals("ab", app.box.getString());
		assertShows(app.box);
	}

	@Test
	public void loadingReplacesTheVectorAndAMissingStoreLoadsNothing() throws Exception {
		// setUp deleted buf_rms, so loading finds no store and the vector stays empty.
		MB.loadFromStore();
		assertEquals(0, MB.size());

		copy(app, "a");
		MB.add("junk");
		// "junk" went only into the vector, and loading replaces the vector, so only the stored
		// "a" is left.
		MB.loadFromStore();
		assertEquals(asList("a"), asList(MB.getStrings()));
	}

	@Test
	public void noLightsWithoutTheNokiaClass() throws Exception {
		MIDhalk.deviceControlClassName = "com.nokia.mid.ui.Absent";
		try {
			start();
			assertFalse(printed, printed.contains("setLights"));
		} finally {
			// Restores the device class name, so later starts light the screen again.
			MIDhalk.staticClinitSuperClone();
		}
	}

	@Test
	public void canvasKeyRules() throws Exception {
		final Demo.Keys canvas = app.canvas;
		int released = canvas.released;
		canvas.keyReleased(Canvas.KEY_NUM5);
		assertEquals("a repeat key with no thread reaches the hook", released + 1, canvas.released);

		// With setkey at KEY_NUM7, key 7 repeats like key 5; it goes back to 0 afterwards, so key
		// 7 does not repeat in later tests.
		Canvas.setkey = Canvas.KEY_NUM7;
		try {
			int pressed = canvas.pressed;
			canvas.keyPressed(Canvas.KEY_NUM7);
			await(() -> canvas.pressed >= pressed + 2);
			canvas.keyReleased(Canvas.KEY_NUM7);
			await(() -> canvas.released > released + 1);
			assertTrue(canvas.pressed >= pressed + 2);
			assertEquals(released + 2, canvas.released);
		} finally {
			Canvas.setkey = 0;
		}

		Canvas.staticSuperCleaningRoutine();
		// Cleaning zeroed wait; a value the host set beforehand must survive the Canvas
		// constructor's defaults.
		Canvas.wait = 40;
		new Demo.Keys();
		assertNotNull(Canvas.SaveImage);
		assertEquals("the host's interval stays", 40, Canvas.wait);
		// Puts back the repeat key that cleaning cleared, since the same Demo keeps running for
		// later tests.
		Canvas.key = Canvas.KEY_NUM5;
	}
}
