package app.iab;

/**
 * Synchronization state of the license data.
 */
public enum SyncState
{
	/**
	 * Constants keep this declaration order for ordinal() and values().
	 */
	NoFile,

	Synchronized,

	Parsed,

	DataLoaded
}
