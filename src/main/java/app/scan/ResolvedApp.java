package app.scan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import action.ExternalActionComponent;
import action.LabelProvider;

/**
 * An entry for the app list, with the label that the package manager gives the app.
 */
public final class ResolvedApp extends ExternalActionComponent implements LabelProvider {

    public ResolvedApp(PackageManager pm, ResolveInfo resolveInfo, String packageName) {
        super(pm, resolveInfo, packageName);
    }

    @Override // action.ExternalActionComponent, action.LabelProvider
    public final String getLabel() {
        return this.label + suffix;
    }

    @Override // action.ExternalActionComponent
    public final Intent getLaunchIntent(Context context) {
        return null;
    }

    @Override // action.ExternalActionComponent
    public final boolean isHidden() {
        return false;
    }
}
