package scan.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ScanResultTest {

    @Test
    public void prefixAndSuffixAreUnescaped() {
        ScanResult result = new ScanResult(ScanFormat.FORMAT_QR_CODE, new EncodedText("4711"), null, null, "\\tID\\101:", "\\r\\n");
        assertEquals("\tIDA:4711\r\n", result.buildText());
        // an unknown escape keeps its letter, a short \\u is the letter u, a lone backslash stays
        result.prefix = "\\q\\u12";
        result.suffix = "\\";
        assertEquals("qu124711\\", result.buildText());
        // \\u with four characters that are not all hex digits is the letter u as well
        result.prefix = "\\uZZZZ";
        assertEquals("uZZZZ4711\\", result.buildText());
    }

    @Test
    public void resultSurvivesTheParcel() {
        ScanResult result = new ScanResult(ScanFormat.FORMAT_EAN_13, new EncodedText("4006381333931"), null, null, "<", ">");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(result, 0);
        parcel.setDataPosition(0);
        ScanResult copy = parcel.readParcelable(ScanResult.class.getClassLoader());
        assertEquals(ScanFormat.FORMAT_EAN_13, copy.format);
        assertEquals("UTF-8", copy.data.charset);
        assertEquals("<4006381333931>", copy.buildText());
    }
}
