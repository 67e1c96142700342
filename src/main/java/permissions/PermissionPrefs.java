/*
 * Holds a TextRecognizerDelegate built from the given context with argument 0. The static block
 * touches PermissionRegistry.entries, which also initializes the registry's logger.
 */
package permissions;

import android.content.Context;

import com.milerio.android.preference.TextRecognizerDelegate;

import java.util.ArrayList;

public final class PermissionPrefs {

    /**
     * Never assigned within this class.
     */
    public static PermissionPrefs instance;

    static {
        // loads the permission registry together with this class
        ArrayList<PermissionEntry> registryEntries = PermissionRegistry.entries;
    }

    public final TextRecognizerDelegate prefs;

    public PermissionPrefs(final Context context) {
        this.prefs = new TextRecognizerDelegate(context, 0);
    }
}
