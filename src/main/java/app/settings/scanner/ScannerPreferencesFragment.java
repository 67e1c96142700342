package app.settings.scanner;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;

import app.settings.SettingsFragment2;

import com.milerio.android.ixsator.full.R;

import app.tasks.CallbackAdapter;

import app.listeners.IndexedListener;

public class ScannerPreferencesFragment extends SettingsFragment2
{
    @Override
    public final void createPreferences(String rootKey)
    {
        loadPreferences(R.xml.mlkit_root_preferences, rootKey);
        SeekBarPreference preference = (SeekBarPreference) findPreference("mlkit_firstsingle_waittime_preference");
        ListPreference listPreference = (ListPreference) findPreference("mlkit_select_mode");
        EditTextPreference editTextPrefix = (EditTextPreference) findPreference("mlkit_data_prefix");
        EditTextPreference editTextSuffix = (EditTextPreference) findPreference("mlkit_data_suffix");

        if (editTextPrefix != null)
        {
            String prefixSummary = getFormattedString(R.string.mlkit_preference_data_prefix_summary, editTextPrefix.I0);
            editTextPrefix.x(prefixSummary);
            editTextPrefix.T = new SummaryUpdater(this, editTextPrefix, 0);
        }

        if (editTextSuffix != null)
        {
            String suffixSummary = getFormattedString(R.string.mlkit_preference_data_suffix_summary, editTextSuffix.I0);
            editTextSuffix.x(suffixSummary);
            editTextSuffix.T = new SummaryUpdater(this, editTextSuffix, 1);
        }

        if (preference != null)
        {
            String waitTimeSummary = getString(R.string.mlkit_preference_firstsingle_waittime_summary) + " (" + preference.C0 + "";
            preference.x(waitTimeSummary);
            preference.T = new IndexedListener(this, preference, 18, false);
            if (listPreference != null)
            {
                boolean firstSingleMode = listPreference.K0.equals("SELECT_MODE_FIRST_SINGLE");
                preference.v(firstSingleMode);
                listPreference.T = new CallbackAdapter(27, preference);
            }
        }
    }
}
