/*
 * Runs the same shared preference screen handling, but with the preferences_about XML.
 */
package com.milerio.android.activity;

import com.milerio.android.ixsator.full.R;

public class CommonPreferences_About extends CommonPreferences {
    public CommonPreferences_About() {
        super(R.xml.preferences_about);
    }
}
