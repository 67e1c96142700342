/*
 * Builds the scanner settings screen from its XML resource. It keeps the summaries of the prefix,
 * suffix and first-single wait time preferences in step with their values. The wait time slider is
 * enabled only while the selection mode is first-single, both at creation and whenever the mode
 * changes. A preference whose key is not found is skipped.
 */
package app.settings.scanner;

import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import com.milerio.android.ixsator.full.R;

import app.listeners.IndexedListener;

public class ScannerPreferencesFragment extends PreferenceFragmentCompat
{
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.mlkit_root_preferences, rootKey);
        SeekBarPreference preference = (SeekBarPreference) findPreference("mlkit_firstsingle_waittime_preference");
        ListPreference listPreference = (ListPreference) findPreference("mlkit_select_mode");
        EditTextPreference editTextPrefix = (EditTextPreference) findPreference("mlkit_data_prefix");
        EditTextPreference editTextSuffix = (EditTextPreference) findPreference("mlkit_data_suffix");

        if (editTextPrefix != null)
        {
            String prefixSummary = getString(R.string.mlkit_preference_data_prefix_summary, editTextPrefix.getText());
            editTextPrefix.setSummary(prefixSummary);
            // Kind 0 makes SummaryUpdater use the prefix summary string; kind 1 makes it use the
            // suffix string.
            editTextPrefix.setOnPreferenceChangeListener(new SummaryUpdater(this, editTextPrefix, 0));
        }

        if (editTextSuffix != null)
        {
            String suffixSummary = getString(R.string.mlkit_preference_data_suffix_summary, editTextSuffix.getText());
            editTextSuffix.setSummary(suffixSummary);
            editTextSuffix.setOnPreferenceChangeListener(new SummaryUpdater(this, editTextSuffix, 1));
        }

        if (preference != null)
        {
            String waitTimeSummary = getString(R.string.mlkit_preference_firstsingle_waittime_summary) + " (" + preference.getValue() + "";
            preference.setSummary(waitTimeSummary);
            preference.setOnPreferenceChangeListener(new IndexedListener(this, preference, 18, false));
            if (listPreference != null)
            {
                // The initial state comes from the stored value. The listener below uses the
                // incoming value instead, because a change listener runs before the new value is
                // stored.
                boolean firstSingleMode = listPreference.getValue().equals("SELECT_MODE_FIRST_SINGLE");
                preference.setEnabled(firstSingleMode);
                // The wait time applies only to the first-single mode (app/tasks/CallbackAdapter kind 27).
                listPreference.setOnPreferenceChangeListener((changed, value) -> {
                    preference.setEnabled(value.equals("SELECT_MODE_FIRST_SINGLE"));
                    // Returning true lets the new mode be saved.
                    return true;
                });
            }
        }
    }
}
