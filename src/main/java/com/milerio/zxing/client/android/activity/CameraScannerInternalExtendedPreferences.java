/*
 * Preference screen built from the camera_scanner_internal_activity XML. When the screen is ready
 * it creates a ZxingPreferences presenter, links it to a process-wide list of apps that answer the
 * ZXing SCAN action, and lets it set up the preferences. Each resume refreshes summaries and
 * enabled states from stored values. Only the first resume checks whether to remove the
 * orientation preference.
 */
package com.milerio.zxing.client.android.activity;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.milerio.android.activity.CommonPreferences;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.ResourceAwarePreferences;
import com.milerio.android.util.component.ActivityComponentInfoLoader;
import com.milerio.zxing.client.android.CameraScannerList$ScannerLoader;

import app.barcode.EnumParser;

import app.scan.ResolvedAppList;
import app.scan.ScannerMode;
import app.scan.ZxingPreferences;

import config.PreferenceKeys;

public class CameraScannerInternalExtendedPreferences extends CommonPreferences {
    /**
     * Set once the orientation check has run, so later resumes skip it and never try to remove the
     * preference a second time.
     */
    public boolean orientationPrefHandled;
    public ZxingPreferences presenter;

    public CameraScannerInternalExtendedPreferences() {
        super(R.xml.camera_scanner_internal_activity);
        orientationPrefHandled = false;
        presenter = null;
    }

    @Override
    public final void onPreferenceScreenReady(final PreferenceScreen root) {
        ZxingPreferences zxingPreferences = new ZxingPreferences(this, new ResourceAwarePreferences(this));
        // The list lives in a static shared instance and is filled asynchronously. Only a screen
        // that finds no instance starts a lookup, and later screens reuse the list whether or not
        // loading has finished.
        if (ResolvedAppList.sharedInstance == null) {
            ResolvedAppList appList = new ResolvedAppList();
            ((CameraScannerList$ScannerLoader) ActivityComponentInfoLoader.create(CameraScannerList$ScannerLoader.class,
                    zxingPreferences.appContext, appList)).loadAsync("com.google.zxing.client.android.SCAN");
            ResolvedAppList.sharedInstance = appList;
        }

        zxingPreferences.scannerRegistry = ResolvedAppList.sharedInstance;
        this.presenter = zxingPreferences;
        zxingPreferences.setupPreferences(root);
    }

    @Override
    public final void onResumeRefresh() {
        ZxingPreferences preferences = presenter;
        preferences.updateAutoFocusModeSummary((ScannerMode) EnumParser.parse(ScannerMode.class, preferences.preferenceStore.getStringWithDefault(R.string.ZXING_AUTO_FOCUS_MODE, PreferenceKeys.AUTO_FOCUS_MODE), ScannerMode.Normal));
        // The legacy flash preference may be absent, so it is enabled to match the flash setting
        // only when it exists.
        if (preferences.flashLegacyPreference != null) {
            preferences.flashLegacyPreference.setEnabled(preferences.isFlashEnabled());
        }

        preferences.updateAutoFocusDelayEnabled(preferences.isAutoFocusEnabled(), preferences.isContinuousFocus());

        if (!this.orientationPrefHandled) {
            Intent intent = this.getIntent();
            // The extra defaults to true, so the orientation preference is removed unless the
            // launching intent sets this extra to false.
            if (intent != null && intent.getBooleanExtra("com.milerio.zxing.disable_orientation_preference", true)) {
                Preference preference = this.findPreference("ZXING_ORIENTATION");
                ((PreferenceCategory) this.findPreference("ZXING_CATEGORY_BEHAVIOR")).removePreference(preference);
            }

            this.orientationPrefHandled = true;
        }

    }
}
