/*
 * Shows the tag ID settings screen and keeps it in step with the stored values. The
 * output-reversed entry's summary lists the technologies loaded for reversal. The hex separator
 * and lowercase options can be edited only while tag ID reading is on and the output format is
 * HEX. onResume registers for shared-preference changes and calls updateTagIdState with a null key
 * to refresh both parts; each change then calls it with the changed key so only the matching part
 * is redone, and onPause unregisters.
 */
package obnelio.settings;

import android.os.Bundle;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.preference.Preference;

import androidx.preference.PreferenceFragmentCompat;

import com.milerio.android.ixsator.full.R;

import java.util.AbstractCollection;

import app.nfc.NfcSettings;
import app.nfc.OutputFormat;
import app.nfc.PreferenceKeys;
import prefutil.PreferenceHelper;

public class TagIdSettingsFragment extends PreferenceFragmentCompat implements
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
        updateTagIdState(null);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.nfc_preferences_tagid, rootKey);
    }

    /**
     * Reads the read flag, the output format and the reversed technologies on every call, then
     * updates only the parts whose keys match; a null key updates both.
     */
    public final void updateTagIdState(String key) {
        Context context = getContext();
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            boolean readEnabled = PreferenceHelper.getBoolean(
                    context, R.bool.obnelio_default_tagid_read_enabled, sharedPreferences, PreferenceKeys.tagIdReadEnabled);

            String outputFormatValue = sharedPreferences.getString(PreferenceKeys.tagIdOutputFormat, context.getResources().getString(R.string.obnelio_default_tagid_output_format));
            // HEX stays when the stored name is null or matches no OutputFormat constant, because
            // valueOf throws IllegalArgumentException for unknown names.
            OutputFormat outputFormat = OutputFormat.HEX;
            if (outputFormatValue != null) {
                try {
                    outputFormat = OutputFormat.valueOf(outputFormatValue);
                } catch (IllegalArgumentException e) {
                    // unknown value, keep HEX
                }
            }

            // Only the reversed-output summary below uses this collection.
            AbstractCollection technologies = NfcSettings.loadReversedTechnologies(sharedPreferences, context);

            if (key == null ||
                    key.equals(PreferenceKeys.tagIdOutputReversed)) {
                final Preference tagId_outputReversedPreference = findPreference(PreferenceKeys.tagIdOutputReversed);
                if (tagId_outputReversedPreference != null) {
                    // With no technologies the summary shows the off text; otherwise they are
                    // joined with ", ", so entries A and B give "A, B" in the on text.
                    if (technologies.isEmpty()) {
                        tagId_outputReversedPreference.setSummary(
                                getText(R.string.obnelio_preferences_tagid_output_reversed_summary_off));
                    } else {
                        tagId_outputReversedPreference.setSummary(getString(
                                R.string.obnelio_preferences_tagid_output_reversed_summary_on,
                                TextUtils.join(", ", technologies)));
                    }
                }
            }

            if (key == null ||
                    key.equals(PreferenceKeys.tagIdReadEnabled) ||
                    key.equals(PreferenceKeys.tagIdOutputFormat)) {
                // Example: reading on with format HEX gives true; turning reading off disables
                // both options even though the format is still HEX.
                final boolean outputHex = readEnabled && outputFormat == OutputFormat.HEX;
                final Preference tagId_outputHex_separatorPreference = findPreference(PreferenceKeys.tagIdOutputHexSeparator);
                final Preference tagId_outputHex_lowercasePreference = findPreference(PreferenceKeys.tagIdOutputHexLowercase);
                tagId_outputHex_separatorPreference.setEnabled(outputHex);
                tagId_outputHex_lowercasePreference.setEnabled(outputHex);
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
        updateTagIdState(key);
    }

}
