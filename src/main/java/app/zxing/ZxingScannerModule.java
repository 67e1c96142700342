/*
 * Describes the camera barcode scanner to the scanner framework. It reports the name "zxing" with
 * its title, summary and icon, lists the camera, internal and barcode sources, and builds intents
 * for the capture and settings activities. getPreferences declares each stored setting with its
 * data type on a ZxingPreferences filter and then binds a preference XML resource. The order of
 * the addField calls matters, because a PreferenceException at any of them ends the sequence.
 */
package app.zxing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.DataType;
import com.milerio.android.preference.PreferenceException;
import com.milerio.android.preference.PreferenceFilter;
import com.milerio.android.preference.PreferenceFilter2;
import com.milerio.android.zxing.activity.CaptureActivityV2;
import com.milerio.zxing.client.android.activity.CameraScannerInternalExtendedPreferences;

import scan.model.ScannerBase;
import scan.model.ScanSource;

import java.util.EnumSet;

import logging.LoggerFactory2;

import zxingprefs.ZxingPreferences;
import config.PreferenceKeys;

public final class ZxingScannerModule extends ScannerBase {
    /**
     * Because the value is assigned in the static block and not inline, it is not a compile-time
     * constant, so readers load it at run time.
     */
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
        LoggerFactory2.getLogger("zxi:Scanner");
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.zxing_generic_zxing_description);
    }

    @Override
    public final String getSummary(Context context) {
        return context.getString(R.string.zxing_generic_zxing_scanner);
    }

    @Override
    public final EnumSet getSources() {
        return EnumSet.of(ScanSource.CAMERA, ScanSource.INTERNAL, ScanSource.BARCODE);
    }

    @Override
    public final Intent createSettingsIntent(Context context) {
        Intent intent = new Intent(context, CameraScannerInternalExtendedPreferences.class);
        // The flag is written explicitly as false, so the settings screen finds a value under this
        // key and does not have to rely on its own default.
        intent.putExtra("com.milerio.zxing.disable_orientation_preference", false);
        return intent;
    }

    @Override
    public final int getNameResId() {
        return 49200;
    }

    @Override
    public final Intent createScanIntent(Context context) {
        return new Intent(context, CaptureActivityV2.class);
    }

    @Override
    public final String getHint(Context context) {
        return null;
    }

    @Override
    public final String getName() {
        return "zxing";
    }

    @Override
    public final Drawable getIcon(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.zxing_icon);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final PreferenceFilter getPreferences(Context context) {
        // A new filter is made on each call, so callers never share field registrations.
        PreferenceFilter2 filter = new ZxingPreferences(context);
        try {
            filter.addField(PreferenceKeys.AUTO_FOCUS_MODE, DataType.DT_STRING);
            // The two format lists are stored as string sets, not single strings.
            filter.addField(PreferenceKeys.FORMATS, DataType.DT_STRINGSET_API_V11);
            filter.addField(PreferenceKeys.FORMATS_EXTRA, DataType.DT_STRINGSET_API_V11);
            filter.addField(PreferenceKeys.FRONT_LIGHT_MODE, DataType.DT_STRING);
            filter.addField(PreferenceKeys.CHARSET, DataType.DT_STRING);
            filter.addField(PreferenceKeys.AUTO_FOCUS, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.DATA_PREFIX, DataType.DT_STRING);
            filter.addField(PreferenceKeys.DATA_SUFFIX, DataType.DT_STRING);
            filter.addField(PreferenceKeys.SILENT_SCAN, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.FLASH_ENABLED, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.FLASH_LEGACY_MODE, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.READ_MODE, DataType.DT_STRING);
            filter.addField(PreferenceKeys.BARCODE_SCENE_MODE, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.METERING, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.EXPOSURE, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.ORIENTATION, DataType.DT_STRING);
            filter.addField(PreferenceKeys.CONTINUOUS_FOCUS, DataType.DT_BOOLEAN);
            // The auto focus delay and the batch pause are stored as longs.
            filter.addField(PreferenceKeys.AUTO_FOCUS_DELAY, DataType.DT_LONG);
            filter.addField(PreferenceKeys.INCLUDE_SYMBOLOGY_ID, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.BATCH_ENABLED, DataType.DT_BOOLEAN);
            filter.addField(PreferenceKeys.BATCH_PAUSE, DataType.DT_LONG);
            // Runs only when every addField before it has succeeded; if any of them throws, this
            // resource is never registered.
            filter.registerResourceFile(R.xml.camera_scanner_internal_activity);
        } catch (PreferenceException e) {
            // The error is logged and not rethrown, so the caller still gets the filter with the
            // fields added before the failure; for example, a throw at CHARSET leaves only the
            // first four fields.
            PreferenceFilter2.getLogger().error(e.getMessage());
        }
        return filter;
    }
}
