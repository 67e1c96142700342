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
import app.tasks.ImportStatus;

import com.android.billingclient.api.o_2;
import com.milerio.android.preference.PreferenceStore;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A short task that forwards a key simulation request to 
 * the {@code KeySimulator} when it is executed on the UI thread.
 * The task is posted in {@link KeySimulator#scheduleSimulation(TemplateResolver, boolean)}.
 * <p>
 * A task created with an executor instead hands its work to that executor.
 */
public final class KeySimulationTask implements Runnable {
	/** 0 for a key simulation task, 1 for an executor task. */
	public final int kind;
	/** The {@link KeySimulator} or the {@link ImportStatus}. */
	public final Object owner;
	/**
	 * Unlike the other fields this one is not final. It is always false for executor tasks.
	 */
	public boolean shouldPaste;
	/** The {@link TemplateResolver} or the {@link Executor}. */
	public final Object input;

	public KeySimulationTask(KeySimulator simulator, boolean shouldPaste, TemplateResolver dataInput) {
		this.kind = 0;
		this.owner = simulator;
		this.shouldPaste = shouldPaste;
		this.input = dataInput;
	}

	@Override
	public void run() {
		// Kind 0 comes from the simulator constructor and kind 1 from the executor constructor.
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
				final PreferenceStore settings = s.config.settings;
				// Off by default. Only text events are copied: key, hex, delay and clipboard
				// events add nothing, and empty text leaves the clipboard untouched.
				boolean clipboardMode = ((SharedPreferences) settings.preferences).getBoolean(IxsaTorPreferences.dataToClipboardKey, false);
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
		// Kind 1 hands the work to the executor instead of running it here.
		default: {
			((Executor) input).execute(new a0.d_2(29, this));
			return;
		}
		}
	}

	/**
	 * Tasks built here never take the key simulation branch.
	 */
	public KeySimulationTask(ImportStatus status, Executor executor) {
		this.kind = 1;
		this.owner = status;
		this.shouldPaste = false;
		this.input = executor;
	}
}
