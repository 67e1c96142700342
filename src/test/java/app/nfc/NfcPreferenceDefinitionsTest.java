/*
 * Tests the NFC reader settings in the default shared preferences. One test checks that
 * initPreferences moves the NFC flags of a version-5 settings store into the reader's own settings
 * and removes the old keys. The other saves reader settings to the import/export file with
 * PreferencesAdmin, overwrites them, and checks that loading the file restores them.
 */
package app.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.milerio.android.TApplication;
import com.milerio.android.preference.PreferencesAdmin;

import app.ixsator.IxsaTorPreferences;
import cc.ndef.NfcTechType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NfcPreferenceDefinitionsTest {

    @Test
    public void oldNfcSettingsAreMovedIntoTheReaderSettingsAtStart() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // a store of settings version 5, before the NFC reader had its own filter
        prefs.edit().clear().putString(IxsaTorPreferences.VERSION, "5")
                .putBoolean(IxsaTorPreferences.NFC_V_ENABLED, true)
                .putBoolean(IxsaTorPreferences.NFC_OTHER_ENABLED, false)
                .putBoolean(IxsaTorPreferences.NFC_V_REVERSE_UID, false)
                .putBoolean(IxsaTorPreferences.NFC_OTHER_REVERSE_TAGID, true)
                .putBoolean(IxsaTorPreferences.NFC_OTHER_GROUP_HEX, true).commit();

        // Runs the start-up preference handling, which sees the stored version "5" and converts
        // the old flag keys.
        app.initPreferences();

        // NfcV enabled with the other technologies disabled leaves only NfcV. Reversing the tag id
        // for the "other" technologies becomes reversal for NfcA, NfcB and NfcF. Grouped hex
        // becomes HEX output with a single-space separator.
        NfcSettings settings = NfcSettings.load(app);
        assertEquals(EnumSet.of(NfcTechType.NfcV), settings.technologies);
        assertEquals(EnumSet.of(NfcTechType.NfcA, NfcTechType.NfcB, NfcTechType.NfcF), settings.tagIdReversedTechnologies);
        assertEquals(OutputFormat.HEX, settings.tagIdOutputFormat);
        assertEquals(" ", settings.tagIdHexSeparator);
        // After the move the old keys are gone, both under their old names and under the reader's
        // key names for the same flags.
        assertFalse(prefs.contains(IxsaTorPreferences.NFC_V_ENABLED));
        assertFalse(prefs.contains(PreferenceKeys.nfcVEnabled));
        assertFalse(prefs.contains(PreferenceKeys.nfcOtherGroupHex));
    }

    @Test
    public void readerSettingsTravelThroughTheExportFile() throws Exception {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        PreferencesAdmin admin = PreferencesAdmin.instance;
        // These values are the ones written to the export file: BASE64 output and the NfcA and
        // NfcV technologies.
        prefs.edit().putString(PreferenceKeys.tagIdOutputFormat, "BASE64")
                .putStringSet(PreferenceKeys.technologies, new HashSet<>(Arrays.asList("NfcA", "NfcV"))).commit();
        admin.savePreferences(admin.importExportFile);

        // Overwritten after saving, so the asserts below pass only if loading the file puts back
        // the saved values.
        prefs.edit().putString(PreferenceKeys.tagIdOutputFormat, "NUMBER")
                .putStringSet(PreferenceKeys.technologies, Collections.singleton("NDEF")).commit();
        admin.loadFile(admin.importExportFile);

        NfcSettings settings = NfcSettings.load(app);
        assertEquals(OutputFormat.BASE64, settings.tagIdOutputFormat);
        assertEquals(EnumSet.of(NfcTechType.NfcA, NfcTechType.NfcV), settings.technologies);
    }
}
