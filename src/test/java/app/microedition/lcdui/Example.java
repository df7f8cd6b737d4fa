package app.microedition.lcdui;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.microemu.app.Headless;

import demo.Demo;

/**
 * Runs the example MIDlet in the emulator with no window (record stores in memory); each test starts
 * with the running example and an empty buffer.
 */
abstract class Example {
	Demo app;

	@Before
	public void setUp() throws Exception {
		app = app();
		emptyBuffer();
	}

	/** What the last start printed. */
	static String printed = "";

	/** Starts the example anew, as the phone does. */
	static Demo start() throws Exception {
		final MIDhalk old = MIDhalk.m;
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			Headless.main(new String[] {"--appclassloader", "system", "demo.Demo"});
			await(() -> MIDhalk.m != old && MIDhalk.d.getCurrent() != null);
		} finally {
			System.setOut(out);
		}
		printed = bytes.toString();
		return (Demo) MIDhalk.m;
	}

	static Demo app() throws Exception {
		return MIDhalk.m instanceof Demo ? (Demo) MIDhalk.m : start();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
	}

	static void assertShows(final Displayable screen) throws InterruptedException {
		await(() -> MIDhalk.d.getCurrent() == screen);
		assertSame(screen, MIDhalk.d.getCurrent());
	}

	/** The screen shown once the one before it has gone. */
	static Displayable shownAfter(final Displayable before) throws InterruptedException {
		await(() -> MIDhalk.d.getCurrent() != before);
		return MIDhalk.d.getCurrent();
	}

	/** Empties the lists and the vector and drops the record store. */
	static void emptyBuffer() throws Exception {
		try {
			RecordStore.deleteRecordStore("buf_rms");
		} catch (RecordStoreNotFoundException e) {
		}
		MB.deleteAll();
		TB.list.deleteAll();
		TF.list.deleteAll();
	}

	/** What a new start would load: the entries in buf_rms, read as MB reads them. */
	static List<String> stored() {
		Vector kept = MB.items;
		MB.items = new Vector();
		MB.loadFromStore();
		List<String> entries = Arrays.asList(MB.getStrings());
		MB.items = kept;
		return entries;
	}

	/** The list, the vector and the store all hold these entries, in this order. */
	static void assertBuffer(javax.microedition.lcdui.List list, String... entries) {
		assertEquals(Arrays.asList(entries), shown(list));
		assertEquals(Arrays.asList(entries), Arrays.asList(MB.getStrings()));
		assertEquals(Arrays.asList(entries), stored());
	}

	static List<String> shown(javax.microedition.lcdui.List list) {
		String[] entries = new String[list.size()];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = list.getString(i);
		}
		return Arrays.asList(entries);
	}

	static void copy(Demo app, String... texts) {
		for (String text : texts) {
			app.box.setString(text);
			app.box.commandAction(TB.copyCmd, app.box);
		}
	}
}
