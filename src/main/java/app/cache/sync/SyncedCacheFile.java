/*
 * Ties an XML document to a source file under the app's files directory and to a cached copy. The
 * copy is found in the app cache directory, the app's external files directory or the public
 * Download folder. setSourceFileName must run first: it resolves both files and loads the saved
 * SyncMetadata from SharedPreferences. needsSync compares the cache file's current size and
 * modified time with that metadata. When a sync is needed, markSynced asks the subclass for the
 * new SyncState, touches the cache file and saves fresh metadata.
 */
package app.cache.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.milerio.commons.xml.XMLFileException;

import app.barcode.EnumParser;
import app.barcode.FileIo;

import java.io.File;
import java.io.IOException;

import logging.Logger2;

public abstract class SyncedCacheFile extends XmlDocumentStore
{
    public final String name;
    public final Context context;
    public File sourceFile;
    public File cacheFile;
    public boolean updated;
    public SyncMetadata syncMetadata;

    public SyncedCacheFile(Context context, String name, Logger2 helper)
    {
        super(helper);
        this.context = context;
        this.name = name;
        this.syncMetadata = null;
        this.updated = false;
        // The result is unused; the call throws NullPointerException when helper is null, so
        // construction fails at once.
        helper.getClass();
    }

    public abstract SyncState computeSyncState() throws IOException;

    public final void setSourceFileName(String deviceFileStore)
    {
        // A null name clears source, cache and metadata together, so this method never leaves
        // cacheFile set without sourceFile.
        if (deviceFileStore == null)
        {
            sourceFile = null;
            cacheFile = null;
            syncMetadata = null;
            return;
        }

        Context context = this.context;
        File filesDir = context.getFilesDir();
        sourceFile = new File(filesDir, deviceFileStore);

        // This must run before the metadata is built, because SyncMetadata captures the cache file
        // chosen here.
        this.resolveCacheFile();

        File file = cacheFile;
        Logger2 logger = this.helper;
        SyncMetadata syncInfo = new SyncMetadata(context, this.name, file, logger);

        syncMetadata = syncInfo;

        if (syncInfo.prefs != null)
        {
            SyncMetadata sync = syncMetadata;
            SharedPreferences prefs = sync.prefs;

            // The keys match those markSynced writes. A missing key yields the constructor's
            // default, and NotSynchronized is passed as the fallback state.
            sync.initialized = prefs.getBoolean("init", false);

            sync.size = prefs.getLong("size", 0L);

            sync.lastModified = prefs.getLong("lastModified", 0L);

            String prefSyncState = prefs.getString("syncState", null);
            sync.syncState = (SyncState) EnumParser.parse(SyncState.class, prefSyncState, SyncState.NotSynchronized);

            Logger2 helper = sync.helper;
            helper.getClass();
        }
    }

    public final boolean hasSourceFile()
    {
        return (sourceFile != null && sourceFile.exists());
    }

    public final void deleteCacheFile()
    {
        // Only the copy in the app cache directory is deleted; a copy found in external files or
        // in Download is kept. sourceFile is set here, because the methods above assign cacheFile
        // only alongside it.
        if (cacheFile != null)
        {
            File file1 = new File(context.getCacheDir(), sourceFile.getName());
            File file2 = cacheFile;
            boolean fileCacheDeletable = file1.equals(file2);

            if (fileCacheDeletable)
                cacheFile.delete();
        }
    }

    /**
     * Returns true only when the cache file exists and the recorded state is not NotApplicable,
     * and either the source file is missing or the cache's length or modified time differs from
     * the record. Example: recorded size 100 and cache now 120 bytes gives true. Without a cache
     * file it returns false before syncMetadata is read.
     */
    public final boolean needsSync()
    {
        int cacheExists = 0;

        if (cacheFile != null && cacheFile.exists())
            cacheExists = 1;

        boolean syncNeeded = cacheExists != 0;
        if (!syncNeeded)
            return false;

        boolean hasSourceFile = this.hasSourceFile();
        syncNeeded = syncMetadata.syncState != SyncState.NotApplicable;

        boolean fileSizeChanged = this.cacheFile.length() != syncMetadata.size;

        boolean fileLastModifiedChanged =
                this.cacheFile.lastModified() != syncMetadata.lastModified;

        if (syncNeeded && (!hasSourceFile || fileSizeChanged || fileLastModifiedChanged))
            syncNeeded = true;
        else
            syncNeeded = false;

        return syncNeeded;
    }

    /**
     * The file counts as available when the source file exists, or else when a cache file exists.
     */
    public final boolean isAvailable()
    {
        boolean hasSourceFile = this.hasSourceFile();
        if (!hasSourceFile)
        {
            File file = cacheFile;
            if (file == null || !file.exists())
                return false;
        }
        return true;
    }

    /**
     * Streams are closed even when reading fails, but updated is cleared only after a complete
     * read.
     */
    public final void load(String path) throws XMLFileException
    {
        try
        {
            this.openForReading(path);
            this.readDocument();
        } finally
        {
            this.closeStreams();
        }
        this.updated = false;
    }

    public final void markSynced() throws IOException
    {
        // Both results are discarded; these calls throw NullPointerException if either file is
        // unset.
        cacheFile.getAbsolutePath();
        sourceFile.getAbsolutePath();
        boolean needsSync = this.needsSync();
        if (needsSync)
        {
            SyncState state = this.computeSyncState();
            File cache = cacheFile;
            // The cache is touched before its time is read back through syncInfo.file. When that
            // is still the current cache file, the saved lastModified matches the new stamp, and a
            // following needsSync sees no change.
            cache.setLastModified(System.currentTimeMillis());
            SyncMetadata syncInfo = syncMetadata;
            syncInfo.initialized = true;
            File fileMetadata = syncInfo.file;
            long lengthFileMetadata = fileMetadata.length();
            syncInfo.size = lengthFileMetadata;
            File fileMetadata2 = syncInfo.file;
            long lastModified = fileMetadata2.lastModified();
            syncInfo.lastModified = lastModified;
            syncInfo.syncState = state;

            if (syncInfo.prefs != null)
            {
                SharedPreferences prefs = syncInfo.prefs;
                SharedPreferences.Editor editor = prefs.edit();

                editor.putBoolean("init", syncInfo.initialized);
                editor.putLong("size", syncInfo.size);
                editor.putLong("lastModified", syncInfo.lastModified);

                String syncStateString = syncInfo.syncState.name();
                editor.putString("syncState", syncStateString);

                // apply writes asynchronously. The fields are already updated in memory, and
                // updated becomes true even without a preferences store.
                editor.apply();

                Logger2 logger = syncInfo.helper;
                logger.getClass();
            }
            updated = true;
        }
    }

    /**
     * The search order is the app cache directory, then the app's external files directory, then
     * the public Download folder when FileIo.hasLegacyExternalStorage allows it. If none exists,
     * cacheFile is left pointing at the external files path, so callers must check exists().
     */
    public final void resolveCacheFile()
    {
        if (sourceFile != null)
        {
            String fileName = sourceFile.getName();

            cacheFile = new File(context.getCacheDir(), fileName);

            boolean cacheFileExists = cacheFile.exists();
            if (!cacheFileExists)
            {
                File dnlDir =
                        context.getExternalFilesDir(null);
                cacheFile =
                        new File(dnlDir, fileName);
            }

            cacheFileExists = cacheFile.exists();
            // Fall back to the public download folder
            if (!cacheFileExists && FileIo.hasLegacyExternalStorage())
            {
                File dirRoot = Environment.getExternalStorageDirectory();

                File downloadFile =
                        new File(dirRoot.getAbsolutePath() + "/Download", fileName);

                boolean downloadFileExists = downloadFile.exists();
                if (downloadFileExists)
                {
                    cacheFile = downloadFile;
                }
            }
        } else
        {
            cacheFile = null;
        }
    }
}
