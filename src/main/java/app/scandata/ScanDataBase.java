/*
 * Keeps all scan data in one Bundle: the default string under DEFAULT_STRING and custom fields in
 * a nested CUSTOM_FIELD bundle. Parcelling writes and reads back only that bundle. resolve maps
 * the INPUT tags that subclasses reach through their default case.
 */
package app.scandata;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Locale;

import logging.Logger2;
import logging.LoggerFactory2;

public abstract class ScanDataBase implements TemplateResolver {
    public static final Logger2 TAG = LoggerFactory2.getLogger("Acme ScanData");

    public final Bundle bundle;

    /**
     * A null argument leaves the bundle empty, and an empty string also stores nothing, through
     * setDefaultString.
     */
    public ScanDataBase(String defaultString) {
        this.bundle = new Bundle();
        if (defaultString != null) {
            setDefaultString(defaultString);
        }
    }

    @Override
    public String resolve(String tag) {
        return switch (tag) {
            case "${INPUT}" -> getDefaultString();
            case "${INPUT_UPPER}" ->
                    getDefaultString() != null ? getDefaultString().toUpperCase(Locale.getDefault()) : null;
            default -> null;
        };
    }

    /**
     * Byte arrays are stored as they are and anything else as its toString text, so a null value
     * throws NullPointerException.
     */
    public final void putValue(Object value, String customTag) {
        Bundle customFieldBundle = getCustomFieldBundle();
        if (value instanceof byte[]) {
            customFieldBundle.putByteArray(customTag, (byte[]) value);
        } else {
            customFieldBundle.putString(customTag, value.toString());
        }
    }

    /**
     * Creates and attaches the nested bundle on first use, so later calls return that same bundle.
     */
    public final Bundle getCustomFieldBundle() {
        Bundle customFieldBundle = bundle.getBundle("CUSTOM_FIELD");
        if (customFieldBundle == null) {
            customFieldBundle = new Bundle();
            bundle.putBundle("CUSTOM_FIELD", customFieldBundle);
        }
        return customFieldBundle;
    }

    public final String getDefaultString() {
        return bundle.getString("DEFAULT_STRING");
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Null or empty input removes the entry, so getDefaultString then returns null.
     */
    public final void setDefaultString(String defaultString) {
        if (defaultString == null || defaultString.isEmpty()) {
            bundle.remove("DEFAULT_STRING");
        } else {
            bundle.putString("DEFAULT_STRING", defaultString);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public ScanDataBase(Parcel in) {
        // The bundle is read back with the class loader of the concrete subclass.
        this.bundle = in.readBundle(getClass().getClassLoader());
    }
}
