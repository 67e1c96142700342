/*
 * Marks the reader inactive and reports the loss when the adapter signals that the tag has left
 * the field.
 */
package nfc.reader;

import android.nfc.NfcAdapter;

public final class TagRemovedListener implements NfcAdapter.OnTagRemovedListener {

	public final NfcReader reader;

	public TagRemovedListener(final NfcReader reader) {
		this.reader = reader;
	}

	@Override
	public void onTagRemoved() {
		reader.setActive(false);

		reader.listener.onLost();

	}

}
