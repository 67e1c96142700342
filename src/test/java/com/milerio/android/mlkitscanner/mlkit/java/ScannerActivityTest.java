/*
 * Runs the barcode scanner screen the way the keyboard opens it. A CameraKeyboard service is bound
 * to an EditText in a host activity, its scan key starts the wrapper, the wrapper starts
 * ScannerActivity for result, and the result is fed back so the wrapper types into the field.
 * Setup registers one back camera with orientation 90 and stores the engine choice, and the
 * settings helper writes select mode, wait time and prefix per test. ML Kit's provider is started
 * only where a detector is needed; barcodes come from a dynamic proxy of BarcodeSource and reach
 * the screen through a ViewHelper acting as the detector's listener. Controllers are shared
 * fields, torn down after each test and before each new scan.
 */
package com.milerio.android.mlkitscanner.mlkit.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.milerio.android.ixsator.CameraKeyboard;
import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity;
import com.milerio.android.mlkitscanner.mlkit.common.CameraSourcePreview;
import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.frame.FrameSize;
import app.ixsator.IxsaTorPreferences;
import app.scanner.handlers.FrameProcessor;
import app.ui3.ViewHelper;
import scan.model.ScanFormat;
import scan.model.ScanResult;
import settings.ScanSettings;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ScannerActivityTest {

    Application app;
    ActivityController<ScanDeviceWrapperActivity> wrapper;
    ActivityController<ScannerActivity> scanner;
    Intent scanIntent;
    View keys;
    EditText field;

    @Before
    public void oneBackCameraAndTheMlKitScannerChosen() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // This orientation is what the frame processor later reports as the frame rotation, 90.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // the engine chosen on the engine selection screen, which then asks no more
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(IxsaTorPreferences.BARCODE_SCANNER, "mlkitscanner")
                .putString(IxsaTorPreferences.ENGINE_SELECTION_COUNTER, "-1").commit();
    }

    @After
    public void closeScreens() {
        if (scanner != null) {
            scanner.pause().stop().destroy();
            wrapper.pause().stop().destroy();
            // Clearing scanner makes closeScreens harmless when startScan or typedText has already
            // run it.
            scanner = null;
        }
    }

    /** What Android does when the process starts: ML Kit's provider from its library manifest. */
    private static void startMlKit() {
        // Creates the provider under an authority built from the app package and runs its
        // onCreate, which initialises the ML Kit context; tests that skip it get the "not
        // initialized" toast.
        Robolectric.setupContentProvider(MlKitInitProvider.class, "com.milerio.android.ixsator.full.mlkitinitprovider");
    }

    private void settings(String selectMode, String prefix) {
        // A null prefix passed to putString removes the key instead of storing a value; the wait
        // time is fixed at 300 ms.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("mlkit_select_mode", selectMode)
                .putInt("mlkit_firstsingle_waittime_preference", 300)
                .putString("mlkit_data_prefix", prefix).commit();
    }

    /** The scan key of the keyboard, then the wrapper screen it opens; returns the scanner's start. */
    private Intent pressScanKey() {
        // The keyboard and field are set up once per test and reused, so a test can scan more than
        // once.
        if (keys == null) {
            // a focused field of another app, its connection handed to the keyboard, the keyboard shown
            CameraKeyboard keyboard = Robolectric.buildService(CameraKeyboard.class).create().get();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            field = new EditText(host);
            host.setContentView(field);
            EditorInfo info = new EditorInfo();
            info.packageName = "com.example.notes";
            info.fieldId = 1;
            // Key events from the keyboard are sent straight to the field, so keystroke-typed text
            // lands in it too.
            InputConnection connection = new InputConnectionWrapper(field.onCreateInputConnection(info), true) {
                @Override
                public boolean sendKeyEvent(KeyEvent event) {
                    return field.dispatchKeyEvent(event);
                }
            };
            // The same order the input method lifecycle follows: the connection is handed over,
            // the input view is created, then input starts and the window is shown.
            keyboard.onCreateInputMethodInterface().startInput(connection, info);
            keys = keyboard.onCreateInputView();
            keyboard.onStartInputView(info, false);
            keyboard.onWindowShown();
        }
        // The scan key is found by its view tag; its click posts work, so the looper is idled
        // before the started activity is read.
        keys.findViewWithTag(-15).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanDeviceWrapperActivity.class.getName(), started.getComponent().getClassName());
        wrapper = Robolectric.buildActivity(ScanDeviceWrapperActivity.class, started).setup();
        wrapper.windowFocusChanged(true);
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(wrapper.get()).getNextStartedActivityForResult();
        // The wrapper starts the scanner for result with this fixed request code.
        assertEquals(49300, scan.requestCode);
        // The intent is kept so typedText can return the scanner's result against it.
        return scanIntent = scan.intent;
    }

    private ScannerActivity startScan() {
        // Any earlier scanner and wrapper are destroyed first, so only one pair is live at a time.
        closeScreens();
        scanner = Robolectric.buildActivity(ScannerActivity.class, pressScanKey()).setup();
        return scanner.get();
    }

    /** A barcode as ML Kit hands it back. */
    private static Barcode barcode(int format, String value, Rect box) {
        // The proxy answers format, value type, display and raw value, and bounding box; every
        // other method of the interface returns null.
        return new Barcode((BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(),
                new Class<?>[]{BarcodeSource.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFormat": return format;
                        case "getValueType": return Barcode.TYPE_TEXT;
                        case "getDisplayValue": case "getRawValue": return value;
                        case "getBoundingBox": return box;
                        default: return null;
                    }
                }));
    }

    /** The detector's result list for one frame, handed to the listener FrameProcessor attaches. */
    private static void detected(ScannerActivity activity, Barcode... barcodes) {
        ViewHelper listener = new ViewHelper();
        // extra gets the activity's frame processor, primary a 64 by 48 bitmap and secondary the
        // overlay, before the barcodes are passed to onValue.
        listener.extra = activity.cameraSource.frameProcessor;
        listener.primary = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        listener.secondary = activity.viewHolder.overlay;
        listener.onValue(new ArrayList<>(Arrays.asList(barcodes)));
    }

    private String typedText(ScannerActivity activity) {
        assertTrue(activity.isFinishing());
        // The wrapper gets the scanner's result; after the screens close the looper is advanced
        // one second so posted and delayed typing runs, then the field is cleared for the next
        // scan.
        shadowOf(wrapper.get()).receiveResult(scanIntent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        closeScreens();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String typed = field.getText().toString();
        field.setText("");
        return typed;
    }

    @Test
    public void scanKeyStartsTheScannerWithTheStoredSettings() {
        settings("SELECT_MODE_MULTIPLE", "ID:");
        ScannerActivity activity = startScan();
        assertEquals(ScannerActivity.class.getName(), scanIntent.getComponent().getClassName());
        ScanSettings settings = (ScanSettings) activity.state.settings;
        assertEquals("ID:", settings.prefix);
        GraphicOverlay overlay = (GraphicOverlay) activity.viewHolder.overlay;
        // The overlay holds the select mode as a number, 2 for multiple here and 1 for single
        // below, and takes its time frame from the stored 300 ms.
        assertEquals(2, overlay.selectMode);
        assertEquals(300, overlay.detectionTimeFrame);
        // the stored preview size is out of range, so the default resolution is asked of the camera
        assertEquals(640, activity.cameraSource.requestedWidth);
    }

    @Test
    public void aPreviewFrameReachesTheDetectorUpright() throws Exception {
        startMlKit();
        ScannerActivity activity = startScan();
        CameraSourcePreview preview = (CameraSourcePreview) activity.viewHolder.view;
        // The fake holder's callbacks are called by hand so the preview starts the camera; copying
        // them to an array first lets a callback change the list during the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        AtomicReference<Throwable> decoder = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Decoding runs on another thread, so its failure is caught through the default handler,
        // which is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> decoder.set(e));
        try {
            int width = activity.cameraSource.previewSize.getWidth();
            int height = activity.cameraSource.previewSize.getHeight();
            // A preview frame of width × height × 3 / 2 bytes; for a 640 by 480 preview that is
            // 460800 bytes.
            shadowOf(activity.cameraSource.camera).invokePreviewCallback(new byte[width * height * 3 / 2]);
            // Polls at most 250 times 20 ms, about five seconds, and stops as soon as a failure is
            // recorded.
            for (int i = 0; i < 250 && decoder.get() == null; i++) {
                Thread.sleep(20);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        FrameProcessor processor = activity.cameraSource.frameProcessor;
        assertEquals(640, processor.frameSize.width);
        assertEquals(90, processor.frameSize.rotation);
        // ML Kit's decoder got the image; its native library is not built for this machine
        assertTrue(String.valueOf(decoder.get()), decoder.get() instanceof UnsatisfiedLinkError);
        // The failure message names the native library the decoder tried to load.
        assertTrue(decoder.get().getMessage().contains("barhopper"));
    }

    @Test
    public void detectedBarcodesComeBackAsTheTypedScanResults() {
        startMlKit();
        settings("SELECT_MODE_FIRST", "ID:");
        ScannerActivity activity = startScan();
        // the first code is returned at once
        detected(activity, barcode(Barcode.FORMAT_QR_CODE, "4711", new Rect(0, 0, 50, 50)),
                barcode(Barcode.FORMAT_QR_CODE, "4711", new Rect(0, 0, 50, 50)),
                barcode(Barcode.FORMAT_EAN_13, "4006381333931", new Rect(100, 100, 150, 150)));
        // The three barcodes include two identical QR codes and an EAN-13; in first mode one
        // result comes back, the QR code, typed with the "ID:" prefix.
        ScanResult[] results = (ScanResult[]) shadowOf(activity).getResultIntent().getParcelableArrayExtra("SCAN_RESULT");
        assertEquals(1, results.length);
        assertEquals(ScanFormat.FORMAT_QR_CODE, results[0].format);
        assertEquals("ID:4711", typedText(activity));
    }

    @Test
    public void firstSingleWaitsForOneCodeAndTwoCodesAskForATap() {
        startMlKit();
        settings("SELECT_MODE_FIRST_SINGLE", null);
        ScannerActivity activity = startScan();
        Rect box = new Rect(0, 0, 50, 50);
        // one code, seen twice in the frame, must stay in view for the wait time
        detected(activity, barcode(Barcode.FORMAT_CODE_128, "A-1", box), barcode(Barcode.FORMAT_CODE_128, "A-1", box));
        assertFalse(activity.isFinishing());
        // Advancing the clock by the 300 ms wait time lets the next sighting of the same code
        // complete the scan.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        detected(activity, barcode(Barcode.FORMAT_CODE_128, "A-1", box));
        assertEquals("A-1", typedText(activity));

        activity = startScan();
        GraphicOverlay overlay = (GraphicOverlay) activity.viewHolder.overlay;
        // Two different codes far apart, so a tap can pick one of them.
        Barcode[] two = {barcode(Barcode.FORMAT_CODE_128, "A-1", box), barcode(Barcode.FORMAT_CODE_128, "B-2", new Rect(300, 300, 350, 350))};
        detected(activity, two);
        // two codes: the screen switches to single select, and from the next frame on asks for a tap
        assertEquals(1, overlay.selectMode);
        assertEquals("SELECT_MODE_SINGLE", ((ScanSettings) activity.state.settings).selectMode);
        detected(activity, two);
        assertEquals(View.VISIBLE, activity.viewHolder.tapNotice.getVisibility());
        assertFalse(activity.isFinishing());
        long now = SystemClock.uptimeMillis();
        // The tap at (325,325) falls inside B-2's box (300 to 350), so B-2 is returned.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 325, 325, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 325, 325, 0));
        assertEquals("B-2", typedText(activity));
    }

    @Test
    public void withoutMlKitTheScreenSaysTheDetectorCannotBeMade() {
        ScannerActivity activity = startScan();
        // Without startMlKit the detector cannot be created: the screen shows this toast and has
        // no frame processor.
        assertEquals("Can not create barcode detection processor: MlKitContext has not been initialized",
                ShadowToast.getTextOfLatestToast());
        assertNull(activity.cameraSource.frameProcessor);
        // the back key returns what was selected: nothing
        activity.onBackPressed();
        // The back key returns a result whose array is empty.
        assertEquals(0, shadowOf(activity).getResultIntent().getParcelableArrayExtra("SCAN_RESULT").length);
    }

    @Test
    public void torchButtonAfterTheCameraCouldNotBeRestartedDoesNotCrash() {
        ScannerActivity activity = startScan();
        CameraSourcePreview preview = (CameraSourcePreview) activity.viewHolder.view;
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The camera is started first, so the pause has something to release.
        scanner.pause();
        // the camera is gone when the screen comes back, so the restart fails
        ShadowCamera.clearCameraInfo();
        scanner.resume();
        // After the failed restart there is no camera source, and the torch click must not crash
        // or finish the screen.
        assertNull(activity.cameraSource);
        activity.viewHolder.torchButton.performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void frameThatCannotBeConvertedIsDroppedSoTheNextFrameIsProcessed() {
        // An anonymous subclass with nothing overridden, used to call setFrame directly.
        FrameProcessor processor = new FrameProcessor() { };
        // a 0x0 frame cannot be turned into a bitmap
        processor.setFrame(ByteBuffer.allocate(16), new FrameSize(), null);
        // Both frame and frameSize stay null after the failed conversion, so the processor can
        // take the next frame.
        assertNull(processor.frame);
        assertNull(processor.frameSize);
    }
}
