/*
 * Tests how ReadResult turns a tag ID into text under its settings' output format and reversal
 * set. It also checks that ReadResult and NfcSettings keep their fields through a Parcel round
 * trip, and that loaded settings decode escapes in the record separator.
 */
package nfc.reader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;
import android.preference.PreferenceManager;

import app.nfc.IndicatorState;
import app.nfc.NfcSettings;
import app.nfc.OutputFormat;
import app.nfc.PreferenceKeys;

import cc.ndef.NfcTechType;
import cc.ndef.NfcVTag;
import cc.ndef.RawRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import testing.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

@RunWith(AppTestRunner.class)
public class ReadResultTest {

    /**
     * Builds a result for an NfcA tag; the ID is reversed only when reversed contains NfcA, as in
     * tagIdBase64Reversed, where bytes 1,2,3 become 3,2,1 and encode to AwIB.
     */
    private static ReadResult result(OutputFormat format, EnumSet<NfcTechType> reversed, byte[] uid) {
        ReadResult result = new ReadResult();
        result.settings = new NfcSettings();
        result.settings.tagIdOutputFormat = format;
        result.settings.tagIdReversedTechnologies = reversed;
        result.techs = EnumSet.of(NfcTechType.NfcA);
        result.uid = uid;
        return result;
    }

    @Test
    public void tagIdBase64() {
        assertEquals("AQID", result(OutputFormat.BASE64, EnumSet.noneOf(NfcTechType.class), new byte[]{1, 2, 3}).getText());
    }

    @Test
    public void tagIdBase64Reversed() {
        assertEquals("AwIB", result(OutputFormat.BASE64, EnumSet.of(NfcTechType.NfcA), new byte[]{1, 2, 3}).getText());
    }

    @Test
    public void tagIdTextAscii() {
        // The expected text ends before the zero byte, so the trailing X is not shown.
        assertEquals("ID\n", result(OutputFormat.TEXT_ASCII, EnumSet.noneOf(NfcTechType.class), new byte[]{'I', 'D', '\n', 0, 'X'}).getText());
    }

    @Test
    public void resultSurvivesTheParcel() {
        ReadResult result = result(OutputFormat.HEX, EnumSet.noneOf(NfcTechType.class), new byte[]{0x0A, (byte) 0xFF});
        result.nfcVData = new NfcVTag();
        result.nfcVData.records.add(new RawRecord(new int[]{0, 1}, new byte[]{0, 'a', 'b', 'c'}, 1, 2));
        result.complete = true;
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(result, 0);
        parcel.setDataPosition(0);
        ReadResult copy = parcel.readParcelable(ReadResult.class.getClassLoader());
        // The copy's settings are taken from the original after reading it back; with a colon
        // separator, bytes 0x0A and 0xFF must give 0A:FF.
        copy.settings = result.settings;
        copy.settings.tagIdHexSeparator = ":";
        assertEquals("0A:FF", copy.getText());
        // Of the stored bytes 0, a, b, c, the payload read back must be ab.
        assertEquals("ab", new String(copy.nfcVData.getPayloadBytes()));
        assertEquals(true, copy.complete);
    }

    @Test
    public void settingsLoadDecodesSeparatorEscapesAndSurviveTheParcel() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PreferenceKeys.ndefOutputRecordSeparator, "\\x41\\n\\\\x41")
                .putString(PreferenceKeys.uiVibrate, "SUCCESS").commit();
        NfcSettings settings = NfcSettings.load(context);
        // \x41 is 'A', \n a newline, and an escaped backslash keeps the following x41 literal
        assertEquals("A\n\\x41", settings.ndefRecordSeparator);
        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Read through CREATOR directly, because writeToParcel was called directly and writes no
        // class name the way writeParcelable does.
        NfcSettings copy = (NfcSettings) NfcSettings.CREATOR.createFromParcel(parcel);
        assertEquals("A\n\\x41", copy.ndefRecordSeparator);
        // Neither technologies nor nfcVOutputFormat was in the preferences, so the copy must keep
        // their loaded values: all technologies and HEX; vibrateMode comes from the SUCCESS
        // string.
        assertEquals(EnumSet.allOf(NfcTechType.class), copy.technologies);
        assertEquals(IndicatorState.SUCCESS, copy.vibrateMode);
        assertEquals(OutputFormat.HEX, copy.nfcVOutputFormat);
    }
}
