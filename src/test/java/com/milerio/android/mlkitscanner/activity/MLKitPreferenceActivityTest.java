/*
 * Checks that the barcode scanner's settings screen, reached from the keyboard settings once the
 * mlkitscanner engine is chosen, stores values that the next scan intent carries, and that the
 * test screen starts the scanner with its chosen mode and flash. Preferences are changed the way
 * their dialogs change them: the change listener is asked first, and the value is set only if it
 * accepts. The ScanSettings read back come from the PARAMETERS bundle of the engine's scan intent.
 */
package com.milerio.android.mlkitscanner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import com.milerio.android.ixsator.BarcodeKeyboardApplication;
import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.preference.PreferenceManager;

import app.ixsator.IxsaTorPreferences;
import routing.IntentRouter;
import scan.model.ScannerBase;
import settings.ScanSettings;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MLKitPreferenceActivityTest {

    @Test
    public void settingsOpenedFromTheKeyboardSettingsAreTheNextScansSettings() {
        BarcodeKeyboardApplication app = (BarcodeKeyboardApplication) RuntimeEnvironment.getApplication();
        // commit writes at once, so the keyboard settings see the chosen engine when they are
        // built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(IxsaTorPreferences.BARCODE_SCANNER, "mlkitscanner").commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The keyboard settings are opened with the launch intent the application builds for a
        // host activity.
        CameraKeyboardPreferences keyboardSettings = Robolectric.buildActivity(CameraKeyboardPreferences.class, app.getLaunchIntent(host)).setup().get();
        // With mlkitscanner chosen, this entry starts that engine's own settings screen, checked
        // by its class name.
        keyboardSettings.findPreference("IXSATOR.BARCODE_SCANNER_PREFERENCES").performClick(keyboardSettings.getPreferenceScreen());
        Intent started = shadowOf(keyboardSettings).getNextStartedActivity();
        assertEquals(MLKitPreferenceActivity.class.getName(), started.getComponent().getClassName());

        MLKitPreferenceActivity screen = Robolectric.buildActivity(MLKitPreferenceActivity.class, started).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.settings);
        ListPreference mode = fragment.findPreference("mlkit_select_mode");
        SeekBarPreference waitTime = fragment.findPreference("mlkit_firstsingle_waittime_preference");
        EditTextPreference prefix = fragment.findPreference("mlkit_data_prefix");
        // In the starting mode the wait time is enabled; choosing multiple mode disables it
        // through the list's change listener.
        assertTrue(waitTime.isEnabled());
        // what the list's dialog does with a choice
        if (mode.callChangeListener("SELECT_MODE_MULTIPLE")) {
            mode.setValue("SELECT_MODE_MULTIPLE");
        }
        assertFalse(waitTime.isEnabled());
        if (prefix.callChangeListener("ID:")) {
            prefix.setText("ID:");
        }
        // The summary puts the prefix after a fixed text.
        assertEquals("Text added before the barcode data: ID:", prefix.getSummary().toString());

        ScannerBase mlkit = (ScannerBase) IntentRouter.getInstance().findScanner("mlkitscanner");
        // The scan intent carries the settings as a parcel named SETTINGS inside its PARAMETERS
        // bundle, built from what was just stored.
        ScanSettings next = mlkit.createScanIntent(app).getBundleExtra("PARAMETERS").getParcelable("SETTINGS");
        assertEquals("SELECT_MODE_MULTIPLE", next.selectMode);
        assertEquals("ID:", next.prefix);
    }

    @Test
    public void theTestScreenStartsTheScannerWithItsChoices() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Multiple mode and flash are chosen, then the button starts the scanner for result; that
        // intent builds ScannerActivity, whose state holds the choices.
        screen.findViewById(R.id.TestActivity_rbMultiMode).performClick();
        ((CheckBox) screen.findViewById(R.id.TestActivity_cbStartWithFlash)).setChecked(true);
        screen.findViewById(R.id.TestActivity_btnTestScannerActivity).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        assertEquals("SELECT_MODE_MULTIPLE", ((ScanSettings) scanner.state.settings).selectMode);
        assertTrue(scanner.state.torchEnabled);
    }
}
