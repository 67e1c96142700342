/*
 * Common view of an app entry: its package name, plus an icon and label resolved through a
 * Context.
 */
package app.device;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface AppEntry {

    String getPackageName();

    Drawable getIcon(Context context);

    String getLabel(Context context);
}
