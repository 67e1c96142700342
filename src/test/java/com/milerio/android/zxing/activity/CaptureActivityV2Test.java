/*
 * Drives the scan screen end to end under Robolectric. One back camera is registered before each
 * test. The keyboard's wrapper activity is started with the zxing scanner, and the scan activity
 * is built from the intent the wrapper started, with its preview surface created. Generated
 * barcodes are drawn into NV21 preview frames and pushed through the camera's preview callback.
 * The result is read from the scan screen's result intent, or handed back to the wrapper and read
 * as typed text. The tests cover format choices, a prefix saved on the settings screen, a charset
 * setting and a camera that cannot open.
 */
package com.milerio.android.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.milerio.android.ixsator.full.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import com.milerio.zxing.client.android.activity.CameraScannerInternalExtendedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity;

import camera.CameraManager2;
import routing.IntentRouter;
import scan.model.ScanFormat;
import scan.model.ScanResult;
import scan.model.ScannerBase;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CaptureActivityV2Test {

    /**
     * Registers camera 0 as back-facing in ShadowCamera before every test so the scan screen has a
     * camera to open; the failing-camera test clears this again.
     */
    @Before
    public void oneBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * Set together with controller in startScan, which is why closeScreens only checks controller
     * before tearing both down.
     */
    private ActivityController<ScanDeviceWrapperActivity> wrapper;
    private ActivityController<CaptureActivityV2> controller;
    /**
     * The intent the wrapper started; it is needed later to deliver the scan screen's result back
     * to the wrapper as the answer to that request.
     */
    private Intent scanIntent;

    /**
     * Runs after each test and also at the start of startScan, so a test that scans twice ends the
     * first pair of activities before building the next.
     */
    @After
    public void closeScreens() {
        if (controller != null) {
            controller.pause().stop().destroy();
            wrapper.pause().stop().destroy();
        }
    }

    /**
     * The scan screen as the keyboard starts it (ScanDeviceWrapperActivity with the "zxing" engine),
     * with its surface created.
     */
    private CaptureActivityV2 startScan() {
        closeScreens();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScanDeviceWrapperActivity.class);
        start.putExtra("SCANNER_ID", "zxing");
        wrapper = Robolectric.buildActivity(ScanDeviceWrapperActivity.class, start).setup();
        wrapper.windowFocusChanged(true);
        // The intent the wrapper started after setup and focus; building the scan screen from it
        // gives that screen the same extras the wrapper sent.
        scanIntent = shadowOf(wrapper.get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(CaptureActivityV2.class, scanIntent).setup();
        CaptureActivityV2 activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Every registered callback is told surfaceCreated by hand; copying them to an array first
        // keeps the loop apart from callbacks added or removed during that call.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /**
     * An NV21 preview frame of the camera's preview size showing the code as the user sees it: the
     * sensor is landscape, so for a portrait screen the picture lies turned by a quarter.
     */
    private static byte[] frameOf(CaptureActivityV2 activity, String text, BarcodeFormat format) throws Exception {
        return frameOf(activity.cameraManager, text, format);
    }

    /**
     * Package-visible so CaptureExampleActivityTest can build frames for its own camera manager.
     */
    static byte[] frameOf(CameraManager2 camera, String text, BarcodeFormat format) throws Exception {
        int width = camera.previewSize.x;
        int height = camera.previewSize.y;
        boolean portrait = !camera.landscape;
        // upW and upH are the picture as the user sees it, so in portrait the preview's sides
        // swap; a 640x480 preview on a portrait screen gives upW 480 and upH 640.
        int upW = portrait ? height : width;
        int upH = portrait ? width : height;
        // The code is asked for at two thirds of the upright width; CODE_128 is a quarter of the
        // upright height tall, other formats square. For 480x640 upright that is 320x320 for QR
        // and 320x160 for CODE_128.
        BitMatrix code = new MultiFormatWriter().encode(text, format, upW * 2 / 3, format == BarcodeFormat.CODE_128 ? upH / 4 : upW * 2 / 3);
        // Centering uses the encoded matrix's own width and height rather than the sizes asked
        // for.
        int left = (upW - code.getWidth()) / 2;
        int top = (upH - code.getHeight()) / 2;
        // NV21 is a full-size Y plane followed by a half-size interleaved VU plane, so
        // width*height*3/2 bytes (460800 for 640x480); 128 makes the chroma neutral, and the loop
        // overwrites only the Y plane.
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Maps sensor pixel (x, y) to the upright picture; in portrait that is a quarter
                // turn, so in a 640x480 preview the sensor pixel (0, 0) lands on upright (479, 0).
                int ux = portrait ? height - 1 - y : x;
                int uy = portrait ? x : y;
                int cx = ux - left;
                int cy = uy - top;
                boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                // Dark modules get luma 10 and everything else, the margin around the code
                // included, gets 245, a high contrast.
                frame[x + y * width] = (byte) (black ? 10 : 245);
            }
        }
        return frame;
    }

    /** Shows the frame to the camera and waits until the screen has finished. */
    private static void showToCamera(CaptureActivityV2 activity, byte[] frame) throws InterruptedException {
        shadowOf(activity.cameraManager.camera).invokePreviewCallback(frame);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static ScanResult resultOf(CaptureActivityV2 activity) {
        assertTrue(activity.isFinishing());
        // Fails unless the screen finished with RESULT_OK; the ScanResult is then read from the
        // SCAN_RESULT extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("SCAN_RESULT");
    }

    /** The scan screen's result handed back to the keyboard's wrapper: the text it has typed. */
    private String typedText(CaptureActivityV2 activity) {
        assertTrue(activity.isFinishing());
        // Delivers the scan screen's result code and intent to the wrapper as the answer to
        // scanIntent; the typed text is then the default string of the scan the wrapper keeps in
        // pendingScan.
        shadowOf(wrapper.get()).receiveResult(scanIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(wrapper.get().isFinishing());
        return wrapper.get().pendingScan.getDefaultString();
    }

    @Test
    public void qrCodeAndCode128InAPreviewFrameComeBackAsTheTypedText() throws Exception {
        // Two scans in a row; the second startScan closes the first pair of activities before
        // building new ones.
        CaptureActivityV2 activity = startScan();
        showToCamera(activity, frameOf(activity, "https://example.com/4711", BarcodeFormat.QR_CODE));
        assertEquals(ScanFormat.FORMAT_QR_CODE, resultOf(activity).format);
        assertEquals("https://example.com/4711", typedText(activity));

        activity = startScan();
        showToCamera(activity, frameOf(activity, "ABC-12345", BarcodeFormat.CODE_128));
        assertEquals(ScanFormat.FORMAT_CODE_128, resultOf(activity).format);
        assertEquals("ABC-12345", typedText(activity));
    }

    @Test
    public void formatsTheSettingsLeaveOutAreNotRead() throws Exception {
        // With EAN_13 and QR_CODE as the only chosen formats, the CODE_128 frame leaves the screen
        // open after the full wait, and the QR frame shown next is read.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("ZXING_FORMATS", new HashSet<>(Arrays.asList("EAN_13")))
                .putStringSet("ZXING_FORMATS_EXTRA", new HashSet<>(Arrays.asList("QR_CODE"))).commit();
        CaptureActivityV2 activity = startScan();
        showToCamera(activity, frameOf(activity, "ABC-12345", BarcodeFormat.CODE_128));
        assertFalse(activity.isFinishing());
        // the scanner goes on with the next frame
        showToCamera(activity, frameOf(activity, "QR-1", BarcodeFormat.QR_CODE));
        assertEquals("QR-1", typedText(activity));
    }

    @Test
    public void thePrefixSavedOnTheSettingsScreenIsUsedByTheNextScan() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The settings screen is opened through the zxing scanner's own settings intent, as the
        // app would open it.
        ScannerBase zxing = (ScannerBase) IntentRouter.getInstance().findScanner("zxing");
        CameraScannerInternalExtendedPreferences settings = Robolectric
                .buildActivity(CameraScannerInternalExtendedPreferences.class, zxing.createSettingsIntent(context)).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        ListAdapter items = screen.getRootAdapter();
        // The prefix entry is tapped by finding its position in the root adapter, since
        // PreferenceScreen.onItemClick looks the entry up by position, which also lets the views
        // be null.
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) == settings.findPreference("ZXING_DATA_PREFIX")) {
                screen.onItemClick(null, null, i, 0);
            }
        }
        // The entry opens an edit-text dialog whose field has the android.R.id.edit id; after OK
        // is clicked, the main looper is idled so whatever the click posted runs before the scan.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(android.R.id.edit);
        field.setText("ID:");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        CaptureActivityV2 activity = startScan();
        showToCamera(activity, frameOf(activity, "4711", BarcodeFormat.QR_CODE));
        assertEquals("ID:4711", typedText(activity));
    }

    @Test
    public void anAztecCodeIsReadAgainInTheCharsetTheSettingsName() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ZXING_CHARSET", "UTF-8").commit();
        CaptureActivityV2 activity = startScan();
        // the UTF-8 bytes of "Größe", one character per byte
        String bytes = new String("Größe".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        showToCamera(activity, frameOf(activity, bytes, BarcodeFormat.AZTEC));
        assertEquals("Größe", typedText(activity));
    }

    @Test
    public void aCameraThatDoesNotOpenEndsTheScanWithoutText() {
        // The camera permission is granted, so the failure comes from the missing camera. The
        // screen then shows the camera error dialog, and confirming it finishes the screen with no
        // text for the wrapper.
        ShadowCamera.clearCameraInfo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivityV2 activity = startScan();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_camera_framework_bug), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        shadowOf(wrapper.get()).receiveResult(scanIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(wrapper.get().isFinishing());
        assertNull(wrapper.get().pendingScan);
    }
}
