package state;

import androidx.lifecycle.ViewModel;

import app.ocr.OcrBlock;
import app.ocr.OcrDataRule;

/**
 * State of the OCR scanner screen (OCRScannerActivity), kept in a ViewModel so it survives
 * configuration changes: the settings, the camera choices and the current selection.
 */
public final class ScannerState extends ViewModel {
    /** Set once the settings, lens facing and zoom have been loaded. */
    public boolean initialized;

    public OcrDataRule settings;

    public boolean torchEnabled;

    /** CameraSelector lens facing: 1 is the back camera (the default), 0 the front camera. */
    public int lensFacing = 1;

    public float zoom = 1f;

    /** True when the orientation is locked by the settings, so the orientation listener stays off. */
    public boolean orientationLocked;

    /** True while the user selects words on the photo, false while the camera preview is shown. */
    public boolean selecting;

    /** The photo, its recognised text blocks and the selection. */
    public OcrBlock selectionState;

    /** Current rotation of the controls in degrees, -1 while unknown. */
    public int rotation = -1;
}
