package nfc.reader;

public final class ReaderThread extends Thread {

	public final TagReader reader;

	public ReaderThread(final TagReader reader) {
		this.reader = reader;
	}

	@Override
	public void run() {
		// From Android N the tag is read once; earlier versions read and then poll until the tag
		// leaves.
		if (NfcReader.isNougat)

			reader.readTag();

		else

			try {
				reader.pollConnection();

			} catch (InterruptedException e) {
				// interrupted when a newer tag replaces this reader
			}

	}

}
