/*
 * Opens one of three sub-settings activities when a preference entry is clicked. The mode picks
 * which one: 0 for tag ID, 1 for NDEF and any other value for NFC-V.
 */
package obnelio.settings;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.milerio.android.obnelio.activity.ObneLioNdefSettingsActivity;
import com.milerio.android.obnelio.activity.ObneLioNfcVSettingsActivity;
import com.milerio.android.obnelio.activity.ObneLioTagIdSettingsActivity;

public final class SettingsClickListener implements Preference.OnPreferenceClickListener {
    public final NfcSettingsFragment owner;
    public final Context context;
    public final int mode;

    public SettingsClickListener(NfcSettingsFragment owner, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent;
        // The stored context builds the Intent and the owning fragment starts it, so the new
        // screen opens from that fragment.
        switch (mode) {
            case 0:
                intent = new Intent(context, ObneLioTagIdSettingsActivity.class);
                owner.startActivity(intent);
                break;
            case 1:
                intent = new Intent(context, ObneLioNdefSettingsActivity.class);
                owner.startActivity(intent);
                break;
            default:
                intent = new Intent(context, ObneLioNfcVSettingsActivity.class);
                owner.startActivity(intent);
                break;
        }
        // Returning true reports the click as handled.
        return true;
    }

}
