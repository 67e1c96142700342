package capture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitocrscanner.activity.OCRScannerActivity;
import com.milerio.android.mlkitocrscanner.view.SelectionView;

import app.ocr.MatchMode;
import app.ocr.OcrDataRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;

import reporting.ErrorReporter;

import selection.TextSelection;

/**
 * Capture callback of the OCR scanner's trigger: turns the photo into an upright Bitmap, runs ML Kit
 * text recognition on it and hands the recognised blocks to the SelectionView for selecting. The
 * matches of the settings' pattern are selected beforehand, and the RETURN_ON_MATCH modes return
 * them at once. A failure shows a message and ends the processing.
 */
public final class ProgressCallback extends ImageCapture.OnImageCapturedCallback
        implements OnSuccessListener<Text>, OnFailureListener {
    public final OCRScannerActivity activity;
    /** SystemClock.elapsedRealtime() when the trigger was pressed. */
    public final long timestamp;
    public final ProgressBar progressBar;
    public Bitmap bitmap;
    public TextRecognizer recognizer;

    public ProgressCallback(OCRScannerActivity activity, long timestamp, ProgressBar progressBar) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.progressBar = progressBar;
    }

    @Override
    public final void onCaptureSuccess(ImageProxy image) {
        try {
            // Rotated upright, so the recognised boxes and the drawn photo share one orientation.
            Bitmap captured = image.toBitmap();
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getImageInfo().getRotationDegrees());
            bitmap = Bitmap.createBitmap(captured, 0, 0, captured.getWidth(), captured.getHeight(), matrix, true);
        } finally {
            image.close();
        }
        recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        Executor mainExecutor = ContextCompat.getMainExecutor(activity);
        recognizer.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(mainExecutor, this)
                .addOnFailureListener(mainExecutor, this);
    }

    @Override
    public final void onError(ImageCaptureException exception) {
        onFailure(exception);
    }

    /**
     * Shows the photo with its recognised text for selecting, or returns the matches at once in the
     * RETURN_ON_MATCH modes when there are any.
     */
    @Override
    public final void onSuccess(Text text) {
        if (recognizer != null) {
            recognizer.close();
        }
        OCRScannerActivity.LOG.debug("Text recognized in " + (SystemClock.elapsedRealtime() - timestamp) + " ms");
        OcrDataRule settings = activity.scannerState.settings;
        List<Text.TextBlock> blocks = text.getTextBlocks();
        List<TextSelection> matches = findMatches(blocks, settings);
        List<Text.Element> selected = new ArrayList<>();
        for (TextSelection match : matches) {
            selected.addAll(match.elements);
        }

        SelectionView selectionView = activity.findViewById(R.id.ocr_selectionView);
        selectionView.setBitmap(bitmap);
        selectionView.setTextBlocks(new ArrayList<>(blocks), selected, matches);
        progressBar.setVisibility(View.INVISIBLE);

        if (!matches.isEmpty() && (settings.matchMode == MatchMode.RETURN_ON_MATCH_GLOBAL
                || settings.matchMode == MatchMode.RETURN_ON_MATCH_PER_ELEMENT)) {
            activity.returnScannedText(null);
            return;
        }
        activity.scannerState.selecting = true;
        activity.finishProcessing();
    }

    @Override
    public final void onFailure(Exception exception) {
        if (recognizer != null) {
            recognizer.close();
        }
        OCRScannerActivity.LOG.error("Failed to process image", exception);
        ErrorReporter.getInstance().recordException(exception);
        activity.showToast(R.string.mlkitocr_ocrscanneractivity_processing_failure);
        progressBar.setVisibility(View.INVISIBLE);
        activity.finishProcessing();
    }

    /**
     * The matches of the settings' pattern. The GLOBAL modes search the text of all blocks, with the
     * elements of a line joined by spaces and the lines by line feeds; the PER_ELEMENT modes search
     * each element alone. A match covers the elements it overlaps, and its text is the match expanded
     * with the settings' separator as replacement ("$0" is the match itself). NONE finds nothing.
     */
    public static List<TextSelection> findMatches(List<Text.TextBlock> blocks, OcrDataRule settings) {
        List<TextSelection> matches = new ArrayList<>();
        if (settings.matchMode == MatchMode.NONE) {
            return matches;
        }
        boolean global = settings.matchMode == MatchMode.GLOBAL || settings.matchMode == MatchMode.RETURN_ON_MATCH_GLOBAL;
        StringBuilder allText = new StringBuilder();
        List<Text.Element> elements = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        for (Text.TextBlock block : blocks) {
            for (Text.Line line : block.getLines()) {
                for (Text.Element element : line.getElements()) {
                    if (global) {
                        starts.add(allText.length());
                        elements.add(element);
                        allText.append(element.getText()).append(' ');
                    } else {
                        addMatches(settings, element.getText(), Collections.singletonList(element), Collections.singletonList(0), matches);
                    }
                }
                if (global && allText.length() > 0) {
                    allText.setCharAt(allText.length() - 1, '\n');
                }
            }
        }
        if (global) {
            addMatches(settings, allText.toString(), elements, starts, matches);
        }
        return matches;
    }

    private static void addMatches(OcrDataRule settings, String text, List<Text.Element> elements, List<Integer> starts, List<TextSelection> matches) {
        Matcher matcher = settings.pattern.matcher(text);
        StringBuffer replaced = new StringBuffer();
        int appendPosition = 0;
        while (matcher.find()) {
            // appendReplacement first copies the text since the previous match, then the replacement.
            int replacementStart = replaced.length() + matcher.start() - appendPosition;
            matcher.appendReplacement(replaced, settings.separator);
            appendPosition = matcher.end();
            TextSelection match = new TextSelection();
            match.text = replaced.substring(replacementStart);
            for (int i = 0; i < elements.size(); i++) {
                int start = starts.get(i);
                int end = start + elements.get(i).getText().length();
                if (start < matcher.end() && end > matcher.start()) {
                    match.elements.add(elements.get(i));
                }
            }
            // An empty match covers no element and selects nothing.
            if (!match.elements.isEmpty()) {
                matches.add(match);
            }
        }
    }
}
