/*
 * Builds and keeps current a keyboard settings screen for four scanner kinds (barcode, OCR, NFC
 * and external), each with an enable checkbox, a list of scanner names and a settings entry, plus
 * batch scanning, permanent autoscan and links to other editors. onPreferenceScreenReady looks up
 * the preferences, fills each scanner list from IntentRouter, and replays stored values through
 * onPreferenceChange so summaries and enabled states are right before the initialized flag is set.
 * Each scanner change then recomputes whether the batch and permanent autoscan entries are enabled
 * through the two update methods. onResume refreshes summaries and registers a local broadcast
 * receiver, which onPause unregisters. Setup also moves two legacy keys to the batch settings when
 * the package name matches.
 */
package com.milerio.android.ixsator.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.android.inputmethod.milerio.actionkey.ExternalActionActivity;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.android.inputmethod.milerio.preferences.PreferencesFilterKeyboard;
import com.milerio.android.TApplication;
import com.milerio.android.activity.CommonPreferences;
import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.datamodifier.DataModifierListEditor;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.ResourceAwarePreferences;
import com.milerio.android.preference.TextRecognizerDelegate;

import app.keyboard.BarcodeIntentFilter;

import app.ui2.EventBroadcastReceiver;
import app.ui2.PreferenceIntentLauncher;

import scan.model.ScannerInfo;
import scan.model.ScanSource;
import scan.model.ScannerComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;

import app.ixsator.IxsaTorPreferences;

import app.iab.BillingAndLicensing;

import app.shared.TaskDispatcher;

import routing.IntentRouter;

import rate.RateDialogClickListener;

import pattern.finder.ReaderSetupManager;


import action.ExternalActionComponent;
import action.ActionConstants;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Acts as its own click and change listener. onPreferenceChange is also called directly during
 * setup and from its own branches, so it must cope with being called before initialized is set and
 * with nested calls.
 */
public class CameraKeyboardPreferences extends CommonPreferences implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set from the singleton in onPreferenceScreenReady. Both update methods and the change
     * handler read it, so none of them may run before that method.
     */
    public CameraConfiguration cameraConfiguration;
    /**
     * Built in onPreferenceScreenReady from a ResourceAwarePreferences wrapper. onResume and
     * updateExternalActionSummary read it without a null check and rely on screen setup having run
     * first.
     */
    public KeyboardConfiguration keyboardConfiguration;
    /**
     * Replaced on every onResume and handed back to LocalBroadcastManager in onPause.
     */
    public EventBroadcastReceiver eventReceiver;
    public Preference policiesPreference;
    public Preference keyReplacementPreference;
    public Preference textShortcutsPreference;
    public Preference keySearchPreference;
    public CheckBoxPreference batchEnabledPreference;
    public Preference batchPausePreference;
    public Preference permanentAutoscanPreference;
    public Preference externalActionPreference;
    /**
     * Each scanner kind has a checkbox, a list and a settings entry. The two update methods do
     * nothing until all four checkboxes have been found.
     */
    public CheckBoxPreference barcodeScannerEnabledPreference;
    public ListPreference barcodeScannerListPreference;
    public Preference barcodeScannerSettingsPreference;
    public CheckBoxPreference ocrScannerEnabledPreference;
    public ListPreference ocrScannerListPreference;
    public Preference ocrScannerSettingsPreference;
    public CheckBoxPreference nfcReaderEnabledPreference;
    public ListPreference nfcReaderListPreference;
    public Preference nfcReaderSettingsPreference;
    public CheckBoxPreference externalScannerEnabledPreference;
    public ListPreference externalScannerListPreference;
    public Preference externalScannerSettingsPreference;
    /**
     * False while onPreferenceScreenReady replays stored values. While false, hint dialogs are not
     * shown, and turning a checkbox on does not re-check its list. Set true as the last step of
     * setup.
     */
    public boolean initialized = false;

    /**
     * Passes the XML layout resource for this screen to the superclass.
     */
    public CameraKeyboardPreferences() {
        super(R.xml.keyboard_preferences);
    }

    /**
     * Enables the permanent autoscan entry only when at least one checked kind resolves to a
     * scanner that reports itself available. Each Boolean argument overrides that kind's checkbox,
     * and null means read the checkbox. This lets a change handler pass the value that is not yet
     * stored. Example: barcode passed as true with a found but unavailable scanner, and the other
     * three unchecked, gives disabled.
     */
    public final void updatePermanentAutoscanPreference(Boolean barcodeEnabled, Boolean ocrEnabled, Boolean nfcEnabled, Boolean externalEnabled) {
        // Starts true, and only the all-unavailable test below turns it false.
        boolean anyAvailable = true;
        if (this.barcodeScannerEnabledPreference != null && this.ocrScannerEnabledPreference != null && this.nfcReaderEnabledPreference != null && this.externalScannerEnabledPreference != null) {
            boolean barcodeChecked = barcodeEnabled != null ? barcodeEnabled.booleanValue() : this.barcodeScannerEnabledPreference.isChecked();
            boolean ocrChecked = ocrEnabled != null ? ocrEnabled.booleanValue() : this.ocrScannerEnabledPreference.isChecked();
            boolean nfcChecked = nfcEnabled != null ? nfcEnabled.booleanValue() : this.nfcReaderEnabledPreference.isChecked();
            boolean externalChecked = externalEnabled != null ? externalEnabled.booleanValue() : this.externalScannerEnabledPreference.isChecked();
            IntentRouter router = IntentRouter.getInstance();
            // Unchecked kinds become null without any lookup. A checked kind whose default name is
            // unknown to the router can also yield null.
            ScannerInfo barcodeScanner = barcodeChecked ? router.findScanner(this.cameraConfiguration.getDefaultBarcodeScanner(true)) : null;
            ScannerInfo ocrScanner = ocrChecked ? router.findScanner(this.cameraConfiguration.getDefaultOcrScanner(true)) : null;
            ScannerInfo nfcReader = nfcChecked ? router.findScanner(this.cameraConfiguration.getDefaultObneLio(true)) : null;
            ScannerInfo externalScanner = externalChecked ? router.findScanner(this.cameraConfiguration.getDefaultExternalScanner(true)) : null;
            // True only when every kind is either missing or unavailable.
            if ((barcodeScanner == null || !barcodeScanner.isAvailable()) && ((ocrScanner == null || !ocrScanner.isAvailable()) && ((nfcReader == null || !nfcReader.isAvailable()) && (externalScanner == null || !externalScanner.isAvailable())))) {
                anyAvailable = false;
            }
            // Skipped entirely when any checkbox is still null, so the entry keeps whatever
            // enabled state it had.
            this.permanentAutoscanPreference.setEnabled(anyAvailable);
        }
    }

    /**
     * Same inputs and null overrides as the autoscan check, but batch needs only a resolved
     * scanner and ignores isAvailable. Example: only OCR checked, with its scanner found but
     * unavailable, enables batch while permanent autoscan stays disabled.
     */
    public final void updateBatchPreference(Boolean barcodeEnabled, Boolean ocrEnabled, Boolean nfcEnabled, Boolean externalEnabled) {
        if (this.barcodeScannerEnabledPreference != null && this.ocrScannerEnabledPreference != null && this.nfcReaderEnabledPreference != null && this.externalScannerEnabledPreference != null) {
            boolean barcodeChecked = barcodeEnabled != null ? barcodeEnabled.booleanValue() : this.barcodeScannerEnabledPreference.isChecked();
            boolean ocrChecked = ocrEnabled != null ? ocrEnabled.booleanValue() : this.ocrScannerEnabledPreference.isChecked();
            boolean nfcChecked = nfcEnabled != null ? nfcEnabled.booleanValue() : this.nfcReaderEnabledPreference.isChecked();
            boolean externalChecked = externalEnabled != null ? externalEnabled.booleanValue() : this.externalScannerEnabledPreference.isChecked();
            IntentRouter router = IntentRouter.getInstance();
            ScannerInfo barcodeScanner = barcodeChecked ? router.findScanner(this.cameraConfiguration.getDefaultBarcodeScanner(true)) : null;
            ScannerInfo ocrScanner = ocrChecked ? router.findScanner(this.cameraConfiguration.getDefaultOcrScanner(true)) : null;
            ScannerInfo nfcReader = nfcChecked ? router.findScanner(this.cameraConfiguration.getDefaultObneLio(true)) : null;
            ScannerInfo externalScanner = externalChecked ? router.findScanner(this.cameraConfiguration.getDefaultExternalScanner(true)) : null;
            // Enabled when any checked kind has a scanner, whether or not it is available.
            this.batchEnabledPreference.setEnabled(barcodeScanner != null || ocrScanner != null || nfcReader != null || externalScanner != null);
        }
    }

    /**
     * Picks one of three summaries. With the action disabled it shows the no-action text. With it
     * enabled but the component list not yet loaded it shows the loading text. Once loaded it
     * shows the selected component's label, or "<INVALID>" when nothing is selected.
     */
    public final void updateExternalActionSummary() {
        if (this.keyboardConfiguration.isExternalActionEnabled()) {
            if (this.keyboardConfiguration.isExternalActionComponentListLoaded()) {
                ExternalActionComponent externalActionComponentSelected = this.keyboardConfiguration.getExternalActionComponentSelected();
                this.externalActionPreference.setSummary(getString(R.string.keyboard_preferences_external_action_summary, externalActionComponentSelected == null ? "<INVALID>" : externalActionComponentSelected.getLabel()));
                return;
            }
            this.externalActionPreference.setSummary(R.string.keyboard_preferences_external_action_summary_loading);
            return;
        }
        this.externalActionPreference.setSummary(R.string.keyboard_preferences_external_action_summary_no_action);
    }

    /**
     * Order matters here. The configurations are fetched first because every replayed
     * onPreferenceChange call reads them. For each kind, the settings entry and checkbox are found
     * before the list, because the list branch of the change handler writes to both. initialized
     * stays false until the end, so replays never open dialogs.
     */
    @Override
    public final void onPreferenceScreenReady(PreferenceScreen preferenceScreen) {
        ResourceAwarePreferences resourceAwarePreferences = new ResourceAwarePreferences(this);
        this.cameraConfiguration = CameraConfiguration.getInstance();
        this.cameraConfiguration.registerScanners(this);
        // Wraps the same ResourceAwarePreferences used later for the legacy key migration.
        this.keyboardConfiguration = new KeyboardConfiguration(resourceAwarePreferences);
        this.policiesPreference = CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.POLICIES, true, this, false, this, true);
        this.textShortcutsPreference = CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.TEXT_SHORTCUTS, true, this, false, this, false);
        this.keySearchPreference = CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.KEY_SEARCH, true, this, false, this, false);
        this.permanentAutoscanPreference = CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.PERMANENT_AUTOSCAN, false, this, true, this, false);
        this.batchEnabledPreference = (CheckBoxPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.ZXING_BATCH_ENABLED, false, this, true, this, false);
        if (this.batchEnabledPreference != null) {
            // Replays the stored batch flag, defaulting to false. No branch in onPreferenceChange
            // matches this key, so it reaches the superclass handler.
            onPreferenceChange(this.batchEnabledPreference, ((SharedPreferences) this.cameraConfiguration.settings.holder).getBoolean(IxsaTorPreferences.ZXING_BATCH_ENABLED, false));
        }
        this.batchPausePreference = CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.ZXING_BATCH_PAUSE, false, this, true, this, false);
        if (this.batchPausePreference != null) {
            // Replays the stored pause, with the default taken from an integer resource. The
            // ZXING_BATCH_PAUSE branch formats it into the summary. For example, a stored 500 is
            // passed as the format argument.
            onPreferenceChange(this.batchPausePreference, this.cameraConfiguration.settings.getLongWithDefault(R.integer.ZXING_BATCH_PAUSE, IxsaTorPreferences.ZXING_BATCH_PAUSE));
        }
        // Used without a null check, so the screen layout must define this key. The change handler
        // also calls setEnabled on this entry.
        this.barcodeScannerSettingsPreference = preferenceScreen.findPreference("IXSATOR.BARCODE_SCANNER_PREFERENCES");
        // Each kind's settings entry gets its own launcher index: 0 here, then 1, 2 and 3 for OCR,
        // NFC and external.
        this.barcodeScannerSettingsPreference.setOnPreferenceClickListener(new PreferenceIntentLauncher(this, 0));
        this.barcodeScannerEnabledPreference = (CheckBoxPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false, this, true, this, false);
        if (this.barcodeScannerEnabledPreference != null) {
            // The checkbox replay value is whether a default barcode scanner name exists. Because
            // initialized is false, the branch only recomputes batch and autoscan, and those
            // return early until all checkboxes exist.
            onPreferenceChange(this.barcodeScannerEnabledPreference, this.cameraConfiguration.getDefaultBarcodeScanner(false) != null);
        }
        this.barcodeScannerListPreference = (ListPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.BARCODE_SCANNER, false, this, true, this, false);
        if (this.barcodeScannerListPreference != null) {
            // Candidates come from the internal and barcode sources. The router decides
            // membership.
            ArrayList scanners = IntentRouter.getInstance().getScanners(EnumSet.of(ScanSource.INTERNAL, ScanSource.BARCODE));
            Context applicationContext = getApplicationContext();
            // Sorted before the arrays are built, so the displayed order follows
            // ScannerComparator.
            Collections.sort(scanners, new ScannerComparator(applicationContext));
            // Parallel arrays: values hold scanner names stored as the preference value, and
            // entries hold the summaries shown to the user. Index i in both refers to the same
            // sorted scanner. An empty candidate list gives empty arrays.
            String[] values = new String[scanners.size()];
            String[] entries = new String[scanners.size()];
            for (int index = 0; index < scanners.size(); index++) {
                values[index] = ((ScannerInfo) scanners.get(index)).getName();
                entries[index] = ((ScannerInfo) scanners.get(index)).getSummary(this);
            }
            this.barcodeScannerListPreference.setEntries(entries);
            this.barcodeScannerListPreference.setEntryValues(values);
            // Left unset when there is no default name. The replay below still runs with null and
            // lets the change handler choose a fallback.
            if (this.cameraConfiguration.getDefaultBarcodeScanner(false) != null) {
                this.barcodeScannerListPreference.setValue(this.cameraConfiguration.getDefaultBarcodeScanner(false));
            }
            // Runs the list branch. If no scanner matches the default, that branch unchecks the
            // checkbox, sets the router's default barcode scanner into the list and repeats with
            // that name.
            onPreferenceChange(this.barcodeScannerListPreference, this.cameraConfiguration.getDefaultBarcodeScanner(false));
        }
        this.ocrScannerSettingsPreference = preferenceScreen.findPreference("IXSATOR.OCR_SCANNER_PREFERENCES");
        // Settings launcher index 1 marks the OCR entry.
        this.ocrScannerSettingsPreference.setOnPreferenceClickListener(new PreferenceIntentLauncher(this, 1));
        this.ocrScannerEnabledPreference = (CheckBoxPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.OCR_SCANNER_ENABLED, false, this, true, this, false);
        if (this.ocrScannerEnabledPreference != null) {
            onPreferenceChange(this.ocrScannerEnabledPreference, this.cameraConfiguration.getDefaultOcrScanner(false) != null);
        }
        this.ocrScannerListPreference = (ListPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.OCR_SCANNER, false, this, true, this, false);
        if (this.ocrScannerListPreference != null) {
            // Same list building as for barcode, but drawn from the internal and OCR sources.
            ArrayList scanners2 = IntentRouter.getInstance().getScanners(EnumSet.of(ScanSource.INTERNAL, ScanSource.OCR));
            Context applicationContext2 = getApplicationContext();
            Collections.sort(scanners2, new ScannerComparator(applicationContext2));
            String[] values2 = new String[scanners2.size()];
            String[] entries2 = new String[scanners2.size()];
            for (int index = 0; index < scanners2.size(); index++) {
                values2[index] = ((ScannerInfo) scanners2.get(index)).getName();
                entries2[index] = ((ScannerInfo) scanners2.get(index)).getSummary(this);
            }
            this.ocrScannerListPreference.setEntries(entries2);
            this.ocrScannerListPreference.setEntryValues(values2);
            if (this.cameraConfiguration.getDefaultOcrScanner(false) != null) {
                this.ocrScannerListPreference.setValue(this.cameraConfiguration.getDefaultOcrScanner(false));
            }
            onPreferenceChange(this.ocrScannerListPreference, this.cameraConfiguration.getDefaultOcrScanner(false));
        }
        this.nfcReaderSettingsPreference = preferenceScreen.findPreference("IXSATOR.NFC_SCANNER_PREFERENCES");
        // Settings launcher index 2 marks the NFC entry.
        this.nfcReaderSettingsPreference.setOnPreferenceClickListener(new PreferenceIntentLauncher(this, 2));
        this.nfcReaderEnabledPreference = (CheckBoxPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.NFC_SCANNER_ENABLED, false, this, true, this, false);
        if (this.nfcReaderEnabledPreference != null) {
            onPreferenceChange(this.nfcReaderEnabledPreference, this.cameraConfiguration.getDefaultObneLio(false) != null);
        }
        this.nfcReaderListPreference = (ListPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.NFC_SCANNER, false, this, true, this, false);
        if (this.nfcReaderListPreference != null) {
            // Same list building, drawn from the internal and NFC sources.
            ArrayList scanners3 = IntentRouter.getInstance().getScanners(EnumSet.of(ScanSource.INTERNAL, ScanSource.NFC));
            Context applicationContext3 = getApplicationContext();
            Collections.sort(scanners3, new ScannerComparator(applicationContext3));
            String[] values3 = new String[scanners3.size()];
            String[] entries3 = new String[scanners3.size()];
            for (int index = 0; index < scanners3.size(); index++) {
                values3[index] = ((ScannerInfo) scanners3.get(index)).getName();
                entries3[index] = ((ScannerInfo) scanners3.get(index)).getSummary(this);
            }
            this.nfcReaderListPreference.setEntries(entries3);
            this.nfcReaderListPreference.setEntryValues(values3);
            if (this.cameraConfiguration.getDefaultObneLio(false) != null) {
                this.nfcReaderListPreference.setValue(this.cameraConfiguration.getDefaultObneLio(false));
            }
            onPreferenceChange(this.nfcReaderListPreference, this.cameraConfiguration.getDefaultObneLio(false));
        }
        this.externalScannerSettingsPreference = preferenceScreen.findPreference("IXSATOR.EXTERNAL_SCANNER_PREFERENCES");
        // Settings launcher index 3 marks the external entry.
        this.externalScannerSettingsPreference.setOnPreferenceClickListener(new PreferenceIntentLauncher(this, 3));
        // Once this checkbox is found, all four exist. The replays from here on are the first ones
        // in which batch and autoscan enabled states are actually computed.
        this.externalScannerEnabledPreference = (CheckBoxPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.EXTERNAL_SCANNER_ENABLED, false, this, true, this, false);
        if (this.externalScannerEnabledPreference != null) {
            onPreferenceChange(this.externalScannerEnabledPreference, this.cameraConfiguration.getDefaultExternalScanner(false) != null);
        }
        this.externalScannerListPreference = (ListPreference) CommonPreferences.findPreferenceChecked(preferenceScreen, IxsaTorPreferences.EXTERNAL_SCANNER, false, this, true, this, false);
        if (this.externalScannerListPreference != null) {
            // External scanners come from the external source alone, with no internal source
            // included, unlike the other three kinds.
            ArrayList scanners4 = IntentRouter.getInstance().getScanners(EnumSet.of(ScanSource.EXTERNAL));
            Context applicationContext4 = getApplicationContext();
            Collections.sort(scanners4, new ScannerComparator(applicationContext4));
            String[] values4 = new String[scanners4.size()];
            String[] entries4 = new String[scanners4.size()];
            for (int index = 0; index < scanners4.size(); index++) {
                values4[index] = ((ScannerInfo) scanners4.get(index)).getName();
                entries4[index] = ((ScannerInfo) scanners4.get(index)).getSummary(this);
            }
            this.externalScannerListPreference.setEntries(entries4);
            this.externalScannerListPreference.setEntryValues(values4);
            if (this.cameraConfiguration.getDefaultExternalScanner(false) != null) {
                this.externalScannerListPreference.setValue(this.cameraConfiguration.getDefaultExternalScanner(false));
            }
            onPreferenceChange(this.externalScannerListPreference, this.cameraConfiguration.getDefaultExternalScanner(false));
        }
        // Clicking this opens the external action activity. onResume writes its summary through
        // updateExternalActionSummary.
        this.externalActionPreference = CommonPreferences.findPreferenceChecked(preferenceScreen, PreferencesFilterKeyboard.PREF_EXTERNAL_ACTION, true, this, false, this, false);
        // onResume writes this entry's summary without a null check, so the layout must contain
        // it.
        this.keyReplacementPreference = CommonPreferences.findPreferenceChecked(preferenceScreen, PreferencesFilterKeyboard.PREF_SCAN_KEY_REPLACES_KEY, true, this, false, this, true);
        // The touch noise thresholds are read from the shared KeyboardConfiguration instance, not
        // from the keyboardConfiguration field built earlier.
        KeyboardConfiguration instance = KeyboardConfiguration.getInstance();
        Preference findPreferenceChecked = CommonPreferences.findPreferenceChecked(preferenceScreen, PreferencesFilterKeyboard.PREF_TOUCH_NOISEFILTER_DISTANCE, false, this, true, this, false);
        if (findPreferenceChecked != null) {
            // Neither touch noise key has its own branch in onPreferenceChange, so both replays go
            // to the superclass handler.
            onPreferenceChange(findPreferenceChecked, instance.touchNoiseThresholdDistance());
        }
        Preference findPreferenceChecked2 = CommonPreferences.findPreferenceChecked(preferenceScreen, PreferencesFilterKeyboard.PREF_TOUCH_NOISEFILTER_TIME, false, this, true, this, false);
        if (findPreferenceChecked2 != null) {
            onPreferenceChange(findPreferenceChecked2, instance.touchNoiseThresholdTime());
        }
        // Move the legacy camera scanner settings to the batch scan settings
        if (super.getPackageName().startsWith("com.android.inputmethod.latin")) {
            // The same store the wrapper reads from is checked directly for the legacy keys.
            SharedPreferences sharedPreferences = (SharedPreferences) resourceAwarePreferences.holder;
            if (sharedPreferences.contains("BC_CAMERA_SCANNER_ALWAYS_PAUSE")) {
                CameraConfiguration configuration = this.cameraConfiguration;
                // The legacy pause is stored as text. A missing value or one that is not a number
                // leaves pause null, and the pause is then written as 0. Example: "250" becomes
                // 250, and "abc" becomes 0.
                String string = sharedPreferences.getString("BC_CAMERA_SCANNER_ALWAYS_PAUSE", null);
                Long pause;
                if (string != null) {
                    try {
                        pause = Long.valueOf(string);
                    } catch (NumberFormatException e) {
                        pause = null;
                    }
                } else {
                    pause = null;
                }
                TextRecognizerDelegate configurationPreferences = configuration.settings;
                String pauseKey = IxsaTorPreferences.ZXING_BATCH_PAUSE;
                // Stays 0 unless a parsed pause exists. Parsing the text of a Long gives the same
                // number back, so the value ends as either the legacy pause or 0.
                Long value = 0L;
                String text;
                if (pause == null) {
                    text = null;
                } else {
                    text = pause.toString();
                }
                if (text != null) {
                    try {
                        value = Long.valueOf(text);
                    } catch (NumberFormatException e) {
                        // keep 0
                    }
                }
                // The new key is written before the legacy key is removed. After removal,
                // contains() is false on later visits, so each legacy key migrates once.
                configurationPreferences.putValue(value, pauseKey);
                resourceAwarePreferences.remove2("BC_CAMERA_SCANNER_ALWAYS_PAUSE");
            }
            if (sharedPreferences.contains("BC_CAMERA_SCANNER_ALWAYS_ON")) {
                CameraConfiguration configuration = this.cameraConfiguration;
                // Read with a null default and passed on as an object, so the stored value reaches
                // putBooleanFromObject unchanged, even if null.
                Boolean enabled = resourceAwarePreferences.getBooleanPref("BC_CAMERA_SCANNER_ALWAYS_ON", null);
                configuration.settings.putBooleanFromObject(enabled, IxsaTorPreferences.ZXING_BATCH_ENABLED);
                resourceAwarePreferences.remove2("BC_CAMERA_SCANNER_ALWAYS_ON");
            }
        }
        // The reader setup singleton must already exist. Otherwise setup stops with an explicit
        // NullPointerException before initialized is set.
        ReaderSetupManager manager = ReaderSetupManager.instance;
        if (manager == null) {
            throw new NullPointerException("Internal Error: Manager instance must be created before use!");
        }
        manager.register(this);
        // From here on, change handlers may show hint dialogs and re-check lists when a checkbox
        // is turned on.
        this.initialized = true;
    }

    /**
     * Id 100 is the search key dialog requested from onPreferenceClick. It builds a
     * RateDialogClickListener and insists that its target is the KEY_SEARCH key, throwing
     * otherwise. The single-choice list is preselected at index 0, has a cancel button with no
     * listener and can be cancelled. Any other id goes to the superclass.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        if (id == 100) {
            String keySearchKey = IxsaTorPreferences.KEY_SEARCH;
            RateDialogClickListener rateDialogClickListener = new RateDialogClickListener(this);
            // A null or different target fails the check below.
            String target = (String) rateDialogClickListener.target;
            if (target == null || !target.equals(keySearchKey)) {
                throw new RuntimeException("Unexpected key " + target);
            }
            // showDialog uses the managed dialog API, which creates a dialog once per id and
            // reuses it, so this builder and its check run only on first display.
            return new AlertDialog.Builder(this).setTitle(getString(R.string.ixsator_preferences_key_search_title)).setSingleChoiceItems(R.array.ixsator_preferences_key_search_entries, 0, rateDialogClickListener).setNegativeButton(android.R.string.cancel, null).setCancelable(true).create();
        }
        return super.onCreateDialog(id);
    }

    /**
     * Unregisters the receiver that the preceding onResume created. The activity lifecycle runs
     * onResume before onPause, so the field is set by then.
     */
    @Override
    public final void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.eventReceiver);
        super.onPause();
    }

    /**
     * Dispatches on the preference key. Each branch ends by returning true, and the fallback path
     * returns the result of its nested call. The four list branches resolve a scanner, recompute
     * batch and autoscan state, and may show a hint. The four checkbox branches pass their new
     * value as the override for their own kind.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // Barcode list: looks up the chosen name in the router. A null newValue is passed as a
        // null name.
        if (key.equals(IxsaTorPreferences.BARCODE_SCANNER)) {
            String scannerName = newValue == null ? null : newValue.toString();
            ScannerInfo scanner = IntentRouter.getInstance().findScanner(scannerName);
            // No scanner matches the name. The checkbox is unchecked first, so the update calls
            // below read it as off. Trace: "X" is unknown and the fallback is "Y", so the list is
            // set to "Y" and the branch runs again with "Y". If "Y" resolves, this block is
            // skipped on that run.
            if (scanner == null) {
                this.barcodeScannerEnabledPreference.setChecked(false);
                ScannerInfo fallback = IntentRouter.getInstance().getDefaultScanner(getApplicationContext(), EnumSet.of(ScanSource.INTERNAL, ScanSource.BARCODE));
                String name = fallback != null ? fallback.getName() : null;
                // True when the fallback name differs from newValue, with two nulls counting as
                // equal. The nested call gets the fallback name as newValue, so if the fallback is
                // the same it fails this test and does not recurse again.
                if (name != null && newValue == null || name == null && newValue != null || newValue != null && !name.equals(newValue)) {
                    this.barcodeScannerListPreference.setValue(name);
                    return onPreferenceChange(preference, name);
                }
                // Reached only when no scanner is found and newValue already equals the fallback
                // name, which may be null. The checkbox stays unchecked with an "unavailable"
                // off-summary, and the list summary is cleared.
                this.barcodeScannerEnabledPreference.setSummaryOff(R.string.ixsator_preferences_barcode_scanner_unavailable);
                this.barcodeScannerListPreference.setSummary("");
            }
            // Nulls make both checks read the checkboxes, which already reflect any unchecking
            // above.
            updatePermanentAutoscanPreference(null, null, null, null);
            updateBatchPreference(null, null, null, null);
            // The checkbox can be changed only when a scanner resolved. The settings entry also
            // needs that scanner to provide a settings intent.
            this.barcodeScannerEnabledPreference.setEnabled(scanner != null);
            this.barcodeScannerSettingsPreference.setEnabled(scanner != null && scanner.createSettingsIntent(this) != null);
            // A missing scanner or a null hint both give an empty hint, so no dialog opens unless
            // the not-supported text is added.
            String hint = (scanner == null || scanner.getHint(this) == null) ? "" : scanner.getHint(this);
            // An unavailable scanner appends the not-supported text, with a blank line only when a
            // hint exists. Example: hint "A" becomes "A", a blank line, then that text. An empty
            // hint gives the text alone.
            if (scanner != null && !scanner.isAvailable()) {
                StringBuilder builder = new StringBuilder(hint);
                builder.append(hint.isEmpty() ? "" : "\n\n");
                builder.append(getString(R.string.ixsator_preferences_permanent_autoscan_summary_not_supported));
                hint = builder.toString();
            }
            // Suppressed during setup replays, so only choices made by the user on the live screen
            // open the dialog.
            if (!hint.isEmpty() && this.initialized) {
                new AlertDialog.Builder(this).setMessage(hint).show();
            }
        } else if (key.equals(IxsaTorPreferences.BARCODE_SCANNER_ENABLED)) {
            // Turning the checkbox on re-checks the current list value, which may switch it to a
            // fallback or show a hint. This is skipped during setup and when turning the checkbox
            // off. The cast unboxes, so newValue must be a non-null Boolean here.
            if (this.initialized && (Boolean) newValue && this.barcodeScannerListPreference != null) {
                onPreferenceChange(this.barcodeScannerListPreference, this.barcodeScannerListPreference.getValue());
            }
            // The framework calls this listener before it stores the new state, so newValue is
            // passed as the barcode override instead of reading the checkbox.
            updatePermanentAutoscanPreference((Boolean) newValue, null, null, null);
            updateBatchPreference((Boolean) newValue, null, null, null);
        } else if (key.equals(IxsaTorPreferences.OCR_SCANNER)) {
            // OCR list: same steps as the barcode list branch, using the OCR sources, checkbox,
            // list and settings entry.
            String scannerName = newValue == null ? null : newValue.toString();
            ScannerInfo scanner = IntentRouter.getInstance().findScanner(scannerName);
            if (scanner == null) {
                this.ocrScannerEnabledPreference.setChecked(false);
                ScannerInfo fallback = IntentRouter.getInstance().getDefaultScanner(getApplicationContext(), EnumSet.of(ScanSource.INTERNAL, ScanSource.OCR));
                String name = fallback != null ? fallback.getName() : null;
                if (name != null && newValue == null || name == null && newValue != null || newValue != null && !name.equals(newValue)) {
                    this.ocrScannerListPreference.setValue(name);
                    return onPreferenceChange(preference, name);
                }
                this.ocrScannerEnabledPreference.setSummaryOff(R.string.ixsator_preferences_ocr_scanner_unavailable);
                this.ocrScannerListPreference.setSummary("");
            }
            updatePermanentAutoscanPreference(null, null, null, null);
            updateBatchPreference(null, null, null, null);
            this.ocrScannerEnabledPreference.setEnabled(scanner != null);
            this.ocrScannerSettingsPreference.setEnabled(scanner != null && scanner.createSettingsIntent(this) != null);
            String hint = (scanner == null || scanner.getHint(this) == null) ? "" : scanner.getHint(this);
            if (scanner != null && !scanner.isAvailable()) {
                StringBuilder builder = new StringBuilder(hint);
                builder.append(hint.isEmpty() ? "" : "\n\n");
                builder.append(getString(R.string.ixsator_preferences_permanent_autoscan_summary_not_supported));
                hint = builder.toString();
            }
            if (!hint.isEmpty() && this.initialized) {
                new AlertDialog.Builder(this).setMessage(hint).show();
            }
        } else if (key.equals(IxsaTorPreferences.OCR_SCANNER_ENABLED)) {
            // OCR checkbox: same as the barcode checkbox branch, passing newValue in the second,
            // OCR position.
            if (this.initialized && (Boolean) newValue && this.ocrScannerListPreference != null) {
                onPreferenceChange(this.ocrScannerListPreference, this.ocrScannerListPreference.getValue());
            }
            updatePermanentAutoscanPreference(null, (Boolean) newValue, null, null);
            updateBatchPreference(null, (Boolean) newValue, null, null);
        } else if (key.equals(IxsaTorPreferences.NFC_SCANNER)) {
            // NFC list: same steps as the barcode list branch, using the NFC sources and widgets.
            String scannerName = newValue == null ? null : newValue.toString();
            ScannerInfo scanner = IntentRouter.getInstance().findScanner(scannerName);
            if (scanner == null) {
                this.nfcReaderEnabledPreference.setChecked(false);
                ScannerInfo fallback = IntentRouter.getInstance().getDefaultScanner(getApplicationContext(), EnumSet.of(ScanSource.INTERNAL, ScanSource.NFC));
                String name = fallback != null ? fallback.getName() : null;
                if (name != null && newValue == null || name == null && newValue != null || newValue != null && !name.equals(newValue)) {
                    this.nfcReaderListPreference.setValue(name);
                    return onPreferenceChange(preference, name);
                }
                this.nfcReaderEnabledPreference.setSummaryOff(R.string.ixsator_preferences_nfc_reader_unavailable);
                this.nfcReaderListPreference.setSummary("");
            }
            updatePermanentAutoscanPreference(null, null, null, null);
            updateBatchPreference(null, null, null, null);
            this.nfcReaderEnabledPreference.setEnabled(scanner != null);
            this.nfcReaderSettingsPreference.setEnabled(scanner != null && scanner.createSettingsIntent(this) != null);
            String hint = (scanner == null || scanner.getHint(this) == null) ? "" : scanner.getHint(this);
            if (scanner != null && !scanner.isAvailable()) {
                StringBuilder builder = new StringBuilder(hint);
                builder.append(hint.isEmpty() ? "" : "\n\n");
                builder.append(getString(R.string.ixsator_preferences_permanent_autoscan_summary_not_supported));
                hint = builder.toString();
            }
            if (!hint.isEmpty() && this.initialized) {
                new AlertDialog.Builder(this).setMessage(hint).show();
            }
        } else if (key.equals(IxsaTorPreferences.NFC_SCANNER_ENABLED)) {
            // NFC checkbox: the new value goes in the third argument position of both update
            // calls.
            if (this.initialized && (Boolean) newValue && this.nfcReaderListPreference != null) {
                onPreferenceChange(this.nfcReaderListPreference, this.nfcReaderListPreference.getValue());
            }
            updatePermanentAutoscanPreference(null, null, (Boolean) newValue, null);
            updateBatchPreference(null, null, (Boolean) newValue, null);
        } else if (key.equals(IxsaTorPreferences.EXTERNAL_SCANNER)) {
            // External list: same steps as the other list branches, but the fallback comes from
            // the external source alone.
            String scannerName = newValue == null ? null : newValue.toString();
            ScannerInfo scanner = IntentRouter.getInstance().findScanner(scannerName);
            if (scanner == null) {
                this.externalScannerEnabledPreference.setChecked(false);
                ScannerInfo fallback = IntentRouter.getInstance().getDefaultScanner(getApplicationContext(), EnumSet.of(ScanSource.EXTERNAL));
                String name = fallback != null ? fallback.getName() : null;
                if (name != null && newValue == null || name == null && newValue != null || newValue != null && !name.equals(newValue)) {
                    this.externalScannerListPreference.setValue(name);
                    return onPreferenceChange(preference, name);
                }
                this.externalScannerEnabledPreference.setSummaryOff(R.string.ixsator_preferences_external_scanner_unavailable);
                this.externalScannerListPreference.setSummary("");
            }
            updatePermanentAutoscanPreference(null, null, null, null);
            updateBatchPreference(null, null, null, null);
            this.externalScannerEnabledPreference.setEnabled(scanner != null);
            this.externalScannerSettingsPreference.setEnabled(scanner != null && scanner.createSettingsIntent(this) != null);
            String hint = (scanner == null || scanner.getHint(this) == null) ? "" : scanner.getHint(this);
            if (scanner != null && !scanner.isAvailable()) {
                StringBuilder builder = new StringBuilder(hint);
                builder.append(hint.isEmpty() ? "" : "\n\n");
                builder.append(getString(R.string.ixsator_preferences_permanent_autoscan_summary_not_supported));
                hint = builder.toString();
            }
            if (!hint.isEmpty() && this.initialized) {
                new AlertDialog.Builder(this).setMessage(hint).show();
            }
        } else if (key.equals(IxsaTorPreferences.EXTERNAL_SCANNER_ENABLED)) {
            // External checkbox: re-checks the current list value once initialized, then passes
            // newValue in the fourth argument position.
            if (this.initialized && (Boolean) newValue && this.externalScannerListPreference != null) {
                String value = this.externalScannerListPreference.getValue();
                onPreferenceChange(this.externalScannerListPreference, value);
            }
            updatePermanentAutoscanPreference(null, null, null, (Boolean) newValue);
            updateBatchPreference(null, null, null, (Boolean) newValue);
        } else if (key.equals(IxsaTorPreferences.ZXING_BATCH_PAUSE)) {
            // newValue, not yet stored, is formatted into the summary.
            this.batchPausePreference.setSummary(getString(R.string.ixsator_preferences_batch_pause_summary, newValue));
        } else if (key.equals(IxsaTorPreferences.PERMANENT_AUTOSCAN)) {
            // Sent through the local broadcast manager, so only receivers in this process get it.
            // The intent carries no extras, so receivers learn only that the setting changed.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BarcodeIntentFilter.ACTION_AUTOSCAN_CHANGED));
        } else {
            // Keys without a branch here go to the superclass handler. Its result is ignored, and
            // this method still returns true.
            super.onPreferenceChange(preference, newValue);
        }
        return true;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Only the policies entry returns true directly. The other entries start their activity
        // (the search key entry shows its dialog) and then still defer to the superclass, as does
        // any other preference.
        if (preference == this.policiesPreference) {
            startActivity(new Intent(this, DataModifierListEditor.class));
            return true;
        } else if (preference == this.keyReplacementPreference) {
            startActivity(new Intent(this, KeyReplacementPreferencesActivity.class));
        } else if (preference == this.textShortcutsPreference) {
            startActivity(new Intent(this, TextShortcutListActivity.class));
        } else if (preference == this.externalActionPreference) {
            startActivity(new Intent(this, ExternalActionActivity.class));
        } else if (preference == this.keySearchPreference) {
            // Uses dialog id 100, which onCreateDialog builds.
            showDialog(100);
        }
        return super.onPreferenceClick(preference);
    }

    /**
     * Refreshes summaries that may have changed while the user was in another activity, such as
     * the replacement keys and the external action selection, and then registers for external
     * action change broadcasts.
     */
    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen();
        // Billing may be absent. License category syncing is skipped in that case.
        BillingAndLicensing billingAndLicensing = ((TApplication) getApplication()).billingAndLicensing;
        if (billingAndLicensing != null) {
            TaskDispatcher taskDispatcher = billingAndLicensing.helper;
            taskDispatcher.syncLicenseCategory(getPreferenceScreen(), -5000, true);
        }
        // TextUtils.isEmpty treats null and "" alike, so both give the empty summary. Otherwise
        // the list text is formatted into the summary string.
        String scanKeyReplaceListAsString = this.keyboardConfiguration.getScanKeyReplaceListAsString();
        if (TextUtils.isEmpty(scanKeyReplaceListAsString)) {
            this.keyReplacementPreference.setSummary(getString(R.string.keyboard_preferences_replacement_keys_summary_empty));
        } else {
            this.keyReplacementPreference.setSummary(getString(R.string.keyboard_preferences_replacement_keys_summary, scanKeyReplaceListAsString));
        }
        updateExternalActionSummary();
        // A new receiver is created on every resume. onPause passes this same instance back to
        // LocalBroadcastManager.
        this.eventReceiver = new EventBroadcastReceiver(0, this);
        // Only EXTERNAL_ACTION_CHANGED intents reach this receiver. It stays registered from this
        // point until onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.eventReceiver, new IntentFilter(ActionConstants.EXTERNAL_ACTION_CHANGED));
    }
}
