package fields;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.milerio.android.preference.PreferenceType;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Describes one preference field of a PreferenceFilterBase: its key, its storage type and the
 * resource that holds its default (a bool, integer, string or string-array resource). Booleans,
 * ints and string sets are stored natively; values read from a settings file arrive as text and
 * are converted by put.
 */
public final class EventBatch {

    public final String name;

    public final PreferenceType type;

    public final int defResId;

    public final int flags;

    public EventBatch(String name, PreferenceType type, int defResId, int flags) {
        this.name = name;
        this.type = type;
        this.defResId = defResId;
        this.flags = flags;
    }

    public Serializable getDefaultValue(Context context) {
        Resources resources = context.getResources();
        switch (type) {
            case BOOLEAN:
                return resources.getBoolean(defResId);
            case INTEGER:
                return resources.getInteger(defResId);
            case STRING_SET:
                HashSet<String> set = new HashSet<>();
                Collections.addAll(set, resources.getStringArray(defResId));
                return set;
            case STRING:
            default:
                return resources.getString(defResId);
        }
    }

    /**
     * The stored value, or defaultValue when the key is absent.
     */
    public Object readValue(SharedPreferences preferences, Serializable defaultValue) {
        switch (type) {
            case BOOLEAN:
                return preferences.getBoolean(name, (Boolean) defaultValue);
            case INTEGER:
                return preferences.getInt(name, (Integer) defaultValue);
            case STRING_SET:
                return preferences.getStringSet(name, (Set<String>) defaultValue);
            case STRING:
            default:
                return preferences.getString(name, (String) defaultValue);
        }
    }

    /**
     * Stages value under this field's key. Text is converted to the field's type; a string set
     * given as text is ";"-separated.
     */
    public void put(SharedPreferences.Editor editor, Object value) {
        switch (type) {
            case BOOLEAN:
                editor.putBoolean(name, value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value)));
                break;
            case INTEGER:
                editor.putInt(name, value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value)));
                break;
            case STRING_SET:
                Set<String> set;
                if (value == null || value instanceof Set) {
                    set = (Set<String>) value;
                } else {
                    set = new HashSet<>();
                    String text = value.toString();
                    if (text.length() > 0) {
                        Collections.addAll(set, text.split(";"));
                    }
                }
                editor.putStringSet(name, set);
                break;
            case STRING:
            default:
                editor.putString(name, value == null ? null : value.toString());
                break;
        }
    }
}
