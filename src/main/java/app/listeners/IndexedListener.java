package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.milerio.android.ixsator.full.R;

/**
 * The ML Kit settings' wait-time slider (the callers' kind 18, flag false): its summary follows the
 * new value, in the form ScannerPreferencesFragment gives it when the screen opens.
 */
public final class IndexedListener implements Preference.OnPreferenceChangeListener {
    public final Fragment owner;
    public final Preference preference;

    public IndexedListener(Fragment owner, Preference preference, int kind, boolean flag) {
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object value) {
        preference.setSummary(owner.getString(R.string.mlkit_preference_firstsingle_waittime_summary) + " (" + value + "");
        return true;
    }
}
