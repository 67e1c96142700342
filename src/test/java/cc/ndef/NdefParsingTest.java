package cc.ndef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.os.Bundle;

import app.nfc.NfcSettings;
import app.nfc.OutputFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.AppTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NdefParsingTest {

    private NfcSettings settings;

    @Before
    public void setUp() {
        settings = new NfcSettings();
        settings.ndefRecordTypes = EnumSet.allOf(NdefRecordKind.class);
    }

    @Test
    public void textRecordGivesItsText() throws Exception {
        // status byte 0x02: UTF-8 with a two-byte language code, so the text starts at index 3
        byte[] payload = concat(new byte[]{0x02}, "enHello".getBytes(StandardCharsets.US_ASCII));
        List records = new NdefTag(settings).parseRecord(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload));
        assertEquals(1, records.size());
        assertEquals("Hello", ((TextRecord) records.get(0)).text);
    }

    @Test
    public void uriRecordsGiveTheirUri() throws Exception {
        byte[] payload = concat(new byte[]{0x04}, "example.com/a".getBytes(StandardCharsets.US_ASCII));
        List records = new NdefTag(settings).parseRecord(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], payload));
        assertEquals("https://example.com/a", ((TextRecord) records.get(0)).text);
        // an empty payload has no prefix code and is skipped
        assertTrue(new NdefTag(settings).parseRecord(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], new byte[0])).isEmpty());
        // an absolute URI is held in the record's type
        NdefRecord absolute = new NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, "https://example.com/b".getBytes(StandardCharsets.UTF_8), new byte[0], new byte[0]);
        assertEquals("https://example.com/b", ((TextRecord) new NdefTag(settings).parseRecord(absolute).get(0)).text);
    }

    @Test
    public void readTagKeepsTheMessageItRead() throws Exception {
        android.nfc.NdefMessage message = new android.nfc.NdefMessage(NdefRecord.createTextRecord("en", "Hello"));
        Bundle extras = new Bundle();
        extras.putParcelable("ndefmsg", message);
        NdefTag ndefTag = new NdefTag(settings);
        ndefTag.readTag(Tag.createMockTag(new byte[]{1, 2}, new int[]{6}, new Bundle[]{extras}, 0L));
        assertTrue(Arrays.equals(message.toByteArray(), ndefTag.getMessageBytes()));
    }

    @Test
    public void textRecordShorterThanItsLanguageCodeIsDropped() throws Exception {
        // the status byte announces a five-byte language code, but only one byte follows
        byte[] payload = {0x05, 'e'};
        List records = new NdefTag(settings).parseRecord(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload));
        assertTrue(records.isEmpty());
    }

    @Test
    public void nfcVMultiBlockReadGivesText() throws Exception {
        // blocks of 4 bytes; bytes 2 to 5 straddle blocks 0 and 1, read by one READ MULTIPLE BLOCKS
        List<byte[]> sent = new ArrayList<>();
        NfcVTag tag = readNfcV(sent, new byte[]{0, '.', '.', '.', '.'}, new byte[]{0, '.', '.', 'T', 'e', 'x', 't', '.', '.'});
        assertTrue(tag.isLoaded);
        assertEquals("Text", tag.getFormattedData());
        assertTrue(Arrays.equals(new byte[]{0x00, 0x23, 0, 0}, sent.get(0)));
        assertTrue(Arrays.equals(new byte[]{0x00, 0x23, 0, 1}, sent.get(1)));
    }

    @Test
    public void nfcVShortReplyLeavesTagUnread() throws Exception {
        // the second reply holds one of the four requested bytes: "Wrong number of received bytes"
        NfcVTag tag = readNfcV(new ArrayList<byte[]>(), new byte[]{0, '.', '.', '.', '.'}, new byte[]{0, '.', '.', 'T'});
        assertFalse(tag.isLoaded);
        assertTrue(tag.records.isEmpty());
    }

    // Reads bytes 2 to 5 with READ MULTIPLE BLOCKS from a tag that answers the first command with
    // first and every later one with next, recording the commands it receives
    private NfcVTag readNfcV(final List<byte[]> sent, final byte[] first, final byte[] next) throws Exception {
        settings.nfcVDataBlockStart = 2;
        settings.nfcVDataBlockLength = 4;
        settings.nfcVMultiBlockRead = true;
        settings.nfcVOutputFormat = OutputFormat.TEXT_ASCII;
        NfcVTag tag = new NfcVTag();
        tag.settings = settings;
        tag.readTag(nfcVTag(sent, first, next));
        return tag;
    }

    // A Tag with tech NfcV (code 5) whose hidden INfcTag service is a proxy
    private static Tag nfcVTag(final List<byte[]> sent, final byte[] first, final byte[] next) throws Exception {
        final Class<?> service = Class.forName("android.nfc.INfcTag");
        final Class<?> result = Class.forName("android.nfc.TransceiveResult");
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (Object p, Method m, Object[] args) -> {
            if (m.getName().equals("transceive")) {
                sent.add((byte[]) args[1]);
                return result.getConstructor(int.class, byte[].class).newInstance(0, sent.size() == 1 ? first : next);
            }
            if (m.getReturnType() == boolean.class)
                return true;
            return m.getReturnType() == int.class ? 0 : null;
        });
        Tag tag = Tag.class.getConstructor(byte[].class, int[].class, Bundle[].class, int.class, long.class, service)
                .newInstance(new byte[8], new int[]{5}, new Bundle[]{new Bundle()}, 1, 0L, proxy);
        // Robolectric's ShadowBasicTagTechnology fakes connect(), so the tag is marked connected here
        Tag.class.getMethod("setConnectedTechnology", int.class).invoke(tag, 5);
        return tag;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
