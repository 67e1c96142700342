package app.settings.scanner;

import androidx.preference.EditTextPreference;

import app.settings.ValueChangeListener;

import com.milerio.android.ixsator.full.R;

public final class SummaryUpdater implements ValueChangeListener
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
    public final void onValueChanged(Object summaryObj)
    {
        EditTextPreference preference = this.preference;
        ScannerPreferencesFragment fragment = this.fragment;
        switch (this.kind)
        {
            case 0:
                int idDataPrefixSummary = R.string.mlkit_preference_data_prefix_summary;
                preference.x(fragment.getFormattedString(idDataPrefixSummary, summaryObj));
                return;
            default:
                int idDataSuffixSummary = R.string.mlkit_preference_data_suffix_summary;
                preference.x(fragment.getFormattedString(idDataSuffixSummary, summaryObj));
        }
    }
}
