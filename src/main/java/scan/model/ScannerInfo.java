package scan.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.milerio.android.preference.PreferenceFilter;

import java.util.EnumSet;

/**
 * Information about a scanner.
 *
 */
public interface ScannerInfo {

    String getName();
    Drawable getIcon(Context context);
    int getNameResId();
    EnumSet getSources();

    String getTitle(Context context);

    /**
     * ScannerComparator calls compareTo on this value, so it must not return null.
     */
    String getSummary(Context context);
    String getHint(Context context);


    boolean isAvailable();

    Intent createSettingsIntent(Context context);

    Intent createScanIntent(Context context);

    PreferenceFilter getPreferences(Context context);

    /**
     * Prepares the scanner before a scan entry launches it; none of the modules needs a step.
     */
    default void initialize(Context context) {
    }
}
