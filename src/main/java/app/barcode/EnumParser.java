package app.barcode;

import java.util.Set;

/**
 * Enum values stored by name in preferences, and sets of names stored as one string.
 */
public abstract class EnumParser {

    /**
     * The constant of cls named name, or defaultValue when name is null or names no constant.
     */
    public static <T extends Enum<T>> T parse(Class<T> cls, String name, T defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(cls, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * The values joined with ";", e.g. {A, B} gives "A;B" (in the set's iteration order).
     */
    public static String join(Set<String> values) {
        return String.join(";", values);
    }
}
