package app.keyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.datamodifier.DataModifierItem;
import app.regex.RegexFilter;
import app.keysim.ActionSource;
import app.keysim.ClipboardCommand;
import app.keysim.DataEntry;
import app.keysim.DelayEntry;
import app.keysim.DelaySource;
import app.keysim.EntrySource;
import app.keysim.HexEntry;
import app.keysim.KeyEventEntry;
import app.keysim.KeyEventSource;
import app.keysim.KeySequence;
import app.keysim.NowEntry;
import app.keysim.ParsedKeySource;
import app.keysim.SelectAllEntry;
import app.keysim.SimEntry;
import app.keysim.TextEntry;
import app.keysim.TextSource;
import logging.Logger2;
import logging.LoggerFactory2;
import app.scandata.TemplateResolver;

import com.android.billingclient.api.k_2;
import com.android.billingclient.api.o_2;
import com.android.inputmethod.latin.LatinIME;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.CameraKeyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Simulates the key presses as they were entered by the user on the
 * keyboard. A {@code KeySequence} is resolved into a container of events
 * which are then committed or sent to the current input connection.
 */
public final class KeySimulator {
	
	public static final Logger2 log = LoggerFactory2.getLogger("ACME " + KeySimulator.class.getSimpleName());
	
	/** The camera configuration that holds the settings. */
	public CameraConfiguration config;

	/** The {@link CameraKeyboard} that connects this simulator with the input method service. */
	public CameraKeyboard keyboard;

	/** The {@link ScanDeviceWrapper} whose suppressed state is reset after sending. */
	public ScanDeviceWrapper controller;

	/** The actual character key map. */
	public KeyCharacterMap keyCharacterMap;

	/** The data modifier settings. */
	public DataModifierItem settings;

	/** Records the pending state of simulation tasks. */
	public boolean pending;

	/** The last scan data input used by this object. */
	public TemplateResolver pendingInput;

	/** Text selection is active. */
	public boolean selectionPending;

	/**
	 * Checks whether the current editor is an input field of another application.
	 */
	public final boolean isExternalEditor() {
		// A field id, editor options or a selection start each mark a real field. Fields of the
		// keyboard's own package never count.
		final EditorInfo info = keyboard.getCurrentInputEditorInfo();
		return (info.fieldId != -1 || info.imeOptions != 0 || info.initialSelStart >= 0)
				&& !info.packageName.equals(LatinIME.getInstance().getApplicationContext().getPackageName());
	}

	/**
	 * Schedules a key simulation event on the UI thread after a short delay.
	 *
	 * @param scanData handles the scan data
	 * @param paste whether to simulate even without an external editor
	 */
	public final void scheduleSimulation(TemplateResolver scanData, final boolean paste) {
		// The input is kept even when nothing gets scheduled. pending is cleared first so that an
		// earlier true does not linger.
		this.pendingInput = scanData;
		pending = false;
		
		// Null scan data never schedules. paste schedules even without an external editor.
		if (scanData != null && (isExternalEditor() || paste)) {
			pending = true;
			// The Handler binds to the calling thread's looper, so this must run on a looper
			// thread. The task runs 100 ms later.
			new Handler().postDelayed(new KeySimulationTask(this, paste, scanData), 100L);
		}
	}

	/**
	 * Creates a container collecting all key actions to be simulated.
	 * 
	 * @param keys the sequence of key entries
	 * @param input the scan data that resolves the data entries
	 * @param serialKeys passed on to the created text events
	 * 
	 * @return the container of simulated events
	 */
	public final o_2 buildEvents(final KeySequence keys, final TemplateResolver input, final boolean serialKeys) {
		// Events keep the order of the sequence entries.
		final o_2 events = new o_2();
		
		for (int i = 0; i < keys.entries.size(); i++) {
			SimEntry entry = (SimEntry) keys.entries.get(i);
			
			if (entry instanceof DataEntry) {
				DataEntry dentry = (DataEntry)entry;
				RegexFilter filter = dentry.filter;
				String label = input.resolve(dentry.label);
				// A filter group (length) of -1 matches any label. Otherwise the label must have
				// exactly that many chars; for example, length 8 skips a 7-char label. A filter
				// without a compiled pattern filters nothing.
				if (filter != null && filter.compiledPattern != null && label != null && (filter.group == -1 || filter.group == label.length())) {
					// replaceAll throws IndexOutOfBoundsException when the replacement names a
					// group the pattern lacks, and the label then stays unfiltered. A null
					// replacement deletes every match.
					try {
						Matcher matcher = filter.compiledPattern.matcher(label);
						String replace = filter.replacement;
						label = matcher.replaceAll(replace != null ? replace : "");
					} catch (IndexOutOfBoundsException e) {
						// keep the unfiltered label
					}
				}
				// A null label adds no event.
				events.a.addAll(createTextEvents(label, serialKeys).a);
			} else if (entry instanceof DelayEntry) {
				long delay = ((DelayEntry)entry).delayMs;
				// Zero or negative delays add nothing.
				if (delay > 0) {
					DelaySource keyEvent = new DelaySource();
					keyEvent.delayMs = delay;
					events.a.add(keyEvent);
				}
			} else if (entry instanceof KeyEventEntry) {
				// Volume keys act at once while the events are built and add no event, so the
				// volume changes before anything is sent.
				final int keyCode = ((KeyEventEntry)entry).keyCode;
				if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
					try {
						AudioManager audio = (AudioManager) keyboard.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
						if (audio != null) {
							audio.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
						}
					} catch (Exception e) {
						// ignore failures to change the volume
					}
				} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					AudioManager audio = (AudioManager) keyboard.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
					if (audio != null) {
						audio.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					}
				} else if (keyCode == KeyEvent.KEYCODE_COPY) {
					ClipboardCommand command = ClipboardCommand.COPY;
					ActionSource keyEvent = new ActionSource();
					keyEvent.command = command;					
					events.a.add(keyEvent);
				} else if (keyCode == KeyEvent.KEYCODE_PASTE) {
					ClipboardCommand command = ClipboardCommand.PASTE;
					ActionSource keyEvent = new ActionSource();
					keyEvent.command = command;					
					events.a.add(keyEvent);
				} else {
					ArrayList list = new ArrayList<>();
					o_2 keyData = new o_2();
					// Every other key code becomes a down event followed by an up event.
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
					KeyEventSource down = new KeyEventSource(keyData, event);
					ArrayList keyEvents = keyData.a;
					keyEvents.add(down);
					event = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
					keyEvents.add(new KeyEventSource(keyData, event));
					list.addAll(keyEvents);
					events.a.addAll(list);
				}
			} else if (entry instanceof NowEntry) {
				final Date now = new Date();
				// Date and time use the device's formats and are joined by one space.
				CharSequence date = DateFormat.getDateFormat(keyboard).format(now);
				CharSequence time = DateFormat.getTimeFormat(keyboard).format(now);
				// the formatted date and time
				events.a.addAll(createTextEvents(date + " " + time, serialKeys).a);
			} else if (entry instanceof TextEntry) {
				events.a.addAll(createTextEvents(((TextEntry)entry).text, serialKeys).a);
			} else if (entry instanceof SelectAllEntry) {
				ClipboardCommand command = ClipboardCommand.SELECT_ALL;
				ActionSource keyEvent = new ActionSource();
				keyEvent.command = command;					
				events.a.add(keyEvent);
			} else if (entry instanceof HexEntry) {
				k_2 key = ((HexEntry)entry).key;
				events.a.add(new ParsedKeySource(events, key));
			} else {
				// Unsupported entries are logged and skipped.
				TApplication.logger.warn("SimulateKeys.KeyEntry unsupported: " + entry, new Object[0]);
			}
		}
		
		return events;
	}

	/**
	 * Sends the events to the current input connection, either as committed
	 * text or as key events.
	 */
	public final void sendEvents(final o_2 events, final boolean forceKeystrokes) {
		// Events run in order on the calling thread, and delays block that thread.
		final CameraKeyboard kbd = keyboard;
		InputConnection con = kbd.getCurrentInputConnection();
		// With no connection nothing is sent, but suppression is still cleared, as at the normal
		// end.
		if (con == null) {
			controller.suppressed = false;
			return;
		}
			
		for (EntrySource e : (ArrayList<EntrySource>) events.a) {
			if (e instanceof TextSource) {
				// Forced keystrokes send the text's resolved key events. Otherwise the text is
				// committed in one batch edit.
				if (forceKeystrokes) {
					for (KeyEvent event : (List<KeyEvent>)e.resolve()) {
						con.sendKeyEvent(event);
					}
				} else {
					String text = ((TextSource)e).text;
					con.beginBatchEdit();
					con.commitText(text, 1);
					con.endBatchEdit();
				}
			} else if (e instanceof KeyEventSource) {
				KeyEventSource key = (KeyEventSource) e;
				StringBuilder buffer = new StringBuilder();
				
				for (KeyEvent event : (ArrayList<KeyEvent>)key.events) {
					int keyCode = event.getKeyCode();
					String txt = null;
					try {
						// A failure leaves txt null, and a zero lookup means no printable char.
						// Neither adds any text.
						KeyCharacterMap keyCharacterMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
						int c = keyCharacterMap.get(keyCode, 0);
						txt = c != 0 ? String.valueOf(Character.toChars(c)) : "";
					} catch (Throwable exc) {
						exc.printStackTrace();
					}

					// Only up events add text, so each down/up pair yields its character once.
					if ((!TextUtils.isEmpty(txt) ) && (event.getAction() == KeyEvent.ACTION_UP)) {
						buffer.append(txt);
					}
				}

				String txt = buffer.toString();
				
				// The collected text is used only when keystrokes are not forced.
				if (forceKeystrokes) {
					for (KeyEvent event : (ArrayList<KeyEvent>)((KeyEventSource)e).events) {
						con.sendKeyEvent(event);
					}
				} else {
					con.beginBatchEdit();
					con.commitText(txt, 1);
					con.endBatchEdit();
				}
			} else if (e instanceof DelaySource) {
				DelaySource delaySource = (DelaySource) e;
				long delay = delaySource.delayMs;
				try {
					// An interruption ends the wait early and sending continues.
					Thread.sleep(delay);
				} catch (InterruptedException ex) {
					// ignore interrupted
				}
			} else if (e instanceof ActionSource) {
				ActionSource actionSource = (ActionSource) e;
				ClipboardCommand command = actionSource.command;

				switch (command) {
				case SELECT_ALL:
					// Select all clears a pending selection, so a later copy uses the editor's own
					// copy action.
					selectionPending = false;
					con.performContextMenuAction(android.R.id.selectAll);
					break;
				case COPY:
					// With a pending selection, the keyboard's selectedText is copied directly. A
					// null or empty selection copies nothing, but the flag is still cleared.
					if (selectionPending) {
						CharSequence selection = kbd.selectedText;
						if (selection != null && selection.length() > 0) {
							ClipboardManager clipboard = 
								(ClipboardManager) kbd.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
							if (clipboard != null) {
								clipboard.setPrimaryClip(ClipData.newPlainText("BSK", selection));
							}
						}
						
						selectionPending = false;
					} else {
						con.performContextMenuAction(android.R.id.copy);
					}
					break;
				case PASTE:
					// Forced keystrokes type the last item of the primary clip, escaping chars
					// that have no key events.
					if (forceKeystrokes) {
						ClipboardManager clipboard = 
							(ClipboardManager) kbd.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
						if (clipboard != null) {
							ClipData clipData = clipboard.getPrimaryClip();
							if (clipData != null && clipData.getItemCount() > 0) {
								int numItems = clipData.getItemCount();
								ClipData.Item item = clipData.getItemAt(numItems - 1);
								CharSequence t = item.getText();
								// clips without text (e.g. a URI) have nothing to type
								if (t != null) {
									ArrayList<KeyEvent> events2 = textToKeyEvents(t.toString(), true);
									for (KeyEvent event : events2) {
										con.sendKeyEvent(event);
									}
								}
							}
						}
					} else {
						// Otherwise the editor's own paste action is used.
						con.performContextMenuAction(android.R.id.paste);
					}
					break;
				default:
					break;
				}
			} else if (e instanceof ParsedKeySource) {
				// Hex Code
				if (forceKeystrokes) {
					for (KeyEvent event : (List<KeyEvent>)e.resolve()) {
						con.sendKeyEvent(event);
					}
				} else {
					ParsedKeySource key = (ParsedKeySource) e;
					String text = key.key.a();
					con.beginBatchEdit();
					con.commitText(text, 1);
					con.endBatchEdit();
				}
			}
		}
		
		// Reset only after all events, including delays, have been sent.
		controller.suppressed = false;
	}

	/**
	 * Creates a list of {@link KeyEvent} based on the input string.
	 * Characters without key events are typed as escaped hex codes if {@code recursive} is set.
	 * 
	 * @param text the text to convert into key events.
	 * @return the events from the text; empty if there are none.
	 */
	public final ArrayList<KeyEvent> textToKeyEvents(final String text, final boolean recursive) {
		// Null text gives an empty list. Chars are UTF-16 units, so a surrogate pair is handled as
		// two chars.
		ArrayList<KeyEvent> list = new ArrayList<KeyEvent>();
		
		if (text != null) {
			for (int inp = 0; inp < text.length(); inp++) {
				char c = text.charAt(inp);
				KeyEvent[] events = keyCharacterMap.getEvents(new char[] { c });
				// Null means the key map has no events for this char. Without recursive, the char
				// is dropped.
				if (events == null) {
					if (recursive) {
						String hex;
						if (c < 256) {
							// use escaped hex notation
							hex = String.format("\\x%02x", (int) c);
						} else {
							// escaped Unicode
							hex = String.format("\\u%04x", (int) c);
						}
						// The escape is typed with recursive false, so any of its own untypable
						// chars are dropped and recursion stops after one level.
						list.addAll(textToKeyEvents(hex, false));
					}
				} else {
					Collections.addAll(list, events);
				}
			}
		}

		return list;
	}
	
	/**
	 * Creates a container with a text event for the given text.
	 *  
	 * @param text the text to simulate
	 * @param writeThrough passed on to the text event
	 * 
	 * @return the events for the text; empty if the text is null.
	 */
	public static o_2 createTextEvents(final String text, final boolean writeThrough) {
		final o_2 events = new o_2();
		
		// check for a null pointer reference
		if (text != null) {
			TextSource id = new TextSource(events, text, writeThrough);
			events.a.add(id);	
		}
		
		return events;
	}
	
}
