/*
 * Shows the NFC-V settings screen and lets the two hex-output options be edited only while NFC-V
 * reading is enabled and the output format is HEX. onCreatePreferences inflates the hierarchy and
 * gives the data block start and length fields an input length filter and resource-based
 * summaries. onResume registers for shared-preference changes and runs updateNfcVState with a null
 * key to set the initial state. Each later change reruns it with the changed key, and onPause
 * unregisters.
 */
package obnelio.settings;

import android.os.Bundle;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import androidx.preference.PreferenceFragmentCompat;

import com.milerio.android.ixsator.full.R;

import app.nfc.OutputFormat;
import app.nfc.PreferenceKeys;
import prefutil.PreferenceHelper;
import providers.ResourceSummaryProvider;
import filters.MaxLengthFilter;

public class NfcVSettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        updateNfcVState(null);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.nfc_preferences_nfc_v, rootKey);

        // One filter instance built with 16 is shared by both fields and is applied when each edit
        // dialog binds its text field.
        MaxLengthFilter preferenceMaxLengthFilter = new MaxLengthFilter(16);
        EditTextPreference nfcV_dataBlock_startPreference = (EditTextPreference) findPreference(PreferenceKeys.nfcVDataBlockStart);
        EditTextPreference nfcV_dataBlock_lengthPreference = (EditTextPreference) findPreference(PreferenceKeys.nfcVDataBlockLength);

        if (nfcV_dataBlock_startPreference != null) {
            nfcV_dataBlock_startPreference.setOnBindEditTextListener(preferenceMaxLengthFilter);
            // The summary provider receives the string resource id and supplies the summary shown
            // from then on.
            nfcV_dataBlock_startPreference.setSummaryProvider(new ResourceSummaryProvider(R.string.obnelio_preferences_nfc_v_dataBlock_start_summary));
            // setSummaryProvider refreshes the preference itself
        }
        if (nfcV_dataBlock_lengthPreference != null) {
            nfcV_dataBlock_lengthPreference.setOnBindEditTextListener(preferenceMaxLengthFilter);
            nfcV_dataBlock_lengthPreference.setSummaryProvider(new ResourceSummaryProvider(R.string.obnelio_preferences_nfc_v_dataBlock_length_summary));
        }
    }

    /**
     * Recomputes whether the hex separator and lowercase options are enabled. A null key, the
     * read-enabled flag or the output format triggers this; any other key leaves them untouched.
     */
    public final void updateNfcVState(String key) {
        Context context = getContext();
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            boolean readEnabled = PreferenceHelper.getBoolean(
                    context, R.bool.obnelio_default_nfc_v_read_enabled, sharedPreferences, PreferenceKeys.nfcVReadEnabled);

            // The stored format name defaults to the resource string when the key is missing.
            String outputFormatValue = sharedPreferences.getString(PreferenceKeys.nfcVOutputFormat, context.getResources().getString(R.string.obnelio_default_nfc_v_output_format));
            // HEX is the fallback: a null value, or a name that matches no OutputFormat constant
            // so that valueOf throws, leaves it in place.
            OutputFormat outputFormat = OutputFormat.HEX;
            if (outputFormatValue != null) {
                try {
                    outputFormat = OutputFormat.valueOf(outputFormatValue);
                } catch (IllegalArgumentException e) {
                    // unknown value, keep HEX
                }
            }

            if (key == null ||
                    key.equals(PreferenceKeys.nfcVReadEnabled) ||
                    key.equals(PreferenceKeys.nfcVOutputFormat)) {
                // Example: reading enabled with HEX gives true, and both options become editable;
                // reading disabled, or any other format, disables both.
                final boolean outputHex = readEnabled && outputFormat == OutputFormat.HEX;
                final Preference nfcV_outputHex_separatorPreference = findPreference(PreferenceKeys.nfcVOutputHexSeparator);
                final Preference nfcV_outputHex_lowercasePreference = findPreference(PreferenceKeys.nfcVOutputHexLowercase);
                nfcV_outputHex_separatorPreference.setEnabled(outputHex);
                nfcV_outputHex_lowercasePreference.setEnabled(outputHex);
            }
        }
    }

    /**
     * Triggered when one of the SharedPreferences change.
     */
    @Override
    public final void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key) {
        updateNfcVState(key);
    }

}
