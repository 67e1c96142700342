/*
 * Callbacks for read progress, tag connection, finished results and tag loss.
 */
package nfc.reader;

public interface ReaderListener {

	void onProgressChanged(ReadState progress);

	void onConnected();

	void onResultFinished(ReadResult result);

	void onLost();

}
