/*
 * Tests the OCR scanner screen as the keyboard starts it. The wrapper activity is built with the
 * engine id, its started-for-result intent builds the OCR activity, and the OCR result is handed
 * back to the wrapper, whose pending scan holds the text to be typed. ML Kit's recogniser cannot
 * run, so recognise feeds ProgressCallback a hand-built Text of two blocks, and drag turns
 * photo-pixel points into screen points through the selection view's state. startScan sets the
 * wrapper, controller and scan fields, and they are torn down after each test. The settings test
 * shows that a prefix stored there reaches the next scan.
 */
package com.milerio.android.mlkitocrscanner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.google.mlkit.vision.text.Text;
import com.milerio.android.ixsator.activity.ScanDeviceWrapperActivity;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitocrscanner.view.SelectionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ocr.OcrBlock;
import capture.ProgressCallback;
import routing.IntentRouter;
import scan.model.ScanFormat;
import scan.model.ScanResult;
import scan.model.ScannerBase;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class OCRScannerActivityTest {

    private ActivityController<ScanDeviceWrapperActivity> wrapper;
    private ActivityController<OCRScannerActivity> controller;
    private ShadowActivity.IntentForResult scan;

    @After
    public void closeScreens() {
        // Only tests that called startScan set the controllers, and the OCR screen is destroyed
        // before the wrapper that started it.
        if (controller != null) {
            controller.pause().stop().destroy();
            wrapper.pause().stop().destroy();
        }
    }

    /** The OCR screen as the keyboard's scan key starts it: the wrapper with the "mlkitocrscanner" engine. */
    private OCRScannerActivity startScan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScanDeviceWrapperActivity.class);
        start.putExtra("SCANNER_ID", "mlkitocrscanner");
        // The start intent carries the engine id under SCANNER_ID, which picks the OCR engine for
        // the wrapper.
        wrapper = Robolectric.buildActivity(ScanDeviceWrapperActivity.class, start).setup();
        wrapper.windowFocusChanged(true);
        scan = shadowOf(wrapper.get()).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(OCRScannerActivity.class, scan.intent).setup();
        // Runs what the OCR screen posted while starting, before the tests look at its views.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static Text.Element word(String text, int left, int top, int right, int bottom) {
        // Builds an ML Kit element from its text and a box in photo pixels; the other arguments
        // are fixed values.
        return new Text.Element(text, new Rect(left, top, right, bottom), Collections.emptyList(), "und", null, 0f, 1f, Collections.emptyList());
    }

    private static Text.TextBlock block(Text.Element... words) {
        StringBuilder text = new StringBuilder();
        // The block box starts as the first word's box and union widens it over each word, so at
        // least one word is needed. For "Total" (20,100,100,130), "12.50" (120,100,190,130) and
        // "EUR" (210,100,260,130) it becomes (20,100,260,130), with text "Total 12.50 EUR".
        Rect box = new Rect(words[0].getBoundingBox());
        for (Text.Element w : words) {
            text.append(text.length() > 0 ? " " : "").append(w.getText());
            box.union(w.getBoundingBox());
        }
        // Each block holds a single line containing all of its words.
        Text.Line line = new Text.Line(text.toString(), box, Collections.emptyList(), "und", null, Arrays.asList(words), 0f, 1f);
        return new Text.TextBlock(text.toString(), box, Collections.emptyList(), "und", null, Collections.singletonList(line));
    }

    /**
     * What follows the trigger's capture: ML Kit's recogniser (native code that does not run here)
     * hands the capture callback the text it found in the photo.
     */
    private static void recognise(OCRScannerActivity activity) {
        ProgressCallback callback = new ProgressCallback(activity, SystemClock.elapsedRealtime(), activity.findViewById(R.id.ocr_progressBar));
        // A 400 by 300 bitmap is set as the photo the words are placed on.
        callback.bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        List<Text.TextBlock> blocks = new ArrayList<>();
        // Two rows of words: the first between y 20 and 50, the second between y 100 and 130, in
        // that bitmap's pixels.
        blocks.add(block(word("Invoice", 20, 20, 120, 50), word("4711", 140, 20, 200, 50)));
        blocks.add(block(word("Total", 20, 100, 100, 130), word("12.50", 120, 100, 190, 130), word("EUR", 210, 100, 260, 130)));
        // Hands the text over as a successful recognition; the idle lets the screen switch to
        // selecting.
        callback.onSuccess(new Text("Invoice 4711\nTotal 12.50 EUR", blocks));
        ShadowLooper.idleMainLooper();
    }

    /** A finger dragged over the photo between two points given in photo pixels. */
    private static void drag(OCRScannerActivity activity, int fromX, int fromY, int toX, int toY) {
        SelectionView view = activity.findViewById(R.id.ocr_selectionView);
        Point from = onScreen(view, fromX, fromY);
        Point to = onScreen(view, toX, toY);
        long t = SystemClock.uptimeMillis();
        // Only the two end points matter: down at the start, one move, and up at the end, 50 ms
        // apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to.x, to.y, 0));
    }

    private static Point onScreen(SelectionView view, int x, int y) {
        OcrBlock state = view.getViewState();
        // A photo coordinate is divided by state.confidence and shifted by the crop bounds. With
        // cropBounds.left 10 and confidence 2, photo x 15 lands at 10 + 7.5 = 17.5, which
        // Math.round makes 18.
        return new Point(Math.round(state.cropBounds.left + x / state.confidence), Math.round(state.cropBounds.top + y / state.confidence));
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The screen shows its toasts with a custom view, so the text is read from that view's
        // TextView and not from the toast's plain text.
        return ((TextView) toast.getView().findViewById(R.id.ocr_toast_textView)).getText().toString();
    }

    /** The OCR screen's result handed back to the keyboard's wrapper: the text it types. */
    private String typedText(OCRScannerActivity activity) {
        assertTrue(activity.isFinishing());
        // The wrapper gets the OCR screen's result, finishes, and keeps the data it will type in
        // pendingScan.
        shadowOf(wrapper.get()).receiveResult(scan.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(wrapper.get().isFinishing());
        return wrapper.get().pendingScan.getDefaultString();
    }

    @Test
    public void theScanKeyStartsTheOcrScreenThroughItsModule() {
        OCRScannerActivity activity = startScan();
        assertEquals(OCRScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(49350, scan.requestCode);
        // the camera view waits for CameraX; the selection is hidden until a photo is read
        assertFalse(activity.scannerState.selecting);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ocr_selectionView).getVisibility());
    }

    @Test
    public void twoWordsSelectedOnThePhotoAreConfirmedAndTyped() {
        OCRScannerActivity activity = startScan();
        recognise(activity);
        assertTrue(activity.scannerState.selecting);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ocr_selectionView).getVisibility());

        // down and right over "Total" and "12.50"
        drag(activity, 15, 95, 195, 135);
        // The trigger confirms the selection and finishes with RESULT_OK and an OCR-format result.
        activity.findViewById(R.id.ocr_btnTrigger).performClick();

        ScanResult result = shadowOf(activity).getResultIntent().getParcelableExtra("SCAN_RESULT");
        assertEquals(ScanFormat.FORMAT_OCR, result.format);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Total 12.50", typedText(activity));
    }

    @Test
    public void withNothingSelectedTheConfirmAsksToSwipeOverText() {
        OCRScannerActivity activity = startScan();
        recognise(activity);
        // With nothing selected the trigger only shows a toast and the screen stays open.
        activity.findViewById(R.id.ocr_btnTrigger).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.mlkitocr_ocrscanneractivity_swipe_over_text), toastText());

        // words selected, then "select none": nothing is selected again
        drag(activity, 15, 15, 205, 55);
        activity.findViewById(R.id.ocr_btnAction1).performClick();
        // After the selection is cleared, the trigger is refused just as in the empty case.
        activity.findViewById(R.id.ocr_btnTrigger).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedCaptureShowsTheMessageAndStaysOnTheCamera() {
        OCRScannerActivity activity = startScan();
        View progress = activity.findViewById(R.id.ocr_progressBar);
        // The progress bar is shown first so the test can see the error path hide it.
        progress.setVisibility(View.VISIBLE);
        ProgressCallback callback = new ProgressCallback(activity, SystemClock.elapsedRealtime(), activity.findViewById(R.id.ocr_progressBar));

        // A failed capture reaches onError: the screen shows the failure toast, hides progress and
        // the selection, and stays on the camera.
        callback.onError(new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "capture failed", null));
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.mlkitocr_ocrscanneractivity_processing_failure), toastText());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertFalse(activity.scannerState.selecting);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ocr_selectionView).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePrefixSavedOnTheSettingsScreenIsUsedByTheNextScan() {
        ScannerBase ocr = (ScannerBase) IntentRouter.getInstance().findScanner("mlkitocrscanner");
        ActivityController<OCRSettingsActivity> settings = Robolectric
                .buildActivity(OCRSettingsActivity.class, ocr.createSettingsIntent(RuntimeEnvironment.getApplication())).setup();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.settings);
        fragment.findPreference("mlkitocr_data_prefix").performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment editor = null;
        // The preference click adds a dialog fragment; the last DialogFragment found is taken as
        // the text editor.
        for (Fragment f : fragment.getParentFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                editor = (DialogFragment) f;
            }
        }
        Dialog dialog = editor.getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("OCR:");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The settings screen is closed before the scan starts, so the next scan works from the
        // stored value.
        settings.pause().stop().destroy();

        OCRScannerActivity activity = startScan();
        recognise(activity);
        // The drag from x 135 to 205 on the first row takes only "4711" (140–200), and the prefix
        // is put in front with no space.
        drag(activity, 135, 15, 205, 55);
        activity.findViewById(R.id.ocr_btnTrigger).performClick();
        assertEquals("OCR:4711", typedText(activity));
    }
}
