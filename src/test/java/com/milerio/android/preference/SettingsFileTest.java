/*
 * Drives the export and import preferences of CameraKeyboardPreferences as a user would.
 * Screens.click selects a preference by its key. The test then answers the document picker through
 * receiveResult with a file Uri, and pick() does the same for an import. Afterwards it checks the
 * written XML, the SharedPreferences values and the toast. After each successful export or import
 * the screen starts itself again, and the tests reopen it from that restart intent with open().
 */
package com.milerio.android.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;
import com.milerio.android.ixsator.full.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ixsator.IxsaTorPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testing.AppTestRunner;
import testing.Screens;

@RunWith(AppTestRunner.class)
public class SettingsFileTest {

    /**
     * Takes a whole intent, so a restart intent from the previous screen can be replayed; setup
     * brings the screen to the resumed state.
     */
    private static CameraKeyboardPreferences open(Intent intent) {
        return Robolectric.buildActivity(CameraKeyboardPreferences.class, intent).setup().get();
    }

    /**
     * Answers the latest for-result start, which is the picker opened by the import click, with
     * RESULT_OK and a file: Uri.
     */
    private static void pick(CameraKeyboardPreferences screen, File file) {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void exportThenImportRestoresAChangedSetting() throws Exception {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The setting reads true even with false as the fallback, so the export has a true value
        // to write and the test later has one to restore.
        assertTrue(prefs.getBoolean(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false));
        CameraKeyboardPreferences screen = open(new Intent(app, CameraKeyboardPreferences.class));

        // export: the settings file is written, then the user picks where it goes
        Screens.click(screen, "COMMON_PREFERENCES_EXPORT");
        // The export opens ACTION_CREATE_DOCUMENT with a suggested title that starts with
        // "barcodekeyboard_settings_".
        ShadowActivity.IntentForResult save = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
        assertTrue(save.intent.getStringExtra(Intent.EXTRA_TITLE).startsWith("barcodekeyboard_settings_"));
        File exported = new File(app.getFilesDir(), "exported.xml");
        // Answering the picker with a file in filesDir is what makes the screen write the XML
        // there.
        shadowOf(screen).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        String xml = new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<preference_file version=\"1.0\">"));
        assertTrue(xml.contains("<milerio_preferences product=\"1\">"));
        assertTrue(xml.contains("<setting name=\"" + IxsaTorPreferences.BARCODE_SCANNER_ENABLED + "\">true</setting>"));
        // The temporary "importexport.xml" in the cache directory is gone after the export.
        assertFalse(new File(app.getCacheDir(), "importexport.xml").exists());
        // After the export, the screen starts a fresh copy of itself.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraKeyboardPreferences.class.getName(), restart.getComponent().getClassName());

        // import: the changed setting comes back, and the screen restarts
        prefs.edit().putBoolean(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false).commit();
        screen = open(restart);
        Screens.click(screen, "COMMON_PREFERENCES_IMPORT");
        pick(screen, exported);
        // The import brings back the exported true.
        assertTrue(prefs.getBoolean(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false));
        assertEquals(app.getString(R.string.commons_preferences_import_preferences_message, "exported.xml"), ShadowToast.getTextOfLatestToast());
        assertEquals(CameraKeyboardPreferences.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importReadsOnlyThisProductsBlock() throws Exception {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The product 2 block sets the scanner to false and comes first in the combined file.
        String other = "<milerio_preferences product=\"2\"><setting name=\"" + IxsaTorPreferences.BARCODE_SCANNER_ENABLED
                + "\">false</setting></milerio_preferences>";
        String own = "<milerio_preferences product=\"1\"><setting name=\"" + IxsaTorPreferences.DATA_TO_CLIPBOARD
                + "\">true</setting></milerio_preferences>";
        File both = new File(app.getFilesDir(), "both.xml");
        Files.write(both.toPath(), ("<preference_file version=\"1.0\">" + other + own + "</preference_file>").getBytes(StandardCharsets.UTF_8));
        File otherOnly = new File(app.getFilesDir(), "other.xml");
        Files.write(otherOnly.toPath(), ("<preference_file version=\"1.0\">" + other + "</preference_file>").getBytes(StandardCharsets.UTF_8));
        CameraKeyboardPreferences screen = open(new Intent(app, CameraKeyboardPreferences.class));

        Screens.click(screen, "COMMON_PREFERENCES_IMPORT");
        pick(screen, both);
        assertTrue(prefs.getBoolean(IxsaTorPreferences.DATA_TO_CLIPBOARD, false));
        // The scanner stays true, so the product 2 block was skipped even though it comes first.
        assertTrue(prefs.getBoolean(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false));

        // a file with no block of this product is refused, and the screen stays
        screen = open(shadowOf(screen).getNextStartedActivity());
        Screens.click(screen, "COMMON_PREFERENCES_IMPORT");
        pick(screen, otherOnly);
        assertTrue(prefs.getBoolean(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false));
        // A file with no product 1 block gives the error toast with an empty detail, changes
        // nothing and starts no restart.
        assertEquals(app.getString(R.string.commons_preferences_import_preferences_error, ""), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
