package pattern.finder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.device.ResolvedAppEntry;
import app.license2.LicenseRequest;

/**
 * The installed apps that the keyboard's rule screens show by label, kept by package name in
 * licenseRequest's params. They are read from the package manager when the keyboard, the settings
 * or the rule editor first asks, and again after a later call finds new apps.
 */
public final class ReaderSetupManager {
    public static ReaderSetupManager instance;

    public final Object licenseRequest = new LicenseRequest(1);

    public synchronized void register(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ((LicenseRequest) licenseRequest).params.put(info.activityInfo.packageName, new ResolvedAppEntry(info, pm));
        }
    }
}
