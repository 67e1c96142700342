/*
 * Turns an NFC tag-discovery intent into a read. It builds a TagReader and its ReadResult, fills
 * the uid and NDEF data straight from the intent when the settings enable them, and sets the state
 * to DONE, INIT or WRONG_TECH. Unless the result is already complete on Android N or later, a
 * ReaderThread then continues the read in the background and replaces any earlier thread. state,
 * result and active are written under this object's lock, while listener callbacks run outside it.
 */
package nfc.reader;

import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Parcelable;

import app.nfc.NfcSettings;

import cc.ndef.NdefTag;

import app.ui.EventHandler;

import java.util.ArrayList;

public final class NfcReader implements ReaderOwner {

	public static final boolean isNougat = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

	public NfcSettings settings = null;

	public boolean active;

	public ReaderThread readerThread = null;
	public ReadState state;
	public ReadResult result;
	public final EventHandler listener;

	public NfcReader() {
		listener = new EventHandler(2);
		listener.target = null;

		active = false;
		state = ReadState.INIT;
		result = null;
	}

	public NfcReader(final NfcSettings settings) {
		this();
		this.settings = settings;
	}

	/**
	 * Assigns under the lock but notifies the listener after releasing it, so the callback does
	 * not run while this monitor is held.
	 */
	public void setState(final ReadState state) {
		synchronized (this) {
			this.state = state;
		}

		listener.onProgressChanged(state);
	}

	public void setResult(final ReadResult result) {
		synchronized (this) {
			this.result = result;
		}

		listener.onResultFinished(result);
	}

	public void onTagIntent(final Intent intent) {
		Tag tag = null;

		if (intent != null) {
			tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		}

		if (tag != null) {
			setActive(true);

			listener.onConnected();

			// settings must be set before a tag arrives: the no-arg constructor leaves it null,
			// and it is read below.
			TagReader tagReader = new TagReader(tag, settings, this);
			final ReadResult tagResult = tagReader.result;

			// save uid
			if (settings.tagIdReadEnabled)
				tagResult.uid = tag.getId();

			// Save NDEF
			if (settings.ndefReadEnabled) {
				final NdefTag ndefTag = new NdefTag(settings);

				final Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
				if (rawMessages != null) {
					final NdefMessage[] messages = new NdefMessage[rawMessages.length];
					for (int i = 0; i < rawMessages.length; i++)
						messages[i] = (NdefMessage) rawMessages[i];
					ndefTag.messages = messages;

					// Only the first message is parsed. Records collect in a temporary list first,
					// so a FormatException leaves ndefTag.records untouched and isLoaded false.
					if (messages.length > 0)
						try {
							final ArrayList parsedRecords = new ArrayList();
							for (final NdefRecord record : messages[0].getRecords())
								parsedRecords.addAll(ndefTag.parseRecord(record));
							ndefTag.records.addAll(parsedRecords);
							ndefTag.isLoaded = true;

						} catch (FormatException e) {
							// malformed NDEF records are skipped
						}
				}

				// ndefData stays null when the intent carried no NDEF messages, which lets
				// TagReader.readTag read NDEF from the tag itself.
				tagResult.ndefData = ndefTag.messages != null ? ndefTag : null;
			}

			if (tagResult.supported)
				if (tagReader.isReadComplete()) {
					tagResult.complete = true;

					setState(ReadState.DONE);
					setResult(tagResult);

				} else
					setState(ReadState.INIT);
			else
				setState(ReadState.WRONG_TECH);

			// On N and later a finished result needs no thread. Earlier versions always start one,
			// because ReaderThread there also polls for tag removal.
			if (isNougat)
				if (tagResult.complete)
					return;

			// Interrupting wakes an old poll loop from its sleep so that it stops.
			if (readerThread != null)
				readerThread.interrupt();

			readerThread = new ReaderThread(tagReader);
			readerThread.start();

		} else
			synchronized (this) {
				active = false;

				state = ReadState.INIT;
				result = null;
			}
	}

	public synchronized void setActive(final boolean active) {
		this.active = active;
	}

}
