package com.android.inputmethod.latin.utils;

import com.android.inputmethod.latin.settings.AdvancedSettingsFragment;
import com.android.inputmethod.latin.settings.SettingsFragment;

import java.util.LinkedHashSet;

/**
 * Stand-in for the fragment whitelist of the modified copy of the open-source Latin keyboard (AOSP
 * LatinIME) that the app's keyboard is built on; no registry serves that keyboard. Own code, written
 * from the callers in this project: instantiable, so that a subclass can add its own fragments in
 * initLatinImeFragments().
 */
public class FragmentUtils {
    private static final LinkedHashSet<Class> sLatinImeFragments = new LinkedHashSet<>();

    public void initLatinImeFragments() {
        addFragment(SettingsFragment.class);
        addFragment(AdvancedSettingsFragment.class);
    }

    public void addFragment(Class fragmentClass) {
        synchronized (sLatinImeFragments) {
            sLatinImeFragments.add(fragmentClass);
        }
    }

    /** Whether the settings activity may show the fragment of that class name. */
    public static boolean isValidFragment(String fragmentName) {
        synchronized (sLatinImeFragments) {
            for (Class fragment : sLatinImeFragments) {
                if (fragment.getName().equals(fragmentName)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The last registered fragment class of that kind (a subclass registered later wins), else base. */
    public static Class findFragment(Class base) {
        Class found = base;
        synchronized (sLatinImeFragments) {
            for (Class fragment : sLatinImeFragments) {
                if (base.isAssignableFrom(fragment)) {
                    found = fragment;
                }
            }
        }
        return found;
    }
}
