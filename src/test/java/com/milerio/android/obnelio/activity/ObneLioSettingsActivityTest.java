/*
 * Checks the NFC scanner's settings screens under Robolectric, and that a choice made there
 * changes the next tag read. One test walks from the scanner's settings intent to the tag ID page,
 * picks decimal output, and then scans a mock tag with the reader activity. The other test checks
 * that the "others" settings activity hosts the tag ID fragment with its format option shown. Both
 * tests get each screen's preference fragment through the fragment helper, which looks in the
 * container with id settings.
 */
package com.milerio.android.obnelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.milerio.android.ixsator.full.R;

import app.nfc.PreferenceKeys;
import obnelio.settings.TagIdSettingsFragment;
import routing.IntentRouter;
import scan.model.ScanResult;
import scan.model.ScannerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ObneLioSettingsActivityTest {

    @Test
    public void tagIdFormatChosenInTheSettingsIsUsedByTheNextRead() {
        Application app = RuntimeEnvironment.getApplication();
        // The scanner registered as "obnelio" provides both the settings intent and the scan
        // intent, so the test uses the same entry points as its callers.
        ScannerBase nfc = (ScannerBase) IntentRouter.getInstance().findScanner("obnelio");

        // the scanner's settings, then its tag ID page
        AppCompatActivity root = Robolectric.buildActivity(ObneLioSettingsActivity.class, nfc.createSettingsIntent(app)).setup().get();
        // Clicking the page preference is expected to start the tag ID settings activity.
        fragment(root).findPreference(PreferenceKeys.pageTagIdPreferences).performClick();
        Intent page = shadowOf(root).getNextStartedActivity();
        assertEquals(ObneLioTagIdSettingsActivity.class.getName(), page.getComponent().getClassName());
        PreferenceFragmentCompat tagId = fragment(Robolectric.buildActivity(ObneLioTagIdSettingsActivity.class, page).setup().get());
        // Before the format changes, the hex separator option is enabled.
        assertTrue(tagId.findPreference(PreferenceKeys.tagIdOutputHexSeparator).isEnabled());

        // choosing "Decimal number" as the list dialog does; the hex options no longer apply
        ListPreference format = tagId.findPreference(PreferenceKeys.tagIdOutputFormat);
        // Like the list dialog, the value is stored only when the change listener accepts it, and
        // the dependent options are updated from that listener.
        if (format.callChangeListener("NUMBER"))
            format.setValue("NUMBER");
        assertFalse(tagId.findPreference(PreferenceKeys.tagIdOutputHexSeparator).isEnabled());

        // the next scan reads the tag ID 01 00 as a number
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        ActivityController<NFCReaderActivity> reader = Robolectric.buildActivity(NFCReaderActivity.class, nfc.createScanIntent(app)).setup();
        // An NfcA tag with ID 01 00 and no NDEF data, delivered as TAG_DISCOVERED.
        Tag tag = Tag.createMockTag(new byte[]{0x01, 0x00}, new int[]{1}, new Bundle[]{new Bundle()}, 0L);
        reader.pause().newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)).resume();
        shadowOf(Looper.getMainLooper()).idle();
        ScanResult result = shadowOf(reader.get()).getResultIntent().getParcelableExtra("SCAN_RESULT");
        // As a number, 01 00 is read high byte first: 1 × 256 + 0 = 256.
        assertEquals("256", result.buildText());
    }

    @Test
    public void othersSettingsShowTheTagIdPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity others = Robolectric.buildActivity(ObneLioNfcOthersSettingsActivity.class,
                new Intent(app, ObneLioNfcOthersSettingsActivity.class)).setup().get();
        assertTrue(fragment(others) instanceof TagIdSettingsFragment);
        // isShown checks that the preference is visible on the page, not merely present in the
        // fragment.
        assertTrue(fragment(others).findPreference(PreferenceKeys.tagIdOutputFormat).isShown());
    }

    /**
     * The cast expects a PreferenceFragmentCompat in R.id.settings; any other fragment fails the
     * test.
     */
    private static PreferenceFragmentCompat fragment(AppCompatActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }
}
