/*
 * Performs the blocking tag I/O for one discovered tag and reports to the owning NfcReader, to
 * which the owner field is cast. readTag reads the NDEF and NfcV data that the settings ask for
 * and that is still missing, recomputes completeness with isReadComplete, then publishes state and
 * result. pollConnection runs readTag and, after a successful read, checks every 250 ms whether
 * the tag is still present, reporting the loss once it is gone.
 */
package nfc.reader;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.nfc.tech.TagTechnology;

import app.nfc.NfcSettings;

import logging.Logger2;
import logging.LoggerFactory2;

import cc.ndef.NdefTag;
import cc.ndef.NfcTechType;
import cc.ndef.NfcVTag;

import java.io.IOException;
import java.util.Set;

public final class TagReader {
	public static final Logger2 LOG = LoggerFactory2.create("TagReader");

	public final Tag tag;
	public final NfcSettings settings;
	public final ReaderOwner owner;
	public final ReadResult result;

	public TagReader(final Tag tag, final NfcSettings settings, final ReaderOwner owner) {
		this.tag = tag;
		this.settings = settings;
		this.owner = owner;

		this.result = new ReadResult(tag, settings);
	}

	/**
	 * True only if at least one enabled part was read and no enabled part that the tag offers is
	 * missing. For example, a read uid gives false while NDEF is enabled, present on the tag and
	 * still null. With nothing enabled the result is false.
	 */
	public boolean isReadComplete() {
		boolean res = (settings.tagIdReadEnabled && result.uid != null)
				|| (settings.ndefReadEnabled && result.ndefData != null)
				|| (settings.nfcVReadEnabled && result.nfcVData != null);

		if (settings.tagIdReadEnabled && result.uid == null)
			res = false;

		// prioritized NDEF data makes the NfcV data optional
		final boolean ndefFirst = result.ndefData != null && settings.ndefReadPrioritized;

		if (result.techs.contains(NfcTechType.NDEF) && settings.ndefReadEnabled && result.ndefData == null)
			res = false;

		if (!ndefFirst && result.techs.contains(NfcTechType.NfcV) && settings.nfcVReadEnabled && result.nfcVData == null)
			res = false;

		return res;
	}

	public boolean readTag() {
		if (!result.complete) {
			final Set<NfcTechType> techs = result.techs;

			try {
				boolean hasNdef = false;
				if (settings.ndefReadEnabled && techs.contains(NfcTechType.NDEF))
					hasNdef = true;

				// When NDEF is prioritized and the tag has NDEF, the NfcV read below is skipped.
				boolean hasNdefFirst = false;
				if (hasNdef && settings.ndefReadPrioritized)
					hasNdefFirst = true;

				// parse ndef
				if (hasNdef && result.ndefData == null) {
					if (result.supported)
						((NfcReader) owner).setState(ReadState.TRANSCEIVING);

					final NdefTag tag = new NdefTag(settings);

					tag.readTag(this.tag);
					result.ndefData = tag;
				}

				// read nfc v tag
				if (!hasNdefFirst
						&& settings.nfcVReadEnabled && techs.contains(NfcTechType.NfcV) && result.nfcVData == null) {

					if (result.supported)
						((NfcReader) owner).setState(ReadState.TRANSCEIVING);

					final NfcVTag tag = new NfcVTag();
					tag.settings = settings;
					tag.nfcV = null;
					tag.readTag(this.tag);
					result.nfcVData = tag;
				}

				// DONE is reported even when this stays false; complete alone reflects
				// isReadComplete.
				result.complete = isReadComplete();
				if (result.supported)
					((NfcReader) owner).setState(ReadState.DONE);

			} catch (final IOException e) {
				// On an I/O failure the partial result is still published. Returning false keeps
				// pollConnection from polling a tag that is treated as lost.
				if (result.supported)
					((NfcReader) owner).setState(ReadState.FAILED);

				((NfcReader) owner).setActive(false);
				((NfcReader) owner).listener.onLost();

				((NfcReader) owner).setResult(result);

				return false;
			}

			((NfcReader) owner).setResult(result);
		}

		return true;
	}

	public void pollConnection() throws InterruptedException {

		boolean connected;

		if (readTag()) {
			connected = false;

			do {
				// Sleeps before each check. An interrupt here ends the method through
				// InterruptedException without calling onLost.
				Thread.sleep(250);

				final Set<NfcTechType> techs = result.techs;

				// Checks through the first technology found in the order NDEF, NfcA, NfcB, NfcF,
				// NfcV, IsoDep. With none of these, the loop ends after one pass.
				if (techs.contains(NfcTechType.NDEF))
					connected = isTagConnected(Ndef.get(tag));

				else if (techs.contains(NfcTechType.NfcA))
					connected = isTagConnected(NfcA.get(tag));

				else if (techs.contains(NfcTechType.NfcB))
					connected = isTagConnected(NfcB.get(tag));

				else if (techs.contains(NfcTechType.NfcF))
					connected = isTagConnected(NfcF.get(tag));

				else if (techs.contains(NfcTechType.NfcV))
					connected = isTagConnected(NfcV.get(tag));

				else if (techs.contains(NfcTechType.IsoDep))
					connected = isTagConnected(IsoDep.get(tag));

				else
					connected = false;

			} while (connected);

			final NfcReader reader = (NfcReader) owner;
			reader.setActive(false);
			reader.listener.onLost();
		}
	}

	// connects briefly to check whether the tag is still in the field
	private static boolean isTagConnected(final TagTechnology tech) {
		// Each check opens and closes a connection, and a failed close also counts as not
		// connected.
		if (tech == null)
			return false;

		boolean connected = false;

		try {
			tech.connect();
			connected = tech.isConnected();

		} catch (final IOException e) {
			// tag is gone
		} finally {
			try {
				tech.close();

			} catch (final IOException e) {
				connected = false;
			}
		}

		return connected;
	}

}
