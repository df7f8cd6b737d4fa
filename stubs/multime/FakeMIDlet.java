package multime;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the host program's MIDlet base: a plain MIDlet, so the emulator starts a MIDlet built
 * on MB.
 */
public abstract class FakeMIDlet extends MIDlet {
}
