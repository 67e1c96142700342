/*
 * Checks the two ways settings arrive without the user: an XML settings file placed in the app's
 * external files directory, and a managed configuration delivered through RestrictionsManager. In
 * both cases the import happens when the CameraKeyboard service is created. The tests read the
 * result from the default SharedPreferences and the latest toast, and for managed configurations
 * also from KeyedAppStatesReporter.SENT, a static list of reported app states. settingsXml builds
 * the same file format for both paths, and managed() wraps it in the restrictions bundle.
 */
package com.milerio.android.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.enterprise.feedback.KeyedAppState;
import androidx.enterprise.feedback.KeyedAppStatesReporter;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.CameraKeyboard;
import com.milerio.android.ixsator.full.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ixsator.IxsaTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PreferencesAdminTest {

    /**
     * Builds a minimal file with one product="1" block holding VERSION set to 6 and
     * DATA_TO_CLIPBOARD set to the boolean's text, "true" or "false".
     */
    private static String settingsXml(boolean dataToClipboard) {
        return "<preference_file version=\"1.0\"><milerio_preferences product=\"1\">"
                + "<setting name=\"" + IxsaTorPreferences.VERSION + "\">6</setting>"
                + "<setting name=\"" + IxsaTorPreferences.DATA_TO_CLIPBOARD + "\">" + dataToClipboard + "</setting>"
                + "</milerio_preferences></preference_file>";
    }

    @Test
    public void settingsFileDroppedBeforeKeyboardStartIsImportedAndRenamed() throws Exception {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The expected file name comes from the same format string with an empty argument.
        String name = app.getString(R.string.commons_preference_file_name, "");
        File dropped = new File(app.getExternalFilesDir(null), name);
        Files.write(dropped.toPath(), settingsXml(true).getBytes(StandardCharsets.UTF_8));
        // The stored value starts as false, so reading true after the service starts proves the
        // file was imported.
        assertFalse(prefs.getBoolean(IxsaTorPreferences.DATA_TO_CLIPBOARD, false));

        // Creating the service is the only step that triggers the import.
        Robolectric.buildService(CameraKeyboard.class).create();

        assertTrue(prefs.getBoolean(IxsaTorPreferences.DATA_TO_CLIPBOARD, false));
        // The dropped file does not stay under its own name; it is renamed with the suffix
        // ".imported".
        assertFalse(dropped.exists());
        assertTrue(new File(dropped.getPath() + ".imported").exists());
        assertEquals(app.getString(R.string.commons_preferences_import_preferences_message, name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managedConfigurationIsAppliedReportedAndReadAgainWhenChanged() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // SENT is static, so it is cleared first to make the counts of 1 and 2 below cover only
        // this test.
        KeyedAppStatesReporter.SENT.clear();
        RestrictionsManager restrictions = app.getSystemService(RestrictionsManager.class);
        shadowOf(restrictions).setApplicationRestrictions(managed(settingsXml(true)));
        // INTERNET is granted at install on a device; Robolectric grants it only when asked, after
        // the Application started, so the preferences are set up again as on a device
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // initPreferences runs again after the grant, so the setup code sees INTERNET granted.
        app.initPreferences();

        Robolectric.buildService(CameraKeyboard.class).create();

        assertTrue(prefs.getBoolean(IxsaTorPreferences.DATA_TO_CLIPBOARD, false));
        assertEquals(app.getString(R.string.commons_preferences_import_preferences_appconfig_message), ShadowToast.getTextOfLatestToast());
        // One state is reported for the first load, under the same key as the bundle's outer
        // entry.
        assertEquals(1, KeyedAppStatesReporter.SENT.size());
        KeyedAppState state = KeyedAppStatesReporter.SENT.get(0);
        assertEquals("milerio.settings", state.key());
        assertEquals(ImportStatus.getMessage(ImportStatus.OK), state.message());
        // the copy written for the import does not stay behind
        assertFalse(new File(app.getCacheDir(), app.getString(R.string.commons_preference_file_name, "")).exists());

        // the device management changes the configuration
        shadowOf(restrictions).setApplicationRestrictions(managed(settingsXml(false)));
        // Announces the change the same way the platform does when the device management updates
        // the restrictions.
        app.sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        // Runs the broadcast receiver on the main looper before the new value is read.
        ShadowLooper.idleMainLooper();
        // The default is now true, so reading false proves the second file was written.
        assertFalse(prefs.getBoolean(IxsaTorPreferences.DATA_TO_CLIPBOARD, true));
        // The reload adds a second report to SENT.
        assertEquals(2, KeyedAppStatesReporter.SENT.size());
    }

    /**
     * The outer bundle holds the key "milerio.settings", which maps to an inner bundle whose
     * "preferencesXml" string carries the file's text.
     */
    private static Bundle managed(String xml) {
        Bundle settings = new Bundle();
        settings.putString("preferencesXml", xml);
        Bundle restrictions = new Bundle();
        restrictions.putBundle("milerio.settings", settings);
        return restrictions;
    }

    @Test
    public void managedConfigurationThatCannotBeLoadedIsReportedAsFailed() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        KeyedAppStatesReporter.SENT.clear();
        RestrictionsManager restrictions = app.getSystemService(RestrictionsManager.class);
        // cut off: the XML cannot be parsed
        shadowOf(restrictions).setApplicationRestrictions(managed("<preference_file version=\"1.0\"><milerio_preferences"));
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        app.initPreferences();

        Robolectric.buildService(CameraKeyboard.class).create();

        // A file that fails to parse is still reported once, with a failure message in place of
        // the OK message.
        assertEquals(1, KeyedAppStatesReporter.SENT.size());
        assertTrue(KeyedAppStatesReporter.SENT.get(0).message().startsWith("Settings import failed: "));
        // Only the start of the toast is compared, with the format's argument left empty, so the
        // parser's detail does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                app.getString(R.string.commons_preferences_import_preferences_appconfig_error, "")));
    }
}
