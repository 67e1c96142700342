package app.cache.sync;

/**
 * Synchronization state between the source file and its cached copy.
 *
 */
public enum SyncState
{
    /**
     * Cached data needs to be synchronized.
     */
    NotSynchronized,

    /**
     * Cached data synchronization is not applicable.
     */
    NotApplicable,

    /**
     * Cached data is synchronized.
     */
    Synchronized
}
