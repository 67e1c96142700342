package prefutil;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceHelper {
    /**
     * The stored boolean under key, or the bool resource resId when the key is absent.
     */
    public static boolean getBoolean(Context context, int resId, SharedPreferences sharedPreferences, String key) {
        return sharedPreferences.getBoolean(key, context.getResources().getBoolean(resId));
    }
}
