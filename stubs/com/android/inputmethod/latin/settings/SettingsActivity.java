package com.android.inputmethod.latin.settings;

import android.content.Intent;
import android.preference.PreferenceActivity;

import com.android.inputmethod.latin.utils.FragmentUtils;

/**
 * Stand-in for the settings activity of the modified copy of the open-source Latin keyboard (AOSP
 * LatinIME) that the app's keyboard is built on; no registry serves that keyboard. Own code, written
 * from the callers in this project: it shows the fragment that getDefaultFragment() names, without
 * headers.
 */
public class SettingsActivity extends PreferenceActivity {

    public String getDefaultFragment() {
        return SettingsFragment.class.getName();
    }

    @Override
    public Intent getIntent() {
        final Intent intent = super.getIntent();
        if (!intent.hasExtra(EXTRA_SHOW_FRAGMENT)) {
            intent.putExtra(EXTRA_SHOW_FRAGMENT, getDefaultFragment());
        }
        intent.putExtra(EXTRA_NO_HEADERS, true);
        return intent;
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return getDefaultFragment().equals(fragmentName) || FragmentUtils.isValidFragment(fragmentName);
    }
}
