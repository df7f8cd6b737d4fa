package demo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import app.microedition.lcdui.Canvas;
import app.microedition.lcdui.MB;
import app.microedition.lcdui.TB;
import app.microedition.lcdui.TF;

/**
 * Example MIDlet: a Form holding a TF, with commands that move to a TB and to a canvas, and Exit.
 */
public class Demo extends MB {
	public Form form;
	public TF field;
	public TB box;
	public Keys canvas;
	public Command toBox, toCanvas, toForm, exit;

	protected void startApp() {
		if (form != null) {
			return;
		}
		// As the host does: the 5 key repeats while it is held.
		Canvas.key = Canvas.KEY_NUM5;

		toBox = new Command("Текст", Command.SCREEN, 2);
		toCanvas = new Command("Клавиши", Command.SCREEN, 3);
		toForm = new Command("Форма", Command.BACK, 1);
		exit = new Command("Выход", Command.EXIT, 4);

		field = new TF("Поле", "", 1000, TextField.ANY);
		field.setCommandListener(this);
		form = new Form("Пример");
		form.append(field);
		form.addCommand(toBox);
		form.addCommand(toCanvas);
		form.addCommand(exit);
		form.setCommandListener(this);

		box = new TB("Текст", "", 1000, TextField.ANY);
		box.addCommand(toForm);
		box.setCommandListener(this);

		canvas = new Keys();
		canvas.addCommand(toForm);
		canvas.setCommandListener(this);

		d.setCurrent(form);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command c, Displayable s) {
		if (c == toBox) {
			d.setCurrent(box);
		} else if (c == toCanvas) {
			d.setCurrent(canvas);
		} else if (c == toForm) {
			d.setCurrent(form);
		} else if (c == exit) {
			notifyDestroyed();
		}
	}

	/**
	 * Draws each key that reaches its hooks, with the number of presses so far.
	 */
	public static class Keys extends Canvas {
		public int pressed, released;

		protected void KeyPressed(int keyCode) {
			pressed++;
			show("нажата " + getKeyName(keyCode) + " (" + pressed + ")");
		}

		protected void KeyReleased(int keyCode) {
			released++;
			show("отпущена " + getKeyName(keyCode));
		}

		private void show(String text) {
			Graphics g = getGraphics();
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0x000000);
			g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
			flushGraphics();
		}
	}
}
