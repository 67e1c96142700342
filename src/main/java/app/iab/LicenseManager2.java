/*
 * Runs one license check through call(), which first restores the stored license and activation
 * values from shared preferences into a fresh LicenseManager. It then loads license data and then
 * activation data, from the shared activation manager's records, license or activation files, or a
 * directly supplied token, depending on the ActivationSource in config. When an activation code is
 * present and the state or a throttle calls for it, call() queries the MOAS server, validates the
 * returned key with KeyValidator, writes everything back to preferences and builds a MoasResult
 * that is posted to the main looper. applyResult turns such a result into shared activation state,
 * controller status, log lines, an optional near-expiry warning and a local broadcast. Per-run
 * state lives in licenseState, whose cache pair holds license data in first and activation data in
 * second; the load steps run in a fixed order because most of them read new data only while
 * loadState is still NoDataLoaded.
 */
package app.iab;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.TextRecognizerDelegate;
import com.milerio.android.preference.ResourceAwarePreferences;
import com.milerio.commons.xml.XMLFileException;
import com.milerio.license.moas.MOASException;
import app.device.TaskHolder;
import app.license2.ActivationMode;
import app.license2.ActivationState;
import app.license2.KeyValidator;
import app.license2.LicenseInfo;
import app.license2.LicenseRequest;
import app.license2.LicenseResponse;
import app.license2.LicenseState;
import app.license.AppConfig;
import app.license2.LicenseType;
import app.license2.MoasRequestFactory;
import app.license2.Response;
import app.license2.ServerMessage;
import logging.Logger2;
import app.shared.TaskDispatcher;
import app.ui3.ViewHelper;
import app.barcode.EnumParser;
import app.barcode.IntentUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Loads the stored license and activation data, refreshes it from the MOAS server
 * and publishes the result.
 */
public final class LicenseManager2 implements Callable<MoasResult> {

    /**
     * Same logger object as BillingAndLicensing.log, so license-check messages end up in the
     * billing log.
     */
    public static final Logger2 logger = BillingAndLicensing.log;

    /**
     * Built once in the static block as "dev{<release>,<model>}", e.g. release 14 and model ABC-1
     * give "dev{14,ABC-1}"; requestLicense sends it with every request.
     */
    public static final String deviceInfo;
    /**
     * Built once as "appl{<extra>,<level>,0,2}" from the TaskHolder singleton, e.g. extra "x" and
     * level 3 give "appl{x,3,0,2}"; requestLicense sends it alongside deviceInfo.
     */
    public static final String appInfo;

    // The first result is always applied, even if nothing has changed.
    public static boolean forceRefresh;

    static {

        // The static block runs once per class load, so both strings are fixed for the life of the
        // process.
        StringBuilder devInfo = new StringBuilder();
        devInfo.append("dev{");
        devInfo.append(android.os.Build.VERSION.RELEASE);
        devInfo.append(",");
        devInfo.append(android.os.Build.MODEL);
        devInfo.append("}");
        deviceInfo = devInfo.toString();

        // TaskHolder.getInstance() must already be usable when this class is first touched; the
        // String cast makes class initialisation fail if extra holds another type.
        TaskHolder holder = TaskHolder.getInstance();
        StringBuilder appData = new StringBuilder();
        appData.append((String) holder.extra);
        appData.append(",");
        appData.append(holder.level);
        StringBuilder appInfo2 = new StringBuilder();
        appInfo2.append("appl{");
        appInfo2.append(appData);
        appInfo2.append(",0,2}");
        appInfo = appInfo2.toString();

        // Starting true makes the first applyResult after class load flush feedback even when
        // nothing changed; applyResult sets it back to false at its end.
        forceRefresh = true;
    }


    /**
     * Cast to TApplication in the constructor and in requestLicense, so the application object
     * must be a TApplication.
     */
    public final Context appContext;
    public final String serverUrl;
    /**
     * Stays null until requestLicense creates it on the first server request; later requests on
     * the same instance reuse it.
     */
    public ViewHelper client;
    public final KeyValidator keyValidator;
    /**
     * Process-wide instance shared by every LicenseManager2; applyResult writes status and
     * timestamp into it and the load steps read its purchase and activation records.
     */
    public final app.license2.LicenseManager activationManager;
    /**
     * Supplies the mode (owner), the two throttles, the license and activation files, the direct
     * token and the ready flag; call() and refreshLicense also write the throttles' timing.
     */
    public final ProductSyncState config;
    /**
     * applyResult casts this to MoasLicensingManager, so any other implementation fails there with
     * a ClassCastException.
     */
    public final LicensingCallback controller;
    /**
     * Null until call() creates a new one; every load, refresh and save step reads and writes this
     * object for the current run.
     */
    public LicenseManager licenseState;

    /**
     * Resolves the server URL from resources and makes sure the shared activation manager exists;
     * the license work itself only happens in call().
     */
    public LicenseManager2(final Context context,
            final ProductSyncState config, final LicensingCallback controller) {

        this.appContext = context.getApplicationContext();
        this.serverUrl = this.appContext.getString(R.string.commons_MOAS_server_url);
        this.client = null;
        this.keyValidator = new KeyValidator(((TApplication) this.appContext), logger);

        // The first constructed instance creates the shared manager; later instances reuse
        // whatever is already stored there.
        if (app.license2.LicenseManager.instance == null) {
            app.license2.LicenseManager.instance = new app.license2.LicenseManager((TApplication) this.appContext);
        }

        this.activationManager = app.license2.LicenseManager.instance;

        this.config = config;
        this.controller = controller;

        this.licenseState = null;
    }

    /**
     * Applies a license result on the main thread and notifies the listeners.
     */
    public static void applyResult(final LicenseManager2 task, final MoasResult result) {
        // A null result skips the manager update but still sets a default status, clears started
        // and sends the broadcast below.
        if (result != null) {
            final LicenseData licenseData = result.data;
            final app.license2.LicenseManager manager = task.activationManager;
            final long validUntil = licenseData.expiry;
            // The state range is derived from the expiry alone, so a change counts only if the
            // range or the exact timestamp differs; the same expiry twice leaves changed false.
            final app.iab.LicenseState range = app.iab.LicenseState.stateAt(validUntil);
            final boolean changed = !(manager.status == range && manager.timestamp == validUntil);
            manager.status = range;
            manager.timestamp = validUntil;
            // Feedback is flushed on the first application after class load or whenever range or
            // timestamp moved.
            if (forceRefresh || changed) {
                manager.flushFeedback();
            }
        }

        final MoasLicensingManager licenseController = (MoasLicensingManager) task.controller;
        final Logger2 log = MoasLicensingManager.logger;
        LicenseStatus status;
        // A status is built only when the result carries a BillingResult; otherwise, including for
        // a null result, a default LicenseStatus is used, so config.status is never left null
        // here.
        if (result != null && result.result != null) {
            status = new LicenseStatus(result.data, result.activation);
            // The computed state is stored because the near-expiry switch below reads status.state
            // rather than calling getState again.
            status.state = status.getState();
        } else {
            status = null;
        }
        if (status == null) {
            status = new LicenseStatus();
        }
        licenseController.config.status = status;

        if (result != null) {
            final BillingResult billingResult = result.result;
            if (billingResult != null) {
                final TaskDispatcher activation = result.activation;
                // the activation code is a secret, only its presence is logged
                final String codeInfo = TextUtils.isEmpty((String) activation.first) ? "-" : "****";
                // Both branches log the same four entries and differ only in the Success or Failed
                // prefix chosen by the response code.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    log.info("LIC: Success - License Data:\n%s", result.data);
                    // The second slot of the activation pair holds the RequestState that
                    // requestLicense writes as the request progresses.
                    log.info("LIC: Success - Activation State:\n%s", (RequestState) activation.second);
                    log.info("LIC: Success - Activation Code:\n%s", codeInfo);
                    log.info("LIC: Success - Result:\n%s",
                            "Response: " + billingResult.getResponseCode() + " \n"
                                    + "Message: '" + billingResult.getDebugMessage() + "' \n");
                } else {
                    log.info("LIC: Failed - License Data:\n%s", result.data);
                    log.info("LIC: Failed - Activation State:\n%s", (RequestState) activation.second);
                    log.info("LIC: Failed - Activation Code:\n%s", codeInfo);
                    log.info("LIC: Failed - Result:\n%s",
                            "Response: " + billingResult.getResponseCode() + " \n"
                                    + "Message: '" + billingResult.getDebugMessage() + "' \n");
                }
            }
        }

        final BillingAndLicensing billing = licenseController.host;
        // The flag is cleared before the state is checked, so one setting produces at most one
        // check, whatever the state turns out to be.
        if (billing.warnOnNextResult) {
            billing.warnOnNextResult = false;
            switch (status.state) {
                // Only NearlyExpired reacts, with a vibration and a long toast; every other state
                // leaves the flag cleared and does nothing more.
                case NearlyExpired: {
                    final Context context = billing.appContext;
                    // No vibration pattern is defined, so a single vibration is used.
                    final long[] pattern = null;
                    final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        if (pattern != null && pattern.length != 0) {
                            final int sdk = Build.VERSION.SDK_INT;
                            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1),
                                        VibrationAttributes.createForUsage(VibrationAttributes.USAGE_NOTIFICATION));
                            } else if (sdk >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1),
                                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                            } else {
                                vibrator.vibrate(pattern, -1);
                            }
                        } else {
                            // A single 200 ms vibration; the branch follows the SDK level, e.g.
                            // SDK 30 takes the middle branch with AudioAttributes, SDK 33 and up
                            // use VibrationAttributes, and older devices use vibrate(long).
                            final int sdk = Build.VERSION.SDK_INT;
                            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                                vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE),
                                        VibrationAttributes.createForUsage(VibrationAttributes.USAGE_NOTIFICATION));
                            } else if (sdk >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE),
                                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                            } else {
                                vibrator.vibrate(200L);
                            }
                        }
                    }
                    // Uses the billing application context, so the toast does not depend on any
                    // visible activity.
                    Toast.makeText(context, R.string.commons_billing_toast_moas_nearlyexpired, Toast.LENGTH_LONG).show();
                    break;
                }
                default:
                    break;
            }
        }

        // Cleared before the broadcast, so receivers already see the controller as not started.
        licenseController.started = false;
        final LicenseBroadcaster notifier = licenseController.broadcaster;
        // The action is the enumKey of MOAS_LICENSE_APPLIED; receivers must register for the same
        // key with LocalBroadcastManager, which only delivers within this process.
        final Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.MOAS_LICENSE_APPLIED));
        LocalBroadcastManager.getInstance(notifier.appContext).sendBroadcast(intent);
        // Reset after the first application so later results only flush feedback when they
        // actually change something.
        forceRefresh = false;
    }

    /**
     * Compares the activation codes in first of each pair; a null pair counts as a null code and
     * TextUtils.equals treats two nulls as equal, so (null, null) gives true while (null, a pair
     * holding "A") gives false.
     */
    public static boolean sameActivationCode(final TaskDispatcher pair1, final TaskDispatcher pair2) {
        final String code1 = pair1 != null ? (String) pair1.first : null;
        final String code2 = pair2 != null ? (String) pair2.first : null;

        return TextUtils.equals(code1, code2);
    }

    /**
     * Restores stored values, loads license then activation data for config.owner, queries the
     * server, checks the app configuration, then always saves, pads the run to the minimum time,
     * builds a result and posts it. A MOASException from these steps is caught; only an
     * InterruptedException from the sleep leaves this method, and it skips building and posting
     * the result.
     */
    @Override
    public MoasResult call() throws InterruptedException {
        // Taken before the preferences are read, so the minimum duration below covers the whole
        // run.
        final long start = System.currentTimeMillis();

        // A new LicenseManager per call, so only preferences, the shared activation manager and
        // the config throttles carry over between runs.
        this.licenseState = new LicenseManager(this.appContext);
        final LicenseStore store = this.licenseState.store;
        final TextRecognizerDelegate storage = store.prefs;
        // Without preferences the store keeps its defaults and everything below starts from empty
        // values.
        if (storage != null) {
            final SharedPreferences preferences = (SharedPreferences) storage.holder;
            // These keys mirror what saveState writes; missing entries give false, null, -1 for
            // "ed" and 0 for both timestamps.
            store.changed = preferences.getBoolean("init", false);
            store.activationCode = preferences.getString("si", null);
            store.licenseCode = preferences.getString("lk", null);
            store.licenseMessage = preferences.getString("le", null);
            store.validUntil = preferences.getLong("ed", -1L);
            store.configData = preferences.getString("ac", null);
            // LicenseSource.NoData is passed as the fallback value for the "ds" entry.
            store.source = (LicenseSource) EnumParser.parse(LicenseSource.class,
                    preferences.getString("ds", null), LicenseSource.NoData);
            store.expiry = preferences.getLong("tscheck", 0L);
            store.lastCheck = preferences.getLong("timestamp", 0L);
        }

        final TaskDispatcher cache = this.licenseState.cache;
        // The cache starts from the stored license and activation values, so a run that loads
        // nothing new still has the previous data.
        cache.first = PurchaseInfo.fromRecord(store);
        final TaskDispatcher actData = TaskDispatcher.fromNullableString(store);
        cache.second = actData;

        // Start from the stored source; a stored activation code without source counts as cached activation
        this.licenseState.state = store.source;
        if (this.licenseState.state == LicenseSource.NoData && actData != null
                && !TextUtils.isEmpty((String) actData.first)) {
            this.licenseState.state = LicenseSource.ActivationCache;
        }
        // stateTime starts from the stored time of the last server answer ("tscheck").
        this.licenseState.stateTime = store.expiry;

        // Each throttle is seeded only while its lastFired is 0, e.g. a stored tscheck of T sets
        // both to T on the first run, so being due is measured from the last server answer rather
        // than from zero.
        if (this.config.dataThrottle.lastFired == 0L) {
            this.config.dataThrottle.lastFired = this.licenseState.stateTime;
        }
        if (this.config.syncThrottle.lastFired == 0L) {
            this.config.syncThrottle.lastFired = this.licenseState.stateTime;
        }

        MoasResult result;
        try {
            final ActivationSource mode = this.config.owner;
            // Only Auto mode reloads the shared manager's state before loading; the other modes
            // rely on the token or the files from config.
            if (mode == ActivationSource.Auto) {
                this.activationManager.loadState();
            }

            // The order matters: license data first, then activation data, then the server step
            // that needs the activation code in cache.second; the file and manager paths only read
            // while loadState is still NoDataLoaded, so the first one that applies data wins.
            loadLicense(mode);
            loadActivation(mode);
            refreshLicense();
            checkAppConfig(mode);

        } catch (MOASException exception) {
            // The message is kept in licenseState.activationCode, which buildResult uses as the
            // error text when the license slot is empty.
            this.licenseState.activationCode = exception.getMessage();

        } finally {
            // Runs in finally, so the stored time of the last check is updated even when loading
            // threw.
            saveState();

            // The check takes at least half a second
            final long minTime = start + 500;
            final long space = System.currentTimeMillis();
            // For example a run that finished after 120 ms sleeps the remaining 380 ms.
            if (space < minTime) {
                Thread.sleep(minTime - space);
            }

            // configFailed is true here, so a run with a known source but no license data yields
            // an ERROR result carrying the exception message; the task posted below gets 0 as its
            // last argument, while refreshLicense posts with 1.
            result = buildResult(this.licenseState.cache, this.licenseState.state, true);

            // Fire the update event right away
            (new Handler(Looper.getMainLooper())).post(new PurchaseUpdateTask(this, result, 0));
        }

        return result;
    }

    /**
     * Fills the license slot (cache.first) by the mode's ordinal: ordinal 1 loads nothing, ordinal
     * 2 reads only the license file, and any other ordinal first takes the shared manager's
     * purchase records and then still tries the license file.
     */
    public final void loadLicense(final ActivationSource mode) throws MOASException {
        switch (mode.ordinal()) {
            case 1:
                // no license is loaded in this mode
                break;

            case 2:
            {
                // Without a license file configured, this mode leaves the slot untouched.
                if (this.config.store != null) {
                    loadLicenseFile(this.config.store);
                }
                break;
            }

            default:
            {
                final app.license2.LicenseManager manager = this.activationManager;
                // Entered only when at least one of the two purchase records exists.
                if ((com.android.billingclient.api.x_2) manager.licenseState.secondary != null
                        || (com.android.billingclient.api.x_2) manager.licenseState.extra != null) {
                    final DataReadState readState;
                    PurchaseInfo licenseData = null;

                    // Simple checkup of provided data ...
                    if (this.licenseState.loadState == DataLoadState.NoDataLoaded) {
                        licenseData = new PurchaseInfo();

                        // license for all devices
                        com.android.billingclient.api.x_2 purchaseRecord =
                                (com.android.billingclient.api.x_2) manager.licenseState.secondary;
                        if (purchaseRecord != null) {
                            // When both records exist, the second one overwrites purchaseToken, so
                            // the token comes from extra while orderId from secondary and
                            // productId from extra both remain.
                            licenseData.purchaseToken = (purchaseRecord == null ? null : purchaseRecord.c);
                            licenseData.orderId = (purchaseRecord == null ? null : purchaseRecord.b);
                            manager.licenseType = LicenseType.License_AllDevices;
                        }

                        // license for a single device, the all devices type is kept
                        purchaseRecord = (com.android.billingclient.api.x_2) manager.licenseState.extra;
                        if (purchaseRecord != null) {
                            licenseData.purchaseToken = (purchaseRecord == null ? null : purchaseRecord.c);
                            licenseData.productId = (purchaseRecord == null ? null : purchaseRecord.b);
                            if (manager.licenseType != LicenseType.License_AllDevices) {
                                manager.licenseType = LicenseType.License_SingleDevice;
                            }
                        }

                        // A null token after both records marks the data as Parsed (present but
                        // without key); otherwise it counts as read.
                        if (licenseData.purchaseToken == null) {
                            readState = DataReadState.Parsed;

                        } else {
                            readState = DataReadState.DataRead;
                        }

                    } else {
                        // Something was already loaded, so the records are ignored.
                        readState = DataReadState.NoData;
                    }

                    final TaskDispatcher secData = this.licenseState.cache;

                    DataReadState newState = readState;
                    if (licenseData != null) {
                        // -2 marks a missing key and -1 a present key whose expiry is not yet
                        // parsed; finishRequest uses the same encoding and evaluateLicense
                        // replaces it with the parsed expiry.
                        licenseData.purchaseTime = licenseData.purchaseToken == null ? -2L : -1L;
                    }

                    switch (newState) {
                        case DataRead:

                            // Verify data and apply to license slot
                            if (licenseData == null) {
                                throw new MOASException("Internal Error: license data may not be null, when data has been loaded.");
                            }

                            // Data is applied only if the source was not already LicenseConfig or
                            // the content differs from the cache; identical data from the same
                            // source leaves loadState at NoDataLoaded, so later steps may still
                            // load.
                            this.licenseState.fileVerified = this.licenseState.state != LicenseSource.LicenseConfig;
                            // directVerified is true when the new data differs from what the cache
                            // already holds.
                            this.licenseState.directVerified = !(secData.first != null ? secData.first.equals(licenseData) : licenseData == null);
                            if (this.licenseState.fileVerified || this.licenseState.directVerified) {
                                this.licenseState.state = LicenseSource.LicenseConfig;
                                this.licenseState.loadState = DataLoadState.ValidDataLoaded;
                                secData.first = licenseData;
                                secData.second = null;
                            }
                            break;

                        // Data without a key applies under the same test but sets
                        // InvalidDataLoaded and empties both slots, wiping any cached license and
                        // activation.
                        case Parsed:
                            this.licenseState.fileVerified = this.licenseState.state != LicenseSource.LicenseConfig;
                            this.licenseState.directVerified = !(secData.first != null ? secData.first.equals(licenseData) : licenseData == null);
                            if (this.licenseState.fileVerified || this.licenseState.directVerified) {
                                this.licenseState.state = LicenseSource.LicenseConfig;
                                this.licenseState.loadState = DataLoadState.InvalidDataLoaded;
                                secData.first = null;
                                secData.second = null;
                            }
                            break;

                        case NoData:
                        default:
                            break;
                    }
                }

                // The file is tried after the records, but its data is only read while loadState
                // is still NoDataLoaded.
                if (this.config.store != null) {
                    loadLicenseFile(this.config.store);
                }
                break;
            }
        }

    }

    /**
     * Reads key, device id and licensee from a license file into cache.first and deletes the cache
     * file at the end, unless markSynced fails and the method leaves through the exception first.
     */
    public final void loadLicenseFile(final LicenseState file)
            throws MOASException {

        file.resolveCacheFile();

        if (file.isAvailable()) {
            try {
                // An IOException here becomes a MOASException whose localized message names the
                // file.
                file.markSynced();
            } catch (IOException ex) {
                throw new MOASException(this.appContext.getString(R.string.commons_billing_moas_error_cannot_copy_license_file, file.name));
            }

            SyncState readState = SyncState.Synchronized;
            PurchaseInfo licenseData = null;

            // Reads only when nothing was loaded yet and the file is updated or needs sync;
            // otherwise the updated flag is reset and nothing is applied.
            if ((this.licenseState.loadState == DataLoadState.NoDataLoaded) && (file.updated || file.needsSync())) {
                licenseData = new PurchaseInfo();
                licenseData.purchaseToken = file.getLicenseKey();
                licenseData.productId = file.deviceId;
                licenseData.orderId = file.licensee;

                if (licenseData.purchaseToken == null) {
                    readState = SyncState.Parsed;

                } else {
                    readState = SyncState.DataLoaded;
                }

            } else {
                file.updated = false;
            }

            final TaskDispatcher secData = this.licenseState.cache;

            SyncState newState = readState;
            if (licenseData != null) {
                licenseData.purchaseTime = licenseData.purchaseToken == null ? -2L : -1L;
            }

            switch (newState) {
                case DataLoaded:

                    // Verify data and apply to license slot
                    if (licenseData == null) {
                        throw new MOASException("Internal Error: license data may not be null, when data has been loaded.");
                    }

                    // Unlike the manager path, file data is always applied: source, loadState and
                    // slot are overwritten without comparing the previous source, and
                    // directVerified only records whether the content changed.
                    this.licenseState.fileVerified = true;
                    this.licenseState.directVerified = !(secData.first != null ? secData.first.equals(licenseData) : licenseData == null);
                    this.licenseState.state = LicenseSource.LicenseFile;
                    this.licenseState.loadState = DataLoadState.ValidDataLoaded;
                    secData.first = licenseData;
                    secData.second = null;
                    break;

                // A file without a key still switches the source to LicenseFile but marks the load
                // invalid and empties both slots.
                case Parsed:
                    this.licenseState.fileVerified = true;
                    this.licenseState.directVerified = !(secData.first != null ? secData.first.equals(licenseData) : licenseData == null);
                    this.licenseState.state = LicenseSource.LicenseFile;
                    this.licenseState.loadState = DataLoadState.InvalidDataLoaded;
                    secData.first = null;
                    secData.second = null;
                    break;

                case Synchronized:
                default:
                    break;
            }
        }

        file.deleteCacheFile();
    }

    /**
     * Fills the activation slot (cache.second) by mode ordinal: ordinal 1 wraps config.token,
     * ordinal 2 reads the activation file, and others take the shared manager's activation and
     * then the file. Each path that applies an activation empties cache.first, so an activation
     * replaces license data loaded earlier.
     */
    public final void loadActivation(final ActivationSource mode) throws MOASException {

        switch (mode.ordinal()) {
            case 1:
            {
                // activation code handed over directly
                final TaskDispatcher actData = new TaskDispatcher(this.config.token);
                final TaskDispatcher secData = this.licenseState.cache;
                this.licenseState.fileVerified = this.licenseState.state != LicenseSource.ActivationDirect;
                // The comparison flags are recorded, but the direct token is applied regardless of
                // them and of loadState.
                this.licenseState.directVerified = !sameActivationCode((TaskDispatcher) secData.second, actData);

                // Verify data and apply to license slot
                this.licenseState.state = LicenseSource.ActivationDirect;
                this.licenseState.loadState = DataLoadState.ValidDataLoaded;
                secData.first = null;
                secData.second = actData;
                break;
            }

            case 2:
            {
                if (this.config.listener != null) {
                    loadActivationFile(this.config.listener);
                }
                break;
            }

            default:
            {
                final app.license2.LicenseManager manager = this.activationManager;
                if (manager.hasActivation()) {
                    final DataReadState readState;
                    TaskDispatcher actData = null;

                    // Simple checkup of provided data ...
                    if (this.licenseState.loadState == DataLoadState.NoDataLoaded) {
                        actData = new TaskDispatcher(18);
                        if (manager.hasActivation()) {

                            final com.android.billingclient.api.a_2 b3Activation =
                                    (com.android.billingclient.api.a_2) manager.licenseState.primary;
                            // The code comes from field a of the manager's primary record; a null
                            // record gives a null code and therefore Parsed.
                            actData.first = (b3Activation == null ? null : b3Activation.a);
                            manager.licenseType = LicenseType.Activation;
                        }

                        // A null code marks Parsed, any other code DataRead.
                        readState = ((String) actData.first == null ? DataReadState.Parsed : DataReadState.DataRead);

                    } else {
                        readState = DataReadState.NoData;
                    }

                    final TaskDispatcher secData = this.licenseState.cache;
                    switch (readState) {
                        case DataRead:
                            // Verify data and apply to license slot
                            this.licenseState.fileVerified = this.licenseState.state != LicenseSource.ActivationConfig;
                            this.licenseState.directVerified = !sameActivationCode((TaskDispatcher) secData.second, actData);
                            // Same rule as the license records: apply only when the source changes
                            // or the code differs from the cached one.
                            if (this.licenseState.fileVerified || this.licenseState.directVerified) {
                                this.licenseState.state = LicenseSource.ActivationConfig;
                                this.licenseState.loadState = DataLoadState.ValidDataLoaded;
                                secData.first = null;
                                secData.second = actData;
                            }
                            break;

                        case Parsed:
                            this.licenseState.fileVerified = this.licenseState.state != LicenseSource.ActivationConfig;
                            this.licenseState.directVerified = !sameActivationCode((TaskDispatcher) secData.second, actData);
                            if (this.licenseState.fileVerified || this.licenseState.directVerified) {
                                // Without a code both slots are emptied and the load is marked
                                // invalid.
                                this.licenseState.state = LicenseSource.ActivationConfig;
                                this.licenseState.loadState = DataLoadState.InvalidDataLoaded;
                                secData.first = null;
                                secData.second = null;
                            }
                            break;

                        case NoData:
                        default:
                            break;
                    }
                }

                // The activation file is still tried afterwards, but only reads while loadState is
                // NoDataLoaded.
                if (this.config.listener != null) {
                    loadActivationFile(this.config.listener);
                }
                break;
            }
        }

    }

    /**
     * Extracts an activation code from an activation file and applies it unconditionally; the
     * cache file is deleted at the end unless markSynced fails first.
     */
    public final void loadActivationFile(final ActivationState file)
            throws MOASException {

        file.resolveCacheFile();

        if (file.isAvailable()) {
            try {
                file.markSynced();
            } catch (IOException ex) {
                throw new MOASException(this.appContext.getString(
                        R.string.commons_billing_moas_error_cannot_copy_activation_file, file.name));
            }

            SyncState readState = SyncState.Synchronized;
            TaskDispatcher actData;

            if ((this.licenseState.loadState == DataLoadState.NoDataLoaded) && (file.updated || file.needsSync())) {
                final String fileName = file.filePath;
                String activationCode;
                try {
                    // The mode is set on the file before load reads filePath.
                    file.mode = ActivationMode.MODE_GETACTIVATIONCODE;
                    file.load(fileName);
                    if (file.hasActivationKey) {
                        activationCode = file.activationKey;
                    } else {
                        activationCode = null;
                    }
                } catch (XMLFileException ex) {
                    // A parse error does not propagate; its message stays on the file and the code
                    // counts as missing, which leads to Parsed and empties both slots.
                    file.errorMessage = ex.getMessage();
                    activationCode = null;
                }
                // The code is wrapped in a new pair whose second slot keeps the constructor's
                // default.
                actData = new TaskDispatcher(activationCode);

                if ((String) actData.first == null) {
                    readState = SyncState.Parsed;

                } else {
                    readState = SyncState.DataLoaded;
                }
            } else {
                // Nothing new to read: the flag is reset and Synchronized applies nothing.
                file.updated = false;
                actData = null;
            }

            final TaskDispatcher secData = this.licenseState.cache;
            switch (readState) {
                case DataLoaded:
                    // Applied without comparing the previous source; directVerified only records
                    // whether the code differs from the cached one.
                    this.licenseState.fileVerified = true;
                    this.licenseState.directVerified = !sameActivationCode((TaskDispatcher) secData.second, actData);
                    this.licenseState.state = LicenseSource.ActivationFile;
                    this.licenseState.loadState = DataLoadState.ValidDataLoaded;
                    secData.first = null;
                    secData.second = actData;
                    break;

                case Parsed:
                    this.licenseState.fileVerified = true;
                    this.licenseState.directVerified = !sameActivationCode((TaskDispatcher) secData.second, actData);
                    this.licenseState.state = LicenseSource.ActivationFile;
                    this.licenseState.loadState = DataLoadState.InvalidDataLoaded;
                    secData.first = null;
                    secData.second = null;
                    break;

                case Synchronized:
                default:
                    break;
            }
        }

        file.deleteCacheFile();
    }

    /**
     * Decides whether to contact the server and applies the outcome. Without an activation code it
     * only re-validates freshly loaded license data; with a code it contacts the server when
     * already activated, when config is ready or when a throttle is due, and otherwise discards
     * freshly loaded data by restoring the stored values.
     */
    public final void refreshLicense() {

        final TaskDispatcher pair = this.licenseState.cache;
        TaskDispatcher actData = (TaskDispatcher) pair.second;

        if ((actData != null) && !TextUtils.isEmpty((String) actData.first)) {
            actData = (TaskDispatcher) pair.second;
            if (actData != null && !TextUtils.isEmpty((String) actData.first)) {

                final PurchaseInfo licenseData = (PurchaseInfo) pair.first;
                // Without license data the expiry is taken as -1.
                final long ts = licenseData != null ? licenseData.purchaseTime : -1L;
                final boolean hasLicense = LicenseManager.isActivated(this.licenseState);
                // Being activated already or config.ready forces a server request regardless of
                // the throttles.
                final boolean hasData = hasLicense || this.config.ready;

                // Missing, unchecked, expired or soon expiring keys follow the sync timer, others the data timer
                final app.license.LicenseState expiryStatus = AppConfig.validityOf(ts);
                final boolean needsCheck = expiryStatus == app.license.LicenseState.MISSING || expiryStatus == app.license.LicenseState.VALIDATING
                        || AppConfig.validityOf(ts) == app.license.LicenseState.EXPIRED || LicenseUtils.isNearlyExpired(ts);
                // For example, an expired key uses the sync throttle (or its initial flag), while
                // a valid key far from expiry only waits for the data throttle.
                final boolean syncDue = needsCheck & (this.config.syncThrottle.isDue() || this.config.syncThrottle.initial);
                final boolean dataDue = !needsCheck & this.config.dataThrottle.isDue();

                if (hasData || syncDue || dataDue) {
                    final MoasResult forcedResult;

                    // On the first application in the process, an unactivated state reports the
                    // stored values with configFailed true; otherwise the current cache is
                    // reported with configFailed false, giving empty data when the license slot is
                    // empty.
                    if (forceRefresh && !LicenseManager.isActivated(this.licenseState)) {
                        final TaskDispatcher storedData = new TaskDispatcher(21, false);
                        storedData.first = PurchaseInfo.fromRecord(this.licenseState.store);
                        storedData.second = TaskDispatcher.fromNullableString(this.licenseState.store);

                        forcedResult = buildResult(storedData, this.licenseState.store.source, true);
                    } else {
                        forcedResult = buildResult(pair, this.licenseState.state, false);
                    }

                    // Fire the update event
                    (new Handler(Looper.getMainLooper())).post(new PurchaseUpdateTask(this, forcedResult, 1));

                    // Taken before the request and used both as the new stateTime and as the
                    // restart time of both throttles.
                    final long opStart = System.currentTimeMillis();

                    PurchaseInfo newLicense = null;
                    try {
                        newLicense = requestLicense((TaskDispatcher) pair.second);
                    } catch (MOASException exception) {
                        // a failed request is handled like a request without license data
                    } finally {
                        // requestLicense writes RequestSent before downloading and
                        // ResponseReceived after; the ordinal comparison relies on that
                        // declaration order, so a server rejection still counts as answered.
                        final RequestState requestState = (RequestState) ((TaskDispatcher) pair.second).second;
                        if (requestState.ordinal() >= RequestState.ResponseReceived.ordinal()) {
                            // On rejection newLicense is null, so finishRequest empties the
                            // license slot and saveState later clears the stored license fields.
                            finishRequest(newLicense, opStart);
                            // validate key again on new fetch
                            evaluateLicense();

                            // Always move timer forward once the server answered
                            this.config.dataThrottle.restart(opStart);
                            this.config.syncThrottle.restart(opStart);

                        } else if (!LicenseManager.isActivated(this.licenseState)) {
                            // restore the stored license and activation data
                            pair.first = PurchaseInfo.fromRecord(this.licenseState.store);
                            pair.second = TaskDispatcher.fromNullableString(this.licenseState.store);
                            this.licenseState.state = this.licenseState.store.source;
                            this.licenseState.loadState = DataLoadState.NoDataLoaded;
                        }
                    }
                    // Returning here skips the restore below, which applies only when no request
                    // was made.
                    return;
                }
            }

            // No request was due, so anything loaded in this run is dropped in favour of the
            // stored values.
            if (this.licenseState.loadState != DataLoadState.NoDataLoaded) {
                // restore the stored license and activation data
                pair.first = PurchaseInfo.fromRecord(this.licenseState.store);
                pair.second = TaskDispatcher.fromNullableString(this.licenseState.store);
                this.licenseState.state = this.licenseState.store.source;
                this.licenseState.loadState = DataLoadState.NoDataLoaded;
            }
        } else {
            // Without an activation code, freshly loaded license data is only checked locally.
            if (this.licenseState.loadState != DataLoadState.NoDataLoaded) {
                evaluateLicense();
            }
        }

    }

    /**
     * Sends one request for the activation code in data.first and maps the response to a new
     * PurchaseInfo, recording progress in data.second.
     */
    public final PurchaseInfo requestLicense(final TaskDispatcher data)
            throws MOASException {

        PurchaseInfo newLicense = new PurchaseInfo();

        // check internet permission first
        final Context context = this.appContext;
        TApplication appCtx = ((TApplication) context);
        // Checked before any state change, so data.second keeps its previous value when this
        // throws.
        if (appCtx.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            throw new MOASException("Internal Error: No internet permissions!");
        }

        if (this.client == null) {
            this.client = new ViewHelper(appCtx);
        }

        // The request is built by the factory held in client.extra from the activation code,
        // deviceInfo and appInfo.
        final LicenseRequest request =
                ((MoasRequestFactory) this.client.extra).createRequest((String) data.first, deviceInfo, appInfo);
        // Set before the blocking download, so it stays RequestSent if downloadDocument throws.
        data.second = RequestState.RequestSent;

        final Response response = this.client.downloadDocument(this.serverUrl, request);

        // Set before the response is inspected, so a rejection below still counts as answered in
        // refreshLicense.
        data.second = RequestState.ResponseReceived;
        // A ServerMessage means rejection: the localized error carries the server's text as its
        // cause.
        if (response instanceof ServerMessage) {
            final String rejectCause = ((ServerMessage) response).message;
            throw new MOASException(context.getString(R.string.commons_billing_moas_error_request_rejected_by_server), rejectCause);

        } else {
            // Any other response is cast to LicenseResponse and LicenseInfo; a different type
            // would throw ClassCastException.
            final LicenseResponse licRespons = (LicenseResponse) response;
            final LicenseInfo licInfo = ((LicenseInfo) licRespons);
            // evaluateLicense later reads productId as the key type, purchaseToken for the expiry
            // and developerPayload as the message.
            newLicense.productId = licInfo.licenseKey;
            newLicense.purchaseToken = licInfo.product;
            newLicense.developerPayload = licInfo.deviceId;
        }

        return newLicense;
    }

    /**
     * Records a finished server request: purchaseTime gets the -2/-1 encoding, stateTime the
     * request start, and MoasRequestFinished makes saveState store that time; a null licenseData
     * empties the license slot.
     */
    public final void finishRequest(final PurchaseInfo licenseData, final long updateTime) {
        final TaskDispatcher secData = this.licenseState.cache;
        if (licenseData != null) {
            licenseData.purchaseTime = TextUtils.isEmpty(licenseData.purchaseToken) ? -2L : -1L;
        }
        this.licenseState.stateTime = updateTime;
        this.licenseState.loadState = DataLoadState.MoasRequestFinished;
        secData.first = licenseData;
    }

    /**
     * Validates the cached license key with keyValidator, storing the expiry plus grace in
     * purchaseTime and a message in originalJson; does nothing when the license slot is empty.
     */
    public final void evaluateLicense() {
        final TaskDispatcher secData = this.licenseState.cache;

        final PurchaseInfo licenseData = (PurchaseInfo) secData.first;
        if (licenseData != null) {
            // Key type, stored code and strict mode are set on the shared validator before
            // parseExpiry runs; strict mode is on when orderId is empty.
            this.keyValidator.parseKeyType(licenseData.productId);
            this.keyValidator.storedCode = licenseData.orderId;
            this.keyValidator.strictMode = TextUtils.isEmpty(this.keyValidator.storedCode);
            licenseData.purchaseTime = this.keyValidator.parseExpiry(licenseData.purchaseToken);
            // Grace is added only to a positive expiry, e.g. E becomes E plus the grace period,
            // while 0 stays 0 and still counts as valid below.
            if (licenseData.purchaseTime > 0) {
                licenseData.purchaseTime += LicenseUtils.getGracePeriod();
            }

            // A negative result gets the invalid text; otherwise the server's developerPayload is
            // used, or the default valid text when there is none.
            if (licenseData.purchaseTime < 0) {
                licenseData.originalJson = "Invalid MOAS license key";
            } else {
                if ((licenseData.developerPayload != null)) {
                    licenseData.originalJson = licenseData.developerPayload;

                } else {
                    licenseData.originalJson = "Valid MOAS license key";
                }
            }
        }
    }

    /**
     * Only Auto mode is checked; an invalid managed configuration is always logged but throws only
     * when no data source was found, so an existing license survives it.
     */
    public final void checkAppConfig(final ActivationSource mode)
            throws MOASException {

        if (mode == ActivationSource.Auto && !this.activationManager.managedConfig.isValid()) {
            logger.warn("App configuration is invalid. Please inform the administrator.");
            if (this.licenseState.state == LicenseSource.NoData) {
                throw new MOASException(this.appContext.getString(R.string.commons_billing_moas_error_app_config_invalid));
            }
        }
    }

    /**
     * Copies the cache into the LicenseStore and rewrites the preferences. Store fields change
     * only when something was loaded this run, while the init flag and the last-check time are
     * refreshed on every call.
     */
    public final void saveState() {

        // All data is in, update the default section
        final LicenseStore newData = this.licenseState.store;
        final PurchaseInfo licenseData =
                (PurchaseInfo) this.licenseState.cache.first;
        final TaskDispatcher actData = (TaskDispatcher) this.licenseState.cache.second;

        if (this.licenseState.loadState != DataLoadState.NoDataLoaded) {
            // Processed fresh data or resetting?
            if ((licenseData == null) || TextUtils.isEmpty(licenseData.purchaseToken)) {
                newData.activationCode = null;
                newData.licenseCode = null;
                newData.licenseMessage = null;
                newData.validUntil = null;

            } else {
                // Mapping back to the keys call() reads: productId to "si", purchaseToken to "lk",
                // orderId to "le" and purchaseTime to "ed".
                newData.activationCode = licenseData.productId;
                newData.licenseCode = licenseData.purchaseToken;
                newData.licenseMessage = licenseData.orderId;
                newData.validUntil = licenseData.purchaseTime;
            }

            if ((actData == null) || TextUtils.isEmpty((String) actData.first)) {
                newData.configData = null;

            } else {
                newData.configData = (String) actData.first;
            }

            newData.source = this.licenseState.state;
            // The stored server time ("tscheck") only advances after a server answer; a run
            // without a request keeps the earlier value.
            if (this.licenseState.loadState == DataLoadState.MoasRequestFinished) {
                newData.expiry = this.licenseState.stateTime;
            }
        }

        // Always save, even if nothing has changed,
        // so that at least the time of the last check is stored for the next run
        newData.changed = true;
        newData.lastCheck = System.currentTimeMillis();

        final TextRecognizerDelegate storage = newData.prefs;
        if (storage != null) {
            // Everything is cleared first, so empty values leave their keys absent and the next
            // read falls back to the defaults instead of stale entries.
            storage.getEditor().clear();
            storage.commitPending();
            storage.putBoolean2("init", newData.changed);
            if (!TextUtils.isEmpty(newData.activationCode)) {
                storage.putValue(newData.activationCode, "si");
            }
            if (!TextUtils.isEmpty(newData.licenseCode)) {
                storage.putValue(newData.licenseCode, "lk");
            }
            if (!TextUtils.isEmpty(newData.licenseMessage)) {
                storage.putValue(newData.licenseMessage, "le");
            }
            final Long validUntil = newData.validUntil;
            // Only non-negative expiries are written, e.g. -2 leaves "ed" absent and the next read
            // returns -1.
            if (validUntil != null && validUntil >= 0L) {
                storage.getEditor().putLong("ed", newData.validUntil);
                storage.commitPending();
            }
            if (!TextUtils.isEmpty(newData.configData)) {
                storage.putValue(newData.configData, "ac");
            }
            // The enum name is stored so EnumParser can turn it back into a LicenseSource.
            storage.putValue(newData.source.name(), "ds");
            storage.getEditor().putLong("tscheck", newData.expiry);
            storage.commitPending();
            storage.getEditor().putLong("timestamp", newData.lastCheck);
            storage.commitPending();
            // The pending editor is applied, which writes asynchronously, and the reference is
            // cleared.
            final SharedPreferences.Editor editor = (SharedPreferences.Editor) storage.state;
            if (editor != null) {
                editor.apply();
                storage.state = null;
            }
        }
    }

    /**
     * Returns null when state is NoData. Otherwise the result holds license data with an OK result
     * when the slot has data, an ERROR result carrying licenseState.activationCode when
     * configFailed, or null data and result in the remaining case.
     */
    public final MoasResult buildResult(
            final TaskDispatcher result, final LicenseSource state, final boolean configFailed) {

        MoasResult actResult = null;

        if (state != LicenseSource.NoData) {
            final int stateCode;

            actResult = new MoasResult();
            // The type code comes from licenseState.state and the store, while the state parameter
            // only decides the NoData check.
            stateCode = this.licenseState.state.getTypeCode(this.licenseState.store);
            if ((PurchaseInfo) result.first != null) {
                final PurchaseInfo licenseData = (PurchaseInfo) result.first;
                actResult.data = new LicenseData(stateCode, licenseData.purchaseToken,
                        licenseData.originalJson, licenseData.purchaseTime);
                // The debug message is the built LicenseData's error field, which applyResult
                // logs.
                actResult.result = BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.OK)
                        .setDebugMessage(actResult.data.error)
                        .build();

            } else if (configFailed) {
                // The expiry is -1 and the error text is the MOASException message stored by
                // call(), or null if none was caught.
                actResult.data = new LicenseData(stateCode, null, this.licenseState.activationCode, -1L);
                actResult.result = BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                        .setDebugMessage(actResult.data.error)
                        .build();

            } else {
                // Both are null, so applyResult falls back to a default LicenseStatus and logs
                // nothing.
                actResult.data = null;
                actResult.result = null;
            }

            final TaskDispatcher activation = (TaskDispatcher) result.second;
            // A missing activation pair is replaced with a new one, so applyResult always finds an
            // activation pair.
            actResult.activation = activation == null ? new TaskDispatcher(18) : activation;
        }

        return actResult;

    }
}
