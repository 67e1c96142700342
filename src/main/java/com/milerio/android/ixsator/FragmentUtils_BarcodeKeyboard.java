package com.milerio.android.ixsator;

import com.android.inputmethod.latin.utils.FragmentUtils;
import com.milerio.android.ixsator.activity.AdvancedSettingsFragmentOverride;

import app.ui2.BarcodeSettingsFragment;

/**
 * Implements the overridden Barcode-Keyboard-settings fragments. To exchange additional fragments,
 * one can use the {@link #initLatinImeFragments()} method.
 */
public class FragmentUtils_BarcodeKeyboard extends FragmentUtils {
    /**
     * Adds the Barcode-Keyboard-specific version for the
     * {@link BarcodeSettingsFragment} and the
     * {@link AdvancedSettingsFragmentOverride}.
     */
    @Override
    public final void initLatinImeFragments() {
        // The base fragments are registered first, and the two Barcode-Keyboard settings fragments
        // are added after them.
        super.initLatinImeFragments();

        addFragment(BarcodeSettingsFragment.class);
        addFragment(AdvancedSettingsFragmentOverride.class);
    }
}
