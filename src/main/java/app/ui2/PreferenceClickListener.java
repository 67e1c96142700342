/*
 * Handles clicks on the two entries BarcodeSettingsFragment adds. Type 0 starts the application's
 * launch intent, and any other type opens the permissions activity with START_PREFERENCES set to
 * true. Both paths return true to mark the click as handled.
 */
package app.ui2;

import android.os.Bundle;
import android.preference.Preference;

import permissions.PermissionManager;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int type;
    public final BarcodeSettingsFragment fragment;

    public PreferenceClickListener(BarcodeSettingsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (this.type == 0) {
            this.fragment.getActivity().startActivity(this.fragment.app.getLaunchIntent(this.fragment.getActivity()));
            return true;
        }
        PermissionManager manager = PermissionManager.getInstance(2, this.fragment.getActivity(), null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("START_PREFERENCES", true);
        PermissionManager.openPermissionsActivity(manager.context, bundle);
        return true;
    }
}
