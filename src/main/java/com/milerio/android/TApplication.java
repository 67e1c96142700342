package com.milerio.android;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.inputmethod.milerio.preferences.PreferencesFilterKeyboard;
import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.PreferenceCallback;
import com.milerio.android.preference.PreferenceException;
import com.milerio.android.preference.PreferencesAdmin;
import com.milerio.android.preference.ResourceAwarePreferences;

import app.device.DeviceIds;
import app.device.TaskHolder;
import app.iab.ApplicationCallback;
import app.iab.BillingAndLicensing;
import app.iab.BillingManager2;
import app.ixsator.IxsaTorPreferences;
import app.license.AppConfig;

import java.util.List;
import java.util.Locale;

import license.LicenseChecker;
import logging.Logger2;
import logging.LoggerFactory2;
import pattern.finder.ReaderSetupManager;
import permissions.PermissionRegistry;
import source.PreferenceSource;

/**
 * The application base: it creates the shared objects that the keyboard, the scanners and the
 * settings use (preferences and their filters, the scanner settings, the licence object and its
 * checker, the app-info holder), and answers what the app is and may do.
 */
public abstract class TApplication extends Application implements PreferenceSource, PreferenceCallback {
    public static final Logger2 logger = LoggerFactory2.getLogger("ACME Application");
    public static final Logger2 s_logger = logger;
    public static final Logger2 appLogger = logger;

    public PackageInfo packageInfo;
    public int versionCode;
    public int buildNumber;
    /** The licence object of the flavour; null when it has none. */
    public BillingAndLicensing licenseConfig;
    public BillingAndLicensing billingAndLicensing;
    /** The licence state that the licence checker reads; null without a licence object. */
    public AppConfig appConfig;
    public AppConfig licenseStore;
    public LicenseChecker licenseChecker;

    public static void logMessage(String message) {
        logger.info(message);
    }

    /**
     * The asset folder of the first of the given languages ("de,en,zh-rCN,") that matches the
     * device's locale, as a file URL ending in '/'; the assets root when none matches.
     */
    public static String getLocalizedAssetUrl(String languages) {
        Locale locale = Locale.getDefault();
        String withCountry = locale.getLanguage() + "-r" + locale.getCountry();
        for (String language : languages.split(",")) {
            if (!language.isEmpty() && (language.equals(withCountry) || language.equals(locale.getLanguage()))) {
                return "file:///android_asset/" + language + "/";
            }
        }
        return "file:///android_asset/";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadPackageInfo();
        TaskHolder appInfo = new TaskHolder();
        appInfo.target = getAppName();
        TaskHolder.instance = appInfo;
        setupPreferenceFilters(PermissionRegistry.getEntries());
        CameraConfiguration.instance = new CameraConfiguration(this);
        ReaderSetupManager.instance = new ReaderSetupManager();
        initPreferences();
        licenseConfig = billingAndLicensing = createLicenseConfig();
        if (billingAndLicensing != null) {
            appConfig = licenseStore = billingAndLicensing.checker;
            // a licence stored earlier counts from the start; the licence job's result comes later
            licenseStore.validate();
        }
        licenseChecker = new LicenseChecker(appConfig);
    }

    /**
     * Creates the preferences admin with its filters, and the preference defaults and migrations
     * that the filters apply.
     */
    public void initPreferences() {
        PreferencesAdmin admin = new PreferencesAdmin(this, new ResourceAwarePreferences(this), this);
        PreferencesAdmin.instance = admin;
        try {
            admin.registerFilter(IxsaTorPreferences.createPreferences(this));
            admin.registerFilter(PreferencesFilterKeyboard.createDefault(this));
        } catch (PreferenceException e) {
            logger.error(e.getMessage(), e);
        }
        warnNoPreferenceFilters(admin);
    }

    public void loadPackageInfo() {
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            buildNumber = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e.getMessage(), e);
        }
    }

    public String getVersionName() {
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public String getAppName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    @Override
    public int getProductId() {
        return getResources().getInteger(R.integer.commons_product_id);
    }

    /**
     * This device's id as licences and the settings name it (Context.getDeviceId is the
     * platform's virtual-device number, hence the other name).
     */
    @Override
    public String getSystemId() {
        return getSystemInfo().getAndroidId(Build.VERSION.SDK_INT > Build.VERSION_CODES.P);
    }

    public DeviceIds getSystemInfo() {
        DeviceIds ids = new DeviceIds();
        ids.context = this;
        return ids;
    }

    /**
     * The serial number that the vendor properties give, in the form the other device ids use.
     */
    public String getSerialUrl() {
        String serial = DeviceIds.readSystemProperty(false);
        return TextUtils.isEmpty(serial) ? null : "SERIAL://" + serial;
    }

    /**
     * Whether a licence's device id is one of this device's ids.
     */
    public boolean matchesIdentifier(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        DeviceIds ids = getSystemInfo();
        return id.equals(ids.getAndroidId(true)) || id.equals(ids.getAndroidId(false))
                || id.equals(ids.getHashedImei()) || id.equals(ids.getImei(true)) || id.equals(ids.getSerial())
                || id.equals(getSerialUrl());
    }

    /**
     * Whether the app may go online (licence server, managed configuration).
     */
    public boolean canUseNetwork() {
        return checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether this flavour licenses the app at all.
     */
    public boolean isLicenseActive() {
        return billingAndLicensing != null && (billingAndLicensing.hasIab() || billingAndLicensing.hasMoas());
    }

    public boolean canOpenIabActivity() {
        return billingAndLicensing != null;
    }

    public boolean isCustomBuild() {
        return false;
    }

    public abstract BillingAndLicensing createLicenseConfig();

    /**
     * The in-app billing engine of a flavour that sells the app in the store; none by default.
     */
    public BillingManager2 createEngine(ApplicationCallback parent) {
        return null;
    }

    /**
     * Registers the preference filters of the app's parts.
     */
    public void warnNoPreferenceFilters(PreferencesAdmin preferencesAdmin) {
        logger.warn("No preference filters registered");
    }

    /**
     * Fills the list of permissions that the app asks for.
     */
    public void setupPreferenceFilters(List permissions) {
    }
}
