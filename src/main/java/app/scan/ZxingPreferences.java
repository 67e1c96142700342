/*
 * Connects an Android settings screen for a camera barcode scanner to a shared-preference store
 * and copies several settings, some inverted, into the keys that ZXing reads. setupPreferences
 * walks the PreferenceScreen: it finds each known preference by key, registers this object as its
 * change listener, seeds its checked state, text or summary from the store, and keeps a reference
 * in a field. onPreferenceChange then stores each new value, mirrors it where needed and enables
 * or disables related preferences. The populating flag is raised during setup so that selecting
 * the scanner from code shows no dialog. scannerRegistry is dereferenced without a null check, so
 * it must be assigned before setupPreferences or getCurrentScanner runs.
 */
package app.scan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.Log;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.ResourceAwarePreferences;

import util.CameraUtils;
import app.barcode.EnumParser;

import camera.FlashMode;
import config.PreferenceKeys;
import listener.PreferenceClickListener;
import logging.Logger2;
import logging.LoggerFactory2;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class ZxingPreferences implements Preference.OnPreferenceChangeListener {

    public static final Logger2 LOG = LoggerFactory2.getLogger("TEC-IT ZxingPreferences");

    public final ResourceAwarePreferences preferenceStore;
    public final Context appContext;
    public final boolean enabled;
    public boolean cameraAvailable;
    /**
     * Shared instance created lazily by getInstance; the constructor is public, so other instances
     * can also exist.
     */
    public static ZxingPreferences instance = null;

    /**
     * True only while setupPreferences runs; the CAMERA_SCANNER branch of onPreferenceChange reads
     * it to skip the external-scanner dialog for changes made during setup.
     */
    public boolean populating = false;

    /**
     * The fields from here to dataSuffixPreference are filled by setupPreferences and stay null
     * when the screen has no preference for the key. onPreferenceChange reads them to enable or
     * disable whole groups of preferences at once.
     */
    public Preference cameraScannerPreference;
    public Preference autoFocusPreference;
    public Preference autoFocusModePreference;
    public Preference autoFocusDelayPreference;
    public Preference enabledFormatsPreference;
    public Preference extraFormatsPreference;
    public Preference frontLightPreference;
    public Preference flashLegacyPreference;
    public Preference silentScanPreference;
    public Preference barcodeSceneModePreference;
    public Preference meteringPreference;
    public Preference exposurePreference;
    public Preference continuousFocusPreference;
    public Preference includeSymbologyIdPreference;
    public Preference dataPrefixPreference;
    public Preference dataSuffixPreference;

    /**
     * Source of scanner entries: keys and labels for the list, findByKey for lookups, and
     * sortedApps as the fallback order. Reads of its arrays are done while holding its monitor.
     */
    public ResolvedAppList scannerRegistry;

    /**
     * The context from the first call is the one kept; later calls return the same object whatever
     * context they pass.
     */
    public static ZxingPreferences getInstance(Context context) {
        if(instance == null) {
            instance = new ZxingPreferences(context, new ResourceAwarePreferences(context));
        }
        return instance;
    }

    public ZxingPreferences(Context context, final ResourceAwarePreferences store) {
        preferenceStore = store;
        // Keeps the application context rather than the one given, so the static instance does not
        // hold on to an activity that was passed in.
        appContext = context != null ? context.getApplicationContext() : null;

        // Always true here; setupPreferences combines it with cameraAvailable to enable the
        // scanner list.
        enabled = true;

        cameraAvailable = false;
    }

    /**
     * Returns the union of FORMATS and FORMATS_EXTRA as BarcodeFormat values. A name in both sets is
     * added twice. If neither set holds any name, every BarcodeFormat is returned. If the sets hold
     * only empty or unknown names, the result is empty, not all formats.
     */
    public final ArrayList getEnabledFormats()
    {
        ArrayList<String> enabledFormats = new ArrayList<>();
        // Both sets are read directly from the SharedPreferences behind the store, with an empty
        // set as the default, so a missing key adds nothing.
        enabledFormats.addAll(((SharedPreferences) preferenceStore.holder).getStringSet(PreferenceKeys.FORMATS, new HashSet<String>()));
        enabledFormats.addAll(((SharedPreferences) preferenceStore.holder).getStringSet(PreferenceKeys.FORMATS_EXTRA, new HashSet<String>()));

        ArrayList<BarcodeFormat> barcodeFormats = new ArrayList<>();

        if (enabledFormats.size() == 0) {
            // No stored selection: all formats are enabled
            barcodeFormats = new ArrayList<>(Arrays.asList(BarcodeFormat.values()));
        } else {
            for (int i = 0; i < enabledFormats.size(); i++) {
                String name = enabledFormats.get(i);
                if (!TextUtils.isEmpty(name)) {
                    try {
                        // valueOf matches the enum constant name exactly and is case-sensitive.
                        // For example, "QR_CODE" is added, while "qr_code" throws and is dropped.
                        barcodeFormats.add(BarcodeFormat.valueOf(name));
                    } catch (IllegalArgumentException e) {
                        // ignore unrecognized
                    }
                }
            }
        }

        return barcodeFormats;
    }

    public final ResolvedApp getCurrentScanner() {

        // Reads the stored scanner key through getStringWithDefault, with the ZXING_CAMERA_SCANNER
        // resource id and the CAMERA_SCANNER key.
        final String scannerKey = preferenceStore.getStringWithDefault(R.string.ZXING_CAMERA_SCANNER, PreferenceKeys.CAMERA_SCANNER);

        ResolvedApp scanner = null;

        if (scannerKey != null) {
            try {
                // Any Throwable from the lookup is logged and treated as no match, so a bad key
                // falls through to the fallback below instead of failing the caller.
                scanner = scannerRegistry.findByKey(scannerKey);
            } catch (Throwable e) {
                LOG.error("Error while creating barcode scanner from %s", e, scannerKey);
            }
        }

        // Fallback: the first entry of sortedApps, read under the registry's monitor. The result
        // is null when the registry has no apps.
        if (scanner == null) {
            final ResolvedAppList r = scannerRegistry;
            synchronized (r) {
                final ArrayList scanners = r.sortedApps;
                scanner = (scanners.size() != 0) ? (ResolvedApp) scanners.get(0) : null;
            }
        }

        return scanner;
    }

    public final String getCharset() {
        final String charset = ((SharedPreferences) preferenceStore.holder).getString(PreferenceKeys.CHARSET, null);
        // A missing value and the "DEFAULT" entry both give null, so callers only need to test for
        // null to mean that no charset was chosen.
        if ((charset == null) || charset.equals("DEFAULT")) {
            return null;
        }

        return charset;
    }

    public final boolean isAutoFocusEnabled() {
        // Unlike the other flags, auto focus is read with getBooleanPref and a literal TRUE
        // default rather than a resource id.
        return preferenceStore.getBooleanPref(PreferenceKeys.AUTO_FOCUS, Boolean.TRUE);
    }

    public final boolean isContinuousFocus() {
        return preferenceStore.getBooleanWithDefault(R.bool.ZXING_CONTINUOUS_FOCUS, PreferenceKeys.CONTINUOUS_FOCUS);
    }

    public final boolean isFlashEnabled() {
        return preferenceStore.getBooleanWithDefault(R.bool.ZXING_FLASH_ENABLED, PreferenceKeys.FLASH_ENABLED);
    }

    public final boolean isMeteringEnabled() {
        return preferenceStore.getBooleanWithDefault(R.bool.ZXING_METERING, PreferenceKeys.METERING);
    }

    /**
     * setupPreferences passes cameraCheck true, so the camera is probed. The CAMERA_SCANNER change
     * handler passes false and checks only that the scanner can be launched.
     */
    public final void setPreferenceEnabled(Preference pref, ResolvedApp scanner, boolean cameraCheck) {
        if (pref != null) {
            // Needs a scanner that can be launched and, if requested, a usable camera
            pref.setEnabled(
                scanner != null
                && (scanner.getLaunchIntent(appContext) != null)
                && (!cameraCheck || CameraUtils.isCameraAvailable(pref.getContext()))
            );
        }
    }

    public final void setupPreferences(PreferenceScreen root) {

        final Context context = root.getContext();

        // Must be set before any onPreferenceChange call below and cleared at the end; otherwise
        // seeding the scanner list would open the external-scanner dialog.
        populating = true;

        // Check if we have already a scanner-preference
        final boolean usingResources = root.findPreference(PreferenceKeys.CAMERA_SCANNER) != null;

        // Check whether the camera can be used
        cameraAvailable = CameraUtils.isCameraAvailable(context);


        Preference pref;

        pref = root.findPreference(PreferenceKeys.AUTO_FOCUS);
        // Every block below follows the same pattern: look up the key, register this object as the
        // listener, add the dependency when usingResources, seed the value, and cache the
        // reference. A preference of an unexpected type makes the casts throw ClassCastException.
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref != null) {
            if (usingResources)
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            ((CheckBoxPreference)pref).setChecked(isAutoFocusEnabled());
        }

        autoFocusPreference = pref;

        pref = root.findPreference(PreferenceKeys.AUTO_FOCUS_MODE);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if ((pref != null) && (usingResources)) {
            pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
        }

        autoFocusModePreference = pref;

        pref = root.findPreference(PreferenceKeys.AUTO_FOCUS_DELAY);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref  != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }

            autoFocusDelayPreference = pref;
            // The summary is formatted from the stored delay, not from the preference's own text.
            // Later edits update it through the AUTO_FOCUS_DELAY branch of onPreferenceChange.
            autoFocusDelayPreference.setSummary(context.getString(R.string.zxing_preferences_auto_focus_delay_summary, preferenceStore.getLongWithDefault(R.integer.ZXING_AUTO_FOCUS_DELAY, PreferenceKeys.AUTO_FOCUS_DELAY)));
        }

        // No change listener is registered for the batch flag, so toggling it is handled only by
        // Android's own persistence and by the BATCH_PAUSE dependency below.
        pref = root.findPreference(PreferenceKeys.BATCH_ENABLED);
        if (pref != null) {

            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }

            ((CheckBoxPreference)pref).setChecked(preferenceStore.getBooleanWithDefault(R.bool.ZXING_BATCH_ENABLED, PreferenceKeys.BATCH_ENABLED));
        }

        pref = root.findPreference(PreferenceKeys.BATCH_PAUSE);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref != null) {
            // Unlike the others, batch pause always depends on the batch flag, whether or not a
            // scanner list is present, so it is disabled while batching is off.
            pref.setDependency(PreferenceKeys.BATCH_ENABLED);

            Long batchPause = preferenceStore.getLongWithDefault(R.integer.ZXING_BATCH_PAUSE, PreferenceKeys.BATCH_PAUSE);
            ((EditTextPreference)pref).setText(String.valueOf(batchPause.longValue()));
            // Passes the Long straight into the change handler only to build the summary. The
            // BATCH_PAUSE branch formats newValue as given, so both a Long here and a String from
            // the editor work.
            onPreferenceChange(pref, batchPause);
        }

        pref = root.findPreference(PreferenceKeys.FORMATS);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if ((pref != null) && (usingResources)) {
            pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
        }

        enabledFormatsPreference = pref;


        pref = root.findPreference(PreferenceKeys.FORMATS_EXTRA);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if ((pref != null) && (usingResources)) {
            pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
        }

        extraFormatsPreference = pref;


        // The flash checkbox is cached in frontLightPreference; its change handler enables or
        // disables flashLegacyPreference, which is looked up next.
        pref = root.findPreference(PreferenceKeys.FLASH_ENABLED);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            ((CheckBoxPreference)pref).setChecked(isFlashEnabled());
        }

        frontLightPreference = pref;


        pref = root.findPreference(PreferenceKeys.FLASH_LEGACY_MODE);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref  != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            ((CheckBoxPreference)pref).setChecked(preferenceStore.getBooleanWithDefault(R.bool.ZXING_FLASH_LEGACY_MODE, PreferenceKeys.FLASH_LEGACY_MODE));
        }

        flashLegacyPreference = pref;


        pref = root.findPreference(PreferenceKeys.SILENT_SCAN);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            ((CheckBoxPreference)pref).setChecked(preferenceStore.getBooleanWithDefault(R.bool.ZXING_SILENT_SCAN, PreferenceKeys.SILENT_SCAN));
        }

        silentScanPreference = pref;


        pref = root.findPreference(PreferenceKeys.BARCODE_SCENE_MODE);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref  != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            ((CheckBoxPreference)pref).setChecked(preferenceStore.getBooleanWithDefault(R.bool.ZXING_BARCODE_SCENE_MODE, PreferenceKeys.BARCODE_SCENE_MODE));
        }

        barcodeSceneModePreference = pref;


        pref = root.findPreference(PreferenceKeys.METERING);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref  != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            ((CheckBoxPreference)pref).setChecked(isMeteringEnabled());
        }

        meteringPreference = pref;


        pref = root.findPreference(PreferenceKeys.EXPOSURE);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref  != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            ((CheckBoxPreference)pref).setChecked(preferenceStore.getBooleanWithDefault(R.bool.ZXING_EXPOSURE, PreferenceKeys.EXPOSURE));
        }

        exposurePreference = pref;


        pref = root.findPreference(PreferenceKeys.CONTINUOUS_FOCUS);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref  != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            ((CheckBoxPreference)pref).setChecked(isContinuousFocus());
        }

        continuousFocusPreference = pref;


        pref = root.findPreference(PreferenceKeys.CHARSET);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref != null) {
            // The list index is found by matching the stored charset against the entry values. The
            // preference is not cached, so scanner changes never toggle it.
            final String[] charsetValues = context.getResources().getStringArray(R.array.zxing_preferences_charset_entryValues);

            String charset = getCharset();
            int idx = 0;
            // The first match sets charset to null, which ends the loop. No match, or a null or
            // "DEFAULT" charset, leaves idx at 0. For example, with entry values A, B, C and a
            // stored B, idx becomes 1.
            for (int i = 0; ((charset != null) && (i < charsetValues.length)); i++) {
                if (charsetValues[i].equals(charset)) {
                    idx = i;
                    charset = null;
                }
            }


            ((ListPreference)pref).setValueIndex(idx);

            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
        }

        pref = root.findPreference(PreferenceKeys.INCLUDE_SYMBOLOGY_ID);
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }
        if (pref  != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            ((CheckBoxPreference)pref).setChecked(preferenceStore.getBooleanWithDefault(R.bool.ZXING_INCLUDE_SYMBOLOGY_ID, PreferenceKeys.INCLUDE_SYMBOLOGY_ID));
        }

        includeSymbologyIdPreference = pref;


        pref = root.findPreference(PreferenceKeys.DATA_PREFIX);

        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }
        if (pref  != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            // The text field and the summary both show the value returned by getStringWithDefault.
            // Later edits reach the DATA_PREFIX branch, which stores the text and rebuilds the
            // summary.
            final String dataP = preferenceStore.getStringWithDefault(R.string.ZXING_DATA_PREFIX, PreferenceKeys.DATA_PREFIX);
            ((EditTextPreference)pref).setText(dataP);

            pref.setSummary(context.getString(R.string.zxing_preferences_data_prefix_summary, preferenceStore.getStringWithDefault(R.string.ZXING_DATA_PREFIX, PreferenceKeys.DATA_PREFIX)));

        }

        dataPrefixPreference = pref;


        pref = root.findPreference(PreferenceKeys.DATA_SUFFIX);

        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }
        if (pref != null) {
            if (usingResources) {
                pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            }
            final String dataS = preferenceStore.getStringWithDefault(R.string.ZXING_DATA_SUFFIX, PreferenceKeys.DATA_SUFFIX);
            ((EditTextPreference)pref).setText(dataS);

            pref.setSummary(context.getString(R.string.zxing_preferences_data_suffix_summary, preferenceStore.getStringWithDefault(R.string.ZXING_DATA_SUFFIX, PreferenceKeys.DATA_SUFFIX)));
        }

        dataSuffixPreference = pref;


        // The scanner list is handled last on purpose. Its seeding call to onPreferenceChange
        // enables or disables the cached fields above, which must already be assigned.
        pref = root.findPreference(PreferenceKeys.CAMERA_SCANNER);

        ResolvedApp currentScanner = null;

        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
        }

        if (pref != null) {
            final ListPreference list = (ListPreference)pref;
            final ResolvedAppList r = scannerRegistry;
            synchronized (r) {
                Log.i("DADE", "populate list preferences => "+r.sortedApps);
                // If either array is missing, the list gets empty entries rather than a mismatched
                // pair.
                final boolean ok = (r.keys != null) && (r.labels != null);
                final String [] vv = ok ? r.labels : new String[0];
                final String [] kk = ok ? r.keys : new String[0];
                list.setEntries(vv);
                list.setEntryValues(kk);
            }
            // The selection comes from getCurrentScanner, so an unknown or failing stored key
            // shows the first sorted scanner instead.
            currentScanner = getCurrentScanner();
            String value = currentScanner != null ? currentScanner.getKey() : null;
            list.setValue(value);
            if (value != null) {
                // Runs the scanner branch of onPreferenceChange while populating is true. That
                // sets the summary and enables ZXing-only preferences to match the chosen scanner,
                // without showing the dialog.
                onPreferenceChange(pref, value);
            }
            // The list is usable only when a camera is present.
            pref.setEnabled(cameraAvailable && enabled);

            // With no camera, the no-scanner summary is shown. With a camera and a resolved
            // scanner, its label is shown. With a camera but no scanner, the summary is left as it
            // was.
            if (!cameraAvailable) {
                pref.setSummary(R.string.zxing_preferences_camera_scanner_summary_no_scanner);
            } else if (currentScanner != null) {
                pref.setSummary(context.getString(R.string.zxing_preferences_camera_scanner_summary, currentScanner.getLabel()));
            }
        }

        pref = root.findPreference(PreferenceKeys.CAMERA_SCANNER_SETUP);

        if (pref != null) {
            // The field named cameraScannerPreference holds this setup entry. Its enabled state is
            // recomputed here, with a camera check, and again on every scanner change without one.
            pref.setOnPreferenceClickListener(new PreferenceClickListener(this, context, 1));
            pref.setDependency(PreferenceKeys.CAMERA_SCANNER);
            setPreferenceEnabled(pref, currentScanner, true);

            cameraScannerPreference = pref;
        }

        // Cleared only on normal completion; an exception above leaves populating set.
        populating = false;
    }

    public final void syncBarcodeSceneMode()
    {
        /*
         * Note: scene mode is stored inverted for ZXing
         */
        preferenceStore.putBoolean2("preferences_disable_barcode_scene_mode", !preferenceStore.getBooleanWithDefault(R.bool.ZXING_BARCODE_SCENE_MODE,PreferenceKeys.BARCODE_SCENE_MODE));
        // The log line reads the mirrored key back from SharedPreferences, with true as the
        // default. For example, a scene mode of true is written and logged as false.
        LOG.info("***** updateBarcodeSceneMode_ToZxing: %s -> %s", "preferences_disable_barcode_scene_mode", ((SharedPreferences) preferenceStore.holder).getBoolean("preferences_disable_barcode_scene_mode", true));
    }

    public final void syncContinuousFocus()
    {
        /*
         * Note: continuous focus must be inverted before sending to Zxing
         */

        boolean bContinuous =  !isContinuousFocus();

        // Example: continuous focus on writes false to preferences_disable_continuous_focus.
        preferenceStore.putBoolean2("preferences_disable_continuous_focus",bContinuous);

        LOG.info("***** updateContinuousFocus_ToZxing: %s -> %s", "preferences_disable_continuous_focus", ((SharedPreferences) preferenceStore.holder).getBoolean("preferences_disable_continuous_focus", true));
    }

    public final void syncExposure()
    {
        /*
         * Note: Exposure is the same as saying NOT DISABLE_EXPOSURE, so invert setting
         */
        preferenceStore.putBoolean2("preferences_disable_exposure", !preferenceStore.getBooleanWithDefault(R.bool.ZXING_EXPOSURE, PreferenceKeys.EXPOSURE));

        // The value is re-read from the store rather than taken from the change handler, so it
        // reflects whatever putBooleanFromObject saved.
        LOG.info("***** updateExposure_ToZxing: %s -> %s", "preferences_disable_exposure", ((SharedPreferences) preferenceStore.holder).getBoolean("preferences_disable_exposure", true));
    }

    public final void syncMetering()
    {
        /*
         * Note: Metering is the same as NOT DISABLE_METERING, so invert setting
         */
        preferenceStore.putBoolean2("preferences_disable_metering",!isMeteringEnabled());

        // Example: metering enabled writes false to preferences_disable_metering.
        LOG.info("***** updateMetering_ToZxing: %s -> %s", "preferences_disable_metering", ((SharedPreferences) preferenceStore.holder).getBoolean("preferences_disable_metering", true));
    }

    public final void updateAutoFocusDelayEnabled(boolean isAutoFocusEnabled, boolean isContinuousFocusEnabled) {
        if (autoFocusDelayPreference != null) {
            // The delay applies only when auto focus is on and continuous focus is off. For
            // example, auto true with continuous true disables the delay, and auto true with
            // continuous false enables it.
            autoFocusDelayPreference.setEnabled(isAutoFocusEnabled && !isContinuousFocusEnabled);
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference p, Object newValue) {

        if (p == null) {
            return false;
        }

        final Context context = p.getContext();

        final String key = p.getKey();


        if (key.equals(PreferenceKeys.AUTO_FOCUS)) {
            final boolean b = (Boolean)newValue;
            // The mirror key is written only when putBooleanFromObject reports true, and it takes
            // the value read back through isAutoFocusEnabled.
            if (preferenceStore.putBooleanFromObject(b, PreferenceKeys.AUTO_FOCUS)) {
                preferenceStore.putBooleanFromObject(isAutoFocusEnabled(), "preferences_auto_focus");
            }

            boolean isContinuousFocusEnabled = isContinuousFocus();
            // Combines the new auto-focus value with the stored continuous-focus value. The
            // CONTINUOUS_FOCUS branch does the reverse.
            updateAutoFocusDelayEnabled(b, isContinuousFocusEnabled);
        }

        else if (key.equals(PreferenceKeys.AUTO_FOCUS_MODE)) {
            if (autoFocusModePreference != null) {
                final String mode = (String)newValue;
                // EnumParser is given Normal as the fallback. The mode is not written to the store
                // here; only the summary changes, and persistence is left to Android through the
                // true return.
                final ScannerMode value = (ScannerMode) EnumParser.parse(ScannerMode.class, mode, ScannerMode.Normal);
                updateAutoFocusModeSummary(value);

            }
        }

        else if (key.equals(PreferenceKeys.AUTO_FOCUS_DELAY)) {
            if (autoFocusDelayPreference != null) {
                try {
                    final String delay = (String)newValue;
                    // An empty entry shows "0". Non-String values, such as a number passed by
                    // code, reach the ClassCastException handler and are formatted as given.
                    if (delay.length() == 0) {
                        autoFocusDelayPreference.setSummary(context.getString(R.string.zxing_preferences_auto_focus_delay_summary, "0"));
                    } else {
                        autoFocusDelayPreference.setSummary(context.getString(R.string.zxing_preferences_auto_focus_delay_summary, newValue));
                    }
                } catch (ClassCastException cce) {
                    autoFocusDelayPreference.setSummary(context.getString(R.string.zxing_preferences_auto_focus_delay_summary, newValue));
                }
            }
        }

        else if (key.equals(PreferenceKeys.BATCH_PAUSE)) {
            try {
                // If the cast fails, the summary falls back to the fixed text "1000".
                p.setSummary(context.getString(R.string.zxing_preferences_batch_pause_summary, newValue));
            } catch (ClassCastException cce) {
                p.setSummary(context.getString(R.string.zxing_preferences_batch_pause_summary, "1000"));
            }
        }

        else if (key.equals(PreferenceKeys.FLASH_ENABLED)) {
            final boolean b = (Boolean)newValue;
            final boolean isEnabled = b;
            if (preferenceStore.putBooleanFromObject(isEnabled, PreferenceKeys.FLASH_ENABLED)) {
                // Derives the flash mode from the stored value, not from b, and writes its string
                // form to preferences_front_light_mode. For example, true becomes FlashMode.ON.
                final FlashMode mode = isFlashEnabled() ? FlashMode.ON : FlashMode.OFF;
                preferenceStore.putValue(mode.toString(), "preferences_front_light_mode");
            }

            if (flashLegacyPreference != null) {
                // Legacy flash stays editable only while the flash is on. A later scanner change
                // sets it again from the scanner type, whatever the flash state.
                flashLegacyPreference.setEnabled(b);
            }
        }

        else if (key.equals(PreferenceKeys.SILENT_SCAN)) {
            final boolean b = (Boolean)newValue;
            if (preferenceStore.putBooleanFromObject(b, PreferenceKeys.SILENT_SCAN)) {

                /*
                 * Note: inverting setting is implied here
                 */
                preferenceStore.putBoolean2("preferences_play_beep",
                                            !preferenceStore.getBooleanWithDefault(R.bool.ZXING_SILENT_SCAN,PreferenceKeys.SILENT_SCAN));
            }
        }

        else if (key.equals(PreferenceKeys.FRONT_LIGHT_MODE)) {
            // The string is stored as given, with no summary or mirror update.
            preferenceStore.putValue((String)newValue, PreferenceKeys.FRONT_LIGHT_MODE);
        }

        else if (key.equals(PreferenceKeys.BARCODE_SCENE_MODE)) {
            final boolean b = (Boolean)newValue;
            if (preferenceStore.putBooleanFromObject(b, PreferenceKeys.BARCODE_SCENE_MODE)) {
                syncBarcodeSceneMode();
            }

        }

        else if (key.equals(PreferenceKeys.METERING)) {
            final boolean b = (Boolean)newValue;
            if (preferenceStore.putBooleanFromObject(b, PreferenceKeys.METERING)) {
                syncMetering();
            }
        }

        else if (key.equals(PreferenceKeys.EXPOSURE)) {
            final boolean b = (Boolean)newValue;
            if (preferenceStore.putBooleanFromObject(b, PreferenceKeys.EXPOSURE)) {
                syncExposure();

            }
        }

        else if (key.equals(PreferenceKeys.CONTINUOUS_FOCUS)) {
            final boolean b = (Boolean)newValue;
            // Mirrors through syncContinuousFocus only when the store reports that the value was
            // written. The delay's enabled state is updated either way.
            if (preferenceStore.putBooleanFromObject(b, PreferenceKeys.CONTINUOUS_FOCUS)) {
                syncContinuousFocus();
            }

            boolean isAutoFocusEnabled = isAutoFocusEnabled();
            updateAutoFocusDelayEnabled(isAutoFocusEnabled, b);
        }

        else if (key.equals(PreferenceKeys.INCLUDE_SYMBOLOGY_ID)) {
            final boolean b = (Boolean)newValue;
            // Stored without a mirror key or any dependent update.
            preferenceStore.putBooleanFromObject(b, PreferenceKeys.INCLUDE_SYMBOLOGY_ID);
        }

        else if (key.equals(PreferenceKeys.DATA_PREFIX)) {
            preferenceStore.putValue((String)newValue, PreferenceKeys.DATA_PREFIX);
            // The summary echoes the new text at once, including an empty string.
            p.setSummary(context.getString(R.string.zxing_preferences_data_prefix_summary, (String)newValue));
        }

        else if (key.equals(PreferenceKeys.DATA_SUFFIX)) {
            preferenceStore.putValue((String)newValue, PreferenceKeys.DATA_SUFFIX);
            p.setSummary(context.getString(R.string.zxing_preferences_data_suffix_summary, (String)newValue));
        }

        else if (key.equals(PreferenceKeys.CAMERA_SCANNER)) {
            final String scannerKey = newValue.toString();
            // newValue.toString() means a null value throws here. A key the registry does not know
            // returns false, so the list keeps its previous choice.
            final ResolvedApp currentScanner = scannerRegistry.findByKey(scannerKey);
            if (currentScanner == null) {
                return false;
            }

            // A hidden registry entry is treated as the built-in ZXing scanner. Any other entry is
            // external, and the ZXing-only preferences below are disabled for it.
            final boolean isUsingZxing = currentScanner.isHidden();

            // The dialog only informs the user; it has no positive-button action and does not
            // block the change.
            if (!populating && !isUsingZxing) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.zxing_preferences_external_scanner_selected_dialog_title);
                builder.setMessage(R.string.zxing_preferences_external_scanner_selected_dialog_message);
                builder.setPositiveButton(R.string.zxing_preferences_external_scanner_selected_dialog_ok, null);
                builder.show();
            }

            // All cached ZXing-only preferences follow this one flag. The charset and batch
            // preferences are not cached and are left unchanged.
            final boolean supportZxingPreferences = isUsingZxing;

            if (autoFocusPreference != null) {
                autoFocusPreference.setEnabled(supportZxingPreferences);
            }

            if (autoFocusModePreference != null) {
                autoFocusModePreference.setEnabled(supportZxingPreferences);
            }

            if (enabledFormatsPreference != null) {
                enabledFormatsPreference.setEnabled(supportZxingPreferences);
            }

            if (extraFormatsPreference != null) {
                extraFormatsPreference.setEnabled(supportZxingPreferences);
            }

            if (frontLightPreference != null) {
                frontLightPreference.setEnabled(supportZxingPreferences);
            }

            if (flashLegacyPreference != null) {
                flashLegacyPreference.setEnabled(supportZxingPreferences);
            }

            if (silentScanPreference != null) {
                silentScanPreference.setEnabled(supportZxingPreferences);
            }

            if (barcodeSceneModePreference != null) {
                barcodeSceneModePreference.setEnabled(supportZxingPreferences);
            }

            if (meteringPreference != null) {
                meteringPreference.setEnabled(supportZxingPreferences);
            }

            if (exposurePreference != null) {
                exposurePreference.setEnabled(supportZxingPreferences);
            }

            if (continuousFocusPreference != null) {
                continuousFocusPreference.setEnabled(supportZxingPreferences);
            }

            if (includeSymbologyIdPreference != null) {
                includeSymbologyIdPreference.setEnabled(supportZxingPreferences);
            }

            if (dataPrefixPreference != null) {
                dataPrefixPreference.setEnabled(supportZxingPreferences);
            }

            if (dataSuffixPreference != null) {
                dataSuffixPreference.setEnabled(supportZxingPreferences);
            }

            p.setSummary(context.getString(R.string.zxing_preferences_camera_scanner_summary, currentScanner.getLabel()));

            // Re-evaluates the setup entry for the new scanner without probing the camera.
            setPreferenceEnabled(cameraScannerPreference, currentScanner, false);


        }

        return true;
    }

    public final void updateAutoFocusModeSummary(ScannerMode value) {
        if (autoFocusModePreference != null) {
            // Uses the application context captured in the constructor, not the preference's
            // context.
            final Context context = appContext;
            String summary = "---";

            // Enum values without a case of their own keep the "---" placeholder.
            switch (value) {
                case Normal:
                    summary = context.getString(R.string.zxing_preferences_autofocus_mode_summary_normal);
                    break;
                case Legacy:
                    summary = context.getString(R.string.zxing_preferences_autofocus_mode_summary_legacy);
                    break;
                case Compatibility:
                    summary = context.getString(R.string.zxing_preferences_autofocus_mode_summary_compatible);
                    break;
                default:
                    break;
            }

            autoFocusModePreference.setSummary(summary);
        }
    }
}
