/*
 * Adapts a ResolveInfo from a package query to AppEntry. The label is loaded once in the
 * constructor and kept, while the icon is loaded again on each getIcon call through the given
 * context's PackageManager.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public final class ResolvedAppEntry implements AppEntry {

    public final ResolveInfo info;

    public final String label;

    public ResolvedAppEntry(ResolveInfo info, PackageManager pm) {
        this.label = info.loadLabel(pm).toString();
        this.info = info;
    }

    @Override
    public final String getPackageName() {
        // Reads activityInfo, so info must come from an activity resolution; for other kinds that
        // field is null.
        return info.activityInfo.packageName;
    }

    @Override
    public final Drawable getIcon(Context context) {
        return info.loadIcon(context.getPackageManager());
    }

    @Override
    public final String getLabel(Context context) {
        return label;
    }
}
