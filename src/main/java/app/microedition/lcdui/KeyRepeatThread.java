package app.microedition.lcdui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Started by Canvas.keyPressed for a repeat key: draws the snapshot on the canvas, hands the key to
 * KeyPressed at once and again every Canvas.wait ms, and when keyReleased interrupts it, hands the
 * key to KeyReleased and ends.
 */
class KeyRepeatThread extends Thread {
	private final Image snapshot;
	private final Canvas canvas;
	private final int keyCode;
	private volatile boolean released;

	KeyRepeatThread(Image snapshot, Canvas canvas, int keyCode) {
		this.snapshot = snapshot;
		this.canvas = canvas;
		this.keyCode = keyCode;
	}

	/**
	 * The release is kept apart from the interrupt flag, which painting in KeyPressed may clear.
	 */
	public void interrupt() {
		released = true;
		super.interrupt();
	}

	public void run() {
		canvas.getGraphics().drawImage(snapshot, 0, 0, Graphics.TOP | Graphics.LEFT);
		canvas.flushGraphics();
		while (!released) {
			canvas.KeyPressed(keyCode);
			try {
				Thread.sleep(Canvas.wait);
			} catch (InterruptedException e) {
			}
		}
		canvas.KeyReleased(keyCode);
	}
}
