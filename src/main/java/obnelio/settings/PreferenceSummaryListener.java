/*
 * Keeps the data prefix or suffix field's summary showing the value the user just entered. It
 * formats that value into the prefix string for mode 0 and into the suffix string for any other
 * mode.
 */
package obnelio.settings;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.milerio.android.ixsator.full.R;

public final class PreferenceSummaryListener implements Preference.OnPreferenceChangeListener {
    public final NfcSettingsFragment owner;
    public final EditTextPreference preference;
    public final int mode;

    public PreferenceSummaryListener(NfcSettingsFragment owner, EditTextPreference preference, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference changed, Object newValue) {
        // The summary is built from newValue because this listener runs before the new text is
        // stored in the preference.
        switch (mode) {
            case 0:
                preference.setSummary(owner.getString(
                        R.string.obnelio_preferences_data_prefix_summary, newValue));
                break;
            default:
                preference.setSummary(owner.getString(
                        R.string.obnelio_preferences_data_suffix_summary, newValue));
                break;
        }
        // true lets the new value be stored
        return true;
    }

}
