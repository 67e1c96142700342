package obnelio.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import preferences.SettingsFragment2;

import com.milerio.android.ixsator.full.R;

import app.nfc.OutputFormat;
import app.nfc.PreferenceKeys;
import helpers.PreferenceHelper;
import providers.ResourceSummaryProvider;
import filters.MaxLengthFilter;

public class NfcVSettingsFragment extends SettingsFragment2 implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onPause() {
        // Stops change callbacks while paused; onResume re-registers and refreshes, so edits made
        // meanwhile still show.
        listening = true;
        preferenceHost.preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        listening = true;
        preferenceHost.preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // A null key forces a full refresh of every dependent preference.
        updateNfcVState(null);
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        addPreferencesFromResource(R.xml.nfc_preferences_nfc_v, rootKey);

        // One filter instance with limit 16 is shared by both block preferences.
        MaxLengthFilter preferenceMaxLengthFilter = new MaxLengthFilter(16);
        EditTextPreference nfcV_dataBlock_startPreference = (EditTextPreference) findPreference(PreferenceKeys.nfcVDataBlockStart);
        EditTextPreference nfcV_dataBlock_lengthPreference = (EditTextPreference) findPreference(PreferenceKeys.nfcVDataBlockLength);

        if (nfcV_dataBlock_startPreference != null) {
            nfcV_dataBlock_startPreference.J0 = preferenceMaxLengthFilter;
            nfcV_dataBlock_startPreference.A0 = new ResourceSummaryProvider(R.string.obnelio_preferences_nfc_v_dataBlock_start_summary);
            // refresh the preference after changing its summary provider
            nfcV_dataBlock_startPreference.i();
        }
        if (nfcV_dataBlock_lengthPreference != null) {
            nfcV_dataBlock_lengthPreference.J0 = preferenceMaxLengthFilter;
            nfcV_dataBlock_lengthPreference.A0 = new ResourceSummaryProvider(R.string.obnelio_preferences_nfc_v_dataBlock_length_summary);
            nfcV_dataBlock_lengthPreference.i();
        }
    }

    /**
     * Refreshes dependent preferences; a null key refreshes all, any other key only the entries
     * that depend on it.
     */
    public final void updateNfcVState(String key) {
        Context context = getContext();
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            boolean readEnabled = PreferenceHelper.readBoolean(
                    context, R.bool.obnelio_default_nfc_v_read_enabled, sharedPreferences, PreferenceKeys.nfcVReadEnabled);

            String outputFormatValue = sharedPreferences.getString(PreferenceKeys.nfcVOutputFormat, context.getResources().getString(R.string.obnelio_default_nfc_v_output_format));
            // Falls back to HEX when the stored value is null or is not an OutputFormat constant
            // name.
            OutputFormat outputFormat = OutputFormat.HEX;
            if (outputFormatValue != null) {
                try {
                    outputFormat = OutputFormat.valueOf(outputFormatValue);
                } catch (IllegalArgumentException e) {
                    // unknown value, keep HEX
                }
            }

            // Only the read-enabled and output-format keys affect the hex options; changes to
            // other keys are ignored here.
            if (key == null ||
                    key.equals(PreferenceKeys.nfcVReadEnabled) ||
                    key.equals(PreferenceKeys.nfcVOutputFormat)) {
                // True only when reading is enabled and the format is HEX; e.g. reading enabled
                // with a non-HEX format gives false for both hex options.
                final boolean outputHex = readEnabled && outputFormat == OutputFormat.HEX;
                final Preference nfcV_outputHex_separatorPreference = findPreference(PreferenceKeys.nfcVOutputHexSeparator);
                final Preference nfcV_outputHex_lowercasePreference = findPreference(PreferenceKeys.nfcVOutputHexLowercase);
                nfcV_outputHex_separatorPreference.v(outputHex);
                nfcV_outputHex_lowercasePreference.v(outputHex);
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
