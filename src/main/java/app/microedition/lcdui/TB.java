/*
 * Builds a text box with a multi-entry buffer. Its own commands copy the text into the buffer,
 * clear it, or open a shared static List of buffer entries. From that list an entry can be
 * inserted at the caret, deleted or edited, and editing opens a TextBox with save, cancel and add.
 * Each change updates the List, the MB vector and the record store together, so their indices stay
 * aligned. Commands this class does not handle go to the listener set through setCommandListener.
 */
package app.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import multime.MultiME;

public class TB extends TextBox implements CommandListener {
	CommandListener listener;
	public static List list;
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

	@Override
	public void commandAction(Command c, Displayable d) {
		// When previewCommandAction returns true, none of the handling below runs.
		if(!MultiME.previewCommandAction(this, c, d)){
			if (c == clearCmd) {
				this.setString("");
			} else if (c == showListCmd) {
				// The list is refilled from MB on every showing, and its listener is pointed at
				// this box because the list is static and shared by every TB.
				MB.populateList(list);
				list.setCommandListener(this);
				MB.display2.setCurrent(list);
			} else if (c == insertCmd) {
				// Insert failures, such as text growing past the maximum size, are ignored, and
				// the text box is shown again either way.
				if (list.size() > 0 && list.getSelectedIndex() >= 0) {
					try {
						this.insert(list.getString(list.getSelectedIndex()), this.getCaretPosition());
					} catch (Exception ex) {
					}
				}
				MB.display2.setCurrent(this);
			} else if (c == deleteCmd) {
				if (list.size() > 0) {
					int index = list.getSelectedIndex();
					if (index >= 0) {
						// The store is updated first, while MB still holds the entry at index,
						// because updateInStore counts earlier equal entries through MB.get. The
						// List and vector removals then keep the same indices.
						MB.updateInStore(list.getString(index), null, index);
						list.delete(index);
						MB.del(index);
					}
				}
			} else if (c == backCmd) {
				MB.display2.setCurrent(this);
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
			} else if (c == copyCmd) {
				// saveToStore writes the new text ahead of the stored entries, so inserting at 0
				// keeps the List and vector in store order. Empty text reaches the List and vector
				// but not the store.
				String mess = this.getString();
				MB.saveToStore(mess);
				list.insert(0, mess, null);
				MB.insert(mess, 0);
			} else if (c == saveCmd) {
				// The selection set when edit was chosen is still current, because the edit box
				// does not touch the list.
				int index = list.getSelectedIndex();

				String newValue = ((TextBox) d).getString();
				String oldValue = list.getString(index);
				// Unchanged text writes nothing to the store.
				if (!oldValue.equals(newValue)) {
					MB.updateInStore(oldValue, newValue, index);
					list.set(index, newValue, null);
					MB.set(newValue, index);
				}

				MB.display2.setCurrent(list);
			} else if (c == addCmd) {
				// Add keeps the original entry and puts the edited text first.
				String newValue = ((TextBox) d).getString();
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

	/**
	 * Only stores the listener, so TB remains the box's real listener and forwards the commands it
	 * does not handle.
	 */
	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	static {
		MultiME.classLoaded("BY.microedition.lcdui.TB");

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

	// the requested size is ignored; a fixed maximum size is always used
	public TB(String title, String text, int maxSize, int constraints) {
		// The maxSize argument is ignored, and 65536 is always used.
		super(title, text, 65536, constraints);

		// The super call registers TB itself, since this class's setCommandListener only stores
		// the listener.
		super.setCommandListener(this);
		super.addCommand(showListCmd);
		super.addCommand(copyCmd);
		super.addCommand(clearCmd);


	}

	//<editor-fold defaultstate="collapsed" desc="Стандартные приколы">
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("BY.microedition.lcdui.TB");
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
		// Only the list is cleared, and the commands stay until staticClinitSuperClone recreates
		// them.
		list = null;
	}
	//</editor-fold>
}
