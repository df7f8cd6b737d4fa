package multime;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stand-in for the host program that loads the MIDlets built on this library. It keeps no classes
 * of its own, opens record stores straight in the emulator, and has no commands of its own.
 */
public class MultiME {
	public static void classLoaded(String className) {
	}

	public static RecordStore openRecordStore(String name, boolean create, String className) throws RecordStoreException {
		return RecordStore.openRecordStore(name, create);
	}

	/**
	 * This host has no commands of its own, so it consumes none.
	 */
	public static boolean previewCommandAction(CommandListener l, Command c, Displayable d) {
		return false;
	}
}
