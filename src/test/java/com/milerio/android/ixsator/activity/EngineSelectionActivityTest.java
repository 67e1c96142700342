package com.milerio.android.ixsator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ixsator.IxsaTorPreferences;
import testing.AppTestRunner;

/**
 * One test: the screen keeps the CameraConfiguration of the first Application in a static final
 * field, and Robolectric creates a new Application for every test in the same class loader.
 */
@RunWith(AppTestRunner.class)
public class EngineSelectionActivityTest {

    private static ActivityController<EngineSelectionActivity> open() {
        // the intent the keyboard's scan controller sends on every fourth internal scan
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EngineSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return Robolectric.buildActivity(EngineSelectionActivity.class, intent).setup();
    }

    @Test
    public void chosenEngineIsTheNextScansAndRemindMeAsksAgain() {
        CameraConfiguration config = CameraConfiguration.getInstance();
        // the internal barcode scanner is switched off
        config.settings.putBoolean2(IxsaTorPreferences.BARCODE_SCANNER_ENABLED, false);
        EngineSelectionActivity screen = open().get();
        LinearLayout engines = screen.findViewById(R.id.EngineSelectionActivity_llEngines);
        View zxing = engines.findViewWithTag("zxing");

        zxing.performClick();
        assertTrue(((RadioButton) zxing.findViewById(R.id.rbEngineItemRadioButton)).isChecked());
        screen.findViewById(R.id.EngineSelectionActivity_btnOk).performClick();

        assertTrue(screen.isFinishing());
        assertEquals("zxing", config.getDefaultBarcodeScanner(false));
        assertEquals(-1, (int) config.settings.getIntegerPref(IxsaTorPreferences.ENGINE_SELECTION_COUNTER, 0));

        // "remind me" keeps the choice and asks again in four scans
        EngineSelectionActivity again = open().get();
        again.findViewById(R.id.EngineSelectionActivity_btnRemindMe).performClick();
        assertTrue(again.isFinishing());
        assertEquals("zxing", config.getDefaultBarcodeScanner(false));
        assertEquals(4, (int) config.settings.getIntegerPref(IxsaTorPreferences.ENGINE_SELECTION_COUNTER, 0));
    }
}
