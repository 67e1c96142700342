/*
 * Robolectric tests of what the manifest's application class sets up when the runner starts it:
 * singleton registries, scanner routes, preference filters with their defaults, migration of old
 * preference keys, and the licence state of a fresh install. Each test reads the application and
 * static instances after start-up. They therefore rely on the runner having created the
 * application before the test body runs.
 */
package com.milerio.android.ixsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.ApplicationFull;
import com.milerio.android.preference.PreferencesAdmin;

import action.ActionConstants;
import app.device.TaskHolder;
import app.ixsator.IxsaTorPreferences;
import manager.SupportedAppManager;
import pattern.finder.ReaderSetupManager;
import permissions.PermissionPrefs;
import rating.AppRating;
import registry.SupportedAppRegistry;
import routing.IntentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import testing.AppTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(AppTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationCreatesRegistriesAndPreferences() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        // The application the manifest declares is the full-edition subclass.
        assertTrue(app instanceof ApplicationFull);
        assertNotNull(PermissionPrefs.instance);
        assertNotNull(ActionConstants.instance);
        assertNotNull(KeyboardConfiguration.getInstance());
        assertNotNull(ReaderSetupManager.instance);
        assertNotNull(AppRating.instance);
        assertNotNull(CameraConfiguration.getInstance());
        assertEquals(app.getAppName(), TaskHolder.getInstance().target);
        // The registry map is read inside a block synchronized on the manager instance, which
        // keeps the read consistent with any code that fills it under the same lock.
        synchronized (SupportedAppManager.instance) {
            assertTrue(((SupportedAppRegistry) SupportedAppManager.instance.registry).appsByKey.containsKey("com.android.chrome"));
        }
        assertNotNull(IntentRouter.getInstance().findScanner("zxing"));
        assertNotNull(IntentRouter.getInstance().findScanner("obnelio"));

        // the filters are registered and their XML defaults written
        PreferencesAdmin admin = PreferencesAdmin.instance;
        assertTrue(admin.filters.containsKey("IXSATOR"));
        assertTrue(admin.filters.containsKey("obnelio"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The flag is read with false as the fallback, so the assertion passes only if a true
        // default was actually written.
        assertTrue(prefs.getBoolean(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false));
    }

    @Test
    public void initPreferencesMovesLegacyKeys() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // a settings store of a version before 1: no version, the old key names
        prefs.edit().clear().putBoolean("IXSATOR_KEY_SEARCH", true).commit();

        // Calling initPreferences again on the running application runs the migration against this
        // store.
        app.initPreferences();

        assertTrue(prefs.getBoolean(IxsaTorPreferences.KEY_SEARCH, false));
        // The value moves to the new key and the old key is removed.
        assertFalse(prefs.contains("IXSATOR_KEY_SEARCH"));
    }

    @Test
    public void freshInstallIsUnlicensed() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.billingAndLicensing);
        // Licence handling is active while the checker still reports the app as unlicensed.
        assertTrue(app.isLicenseActive());
        assertFalse(app.licenseChecker.isLicensed());
    }
}
