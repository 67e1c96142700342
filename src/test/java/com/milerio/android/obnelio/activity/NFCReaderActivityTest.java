/*
 * Drives the NFC reader activity under Robolectric, from the intent that starts it to the result
 * it returns, with one test per reading path. Each test first writes the preferences it depends
 * on. It then starts the reader, either through the keyboard's wrapper activity or through the
 * router's scan intent. A tag is handed over the way foreground dispatch does it: pause, new
 * intent, resume. Reads that run on a worker thread are awaited with finishReaderThread before the
 * main looper is drained, so the assertions see the callbacks that were posted. Tags come from
 * Tag.createMockTag, except the NfcV tag, which is built by reflection around a proxy service so
 * that its transceive calls can be answered and recorded.
 */
package com.milerio.android.obnelio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity;
import com.milerio.android.ixsator.full.R;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.keyboard.BarcodeIntentFilter;
import app.keyboard.ScanEngine;
import app.nfc.PreferenceKeys;
import app.scandata.NfcScanData;
import routing.IntentRouter;
import scan.model.ScanFormat;
import scan.model.ScanResult;
import scan.model.ScannerBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NFCReaderActivityTest {

    /**
     * Tag technology codes as android.nfc.Tag numbers them; they are used in the tech lists of the
     * fake tags.
     */
    private static final int NFC_A = 1, NFC_B = 2, NFC_V = 5, NDEF = 6;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reports an NFC feature and an enabled adapter before any reader activity is built in
        // these tests.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    @Test
    public void scanKeyReadsTagIdAndNdefTextAsTheKeyboardTypesThem() {
        // Reverses the ID only for NfcA tags and separates hex bytes with ':'. These two settings
        // turn the ID 04 A1 B2 into B2:A1:04 below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet(PreferenceKeys.tagIdOutputReversed, Collections.singleton("NfcA"))
                .putString(PreferenceKeys.tagIdOutputHexSeparator, ":").commit();
        final List<Intent> scanned = new ArrayList<>();
        // Collects every ACTION_SCANNED intent sent through the local broadcast manager, so the
        // test can count them.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scanned.add(intent);
            }
        }, new IntentFilter(BarcodeIntentFilter.ACTION_SCANNED));

        // what the keyboard's scan key starts (ScanDeviceWrapper.launchScanner)
        Intent keyboardIntent = new Intent(app, ScanDeviceWrapperActivity.class)
                .putExtra("DEVICE", ScanEngine.SCANWRAPPER.ordinal()).putExtra("SCANNER_ID", "obnelio");
        // After setup and the window focus change, the test expects the wrapper to have launched
        // the NFC reader for a result.
        ActivityController<ScanDeviceWrapperActivity> wrapper = Robolectric.buildActivity(ScanDeviceWrapperActivity.class, keyboardIntent)
                .setup().windowFocusChanged(true);
        ShadowActivity.IntentForResult scan = shadowOf(wrapper.get()).getNextStartedActivityForResult();
        assertEquals(NFCReaderActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The reader is built from the exact intent the wrapper launched, so the extras the
        // wrapper set reach it.
        ActivityController<NFCReaderActivity> reader = Robolectric.buildActivity(NFCReaderActivity.class, scan.intent).setup();
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", "Hello"));
        // An NfcA and NDEF tag with ID 04 A1 B2, carrying a single text record.
        deliverTag(reader, tag(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2}, NFC_A, NDEF), message);

        assertEquals(Activity.RESULT_OK, shadowOf(reader.get()).getResultCode());
        // Hands the reader's result intent back to the wrapper as the answer to its request.
        shadowOf(wrapper.get()).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(reader.get()).getResultIntent());
        wrapper.destroy();
        // Local broadcasts are delivered through a main-thread handler, so the looper is drained
        // before the broadcasts are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, scanned.size());
        NfcScanData data = scanned.get(0).getParcelableExtra(BarcodeIntentFilter.EXTRA_SCAN_DATA);
        assertNotNull(data);
        // ${NFC_TAG_ID} gives the reversed ID: 04 A1 B2 becomes B2 A1 04, joined by ':'.
        assertEquals("B2:A1:04", data.resolve("${NFC_TAG_ID}"));
        assertEquals("Hello", data.resolve("${NFC_DATA}"));
    }

    @Test
    public void confirmedSmartPosterSurvivesRecreationAndIsReturnedByAccept() {
        // With confirmation needed, the reader keeps the read on screen instead of returning at
        // once. '|' joins the NDEF record values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(PreferenceKeys.uiConfirmNeeded, true)
                .putString(PreferenceKeys.ndefOutputRecordSeparator, "|").commit();
        ActivityController<NFCReaderActivity> reader = startReader();
        // a smart poster holding a URI with prefix code 0x01 ("http://www.") and its title
        NdefMessage poster = new NdefMessage(
                new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI, new byte[0], concat(new byte[]{0x01}, "example.com")),
                NdefRecord.createTextRecord("en", "Example"));
        // The outer message holds one smart-poster record whose payload is the serialized inner
        // message.
        deliverTag(reader, tag(new byte[]{0x01, 0x02}, NFC_A, NDEF), new NdefMessage(
                new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_SMART_POSTER, new byte[0], poster.toByteArray())));

        // the read waits for the user and survives the screen's recreation from its saved state
        assertFalse(reader.get().isFinishing());
        Bundle saved = new Bundle();
        // The usual recreation order is pause, save state, stop. A new activity is then built from
        // the same intent with the saved bundle.
        reader.pause().saveInstanceState(saved).stop();
        NFCReaderActivity restored = Robolectric.buildActivity(NFCReaderActivity.class, reader.get().getIntent()).setup(saved).get();
        assertEquals(View.VISIBLE, restored.dataView.getVisibility());
        // performClick returns true only when a click listener is attached, so this also checks
        // that the accept button is wired after the restore.
        assertTrue(restored.findViewById(R.id.nfc_activity_reader__btAccept).performClick());
        assertEquals(Activity.RESULT_OK, shadowOf(restored).getResultCode());
        ScanResult result = shadowOf(restored).getResultIntent().getParcelableExtra("SCAN_RESULT");
        assertEquals(ScanFormat.FORMAT_NFC, result.format);
        // The ID 01 02 as plain hex: not reversed, because that setting is absent, and with no
        // separator.
        assertEquals("0102", result.buildText());
        // The poster's URI with its prefix expanded, then '|' and its title.
        assertEquals("http://www.example.com|Example", result.extraData.value);
    }

    @Test
    public void unsupportedTechnologyIsRefusedWithoutResult() throws Exception {
        // Only NfcA tags are accepted, and the vibrator fires on failures.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet(PreferenceKeys.technologies, Collections.singleton("NfcA"))
                .putString(PreferenceKeys.uiVibrate, "FAILURE").commit();
        ActivityController<NFCReaderActivity> reader = startReader();
        // An NfcB tag with no NDEF message, which the NfcA-only setting refuses.
        deliverTag(reader, tag(new byte[]{0x01, 0x02}, NFC_B), null);
        finishReaderThread(reader);

        // A refused tag leaves the reader running instead of finishing it.
        assertFalse(reader.get().isFinishing());
        assertEquals(app.getString(R.string.obnelio_splashView_tvMessage_wrongTech), ShadowToast.getTextOfLatestToast());
        // a failure buzzes for 500 ms when the settings ask for it
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void nfcVBlocksAreReadOneByOneWithTheTagAddress() throws Exception {
        // Reads NfcV memory from byte 2 for 8 bytes, using the address flag, and outputs it as
        // ASCII text.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(PreferenceKeys.nfcVReadEnabled, true)
                .putBoolean(PreferenceKeys.nfcVAddressFlag, true)
                .putString(PreferenceKeys.nfcVDataBlockStart, "2")
                .putString(PreferenceKeys.nfcVDataBlockLength, "8")
                .putString(PreferenceKeys.nfcVOutputFormat, "TEXT_ASCII").commit();
        ActivityController<NFCReaderActivity> reader = startReader();
        byte[] uid = {1, 2, 3, 4, 5, 6, 7, 8};
        // blocks of four bytes; bytes 2 to 9 span blocks 0, 1 and 2
        final byte[] memory = "..ABCDEFGH..".getBytes(StandardCharsets.US_ASCII);
        final List<byte[]> sent = new ArrayList<>();
        // Records each command and answers with a status byte 0 followed by the four bytes of the
        // block named in the command's last byte. For example, block 1 gives "CDEF".
        Tag tag = nfcVTag(uid, command -> {
            sent.add(command);
            int block = command[command.length - 1];
            return concat(new byte[]{0}, new String(memory, block * 4, 4, StandardCharsets.US_ASCII));
        });
        // The NfcV tag arrives as TECH_DISCOVERED, with no NDEF extras.
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        reader.pause().newIntent(intent).resume();
        // The read runs on the reader thread, so it is awaited before any assertion.
        finishReaderThread(reader);

        assertEquals(3, sent.size());
        for (int block = 0; block < 3; block++)
            assertArrayEquals(new byte[]{0x20, 0x20, 1, 2, 3, 4, 5, 6, 7, 8, (byte) block}, sent.get(block));
        assertEquals(Activity.RESULT_OK, shadowOf(reader.get()).getResultCode());
        ScanResult result = shadowOf(reader.get()).getResultIntent().getParcelableExtra("SCAN_RESULT");
        // NfcV tag ids are reversed by default
        assertEquals("0807060504030201", result.buildText());
        // Of blocks 0 to 2 ("..AB", "CDEF", "GH.."), only bytes 2 to 9 are kept.
        assertEquals("ABCDEFGH", result.extraData.value);
    }

    private ActivityController<NFCReaderActivity> startReader() {
        // Builds the same scan intent that the router's "obnelio" scanner gives its callers,
        // without going through the wrapper activity.
        Intent scanIntent = ((ScannerBase) IntentRouter.getInstance().findScanner("obnelio")).createScanIntent(app);
        return Robolectric.buildActivity(NFCReaderActivity.class, scanIntent).setup();
    }

    // Waits for the reader thread of the last tag, then runs the callbacks it posted
    private static void finishReaderThread(ActivityController<NFCReaderActivity> reader) throws InterruptedException {
        // When no reader thread was started this field is null, and only the looper is drained.
        // The join is bounded to 5 s, so a stuck thread fails the assertions instead of hanging
        // the test.
        Thread thread = reader.get().workerFragment.scanState.readerThread;
        if (thread != null)
            thread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The tag intent that foreground dispatch hands the resumed reader
    private static void deliverTag(ActivityController<NFCReaderActivity> reader, Tag tag, NdefMessage message) {
        // Carries the tag, its ID and, when one is given, a single NDEF message.
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId());
        if (message != null)
            intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});
        // Pausing before newIntent and resuming after it is how Android delivers an intent to a
        // running activity. The idle then runs whatever the reader posted.
        reader.pause().newIntent(intent).resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers a raw NfcV command with the raw bytes of the reply.
     */
    interface Transceiver {
        byte[] transceive(byte[] command);
    }

    // An NfcV tag (tech 5) whose hidden INfcTag service answers transceive through t
    private static Tag nfcVTag(byte[] uid, Transceiver t) throws Exception {
        Class<?> service = Class.forName("android.nfc.INfcTag");
        Class<?> result = Class.forName("android.nfc.TransceiveResult");
        // In the proxy, transceive takes the command from the second argument and wraps t's reply
        // in a TransceiveResult with code 0. Other methods return true if they return boolean, 0
        // if they return int, and null otherwise.
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (Object p, Method m, Object[] args) -> {
            if (m.getName().equals("transceive"))
                return result.getConstructor(int.class, byte[].class).newInstance(0, t.transceive((byte[]) args[1]));
            if (m.getReturnType() == boolean.class)
                return true;
            return m.getReturnType() == int.class ? 0 : null;
        });
        // Hidden Tag constructor: the UID, the single technology NfcV with empty extras, service
        // handle 1, a long 0, and the proxy as the tag service.
        Tag tag = Tag.class.getConstructor(byte[].class, int[].class, Bundle[].class, int.class, long.class, service)
                .newInstance(uid, new int[]{NFC_V}, new Bundle[]{new Bundle()}, 1, 0L, proxy);
        // Robolectric fakes connect(), so the tag is marked connected here
        Tag.class.getMethod("setConnectedTechnology", int.class).invoke(tag, NFC_V);
        return tag;
    }

    private static byte[] concat(byte[] head, String tail) {
        byte[] t = tail.getBytes(StandardCharsets.US_ASCII);
        // copyOf pads head with zeros up to the full length, and the tail bytes then overwrite
        // that padding.
        byte[] all = Arrays.copyOf(head, head.length + t.length);
        System.arraycopy(t, 0, all, head.length, t.length);
        return all;
    }

    private static Tag tag(byte[] id, int... techs) {
        // One empty extras bundle per technology, so the extras array matches the tech list in
        // length.
        Bundle[] extras = new Bundle[techs.length];
        for (int i = 0; i < techs.length; i++)
            extras[i] = new Bundle();
        return Tag.createMockTag(id, techs, extras, 0L);
    }
}
