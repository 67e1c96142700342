package app.keyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputConnection;

import app.ixsator.IxsaTorPreferences;
import app.keysim.EntrySource;
import app.keysim.KeySequence;
import app.keysim.TextSource;
import app.scandata.ScanDataBase;
import app.scandata.TemplateResolver;

import com.android.billingclient.api.o_2;
import com.milerio.android.preference.ResourceAwarePreferences;

import java.util.ArrayList;

/**
 * A short task that forwards a key simulation request to 
 * the {@code KeySimulator} when it is executed on the UI thread.
 * The task is posted in {@link KeySimulator#scheduleSimulation(TemplateResolver, boolean)}.
 * <p>
 * The first commit merged a second role into this class (kind 1, a library task handed to an
 * executor); nothing constructs it, so it is left out.
 */
public final class KeySimulationTask implements Runnable {
	/** Always 0: a key simulation task. */
	public final int kind;
	/** The {@link KeySimulator}. */
	public final Object owner;
	/**
	 * Unlike the other fields this one is not final.
	 */
	public boolean shouldPaste;
	/** The {@link TemplateResolver}. */
	public final Object input;

	public KeySimulationTask(KeySimulator simulator, boolean shouldPaste, TemplateResolver dataInput) {
		this.kind = 0;
		this.owner = simulator;
		this.shouldPaste = shouldPaste;
		this.input = dataInput;
	}

	@Override
	public void run() {
		switch (kind) {
		case 0: {
			final KeySimulator s = (KeySimulator) owner;
			final boolean externalEditor = s.isExternalEditor();
			// If not external editor (and not paste) => don't do key simulation. 
			if (externalEditor || shouldPaste) {
				// The composition has to be finished before using the input connection.
				if (s.controller.suppressed) {
					// Reached only while the controller is suppressed. A null connection skips
					// this step.
					InputConnection con = s.keyboard.getCurrentInputConnection();
					if (con != null) {
						con.setComposingRegion(0, Integer.MAX_VALUE);
						con.setComposingText("", 1);
						con.finishComposingText();
					}
				}
				
				final o_2 events = new o_2();
				// Without data modifier settings, the default string is sent as a single text
				// event.
				final KeySequence sequence = s.settings == null ? null : s.settings.key;
				final TemplateResolver dataInput = (TemplateResolver) input;
				
				// the events depend on whether there is a key sequence from the DataModifierItem or not
				if (sequence == null) {
					// The resolver must also be a ScanDataBase here, or the cast throws.
					events.a.addAll(KeySimulator.createTextEvents(((ScanDataBase) dataInput).getDefaultString(), false).a);
				} else {
					events.a.addAll(s.buildEvents(sequence, dataInput, s.settings.available).a);
				}

				// Copy the scanned text to the clipboard if enabled.
				final ResourceAwarePreferences settings = s.config.settings;
				// Off by default. Only text events are copied: key, hex, delay and clipboard
				// events add nothing, and empty text leaves the clipboard untouched.
				boolean clipboardMode = ((SharedPreferences) settings.holder).getBoolean(IxsaTorPreferences.DATA_TO_CLIPBOARD, false);
				if (clipboardMode) {
					StringBuilder sb = new StringBuilder();
					for (EntrySource event : (ArrayList<EntrySource>) events.a) {
						if (event instanceof TextSource) {
							sb.append(((TextSource) event).text);
						}
					}
					if (sb.length() > 0) {
						ClipboardManager cm = (ClipboardManager) s.keyboard.getSystemService(Context.CLIPBOARD_SERVICE);
						if (cm != null) {
							cm.setPrimaryClip(ClipData.newPlainText("Scan Data", sb));
						}
					}
				}

				// Keystrokes are forced only when settings exist and report autoDetected.
				final boolean keystrokes = s.settings != null && s.settings.autoDetected;
				s.sendEvents(events, keystrokes);
				
			} else {
				// no external editor, so just end this task
				s.pending = false;
			}
			return;
		}
		default:
			return;
		}
	}
}
