package com.milerio.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.BaseBundle;
import android.widget.Toast;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.configuration.TAppConfigCallback;
import com.milerio.commons.xml.XMLFileException;

import app.feedback.FeedbackReporter;
import app.feedback.ManagedConfig;
import app.barcode.FileIo;
import app.barcode.UriFileNames;
import logging.Logger2;
import logging.LoggerFactory2;
import settings.PreferenceGroup2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * The shared preferences manager
 */
public final class PreferencesAdmin {

    public static final Logger2 LOG = LoggerFactory2.getLogger("TEC-IT Preferences");

    public static PreferencesAdmin instance;

    public final Context context;

    public final SettingsController appConfigSync;

    public final PreferencesFile preferencesFile;

    public final PreferencesFile importExportFile;

    public final ResourceAwarePreferences settings;

    public final HashMap filters;

    public final HashSet fieldNames;

    /**
     * Create an instance of the settings import/export admin.
     * <p>
     * This class manages the preference XML file. This includes import and
     * export of the preferences. The settings are handled by the registered
     * {@link PreferenceFilter} instances.
     * 
     * @param app The Application instance
     * @param prefs The settings class
     * @param callback The settings callback handler
     */
    public PreferencesAdmin(final TApplication app, final ResourceAwarePreferences prefs, final PreferenceCallback callback) {

        // Import/Export Files
        this.context = app.getApplicationContext();
        // Formatting with an empty argument yields the base preference file name without a
        // timestamp part.
        final String pkg = this.context.getString(R.string.commons_preference_file_name,"");
        final PreferencesFile prefFile = new PreferencesFile(app, app);
        prefFile.resetFields();
        prefFile.fileName = pkg;
        prefFile.resolveFile();
        this.preferencesFile = prefFile;
        final PreferencesFile exchangeFile = new PreferencesFile(app, app);
        exchangeFile.resetFields();
        exchangeFile.fileName = "importexport.xml";
        // The import/export file has a fixed path in the cache directory and is not resolved
        // through the search done by resolveFile.
        exchangeFile.preferenceFile = new File(exchangeFile.context.getApplicationContext().getCacheDir(), exchangeFile.fileName);
        this.importExportFile = exchangeFile;
        this.settings = prefs;
        this.filters = new HashMap();
        this.fieldNames = new HashSet();
        // Without network use there is no SettingsController, and importPreferences then skips the
        // managed configuration path entirely.
        if (!app.canUseNetwork()) {
            this.appConfigSync = null;
        } else {
            // A single SettingsController is shared, so every admin created later reuses the same
            // instance.
            if (SettingsController.instance == null) {
                SettingsController.instance = new SettingsController(app);
            }
            this.appConfigSync = SettingsController.instance;
        }
    }

    /**
     * Gets the settings for all registered filters from the given preferences.
     * 
     * @param settings A ResourceAwarePreferences object.
     * 
     * @return Returns the collected settings.
     */
    public PreferenceGroup2 collectSettings(final ResourceAwarePreferences settings) {

        final PreferenceGroup2 prefgroup = new PreferenceGroup2();
        final HashMap filters = this.filters;
        String key;
        PreferenceFilter filter;
        final Iterator keySet = filters.keySet().iterator();
        while (keySet.hasNext()) {
            key = (String) keySet.next();
            filter = (PreferenceFilter) filters.get(key);
            // Each filter adds its own settings into the same group. Filters are visited in
            // HashMap order, which is not defined.
            if (filter != null) {
                filter.fromInternalToFile(settings, prefgroup);
            }
        }
        return prefgroup;
    }

    /**
     * Attempts to load a scanner preference file if one exists. Settings delivered
     * by the managed configuration are written to the preference file first.
     */
    public void importPreferences() {

        // File Names
        final PreferencesFile pfile = this.preferencesFile;
        final Context context = this.context;
        String errorMessage = "";
        final SettingsController appConfigSync = this.appConfigSync;
        String messageToShow = null;
        boolean oldSettingsChanged;
        boolean usingAppConfig;
        boolean ok = false;

        // Check if settings were transmitted via Managed Configuration
        if (appConfigSync != null) {
            // The receiver is unregistered while the restrictions are read and is registered again
            // further down. An IllegalArgumentException only means it was not registered.
            final TAppConfigCallback callback = appConfigSync.configCallback;
            final Context receiverContext = (Context) callback.context.get();
            if (receiverContext != null) {
                try {
                    receiverContext.unregisterReceiver(callback);
                } catch (IllegalArgumentException e) {
                    // The receiver was not registered
                }
            }
            final ManagedConfig managedConfig = appConfigSync.configHolder;
            managedConfig.reload();
            if (managedConfig.isValid()) {
                boolean hasRestrictions;
                // The restrictions field is read under the managedConfig lock.
                synchronized (managedConfig) {
                    final BaseBundle restrictions = managedConfig.restrictions;
                    hasRestrictions = restrictions != null && !restrictions.isEmpty();
                }
                if (hasRestrictions) {
                    final BaseBundle bundle = managedConfig.getRestrictions().getBundle("milerio.settings");
                    if (bundle != null) {
                        final String xml = bundle.getString("preferencesXml");
                        appConfigSync.pendingParameter = xml != null ? xml.trim() : xml;
                    }
                }
            }
            // The status is reset before processing. The later checks for NOT_INIT then let the
            // first recorded error or success win.
            appConfigSync.status = ImportStatus.NOT_INIT;
            appConfigSync.pendingMessage = null;
            callback.register();
            usingAppConfig = appConfigSync.configHolder.isValid() && appConfigSync.pendingParameter != null;
            if (usingAppConfig) {
                // Write the transmitted settings to the preference file
                try {
                    final String xml = appConfigSync.pendingParameter;
                    // Clearing pendingParameter (the settings XML) before writing ensures the same XML is not written
                    // again on a later call, even if this write fails.
                    appConfigSync.pendingParameter = null;
                    // The XML goes to the cache directory under the normal file name. resolveFile
                    // searches the cache directory first, so it takes precedence there.
                    FileIo.copyStream(new ByteArrayInputStream(xml.getBytes("UTF-8")), FileIo.openOutputStream2(new File(context.getCacheDir(), pfile.fileName)));
                } catch (IOException e) {
                    final String localizedMessage = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
                    if (appConfigSync.status == ImportStatus.NOT_INIT) {
                        appConfigSync.status = ImportStatus.ERR_INTERNAL;
                        appConfigSync.pendingMessage = e.getMessage();
                    }
                    errorMessage = localizedMessage;
                }
            }
        } else {
            usingAppConfig = false;
        }

        // Flag if the import file exists
        pfile.resolveFile();

        // Prepare import files
        final String pathFileName = pfile.preferenceFile.getAbsolutePath();
        final String pathFileNameImported = pathFileName + ".imported";
        final File file = pfile.preferenceFile;
        // mayImport is false when no file was found in any searched directory.
        final boolean mayImport = (file != null && file.exists());

        // Import settings
        if (errorMessage.length() == 0) {
            final ResourceAwarePreferences settings = this.settings;
            try {
                // Only if the managed configuration delivers settings, collect the
                // current settings to detect changes by the import.
                final PreferenceGroup2 beforeImport;

                if (usingAppConfig) {
                    // A snapshot of the settings is taken before loading, so changes made by the
                    // import can be detected.
                    beforeImport = collectSettings(settings);
                } else {
                    beforeImport = null;
                }

                // Load Pref File
                loadFile(pfile);
                ok = true;

                if (usingAppConfig) {
                    // The file written from the managed configuration is removed once loaded, so
                    // it is not imported again from disk.
                    pfile.deleteFile();

                    // Check for changed
                    final PreferenceGroup2 afterImport = collectSettings(settings);
                    oldSettingsChanged = !beforeImport.equals(afterImport);
                } else {
                    // Legacy Settings File: mark it as imported
                    FileIo.moveFile(pathFileName, pathFileNameImported);
                    // Both the old and the new path are scanned so media views reflect the rename.
                    MediaScannerConnection.scanFile(context, new String[] {
                            pathFileName,
                            pathFileNameImported },
                            null, null);
                    oldSettingsChanged = false;
                }

            } catch (PreferenceException pe) {
                LOG.error("Load preferences failed");
                // A failed load sets errorMessage, so an error is reported for it below.
                errorMessage = pe.getMessage() != null ? pe.getMessage() : pe.toString();
                oldSettingsChanged = false;
            } catch (IOException e) {
                LOG.error("Load preferences: Couldn't mark file as imported");
                oldSettingsChanged = false;
            }
        } else {
            oldSettingsChanged = false;
            ok = false;
        }

        // Show success resp. error message
        if (ok) {
            if (usingAppConfig) {
                if (oldSettingsChanged) {
                    // OK is recorded only for INFO severity and only if no other status was set
                    // first.
                    if (appConfigSync.severity == MessageSeverity.INFO) {
                        if (appConfigSync.status == ImportStatus.NOT_INIT) {
                            appConfigSync.status = ImportStatus.OK;
                            appConfigSync.pendingMessage = null;
                        }
                    }
                    messageToShow = context.getString(R.string.commons_preferences_import_preferences_appconfig_message);
                }
            } else {
                messageToShow = context.getString(R.string.commons_preferences_import_preferences_message, pfile.fileName);
            }
            if (messageToShow != null) {
                Toast.makeText(context, messageToShow, Toast.LENGTH_LONG).show();
            }
        } else if (mayImport && errorMessage.length() > 0) {
            if (usingAppConfig) {
                if (appConfigSync.status == ImportStatus.NOT_INIT) {
                    appConfigSync.status = ImportStatus.ERR_LOAD_FAILED;
                    appConfigSync.pendingMessage = errorMessage;
                }
                messageToShow = context.getString(R.string.commons_preferences_import_preferences_appconfig_error, errorMessage);
            } else {
                messageToShow = context.getString(R.string.commons_preferences_import_preferences_error, errorMessage);
            }
            if (messageToShow != null) {
                Toast.makeText(context, messageToShow, Toast.LENGTH_LONG).show();
            }
        }

        // Report the import status of the managed configuration
        if (usingAppConfig) {
            final ImportStatus status = appConfigSync.status;
            // Feedback is reported only when processing set a status.
            if (status != ImportStatus.NOT_INIT) {
                final boolean parameterRequired = ImportStatus.isParameterRequired(status);
                final FeedbackReporter reporter = appConfigSync.configReader;
                // Statuses that require a parameter get statusMessage substituted into their
                // format string.
                if (parameterRequired) {
                    reporter.addEntry("milerio.settings",
                            String.format(ImportStatus.getMessage(appConfigSync.status), appConfigSync.pendingMessage));
                } else {
                    reporter.addEntry("milerio.settings", ImportStatus.getMessage(appConfigSync.status));
                }
                // The entries are copied because the reporter sends them later on its executor,
                // while the original collection is cleared right away.
                final HashSet entries = new HashSet<>(reporter.entries);
                reporter.client.setStates(entries, reporter);
                reporter.entries.clear();
            }
        }
    }

    /**
     * @return Returns the default file name based on the current date and time
     */
    public String getDefaultFileName() {

        final Date date = new Date();
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date);
        return context.getString(R.string.commons_preference_file_name, new Object[] { "_" + timeStamp });
    }

    /**
     * Loads the preferences from the given Uri.
     * 
     * @param uri The Uri of the exported preference XML file.
     * @throws PreferenceException If the file cannot be imported from the given uri.
     */
    public void loadFromUri(final Uri uri) throws PreferenceException {

        final Context context = this.context;
        final PreferencesFile pfile = this.importExportFile;
        try {

            // A Uri cannot be parsed directly, so its content is first copied to the fixed cache
            // file.
            FileIo.copyUriToFile(context, uri, pfile.preferenceFile);
            loadFile(pfile);
            // The copy is deleted only after a successful load; if loading fails it remains in the
            // cache directory.
            pfile.deleteFile();
        } catch (IOException e) {
            throw new PreferenceException("Cannot load the preference file '" + UriFileNames.getFileName(context, uri) + "'");
        } catch (SecurityException e) {
            // Reading the Uri without permission is reported the same way as an I/O failure.
            throw new PreferenceException("Cannot load the preference file '" + UriFileNames.getFileName(context, uri) + "'");
        }
    }

    /**
     * Loads the preferences from the associated file.
     * 
     * @param prefFile The PreferencesFile to read. Its error message is set
     *        if reading fails.
     * 
     * @throws PreferenceException If no preferences could be read from the file
     */
    public void loadFile(final PreferencesFile prefFile) throws PreferenceException {

        // Read the preference file into the data of the PreferencesFile
        PreferenceGroup2 loadedData;
        final PreferencesFile pfile = prefFile;
        final String path = pfile.preferenceFile.getAbsolutePath();
        try {
            // Data from any earlier load is cleared so it cannot mix with this file's content.
            pfile.data.clear();
            pfile.mode = PreferenceMode.MODE_LOADPREFERENCES;
            try {
                pfile.openForReading(path);
                pfile.readDocument();
            } finally {
                // The streams are closed even when opening or parsing throws.
                pfile.closeStreams();
            }
            loadedData = pfile.data;
        } catch (XMLFileException e) {
            loadedData = new PreferenceGroup2();
            // The parse error message is kept in encoding and becomes the message of the exception
            // below.
            pfile.encoding = e.getMessage();
        }
        final PreferenceGroup2 prefgroup = loadedData;
        // An empty result, whether from a parse error or an empty file, aborts before any filter
        // changes the settings.
        if (prefgroup.isEmpty()) {
            throw new PreferenceException(pfile.encoding);
        }
        final ResourceAwarePreferences settings = this.settings;
        if (!prefgroup.isEmpty()) {
            final HashMap filters = this.filters;
            String key;
            PreferenceFilter filter;
            final Iterator keySet = filters.keySet().iterator();
            while (keySet.hasNext()) {
                key = (String) keySet.next();
                filter = (PreferenceFilter) filters.get(key);
                if (filter != null) {
                    filter.fromFileToInternal(prefgroup, settings);
                }
            }
        }

        // Check the stored preference keys against the registered field names
        final Set storedKeys = ((SharedPreferences) settings.holder).getAll().keySet();
        String storedKey;
        final Iterator storedKeyIterator = storedKeys.iterator();
        while (storedKeyIterator.hasNext()) {
            storedKey = (String) storedKeyIterator.next();
            if (!this.fieldNames.contains(storedKey)) {
                LOG.warn("+++ MISSING +++ '%s'", storedKey);
            } else {
                LOG.debug("+++ FOUND   +++ '%s'", storedKey);
            }
        }
    }

    /**
     * Registers a PreferenceFilter with the manager. This also adds all field
     * names from the filter to the collection of all filter roots that
     * also checks for naming collisions.
     * 
     * @param filter PreferenceFilter to register
     * @throws PreferenceException Exception thrown if a name collision is
     * found
     */
    public void registerFilter(final PreferenceFilter filter) throws PreferenceException {

        final String name = filter.getName();
        final HashMap filters = this.filters;
        // Filter names must be unique.
        if (filters.containsKey(name)) {
            throw new PreferenceException("Internal Exception: Preference filter with name '" + name + "' already exists.");
        }
        final Set names = filter.getFieldNames();
        String fieldName;
        final Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            fieldName = (String) iterator.next();
            // All field names are checked before anything is added. A collision therefore leaves
            // the registered filters and field names unchanged.
            if (this.fieldNames.contains(fieldName)) {
                throw new PreferenceException(new StringBuilder("Internal Exception: Field name already exists: Filter: '").append(name)
                        .append("' Field Name:'").append(fieldName).append("'")
                        .toString());
            }
        }
        // Registration is complete before migration and inflation run for this filter.
        this.fieldNames.addAll(names);
        filters.put(name, filter);

        // Handle potential settings migration
        filter.checkAndMigrateLegacyFields(this.settings);

        // Let the filter inflate its preferences with the context
        filter.inflatePreferences(this.context);
    }

    /**
     * Saves the current preference values of all registered filters to the
     * given preferences file.
     * 
     * @param preferenceFile The file for recording the preferences to
     * @throws PreferenceException If the preferences couldn't be saved
     */
    public void savePreferences(final PreferencesFile preferenceFile) throws PreferenceException {

        // -----------------------------------------------------------------
        // Collect preferences 
        // -----------------------------------------------------------------
        final PreferenceGroup2 prefgroup = collectSettings(this.settings);

        // -----------------------------------------------------------------
        // Store collected preferences into users preference file 
        // -----------------------------------------------------------------
        final PreferencesFile pfile = preferenceFile;
        // When there are no settings, nothing is written and the existing file stays untouched.
        if (!prefgroup.isEmpty()) {
            final String path = pfile.preferenceFile.getAbsolutePath();
            try {
                pfile.data = prefgroup;
                try {
                    pfile.openForWriting(path);
                    pfile.writeDocument();
                } finally {
                    pfile.closeStreams();
                }
            } catch (XMLFileException e) {
                pfile.encoding = e.getMessage();
            }
        }
        final String encoding = pfile.encoding;
        // A non-empty encoding holds the last error message and turns into a PreferenceException.
        if (encoding != null && encoding.length() != 0) {
            final String lastResult = pfile.encoding;
            new StringBuilder("PreferencesAdmin.savePreferences: Properties couldn't be saved:\n").append(lastResult);
            LOG.error("Save preferences failed");
            throw new PreferenceException("Properties couldn't be saved");
        }
    }
}
