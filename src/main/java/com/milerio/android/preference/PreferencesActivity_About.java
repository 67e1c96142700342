/*
 * Settings screen showing the about preferences, with all screen behaviour inherited from the
 * shared preferences base.
 */
package com.milerio.android.preference;

import com.milerio.android.activity.CommonPreferences;
import com.milerio.android.ixsator.full.R;

/**
 * Preferences screen displaying the <code>about</code> settings.
 */
public class PreferencesActivity_About extends CommonPreferences {

    public PreferencesActivity_About() {
        // The base class receives the XML resource that defines this screen's entries.
        super(R.xml.preferences_about);
    }
}
