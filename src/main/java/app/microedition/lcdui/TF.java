/*
 * Adds the same buffer features to a form TextField. The item commands clear, copy and show-list
 * are handled by the Item commandAction. Screen commands from the list and its edit box are
 * handled by the Displayable commandAction. Opening the list records the current screen in
 * returnScreen, and insert or back returns there. The list and commands are static fields of TF
 * alone and are created in the static block at the end. The display is taken from MB.display2 when
 * a field is built.
 */
package app.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import multime.FakeDisplay;
import multime.MultiME;

public class TF extends TextField implements CommandListener, ItemCommandListener {

	/**
	 * This receives item commands TF does not handle. listener receives screen commands from the
	 * list and the edit box.
	 */
	ItemCommandListener itemListener;
	CommandListener listener;

	/**
	 * Holds MB.display2 as captured by the most recently built TF.
	 */
	static FakeDisplay display;
	/**
	 * Being static, this holds the screen of whichever field last opened the list.
	 */
	static Displayable returnScreen;

	/**
	 * Only stores the listener, so TF remains the item's real listener and forwards the commands
	 * it does not handle.
	 */
	public void setItemCommandListener(ItemCommandListener l) {
		itemListener = l;
	}

	public void commandAction(Command c, Item item) {
		// Item commands are not passed through previewCommandAction.
		if (c == clearCmd) {
			this.setString("");
		} else if (c == showListCmd) {
			// remember the screen to go back to after the list
			returnScreen = display.getCurrent();

			// Points the shared list at this field so insert puts text into the field that opened
			// it.
			list.setCommandListener(this);
			MB.populateList(list);
			MB.display2.setCurrent(list);
		} else if (c == copyCmd) {
			String mess = this.getString();
			MB.saveToStore(mess);
			list.insert(0, mess, null);
			MB.insert(mess, 0);
		} else {
			if (itemListener != null) {
				itemListener.commandAction(c, item);
			}
		}

	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	public void commandAction(Command c, Displayable d) {
		if(!MultiME.previewCommandAction(this, c, d)){
			if (c == insertCmd) {
				if (list.size() > 0 && list.getSelectedIndex() >= 0) {
					try {
						// Inserts the selected entry at this field's caret, and failures are
						// ignored.
						this.insert(list.getString(list.getSelectedIndex()), this.getCaretPosition());
					} catch (Exception ex) {
					}
				}
				// Returns to the screen remembered when the list was opened.
				MB.display2.setCurrent(returnScreen);
			} else if (c == deleteCmd) {
				if (list.size() > 0) {
					int index = list.getSelectedIndex();
					if (index >= 0) {
						// As in TB, the store is updated before the List and vector removals so
						// updateInStore can count equal entries up to index.
						MB.updateInStore(list.getString(index), null, index);
						list.delete(index);
						MB.del(index);
					}
				}
			} else if (c == backCmd) {
				MB.display2.setCurrent(returnScreen);
			} else if (c == editCmd) {
				if (list.size() > 0) {
					int index = list.getSelectedIndex();
					if (index >= 0) {
						final String oldValue = list.getString(index);
						// The edit box allows the old text plus 65536 characters.
						TextBox editBox = new TextBox("Изменить ", oldValue, oldValue.length() + 65536, TextField.ANY);
						editBox.addCommand(saveCmd);
						editBox.addCommand(cancelCmd);
						editBox.addCommand(addCmd);
						editBox.setCommandListener(this);
						MB.display2.setCurrent(editBox);
					}
				}
			} else if (c == saveCmd) {
				// The selection set when edit was chosen is still current.
				int index = list.getSelectedIndex();

				String newValue = ((TextBox) d).getString();
				String oldValue = list.getString(index);
				// Unchanged text writes nothing.
				if (!oldValue.equals(newValue)) {
					MB.updateInStore(oldValue, newValue, index);
					list.set(index, newValue, null);
					MB.set(newValue, index);
				}
				MB.display2.setCurrent(list);
			} else if (c == addCmd) {
				String newValue = ((TextBox) d).getString();
				// Add keeps the original and puts the edited text first, matching the store order
				// saveToStore writes.
				MB.saveToStore(newValue);
				list.insert(0, newValue, null);
				MB.insert(newValue, 0);
				MB.display2.setCurrent(list);
			} else if (c == cancelCmd) {
				MB.display2.setCurrent(list);
			} else {
				if (listener != null) {
					listener.commandAction(c, d);
				}
			}

		}
	}

	// the requested size is ignored; a fixed maximum size is always used
	public TF(String label, String text, int maxSize, int constraints) {
		// The maxSize argument is ignored, and 65536 is always used.
		super(label, text, 65536, constraints);
		super.addCommand(clearCmd);
		super.addCommand(showListCmd);
		super.addCommand(copyCmd);
		// The super call registers TF itself, since this class's setItemCommandListener only
		// stores the listener.
		super.setItemCommandListener(this);

		// An MB must already have been constructed, because display2 is set only by the MB
		// constructor.
		display = MB.display2;
	}

	//<editor-fold defaultstate="collapsed" desc="Стандартные приколы">
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("BY.microedition.lcdui.TF");

		list = new List("Мульти-Буфер", List.IMPLICIT);

		showListCmd = new Command("Вставить ", Command.HELP, 1);
		backCmd = new Command("Назад ", Command.STOP, 1);
		insertCmd = new Command("Вставить ", Command.OK, 1);
		editCmd = new Command("Изменить ", Command.OK, 1);
		saveCmd = new Command("Сохранить ", Command.CANCEL, 1);
		cancelCmd = new Command("Отмена ", Command.BACK, 1);
		addCmd = new Command("Добавить ", Command.CANCEL, 1);
		copyCmd = new Command("Копировать", Command.HELP, 1);
		deleteCmd = new Command("Удалить ", Command.OK, 1);
		clearCmd = new Command("Очистить ", Command.HELP, 1);

		list.addCommand(insertCmd);
		list.setSelectCommand(insertCmd);
		list.addCommand(deleteCmd);
		list.addCommand(editCmd);
		list.addCommand(backCmd);
	}

	public static void staticSuperCleaningRoutine() {
		// Nulls the display, return screen and list. Commands keep their values until
		// staticClinitSuperClone rebuilds them.
		display = null;

		returnScreen = null;
		
		list = null;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Все приколы">
	public static List list;
	/**
	 * These commands are separate objects from TB's, even though they have the same labels.
	 */
	static Command showListCmd;
	static Command backCmd;
	static Command insertCmd;
	static Command editCmd;
	static Command saveCmd;
	static Command cancelCmd;
	static Command addCmd;
	static Command copyCmd;
	static Command deleteCmd;
	static Command clearCmd;
	static {
		// This block is last in the file, and static initializers run in textual order, so every
		// field declared above exists when it runs.
		MultiME.classLoaded("BY.microedition.lcdui.TF");

		list = new List("Мульти-Буфер", List.IMPLICIT);

		showListCmd = new Command("Вставить ", Command.HELP, 1);
		backCmd = new Command("Назад ", Command.STOP, 1);
		insertCmd = new Command("Вставить ", Command.OK, 1);
		editCmd = new Command("Изменить ", Command.OK, 1);
		saveCmd = new Command("Сохранить ", Command.CANCEL, 1);
		cancelCmd = new Command("Отмена ", Command.BACK, 1);
		addCmd = new Command("Добавить ", Command.CANCEL, 1);
		copyCmd = new Command("Копировать", Command.HELP, 1);
		deleteCmd = new Command("Удалить ", Command.OK, 1);
		clearCmd = new Command("Очистить ", Command.HELP, 1);

		list.addCommand(insertCmd);
		// Selecting an item in the implicit list fires insertCmd.
		list.setSelectCommand(insertCmd);
		list.addCommand(deleteCmd);
		list.addCommand(editCmd);
		list.addCommand(backCmd);
	}
	//</editor-fold>
}
