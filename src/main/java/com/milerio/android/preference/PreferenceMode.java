package com.milerio.android.preference;

/**
 * The mode in which a preference file is read.
 */
public enum PreferenceMode {

    /** Preferences access is not allowed */
    MODE_INVALID,

    /** Load the preferences of the product. */
    MODE_LOADPREFERENCES,

    /** check for product id */
    MODE_FINDPRODUCT;
}
