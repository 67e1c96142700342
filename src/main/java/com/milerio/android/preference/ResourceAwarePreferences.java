package com.milerio.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import app.shared.TaskDispatcher;

/**
 * Reads preferences with resource defaults as fallback. Numbers are stored as strings, so readers
 * parse them.
 */
public final class ResourceAwarePreferences extends TextRecognizerDelegate {
    public final TaskDispatcher resourceHelper;

    public ResourceAwarePreferences(Context context) {
        super(context, 0);
        this.resourceHelper = new TaskDispatcher(context, 11);
    }

    public ResourceAwarePreferences(Context context, SharedPreferences sharedPreferences, boolean z) {
        super(context, sharedPreferences, z);
        this.resourceHelper = new TaskDispatcher(context, 11);
    }

    /**
     * The contains check makes a missing key return defaultValue, which may be null, rather than
     * false.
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
            resources.getValue(resId, tv, true);
            // A string resource is parsed, otherwise the boolean resource is read.
            if (tv.type == TypedValue.TYPE_STRING) {
                String s = resources.getString(resId);
                if (s == null) {
                    bool = Boolean.FALSE;
                } else {
                    // Boolean.valueOf is true only for "true" ignoring case; "yes" or "1" give
                    // false.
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
     * An unparsable value such as "abc" falls back to num, the same as a missing key.
     */
    public final Integer getIntegerPref(String str, Integer num) {
        String str2 = ((SharedPreferences) this.holder).getString(str, null);
        if (str2 != null) {
            try {
                return Integer.valueOf(str2);
            } catch (NumberFormatException e) {
            }
        }
        return num;
    }

    /**
     * The stored value wins if it parses; otherwise the resource is used. A string resource that
     * doesn't parse gives 0. Stored "12" gives 12; stored "abc" gives the resource value.
     */
    public final Integer getIntegerWithDefault(int i, String str) {
        int i2;
        String string = ((SharedPreferences) this.holder).getString(str, null);
        if (string != null) {
            try {
                return Integer.valueOf(string);
            } catch (NumberFormatException e) {
            }
        }
        TaskDispatcher taskDispatcher = this.resourceHelper;
        Resources resources = (Resources) taskDispatcher.first;
        TypedValue tv = (TypedValue) taskDispatcher.second;
        resources.getValue(i, tv, true);
        if (tv.type == TypedValue.TYPE_STRING) {
            String string2 = resources.getString(i);
            if (string2 == null) {
                i2 = 0;
            } else {
                try {
                    i2 = Integer.valueOf(string2);
                } catch (NumberFormatException e2) {
                    i2 = 0;
                }
            }
            return i2;
        }
        return resources.getInteger(i);
    }

    public final Long getLongWithDefault(int i, String str) {
        long j;
        String string = ((SharedPreferences) this.holder).getString(str, null);
        if (string != null) {
            try {
                return Long.valueOf(string);
            } catch (NumberFormatException e) {
            }
        }
        TaskDispatcher taskDispatcher = this.resourceHelper;
        Resources resources = (Resources) taskDispatcher.first;
        TypedValue tv = (TypedValue) taskDispatcher.second;
        resources.getValue(i, tv, true);
        if (tv.type == TypedValue.TYPE_STRING) {
            String string2 = resources.getString(i);
            if (string2 == null) {
                j = 0;
            } else {
                try {
                    j = Long.valueOf(string2);
                } catch (NumberFormatException e2) {
                    j = 0;
                }
            }
            return j;
        }
        // Non-string resources are read as int and widened, so a resource default is limited to
        // the int range.
        return Long.valueOf(resources.getInteger(i));
    }

    /**
     * The stored value wins even when it is empty.
     */
    public final String getStringWithDefault(int i, String str) {
        String str2 = ((SharedPreferences) this.holder).getString(str, null);
        return str2 == null ? ((Resources) this.resourceHelper.first).getString(i) : str2;
    }

    /**
     * null, and any string other than "true" ignoring case, store false.
     */
    public final boolean putBooleanFromObject(Object obj, String str) {
        String str2;
        if (obj == null) {
            str2 = null;
        } else {
            str2 = obj.toString();
        }
        return putBoolean2(str, str2 != null ? Boolean.valueOf(str2) : Boolean.FALSE);
    }

    /**
     * Stored as a decimal string so getIntegerPref reads it back, e.g. 42 becomes "42".
     */
    public final boolean putIntegerPref(String str, Integer num) {
        String str2 = num.toString();
        Integer valueOf = 0;
        if (str2 != null) {
            try {
                valueOf = Integer.valueOf(str2);
            } catch (NumberFormatException e) {
                valueOf = 0;
            }
        }
        return putValue(valueOf, str);
    }
}
