package com.android.inputmethod.latin.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.latin.setup.SetupActivity;

/**
 * Stand-in for the advanced settings fragment of the modified copy of the open-source Latin
 * keyboard (AOSP LatinIME) that the app's keyboard is built on; no registry serves that keyboard.
 * Own code, written from the callers in this project: the "show app icon" switch, which enables or
 * disables the launcher component that getComponentClassForToggleAppIcon() names.
 */
public class AdvancedSettingsFragment extends PreferenceFragment {
    /** Preference key of the launcher-icon switch, read also by SystemBroadcastReceiver. */
    public static final String PREF_SHOW_SETUP_WIZARD_ICON = "pref_show_setup_wizard_icon";

    public Class getComponentClassForToggleAppIcon() {
        return SetupActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        final CheckBoxPreference showIcon = new CheckBoxPreference(getActivity());
        showIcon.setKey(PREF_SHOW_SETUP_WIZARD_ICON);
        showIcon.setTitle(R.string.show_setup_wizard_icon);
        showIcon.setDefaultValue(true);
        showIcon.setOnPreferenceChangeListener((preference, newValue) -> {
            toggleAppIcon(getActivity(), getComponentClassForToggleAppIcon(), (Boolean) newValue);
            return true;
        });
        screen.addPreference(showIcon);
        setPreferenceScreen(screen);
    }

    /** Enables or disables the launcher entry of the given activity class. */
    public static void toggleAppIcon(Context context, Class componentClass, boolean show) {
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, componentClass),
                show ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                     : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
