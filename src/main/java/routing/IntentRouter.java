package routing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.EnumSet;

import scan.model.ScannerInfo;

/**
 * The scanner registry: the scan engines' modules in the order they were registered, and the
 * installed apps that answer the ZXing scan intent, each by its id (ScannerInfo.getName(); an
 * external app's id is "package@activity").
 */
public final class IntentRouter {
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

    private static IntentRouter instance;

    public final ArrayList<ScannerInfo> scanners = new ArrayList<>();

    public static synchronized IntentRouter getInstance() {
        if (instance == null) {
            instance = new IntentRouter();
        }
        return instance;
    }

    /**
     * Adds a scanner; a scanner with the same id replaces the one registered before.
     */
    public synchronized void register(ScannerInfo scanner) {
        ScannerInfo old = findScanner(scanner.getName());
        if (old != null) {
            scanners.remove(old);
        }
        scanners.add(scanner);
    }

    /**
     * Registers every exported activity that answers the ZXing scan intent, other than this app's
     * own, as an external scanner.
     */
    public void registerExternalScanners(Context context) {
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(ACTION_SCAN), 0)) {
            if (info.activityInfo.exported && !context.getPackageName().equals(info.activityInfo.packageName)) {
                register(new ExternalScannerModule(info, pm));
            }
        }
    }

    public synchronized ScannerInfo findScanner(String id) {
        if (id != null) {
            for (ScannerInfo scanner : scanners) {
                if (id.equals(scanner.getName())) {
                    return scanner;
                }
            }
        }
        return null;
    }

    /**
     * The scanners whose sources contain all the given ones; all scanners for null.
     */
    public synchronized ArrayList<ScannerInfo> getScanners(EnumSet sources) {
        ArrayList<ScannerInfo> result = new ArrayList<>();
        for (ScannerInfo scanner : scanners) {
            if (sources == null || scanner.getSources().containsAll(sources)) {
                result.add(scanner);
            }
        }
        return result;
    }

    /**
     * The first available scanner of the given sources, or else the first of them; null when
     * there is none.
     */
    public ScannerInfo getDefaultScanner(Context context, EnumSet sources) {
        ArrayList<ScannerInfo> candidates = getScanners(sources);
        for (ScannerInfo scanner : candidates) {
            if (scanner.isAvailable()) {
                return scanner;
            }
        }
        return candidates.isEmpty() ? null : candidates.get(0);
    }
}
