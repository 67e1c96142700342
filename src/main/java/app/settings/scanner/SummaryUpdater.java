/*
 * Change listener that rewrites an edit-text preference's summary from the value being set: kind 0
 * uses the data prefix summary string and any other kind the suffix string.
 */
package app.settings.scanner;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.milerio.android.ixsator.full.R;

public final class SummaryUpdater implements Preference.OnPreferenceChangeListener
{
    public final int kind;
    public final ScannerPreferencesFragment fragment;
    public final EditTextPreference preference;

    public SummaryUpdater(ScannerPreferencesFragment fragment, EditTextPreference preference, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference changed, Object summaryObj)
    {
        EditTextPreference preference = this.preference;
        ScannerPreferencesFragment fragment = this.fragment;
        switch (this.kind)
        {
            case 0:
                int idDataPrefixSummary = R.string.mlkit_preference_data_prefix_summary;
                preference.setSummary(fragment.getString(idDataPrefixSummary, summaryObj));
                return true;
            default:
                int idDataSuffixSummary = R.string.mlkit_preference_data_suffix_summary;
                preference.setSummary(fragment.getString(idDataSuffixSummary, summaryObj));
                return true;
        }
    }
}
