package zxingprefs;

import android.content.Context;

import com.milerio.android.preference.PreferenceFilter2;

/**
 * The preference filter "ZXING": the ZXing camera scanner settings (config.PreferenceKeys) that
 * are exported and imported with the other settings. ZxingScannerModule adds its fields.
 */
public final class ZxingPreferences extends PreferenceFilter2 {
    public static final String FILTER_NAME = "ZXING";
    public static final int CURRENT_VERSION = 1;

    public ZxingPreferences(Context context) {
        super(FILTER_NAME, buildFieldName(FILTER_NAME, "VERSION"), CURRENT_VERSION);
    }
}
