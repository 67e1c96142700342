package com.milerio.android.mlkitocrscanner.activity;

import com.milerio.android.activity.CommonPreferences;
import com.milerio.android.ixsator.full.R;

/**
 * Legacy version of OCR Settings Activity.
 * Uses legacy preferences XML layout.
 */
public class OCRSettingsActivity_Legacy extends CommonPreferences {

    /** Constructor **/
    public OCRSettingsActivity_Legacy() {
        // Hands the legacy OCR preferences XML resource to the base class. This class adds nothing
        // else.
        super(R.xml.mlkitocr_root_preferences_legacy);
    }
}
