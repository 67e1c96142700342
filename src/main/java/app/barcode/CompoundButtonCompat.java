/*
 * Returns a CompoundButton's button drawable on any API level. From API 23 it delegates to
 * CompoundButtonApi23. Below that it reads the private mButtonDrawable field by reflection,
 * looking the Field up once and caching it in the two static fields that all calls share.
 */
package app.barcode;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import app.widget.CompoundButtonApi23;

import java.lang.reflect.Field;

public abstract class CompoundButtonCompat {

    public static Field buttonDrawableField;
    /**
     * Set after the first lookup attempt whether or not the field was found, so a missing field is
     * never searched for again.
     */
    public static boolean reflectionLookedUp;

    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 23) {
            return CompoundButtonApi23.getButtonDrawable(compoundButton);
        }
        if (!reflectionLookedUp) {
            try {
                CompoundButtonCompat.buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                CompoundButtonCompat.buttonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
            }
            reflectionLookedUp = true;
        }
        Field field = CompoundButtonCompat.buttonDrawableField;
        if (field != null) {
            try {
                return (Drawable) field.get(compoundButton);
            } catch (IllegalAccessException e2) {
                Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e2);
                // With the cached field cleared and the flag still true, every later call returns
                // null at once instead of retrying the failed access.
                CompoundButtonCompat.buttonDrawableField = null;
                return null;
            }
        }
        return null;
    }
}
