/*
 * Gathers the scanner's preference keys as compile-time constants, so code that reads or writes a
 * setting uses the same string the settings screen stores under. Every value is its field name
 * with a ZXING_ prefix, so a renamed key must change both here and in the matching resource names.
 */
package config;

/**
 * The preference keys of the ZXing camera scanner. The settings screen
 * (res/xml/camera_scanner_internal_activity.xml) stores under these keys, and the resource
 * defaults carry the same names (R.bool.ZXING_SILENT_SCAN, R.string.ZXING_DATA_PREFIX, ...).
 */
public final class PreferenceKeys {
    /**
     * A key renamed here no longer matches values already stored under the old string, and those
     * settings then read back as their defaults.
     */
    public static final String CAMERA_SCANNER = "ZXING_CAMERA_SCANNER";
    public static final String CAMERA_SCANNER_SETUP = "ZXING_CAMERA_SCANNER_SETUP";
    public static final String FORMATS = "ZXING_FORMATS";
    public static final String FORMATS_EXTRA = "ZXING_FORMATS_EXTRA";
    public static final String AUTO_FOCUS = "ZXING_AUTO_FOCUS";
    public static final String AUTO_FOCUS_MODE = "ZXING_AUTO_FOCUS_MODE";
    public static final String AUTO_FOCUS_DELAY = "ZXING_AUTO_FOCUS_DELAY";
    public static final String BATCH_ENABLED = "ZXING_BATCH_ENABLED";
    public static final String BATCH_PAUSE = "ZXING_BATCH_PAUSE";
    public static final String FLASH_ENABLED = "ZXING_FLASH_ENABLED";
    public static final String FLASH_LEGACY_MODE = "ZXING_FLASH_LEGACY_MODE";
    public static final String FRONT_LIGHT_MODE = "ZXING_FRONT_LIGHT_MODE";
    public static final String SILENT_SCAN = "ZXING_SILENT_SCAN";
    public static final String BARCODE_SCENE_MODE = "ZXING_BARCODE_SCENE_MODE";
    public static final String METERING = "ZXING_METERING";
    public static final String EXPOSURE = "ZXING_EXPOSURE";
    public static final String CONTINUOUS_FOCUS = "ZXING_CONTINUOUS_FOCUS";
    public static final String CHARSET = "ZXING_CHARSET";
    public static final String INCLUDE_SYMBOLOGY_ID = "ZXING_INCLUDE_SYMBOLOGY_ID";
    public static final String DATA_PREFIX = "ZXING_DATA_PREFIX";
    public static final String DATA_SUFFIX = "ZXING_DATA_SUFFIX";
    public static final String READ_MODE = "ZXING_READ_MODE";
    public static final String ORIENTATION = "ZXING_ORIENTATION";

    /**
     * The private constructor means the class is never instantiated; it only holds constants.
     */
    private PreferenceKeys() {
    }
}
