package obnelio.settings;

import preferences.SettingsFragment2;

import com.milerio.android.ixsator.full.R;

public class NdefSettingsFragment extends SettingsFragment2 {

    @Override
    public final void onCreatePreferences(String s) {
        // Only inflates the page. Unlike its sibling pages, it registers no change listener.
        addPreferencesFromResource(R.xml.nfc_preferences_ndef, s);
    }

}
