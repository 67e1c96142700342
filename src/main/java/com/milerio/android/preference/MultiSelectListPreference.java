package com.milerio.android.preference;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Storage form of a DT_STRINGSET preference: the selected values joined into one string, each
 * value followed by SEPARATOR.
 */
public final class MultiSelectListPreference {

    public static final String SEPARATOR = ";";

    /**
     * null gives "".
     */
    public static String joinValues(Set<String> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                sb.append(value).append(SEPARATOR);
            }
        }
        return sb.toString();
    }

    /**
     * Empty pieces are dropped, so "" gives an empty set.
     */
    public static Set<String> splitValues(String joined) {
        Set<String> values = new HashSet<>();
        if (joined != null) {
            for (String value : joined.split(SEPARATOR)) {
                if (value.length() > 0) {
                    values.add(value);
                }
            }
        }
        return values;
    }

    private MultiSelectListPreference() {
    }
}
