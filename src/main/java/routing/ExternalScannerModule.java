/*
 * Wraps one resolved activity of another app as a scanner entry, so IntentRouter can list and
 * launch it like the built-in engines. The id joins the package and activity class names. The scan
 * intent targets that exact class with the ZXing scan action. It claims the external and barcode
 * sources, reports itself available and offers no settings, hint or preferences.
 */
package routing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.milerio.android.preference.PreferenceFilter;

import java.util.EnumSet;

import scan.model.ScanSource;
import scan.model.ScannerBase;

/**
 * An installed app that answers the ZXing scan intent; it returns SCAN_RESULT (and
 * SCAN_RESULT_BYTES) as the ZXing apps do.
 */
public final class ExternalScannerModule extends ScannerBase {
    public final ResolveInfo info;
    public final String label;

    public ExternalScannerModule(ResolveInfo info, PackageManager pm) {
        this.info = info;
        // The label is loaded once, here, and getTitle and getSummary reuse it; the icon is loaded
        // again on each call.
        this.label = info.loadLabel(pm).toString();
    }

    @Override
    public final String getName() {
        return info.activityInfo.packageName + "@" + info.activityInfo.name;
    }

    @Override
    public final Drawable getIcon(Context context) {
        return info.loadIcon(context.getPackageManager());
    }

    @Override
    public final int getNameResId() {
        return 49100;
    }

    @Override
    public final EnumSet getSources() {
        return EnumSet.of(ScanSource.EXTERNAL, ScanSource.BARCODE);
    }

    @Override
    public final String getTitle(Context context) {
        return label;
    }

    @Override
    public final String getSummary(Context context) {
        return label + " (" + info.activityInfo.packageName + ")";
    }

    @Override
    public final String getHint(Context context) {
        return null;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final Intent createSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final Intent createScanIntent(Context context) {
        return new Intent(IntentRouter.ACTION_SCAN).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Override
    public final PreferenceFilter getPreferences(Context context) {
        return null;
    }
}
