/*
 * Drives the example MIDlet through each of the library's commands and checks the outcome on the
 * screen, in the paste list, in MB's vector and in the buf_rms record store. Before each test,
 * Example's setUp reuses the running Demo (or starts one) and empties the buffer, so entries
 * copied in one test do not reach the next. Commands are fired by calling commandAction directly
 * with the displayable the phone would pass. assertShows and shownAfter then poll until the
 * emulator shows the expected screen.
 */
package app.microedition.lcdui;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.DeviceDisplay;

import demo.Demo;

/**
 * One test for each job of the library, through the example as the phone runs it.
 */
public class JobsTest extends Example {
	@Test
	public void startKeepsTheMidletLightsTheScreenAndShowsTheForm() throws Exception {
		// start() launches anew even though a Demo is running, so printed holds this launch's
		// output and the setLights line can be checked.
		app = start();
		assertSame(app.form, MIDhalk.d.getCurrent());
		assertSame(app.form, MB.display2.getCurrent());
		assertTrue(printed, printed.contains("DeviceControl.setLights(0, " + DeviceHelper.lightLevel + ")"));
	}

	@Test
	public void textBoxCopiesClearsAndPassesOtherCommandsOn() throws Exception {
		// copy sets the box's text and fires copyCmd, the same path a user's command takes.
		copy(app, "alpha");
		assertBuffer(TB.list, "alpha");

		app.box.commandAction(TB.clearCmd, app.box);
		assertEquals("", app.box.getString());

		// The box is made current first, so the later assertShows proves that the command moved
		// the screen to the form.
		MIDhalk.d.setCurrent(app.box);
		app.box.commandAction(app.toForm, app.box);
		assertShows(app.form);
	}

	@Test
	public void pasteListInsertsDeletesAndGoesBack() throws Exception {
		copy(app, "one", "two");
		app.box.setString("ab");
		int caret = app.box.getCaretPosition();

		app.box.commandAction(TB.showListCmd, app.box);
		assertShows(TB.list);
		// The list is newest first: "two" was copied after "one", so it sits at index 0.
		assertEquals(asList("two", "one"), shown(TB.list));

		TB.list.setSelectedIndex(1, true);
		app.box.commandAction(TB.insertCmd, TB.list);
		// The entry goes in at the caret read before the list opened; with a caret of 0 the text
		// would be "oneab", with 2 "abone".
		assertEquals("ab".substring(0, caret) + "one" + "ab".substring(caret), app.box.getString());
		assertShows(app.box);

		app.box.commandAction(TB.showListCmd, app.box);
		TB.list.setSelectedIndex(0, true);
		// Index 0 is the newest entry, "two", so only "one" is left in the list, the vector and
		// the store.
		app.box.commandAction(TB.deleteCmd, TB.list);
		assertBuffer(TB.list, "one");

		copy(app, "two", "one");
		TB.list.setSelectedIndex(2, true);
		app.box.commandAction(TB.deleteCmd, TB.list);
		// However the two copies land, deleting at index 2 must leave "one" then "two", alike in
		// all three places.
		assertBuffer(TB.list, "one", "two");

		app.box.commandAction(TB.backCmd, TB.list);
		assertShows(app.box);
	}

	@Test
	public void editSavesAddsAndCancels() throws Exception {
		copy(app, "one", "two");
		app.box.commandAction(TB.showListCmd, app.box);
		assertShows(TB.list);
		TB.list.setSelectedIndex(1, true);

		app.box.commandAction(TB.editCmd, TB.list);
		TextBox edit = (TextBox) shownAfter(TB.list);
		assertEquals("one", edit.getString());
		edit.setString("uno");
		app.box.commandAction(TB.saveCmd, edit);
		assertShows(TB.list);
		// Saving replaces the edited entry in its place: "one" at index 1 becomes "uno" and "two"
		// stays first.
		assertBuffer(TB.list, "two", "uno");

		app.box.commandAction(TB.editCmd, TB.list);
		edit = (TextBox) shownAfter(TB.list);
		edit.setString("dos");
		app.box.commandAction(TB.addCmd, edit);
		assertShows(TB.list);
		// Adding puts the edited text in as a new, newest entry and leaves the other entries as
		// they were.
		assertBuffer(TB.list, "dos", "two", "uno");

		app.box.commandAction(TB.editCmd, TB.list);
		edit = (TextBox) shownAfter(TB.list);
		app.box.commandAction(TB.cancelCmd, edit);
		assertShows(TB.list);

		// A text over 65535 encoded bytes is not saved, and the store keeps the other entries.
		TB.list.setSelectedIndex(0, true);
		app.box.commandAction(TB.editCmd, TB.list);
		edit = (TextBox) shownAfter(TB.list);
		// Each ж takes two bytes in UTF-8, so 40000 of them make 80000 bytes.
		edit.setString(new String(new char[40000]).replace('\0', 'ж'));
		app.box.commandAction(TB.saveCmd, edit);
		// stored() reads buf_rms into a fresh vector, so this checks the store itself, not the
		// vector in memory.
		assertEquals(asList("dos", "two", "uno"), stored());
	}

	@Test
	public void textFieldOnTheFormUsesTheBufferAndReturnsToTheForm() throws Exception {
		// The form must be current so that insert and back have a screen to return to.
		MIDhalk.d.setCurrent(app.form);
		assertShows(app.form);
		app.field.setString("fx");
		app.field.commandAction(TF.copyCmd, app.field);
		assertBuffer(TF.list, "fx");
		app.field.commandAction(TF.clearCmd, app.field);
		assertEquals("", app.field.getString());

		app.field.commandAction(TF.showListCmd, app.field);
		assertShows(TF.list);
		assertEquals(asList("fx"), shown(TF.list));
		TF.list.setSelectedIndex(0, true);
		app.field.commandAction(TF.insertCmd, TF.list);
		assertEquals("fx", app.field.getString());
		assertShows(app.form);

		app.field.commandAction(TF.showListCmd, app.field);
		app.field.commandAction(TF.backCmd, TF.list);
		assertShows(app.form);

		final List<Command> picked = new ArrayList<Command>();
		app.field.setItemCommandListener((Command c, Item item) -> picked.add(c));
		Command other = new Command("Другая", Command.ITEM, 1);
		app.field.commandAction(other, app.field);
		// A command TF does not own reaches the item command listener set on the field, unchanged
		// and only once.
		assertEquals(asList(other), picked);

		app.field.commandAction(app.toBox, TF.list);
		// The example's own command, even with TF.list as the source, still reaches Demo's
		// listener, which shows the box.
		assertShows(app.box);
	}

	@Test
	public void bufferComesBackNewestFirstAfterAStart() throws Exception {
		copy(app, "a", "b", "c");
		MB.deleteAll();
		MB.loadFromStore();
		app.box.commandAction(TB.showListCmd, app.box);
		// Loading rebuilds the vector from the store alone, and the list comes back newest first,
		// just as it was before.
		assertEquals(asList("c", "b", "a"), shown(TB.list));
	}

	@Test
	public void canvasRepeatsTheHeldKeyAndPassesOtherKeysOn() throws Exception {
		final Demo.Keys canvas = app.canvas;
		DeviceDisplay screen = DeviceFactory.getDevice().getDeviceDisplay();
		assertEquals(screen.getFullWidth(), Canvas.SaveImage.getWidth());
		assertEquals(screen.getFullHeight(), Canvas.SaveImage.getHeight());
		// The shared snapshot spans the full screen, and the repeat interval is nonzero thanks to
		// DeviceHelper.prepare.
		assertTrue(Canvas.wait > 0);

		int released = canvas.released;
		// Key 5 is the repeat key set in startApp, so a KeyRepeatThread calls KeyPressed now and
		// again every wait ms. At 100 ms, three presses take about 200 ms, well within await's 2 s
		// limit.
		canvas.keyPressed(Canvas.KEY_NUM5);
		await(() -> canvas.pressed >= 3);
		assertTrue(canvas.pressed >= 3);
		canvas.keyReleased(Canvas.KEY_NUM5);
		await(() -> canvas.released > released);
		assertEquals(released + 1, canvas.released);
		int pressed = canvas.pressed;
		Thread.sleep(3 * Canvas.wait);
		// Three intervals with no new press show that the thread stopped on release.
		assertEquals(pressed, canvas.pressed);

		canvas.keyPressed(Canvas.KEY_NUM1);
		// Key 1 is not the repeat key, so each hook runs on this thread and its count can be
		// checked at once, with no await.
		assertEquals(pressed + 1, canvas.pressed);
		canvas.keyReleased(Canvas.KEY_NUM1);
		assertEquals(released + 2, canvas.released);
	}

	@Test
	public void hostResetClearsStaticsAndSetsThemUpAgain() throws Exception {
		copy(app, "kept");
		javax.microedition.lcdui.List oldList = TB.list;

		MIDhalk.staticSuperCleaningRoutine();
		MB.staticSuperCleaningRoutine();
		TB.staticSuperCleaningRoutine();
		TF.staticSuperCleaningRoutine();
		Canvas.staticSuperCleaningRoutine();
		assertNull(MIDhalk.m);
		assertNull(MIDhalk.d);
		assertNull(MIDhalk.deviceControlClassName);
		assertNull(MB.display2);
		assertNull(MB.items);
		assertNull(TB.list);
		assertNull(TF.list);
		assertNull(TF.returnScreen);
		assertNull(Canvas.SaveImage);
		assertEquals(0, Canvas.key);
		assertEquals(0, Canvas.wait);

		// Setting up again brings "kept" back from buf_rms into a new vector and gives TB a new
		// list.
		MIDhalk.staticClinitSuperClone();
		MB.staticClinitSuperClone();
		TB.staticClinitSuperClone();
		TF.staticClinitSuperClone();
		Canvas.staticClinitSuperClone();
		assertNotNull(MIDhalk.deviceControlClassName);
		assertEquals(asList("kept"), asList(MB.getStrings()));
		assertNotSame(oldList, TB.list);

		// Relaunching runs startApp again, which puts Canvas.key back and, by building Keys, the
		// snapshot and interval.
		app = start();
		app.box.commandAction(TB.showListCmd, app.box);
		assertShows(TB.list);
		assertEquals(asList("kept"), shown(TB.list));
		assertNotNull(Canvas.SaveImage);
		assertTrue(Canvas.wait > 0);
		assertEquals(Canvas.KEY_NUM5, Canvas.key);
	}

	@Test
	public void textFieldListForgetsEntriesDeletedThroughTheTextBox() throws Exception {
		copy(app, "alpha", "beta");
		app.field.commandAction(TF.showListCmd, app.field);
		assertEquals(asList("beta", "alpha"), shown(TF.list));
		app.field.commandAction(TF.backCmd, TF.list);

		app.box.commandAction(TB.showListCmd, app.box);
		TB.list.setSelectedIndex(0, true);
		app.box.commandAction(TB.deleteCmd, TB.list);
		TB.list.setSelectedIndex(0, true);
		app.box.commandAction(TB.deleteCmd, TB.list);
		assertEquals(0, TB.list.size());
		// Both entries are gone from TB's list and from MB's vector.
		assertEquals(0, MB.size());

		app.field.commandAction(TF.showListCmd, app.field);
		// TF's list is filled from the vector each time it is shown, so the entries deleted
		// through the box do not come back.
		assertEquals(0, TF.list.size());
		app.field.commandAction(TF.deleteCmd, TF.list);
		assertEquals(0, MB.size());
	}
}
