/*
 * Names the four tag notifications: connected, lost, progress and finished.
 */
package nfc.reader;

public enum TagEvent {

	TAG_CONNECTED, TAG_LOST, TAG_PROGRESS_CHANGED, TAG_RESULT_FINISHED

}
