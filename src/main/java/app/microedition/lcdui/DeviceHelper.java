package app.microedition.lcdui;

/**
 * Device values that the library needs and nothing else sets.
 */
public class DeviceHelper {
	/**
	 * The backlight level in percent that MIDhalk hands to setLights: full.
	 */
	public static int lightLevel = 100;

	/**
	 * Runs whenever the Canvas statics are fresh, before the shared buffer is sized. The key-repeat
	 * interval gets a default, so a held key does not repeat without pause.
	 */
	public static void prepare() {
		if (Canvas.wait == 0) {
			Canvas.wait = 100;
		}
	}
}
