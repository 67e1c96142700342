package util;

import com.milerio.android.preference.PreferenceType;

import java.util.Properties;
import java.util.Set;

import app.barcode.EnumParser;

/**
 * Reads setting values of a settings file group (source is its Properties) and formats preference
 * values into the text form of a settings file.
 */
public final class ValueConverter {

    public final int kind;

    public final Object source;

    public ValueConverter(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * The text value of the setting, or null when the file has none.
     */
    public Object getValue(String key) {
        return ((Properties) source).getProperty(key);
    }

    /**
     * Text form of value: string sets are ";"-joined, everything else is String.valueOf. null stays
     * null.
     */
    public static String formatValue(PreferenceType type, Object value) {
        if (value == null) {
            return null;
        }
        if (type == PreferenceType.STRING_SET) {
            return EnumParser.join((Set) value);
        }
        return String.valueOf(value);
    }
}
