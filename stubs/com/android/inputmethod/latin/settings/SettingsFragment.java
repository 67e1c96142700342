package com.android.inputmethod.latin.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.latin.utils.FragmentUtils;

/**
 * Stand-in for the main settings fragment of the modified copy of the open-source Latin keyboard
 * (AOSP LatinIME) that the app's keyboard is built on; no registry serves that keyboard. Own code,
 * written from the callers in this project: a preference screen whose one entry opens the advanced
 * settings (the registered AdvancedSettingsFragment, or a subclass registered through FragmentUtils).
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        final Preference advanced = new Preference(getActivity());
        advanced.setKey("screen_advanced");
        advanced.setTitle(R.string.settings_screen_advanced);
        advanced.setFragment(FragmentUtils.findFragment(AdvancedSettingsFragment.class).getName());
        screen.addPreference(advanced);
        setPreferenceScreen(screen);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
