package app.microedition.lcdui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import multime.FakeDisplay;
import multime.MultiME;

public abstract class MB extends MIDhalk implements CommandListener  {
	//<editor-fold defaultstate="collapsed" desc="Display">
	static FakeDisplay display2;
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Хранилка буфера">
	public static Vector items;

	/**
	 * The list is refilled every time, so it always shows what the buffer holds, even when empty.
	 */
	static void fillList(List list, String[] buf) {
		list.deleteAll();
		for (int i = 0; i < buf.length; i++) {
			list.append(buf[i], null);
		}
	}

	static void loadFromStore() {
		RecordStore rms = null;
		try {
			rms = MultiME.openRecordStore("buf_rms", false, "BY.microedition.lcdui.MB");
			// Record 1 holds the entries as consecutive writeUTF strings, newest first.
			byte[] bufferByte = rms.getRecord(1);
			if (bufferByte != null) {
				if (size() > 0) {
					deleteAll();
				}
				DataInputStream bufferDIS = new DataInputStream(new ByteArrayInputStream(bufferByte));
				// reading ends when the stream runs out of data
				try {
					while (true) {
						add(bufferDIS.readUTF());
					}

				} catch (Exception e) {
					// The streams and the store are closed here, where reading ends.
					bufferDIS.close();
					rms.closeRecordStore();
				}
			} else {
				rms.closeRecordStore();
			}
		} catch (Exception ex1) {
			closeStore(rms);
		}
	}

	public static void populateList(List list) {
		fillList(list, getStrings());
	}

	static void saveToStore(final String m) {
		if (m != null && m.length() > 0) {
			RecordStore rms = null;
			try {
				rms = MultiME.openRecordStore("buf_rms", true, "BY.microedition.lcdui.MB");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				// The new entry is written first and the old ones are copied after it. This keeps
				// newest first, matching insertion at index 0. An entry over 65535 encoded bytes
				// makes writeUTF throw, and then nothing is saved.
				dos.writeUTF(m);
				if (rms.getNumRecords() > 0) {
					byte[] bufferByte = rms.getRecord(1);
					if (bufferByte != null) {

						DataInputStream bufferDIS = new DataInputStream(new ByteArrayInputStream(bufferByte));
						try {
							while (true) {
								dos.writeUTF(bufferDIS.readUTF());
							}
						} catch (Exception e) {
							bufferDIS.close();
						}
					}
					dos.flush();
					dos.close();
					rms.setRecord(1, baos.toByteArray(), 0, baos.size());
				} else {
					dos.flush();
					dos.close();
					// With no records yet, this creates record 1.
					rms.addRecord(baos.toByteArray(), 0, baos.size());
				}
				rms.closeRecordStore();
			} catch (Exception rmsEx) {
				closeStore(rms);
			}
		}
	}

	/**
	 * The store holds the entries of the vector less the empty ones, in the same order, so the entry
	 * at index is found there as the same occurrence of m.
	 */
	static void updateInStore(final String m, final String n, final int index) {
		if (m != null && m.length() > 0) {
			RecordStore rms = null;
			try {
				int skip = 0;
				for (int i = 0; i < index; i++) {
					if (m.equals(get(i))) {
						skip++;
					}
				}
				rms = MultiME.openRecordStore("buf_rms", false, "BY.microedition.lcdui.MB");
				if (rms.getNumRecords() > 0) {
					byte[] bufferByte = rms.getRecord(1);
					if (bufferByte != null) {

						DataInputStream bufferDIS = new DataInputStream(new ByteArrayInputStream(bufferByte));

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						DataOutputStream dos = new DataOutputStream(baos);

						String temp;
						try {
							while (true) {
								temp = bufferDIS.readUTF();
								// Only the matching entry at index is replaced by n, or dropped
								// when n is null.
								if (!m.equals(temp) || skip-- != 0) {
									dos.writeUTF(temp);
								} else {
									if (n != null) {
										dos.writeUTF(n);
									}
								}
							}
						} catch (EOFException e) {
							bufferDIS.close();
							dos.close();

							// The record is rewritten only after the whole old record has been
							// read.
							rms.setRecord(1, baos.toByteArray(), 0, baos.size());
						}
					}
				}
				rms.closeRecordStore();
			} catch (Exception rmsEx) {
				closeStore(rms);
			}
		}
	}

	/** A store left open by a failure is closed here. */
	static void closeStore(RecordStore rms) {
		if (rms != null) {
			try {
				rms.closeRecordStore();
			} catch (Exception closeEx) {
			}
		}
	}

	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="логика вектора">
	static void deleteAll() {
		items.removeAllElements();
		items.trimToSize();
	}

	static int size() {
		return items.size();
	}

	static void insert(final String m, final int index) {
		items.insertElementAt(m, index);
	}

	static void add(final String m) {
		items.insertElementAt(m, size());
	}

	static void del(final int index) {
		items.removeElementAt(index);
	}

	static String get(final int index) {
		return (String) items.elementAt(index);
	}

	static void set(final String m, final int index) {
		items.setElementAt(m, index);
	}

	public static String[] getStrings() {
		String[] m = new String[items.size()];
		items.copyInto(m);
		return m;
	}
	//</editor-fold>

	protected MB() {
		display2 = FakeDisplay.getDisplay(this);
	}

	//<editor-fold defaultstate="collapsed" desc="Стандартные приколы">
	static {
		MultiME.classLoaded("BY.microedition.lcdui.MB");

		items = new Vector();
		// Entries are reloaded from the store here. On any store failure the vector stays empty.
		loadFromStore();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("BY.microedition.lcdui.MB");

		items = new Vector();
		loadFromStore();
	}

	public static void staticSuperCleaningRoutine() {
		display2 = null;

		// Vector methods throw until staticClinitSuperClone makes a new vector.
		items = null;
	}
	//</editor-fold>
}
