/*
 * Runs a full-screen game canvas that shares one off-screen image across all instances. Presses of
 * the key stored in key or setkey paint a frame into that image and start a KeyRepeatThread, and
 * releasing the key interrupts it. Every other key goes to the KeyPressed and KeyReleased hooks
 * that subclasses override. The static reset routine clears the image and key values, so the next
 * constructor rebuilds the buffer.
 */
package app.microedition.lcdui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import multime.MultiME;

public class Canvas extends GameCanvas {
	protected static Image SaveImage;
	public static int key = 0, setkey = 0; 
	private KeyRepeatThread keyThread;
	public static long wait;

	protected Canvas(){
		super(false);
		setupBuffer();
	}
	
	protected Canvas(boolean suppressKeyEvents){
		super(suppressKeyEvents);
		setupBuffer();
	}
	
	public void keyPressed(int keyCode){
		if (keyCode == key || keyCode == setkey) {
			// The subclass paint draws the current frame into the shared image before the thread
			// starts, so the thread is handed an up-to-date copy of the screen.
			paint(SaveImage.getGraphics());
			keyThread = new KeyRepeatThread(SaveImage, this, keyCode);
			keyThread.start();
		}
		else this.KeyPressed(keyCode);
	}

	// Declared here so that KeyRepeatThread, in this package, can draw on the canvas.
	protected Graphics getGraphics() {
		return super.getGraphics();
	}

	protected void KeyPressed(int keyCode) {}
	protected void KeyReleased(int keyCode) {}

	protected void keyReleased(int keyCode){
		// A matching key with no running thread falls through to KeyReleased, just like any other
		// key.
		if ((keyCode == key || keyCode == setkey) && keyThread != null) {
			keyThread.interrupt();
			keyThread = null;
		}
		else this.KeyReleased(keyCode);
	}

	private void setupBuffer(){
		// The buffer is static, so only the first canvas creates it. Full-screen mode is set first
		// so that getWidth and getHeight give the full-screen size.
		if(SaveImage == null){
			DeviceHelper.prepare();
			
			super.setFullScreenMode(true);
			
			SaveImage = Image.createImage(super.getWidth(), super.getHeight());
		}
	}

	//<editor-fold defaultstate="collapsed" desc="Стандартные приколы">
	static {
		MultiME.classLoaded("BY.microedition.lcdui.Canvas");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("BY.microedition.lcdui.Canvas");
	}

	public static void staticSuperCleaningRoutine() {
		SaveImage = null;

		key = 0;

		setkey = 0;

		wait = 0L;
	}
	//</editor-fold>
}
