/*
 * Describes an app by a package name plus string and drawable resource ids. The ids are resolved
 * on each call against the given context, so the label and icon follow that context's current
 * configuration.
 */
package app.device;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class ResourceAppEntry implements AppEntry {

    public final String packageName;

    public final int iconId;

    public final int labelId;

    /**
     * The argument order puts the label id before the icon id, the reverse of the field order.
     */
    public ResourceAppEntry(String packageName, int labelId, int iconId) {
        this.packageName = packageName;
        this.labelId = labelId;
        this.iconId = iconId;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final Drawable getIcon(Context context) {
        // AppCompatResources can also inflate vector drawables on older API levels.
        return AppCompatResources.getDrawable(context, iconId);
    }

    @Override
    public final String getLabel(Context context) {
        return context.getString(labelId);
    }
}
