/*
 * Holds what one barcode module instance needs: the app's package name and certificate hash, a
 * clock, a log sender, the module name and its installed version. The constructor makes sure
 * ComponentRegistry is initialized, then submits two loader tasks to TaskExecutor and keeps the
 * handles it gets back, so that work starts while the object is still being built. MODULE_INFO
 * maps a module name to the package whose version is read.
 */
package barcode;

import android.content.Context;

import app.barcode.ArrayBackedMap;
import app.common.AppUtils;
import app.common.Clock;
import app.common.TaskExecutor;
import app.internal.BoundCallable;
import app.internal.IndexedCallable;
import app.modules.ModuleVersions;

import java.util.HashMap;

import app.tasks.n_2;

public final class BarcodeDetectorModule {
    // Optional module name mapped to the package that provides it.
    public static final ArrayBackedMap MODULE_INFO;

    static {
        Object[] entries = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        // getClass() throws NullPointerException on a null entry, so a null key or value would
        // stop class initialization here.
        entries[0].getClass();
        entries[1].getClass();
        MODULE_INFO = new ArrayBackedMap(1, entries);
    }

    public final String packageName;
    public final LogSender options;
    public final n_2 primaryLoader;
    public final Clock clock;
    public final n_2 fallbackLoader;
    public final String moduleName;
    public final String appCertHash;
    public final int moduleVersion;
    public final HashMap barcodeCache = new HashMap();
    public static SharedRegistry sharedInstance = null;

    public BarcodeDetectorModule(Context context, Clock clock, ModuleLogSender logSender, String moduleName) {
        new HashMap<>();
        this.packageName = context.getPackageName();
        this.appCertHash = AppUtils.getAppCertHash(context);
        this.clock = clock;
        this.options = logSender;
        ComponentRegistry.ensureInitialized();
        this.moduleName = moduleName;

        TaskExecutor executor = TaskExecutor.getInstance();
        // moduleName is already assigned when this callable receives this, but moduleVersion is
        // assigned only after both tasks are submitted.
        IndexedCallable primaryCallable = new IndexedCallable(4, this);
        executor.getClass();
        this.primaryLoader = TaskExecutor.submit(primaryCallable);
        TaskExecutor fallbackExecutor = TaskExecutor.getInstance();
        Clock fallbackClock = clock;
        // A null clock throws NullPointerException here, after primaryLoader has already been
        // submitted.
        fallbackClock.getClass();
        BoundCallable fallbackCallable = new BoundCallable(fallbackClock, 2);
        fallbackExecutor.getClass();
        this.fallbackLoader = TaskExecutor.submit(fallbackCallable);
        // For example, "optional-module-barcode" is the one key in MODULE_INFO, so its mapped
        // package name is passed to ModuleVersions.getVersion with false.
        ArrayBackedMap moduleInfo = MODULE_INFO;
        // -1 when the module name is not known.
        this.moduleVersion = moduleInfo.containsKey(moduleName)
                ? ModuleVersions.getVersion(context, (String) moduleInfo.get(moduleName), false)
                : -1;
    }
}
