/*
 * Holds the recorded state of a cached file (initialized flag, size, modified time and SyncState)
 * together with the SharedPreferences store it is kept in, which SyncedCacheFile fills and saves.
 */
package app.cache.sync;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import logging.Logger2;

public final class SyncMetadata
{
    // Metadata properties
    public boolean initialized;
    public long size;
    public long lastModified;
    public SyncState syncState;
    public final File file;
    public final SharedPreferences prefs;

    public final Logger2 helper;

    /**
     * With a null context there is no store, and SyncedCacheFile then neither loads nor saves. The
     * store name is the package name plus "." plus name, so each name gets its own private store.
     */
    public SyncMetadata(Context context, String name, File file, Logger2 helper)
    {
        this.initialized = false;
        this.size = 0L;
        this.lastModified = 0L;
        this.syncState = SyncState.NotSynchronized;
        this.helper = helper;
        this.file = file;

        if (context == null)
            prefs = null;
        else
        {
            String prefsName = context.getPackageName() + "." + name;
            // The result is unused; the call throws NullPointerException when helper is null, but
            // only on this non-null-context path.
            this.helper.getClass();
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }
}
