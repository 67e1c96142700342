package app.scan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import action.ExternalActionComponent;
import action.LabelProvider;

/**
 * An entry for the app list whose label is set directly through the public field.
 */
public final class ResolvedApp extends ExternalActionComponent implements LabelProvider {
    public String label;

    public ResolvedApp(PackageManager pm, ResolveInfo resolveInfo, String packageName) {
        super(pm, resolveInfo, packageName);
    }

    @Override // components.ExternalActionComponent, apps.LabelProvider
    public final String getLabel() {
        return this.label + suffix;
    }

    @Override // components.ExternalActionComponent
    public final Intent getLaunchIntent(Context context) {
        return null;
    }

    @Override // components.ExternalActionComponent
    public final boolean isHidden() {
        return false;
    }
}
