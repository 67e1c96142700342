package app.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.android.billingclient.api.x_2;
import com.milerio.android.TApplication;

import app.dispatch.DispatchingTask;
import app.license2.LicenseManager;
import app.license2.MoasLicenseValidator;
import app.cache.sync.SyncedCacheFile;
import logging.Logger2;
import app.provider.LicenseCallback;
import app.provider.LicenseProvider;
import app.ui3.ViewHelper;
import app.barcode.EnumParser;

import java.io.IOException;

/**
 * License provider keeping the activation key, license key, licensee and source in preferences,
 * and acquiring a license in the background through AcquisitionTask.
 */
public final class MoasLicense implements LicenseProvider {
    public static final Logger2 log = AndroidLicense.LOG;
    public final String activationUrl;
    public final SyncedCacheFile licenseFile;
    public final MoasLicenseValidator data;
    //
    // MEMBERS
    //
    public final LicenseManager licenseManager;
    public final AcquisitionTask moasAcquisition;
    public String appVersion;
    public final Context context;
    //
    // PREFERENCES
    //
    public final SharedPreferences preferences;

    public String activationKey;
    public int state;
    public long status;
    public ActivationSource licenseSource;

    //
    // LICENSE INTERFACE
    //

    public MoasLicense(Context context, String activationUrl, SyncedCacheFile cache, MoasLicenseValidator data) {
        this.data = data;
        this.activationUrl = activationUrl;
        log.getClass();
        licenseFile = cache;

        // The LicenseManager instance is shared between app libs
        TApplication milerioApp = (TApplication) context.getApplicationContext();
        // Shared singleton: the first MoasLicense creates it and later ones reuse it with its
        // existing state.
        if (LicenseManager.instance == null) {
            LicenseManager.instance = new LicenseManager(milerioApp);
        }
        licenseManager = LicenseManager.instance;
        licenseManager.loadState();

        // A license file takes the highest priority
        if (licenseFile.isAvailable()) {
            // Order of priority: license file 70, stored activation 84, extra or secondary
            // purchase data 67, otherwise 77.
            state = 70;
        } else if (licenseManager.hasActivation()) {
            state = 84;
        } else {
            ViewHelper licenseState = licenseManager.licenseState;
            if ((x_2) licenseState.extra != null
                    || (x_2) licenseState.secondary != null) {
                state = 67;
            } else {
                state = 77;
            }
        }

        moasAcquisition = new AcquisitionTask(this);

        // Store the app version for the activation request
        String version = null;
        try {
            PackageInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Name "2.1" and code 21 give "2.1,21"; any failure while reading the package info
            // gives "?".
            version = appInfo.versionName + "," + appInfo.versionCode;
        } catch (Throwable e) {
            version = "?";
        }
        appVersion = version;

        // Get app context and open the preferences file
        this.context = context;
        preferences = context.getSharedPreferences("com.milerio.license.android.AndroidLicense", 0);

        // Recover the activation key
        activationKey = preferences.getString("activationKey", null);

        TApplication tma = (TApplication) context.getApplicationContext();

        // Get the stored system id (fallback to current device id)
        String systemId = preferences.getString("systemId", null);
        // Falls back to the current device id when no system id was stored.
        if (systemId == null) {
            systemId = tma.getSystemId();
        }

        // Setup the local recovered license state
        data.systemId = systemId;
        data.licensee = preferences.getString("licensee", null);
        data.setLicenseKey(preferences.getString("licenseKey", null));

        // Initialize the validator default values
        status = -1L;
        // Unknown is used both when nothing is stored and when the stored name does not parse.
        licenseSource = EnumParser.parse(ActivationSource.class,
                preferences.getString("licenseSource", ActivationSource.Unknown.name()), ActivationSource.Unknown);
    }

    /**
     * Helper to save the persistent MOAS license data.
     * 
     * @param license the license whose data is saved
     * @param activationKey activation key
     * @param licenseKey license key
     * @param licensee licensee
     * @param systemId (optional) system id
     * @param licenseSource source of the license
     * 
     * @return true if successful, false otherwise
     */
    public static boolean saveLicenseData(MoasLicense license, String activationKey, String licenseKey,
            String licensee, String systemId, ActivationSource licenseSource) {

        // Open the SharePreferences editor
        SharedPreferences.Editor editor = license.preferences.edit();

        // Store the persistent information
        editor.putString("activationKey", activationKey);
        // A null value removes the entry, so a failed acquisition also erases a previously stored
        // license key.
        editor.putString("licenseKey", licenseKey);
        editor.putString("licensee", licensee);
        editor.putString("systemId", systemId);
        // licenseSource must be non-null here, since name() is called on it.
        editor.putString("licenseSource", licenseSource.name());
        // commit writes synchronously; if it fails, the validator's key is cleared so memory holds
        // no key that was not stored.
        editor.putLong("timestamp", System.currentTimeMillis());

        // Commit the data on storage
        boolean stored = editor.commit();

        // Update the license key
        license.data.setLicenseKey(!stored ? null : licenseKey);

        // Return the result
        return stored;
    }

    /**
     * Nothing to release.
     */
    @Override
    public void dispose() {}

    /**
     * Validates the MOAS license: an existing license without pending updates
     * is verified directly, otherwise the acquisition task is started.
     * 
     * @param listener a listener for the acquisition process.
     * @return true if validation starts, false otherwise.
     */
    @Override
    public boolean validate(LicenseCallback listener) {
        log.getClass();

        // Without activation key and without any license there is nothing to acquire
        if (activationKey == null && hasValidLicense()) {
            // hasValidLicense is true when there is neither a file nor a manager license, so this
            // reports -2 and returns true without starting anything.
            data.setLicenseKey(null);
            // Set the status and notify the listener
            status = -2L;
            listener.onFailure(this, "No activation key", null);
            return true;
        }

        // An existing license without pending updates is verified directly
        if (data.licenseKey != null && !licenseFile.modified && !licenseFile.needsSync()
                && !licenseManager.hasNewVersion) {
            // Direct verification needs a license key, an unmodified and synced file, and no new
            // version in the manager.
            status = 0L;
            return data.verify(new DispatchingTask(11, this, listener));
        }
        status = 0L;
        // Clear the pending update flag
        licenseManager.hasNewVersion = false;

        // Activates the acquisition thread if it is not yet active
        if (!(moasAcquisition.getStatus() == AsyncTask.Status.RUNNING || moasAcquisition.callback != null)) {
            // callback must be set before execute; a running task or a non-null callback counts as
            // a pending acquisition.
            moasAcquisition.callback = listener;
            moasAcquisition.execute();
            log.info("Started the MOAS acquisition thread");
            return true;
        }

        // status was set to 0 above, so here it always becomes -2 when an acquisition is already
        // pending.
        if (status == 0L) {
            status = -2L;
        }

        // Activation thread currently running
        // The acquisition request must fail now,
        log.warn("Acquisition thread running: stop you!");
        return false;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public long getStatus() {
        return status;
    }

    /**
     * Synchronizes the license file and returns true if neither a license file
     * nor a license of the license manager is available.
     */
    public boolean hasValidLicense() {
        SyncedCacheFile cache = licenseFile;
        log.getClass();
        // Synchronize the license file
        try {
            // A sync failure is only logged; the check goes on with whatever file state is
            // present.
            cache.markSynced();
        } catch (IOException e) {
            log.warn("Error synchronizing the license file.");
        }
        LicenseManager manager = licenseManager;
        manager.loadState();

        // no file used or subscription saved
        cache.hasSourceFile();
        manager.hasLicense();
        // True means there is no source file and no manager license.
        return !cache.hasSourceFile() && !manager.hasLicense();
    }

    /**
     * Helper to set the activation key: if the activation key changes the
     * License Key is reset.
     * 
     * @param newActivationKey the activation key to set (null if not available)
     */
    public void setActivationKey(String newActivationKey) {
        log.getClass();

        String activateKey = activationKey;
        // Null-safe comparison: two nulls count as unchanged.
        boolean keyUnchanged = (activateKey == null) ? newActivationKey == null
                : activateKey.equals(newActivationKey);

        MoasLicenseValidator validator = data;
        // Also taken when the key is unchanged but validity is 0 or less; status goes back to -1
        // and the license key is dropped.
        if (!keyUnchanged || validator.validity <= 0L) {
            // Update the activation key: invalidate the existing local license
            activationKey = newActivationKey;
            log.getClass();
            status = -1L;
            validator.setLicenseKey(null);
            log.getClass();
        } else {
            log.info("Activation key not changed");
            log.getClass();
        }
    }

    /**
     * Sets the activation key.
     * 
     * @param value the activation key to set (null if not available)
     */
    @Override
    public void set(Object value) {
        setActivationKey((String) value);
    }

    @Override
    public String toString() {
        // Adds 1 for an activation key and 2 for a license key, so both present print 3.
        return "Acquisition MOAS license (" + ((activationKey == null ? 0 : 1) + (data.licenseKey == null ? 0 : 2))
                + "): " + status;
    }
}
