package com.milerio.android.preference;

/**
 * Callback passed to {@link PreferencesAdmin}.
 */
public interface PreferenceCallback {
}
