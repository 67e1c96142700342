/*
 * Shows the NDEF settings screen by inflating its preference hierarchy from an XML resource under
 * the given root key.
 */
package obnelio.settings;

import android.os.Bundle;
import androidx.preference.PreferenceFragmentCompat;

import com.milerio.android.ixsator.full.R;

public class NdefSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.nfc_preferences_ndef, rootKey);
    }

}
