package multime;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the host program's display: hands on to the emulator's Display of the MIDlet.
 */
public class FakeDisplay {
	private final Display display;

	private FakeDisplay(Display display) {
		this.display = display;
	}

	public static FakeDisplay getDisplay(MIDlet m) {
		return new FakeDisplay(Display.getDisplay(m));
	}

	public Displayable getCurrent() {
		return display.getCurrent();
	}

	public void setCurrent(Displayable d) {
		display.setCurrent(d);
	}
}
