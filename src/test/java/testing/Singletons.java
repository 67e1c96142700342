package testing;

import android.app.Application;

import com.milerio.android.TApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import app.iab.BillingAndLicensing;

/**
 * Robolectric creates a new Application for every test but keeps the classes loaded, so the
 * singletons that Application.onCreate refuses to create twice are cleared after each test.
 */
public final class Singletons {
    private static final String[] HOLDERS = {
        "permissions.PermissionPrefs", "action.ActionConstants",
        "com.android.inputmethod.milerio.preferences.KeyboardConfiguration", "manager.SupportedAppManager",
        "rating.AppRating", "app.iab.BillingAndLicensing", "com.milerio.android.preference.PreferencesAdmin",
        "com.milerio.android.preference.SettingsController", "com.milerio.android.ixsator.CameraConfiguration",
        "pattern.finder.ReaderSetupManager", "app.device.TaskHolder", "app.license2.LicenseManager",
        "app.device.Encoder", "permissions.PermissionManager", "routing.IntentRouter",
        "app.feedback.ManagedConfig", "rate.RateManager", "app.scan.ZxingPreferences",
    };

    private Singletons() {
    }

    public static void clear() throws Exception {
        // the licence jobs of the finished test's app: a MOAS check posts its result to the main
        // looper at least half a second after it starts, and that result would otherwise reach the
        // next test's screens through the next LocalBroadcastManager
        Application application = RuntimeEnvironment.getApplication();
        if (application instanceof TApplication) {
            BillingAndLicensing licensing = ((TApplication) application).billingAndLicensing;
            if (licensing != null) {
                if (licensing.moasValidator != null) {
                    stop(licensing.moasValidator.executor);
                }
                if (licensing.iabClient != null) {
                    stop(licensing.iabClient.executorService);
                }
            }
        }
        // receivers that earlier tests' components registered
        Field broadcasts = Class.forName("androidx.localbroadcastmanager.content.LocalBroadcastManager").getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        for (String name : HOLDERS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getName().equals("instance")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // ML Kit's context, which keeps the Application of the test that started it
        for (Field field : Class.forName("com.google.mlkit.common.sdkinternal.MlKitContext").getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals("com.google.mlkit.common.sdkinternal.MlKitContext")) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // the permission list that the Application fills only while it is empty
        Class.forName("permissions.PermissionRegistry").getField("entries").set(null, null);
    }

    private static void stop(ExecutorService executor) throws InterruptedException {
        executor.shutdownNow();
        if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("a licence job of the finished test still runs");
        }
    }
}
