/*
 * Stages of a tag read, reported through setState to the listener.
 */
package nfc.reader;

public enum ReadState {

	INIT, WRONG_TECH, TRANSCEIVING, FAILED, DONE

}
