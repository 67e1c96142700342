package obnelio.settings;

import androidx.preference.EditTextPreference;

import preferences.PreferenceChangeCallback;

import com.milerio.android.ixsator.full.R;

public final class PreferenceSummaryListener implements PreferenceChangeCallback {
    public final NfcSettingsFragment owner;
    public final EditTextPreference preference;
    public final int mode;

    public PreferenceSummaryListener(NfcSettingsFragment owner, EditTextPreference preference, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public final void onPreferenceChange(Object oldValue) {
        // Mode 0 formats the prefix summary; any other mode formats the suffix summary. The value
        // passed to the callback fills the placeholder.
        switch (mode) {
            case 0:
                preference.x(owner.getText(
                        R.string.obnelio_preferences_data_prefix_summary, oldValue));
                break;
            default:
                preference.x(owner.getText(
                        R.string.obnelio_preferences_data_suffix_summary, oldValue));
                break;
        }
    }

}
