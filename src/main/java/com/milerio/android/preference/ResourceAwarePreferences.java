/*
 * Reads and writes typed preference values on top of the mode 0 preference wrapper it extends,
 * falling back to app resources when a key has no usable stored value. Integers and longs are
 * stored and read as strings, and booleans as native booleans. Each WithDefault getter checks the
 * stored value first. Only when that value is missing, or for numbers unparsable, does it resolve
 * the resource id through the Resources and TypedValue held by resourceHelper, which accepts
 * either a string resource to parse or a typed resource. Writes go through the inherited editor,
 * so they commit at once only when auto-commit is on.
 */
package com.milerio.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import app.shared.TaskDispatcher;

public final class ResourceAwarePreferences extends TextRecognizerDelegate {
    /**
     * Built from the context with the argument 11; its first field is read as the Resources and
     * its second as the TypedValue that each resource lookup fills in.
     */
    public final TaskDispatcher resourceHelper;

    public ResourceAwarePreferences(Context context) {
        super(context, 0);
        this.resourceHelper = new TaskDispatcher(context, 11);
    }

    public ResourceAwarePreferences(Context context, SharedPreferences sharedPreferences, boolean autoCommit) {
        super(context, sharedPreferences, autoCommit);
        this.resourceHelper = new TaskDispatcher(context, 11);
    }

    /**
     * contains is checked first because getBoolean needs a primitive default; a missing key
     * returns defaultValue, which may be null, and only a present key reaches getBoolean.
     */
    public final Boolean getBooleanPref(String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.holder;
        return !sharedPreferences.contains(key) ? defaultValue : Boolean.valueOf(sharedPreferences.getBoolean(key, false));
    }

    public final Boolean getBooleanWithDefault(int resId, String key) {
        Boolean bool;
        Boolean value = getBooleanPref(key, null);
        if (value == null) {
            TaskDispatcher helper = this.resourceHelper;
            Resources resources = (Resources) helper.first;
            TypedValue tv = (TypedValue) helper.second;
            // Fills tv with the resource's type, following references to their final value, so the
            // branch below sees the resolved type.
            resources.getValue(resId, tv, true);
            // A string resource is parsed, otherwise the boolean resource is read.
            if (tv.type == TypedValue.TYPE_STRING) {
                String s = resources.getString(resId);
                if (s == null) {
                    bool = Boolean.FALSE;
                } else {
                    // Boolean.valueOf is true only for "true" in any letter case: "TRUE" gives
                    // true, while "yes" or "1" give false.
                    bool = Boolean.valueOf(s);
                }
                return bool;
            } else {
                return resources.getBoolean(resId);
            }
        } else {
            return value;
        }
    }

    /**
     * An unparsable value such as "abc" falls back to defaultValue, the same as a missing key.
     */
    public final Integer getIntegerPref(String key, Integer defaultValue) {
        // A key stored with another type makes getString throw ClassCastException rather than
        // return defaultValue.
        String value = ((SharedPreferences) this.holder).getString(key, null);
        if (value != null) {
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    public final Integer getIntegerWithDefault(int resId, String key) {
        int value;
        // A stored string wins; for "12a" the NumberFormatException is swallowed and the resource
        // is used, as if the key were absent.
        String stored = ((SharedPreferences) this.holder).getString(key, null);
        if (stored != null) {
            try {
                return Integer.valueOf(stored);
            } catch (NumberFormatException e) {
            }
        }
        TaskDispatcher taskDispatcher = this.resourceHelper;
        Resources resources = (Resources) taskDispatcher.first;
        TypedValue tv = (TypedValue) taskDispatcher.second;
        resources.getValue(resId, tv, true);
        // A string resource that does not parse as an int yields 0, e.g. "abc" gives 0 while "25"
        // gives 25; other resource types go through getInteger.
        if (tv.type == TypedValue.TYPE_STRING) {
            String text = resources.getString(resId);
            if (text == null) {
                value = 0;
            } else {
                try {
                    value = Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
            return value;
        }
        return resources.getInteger(resId);
    }

    public final Long getLongWithDefault(int resId, String key) {
        long value;
        String stored = ((SharedPreferences) this.holder).getString(key, null);
        if (stored != null) {
            try {
                return Long.valueOf(stored);
            } catch (NumberFormatException e) {
            }
        }
        TaskDispatcher taskDispatcher = this.resourceHelper;
        Resources resources = (Resources) taskDispatcher.first;
        TypedValue tv = (TypedValue) taskDispatcher.second;
        resources.getValue(resId, tv, true);
        if (tv.type == TypedValue.TYPE_STRING) {
            String text = resources.getString(resId);
            if (text == null) {
                value = 0;
            } else {
                try {
                    value = Long.valueOf(text);
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
            return value;
        }
        // A non-string resource is read with getInteger, so it is bounded by the int range even
        // though a stored string may hold any long.
        return Long.valueOf(resources.getInteger(resId));
    }

    public final String getStringWithDefault(int resId, String key) {
        String value = ((SharedPreferences) this.holder).getString(key, null);
        return value == null ? ((Resources) this.resourceHelper.first).getString(resId) : value;
    }

    public final boolean putBooleanFromObject(Object value, String key) {
        String text;
        if (value == null) {
            text = null;
        } else {
            text = value.toString();
        }
        // The value's string form decides: true or "True" store true, while null or any other text
        // such as "on" store false.
        return putBoolean2(key, text != null ? Boolean.valueOf(text) : Boolean.FALSE);
    }

    public final boolean putIntegerPref(String key, Integer value) {
        // Integers are written as strings via putValue so that the getters above, which read with
        // getString, can parse them back; 42 is stored as "42".
        String text = value.toString();
        Integer number = 0;
        if (text != null) {
            try {
                number = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                number = 0;
            }
        }
        return putValue(number, key);
    }
}
