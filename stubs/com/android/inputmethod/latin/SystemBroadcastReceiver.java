package com.android.inputmethod.latin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.inputmethod.latin.settings.AdvancedSettingsFragment;
import com.android.inputmethod.latin.setup.SetupActivity;

/**
 * Stand-in for the system broadcast receiver of the modified copy of the open-source Latin keyboard
 * (AOSP LatinIME) that the app's keyboard is built on; no registry serves that keyboard. Own code,
 * written from the callers in this project: after boot and after the package was replaced, it
 * restores the launcher icon of getComponentClass() as the "show app icon" setting says. The
 * keyboard's subtypes are those its input-method xml declares; the stand-in adds none.
 */
public class SystemBroadcastReceiver extends BroadcastReceiver {

    public Class getComponentClass() {
        return SetupActivity.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            final boolean show = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(AdvancedSettingsFragment.PREF_SHOW_SETUP_WIZARD_ICON, true);
            AdvancedSettingsFragment.toggleAppIcon(context, getComponentClass(), show);
        }
    }
}
