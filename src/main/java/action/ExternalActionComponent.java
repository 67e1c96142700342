package action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * An exported activity that handles an action string, as the package manager resolved it: shown by
 * label, icon and package, started by an intent for the action aimed at its package and class.
 */
public class ExternalActionComponent implements LabelProvider {

    /** action string the component was found for */
    public final String action;
    public final String packageName;
    public final String className;
    public String label;
    public Drawable icon;
    /** appended to the label */
    public String suffix = "";
    /** appended to the key, so that one activity can stand for several entries */
    public String variant = "";

    public ExternalActionComponent(PackageManager pm, ResolveInfo resolveInfo, String action) {
        ActivityInfo info = resolveInfo.activityInfo;
        this.action = action;
        this.packageName = info.packageName;
        this.className = info.name;
        CharSequence text = resolveInfo.loadLabel(pm);
        this.label = text != null ? text.toString() : info.name;
        this.icon = resolveInfo.loadIcon(pm);
    }

    /**
     * The key stored in the preferences: package/class plus the variant, e.g.
     * "com.example.scan/com.example.scan.ScanActivity".
     */
    @Override
    public String getKey() {
        return new ComponentName(packageName, className).flattenToString() + variant;
    }

    public String getLabel() {
        return label + suffix;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    /**
     * @return the intent that opens the component's app itself, or null when it has no launcher entry
     */
    public Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Components found through the package manager are shown; an entry that stands for a built-in
     * scanner says otherwise.
     */
    public boolean isHidden() {
        return false;
    }

    @Override
    public String toString() {
        return getKey() + " (" + label + ")";
    }
}
