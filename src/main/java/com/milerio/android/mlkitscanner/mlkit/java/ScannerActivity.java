/*
 * Hosts a camera preview that detects barcodes, lets the user select some of them in a graphic
 * overlay, and returns the selection to the caller as an array of ScanResult. onCreate builds a
 * CameraSettings state, either from launch settings and stored preferences or from a saved bundle,
 * then wires the views, the overlay's selection mode, the buttons and the zoom slider, and creates
 * the camera controller. onResume starts the preview through resumeCameraSource, onPause stops it
 * and onDestroy releases it and persists the camera facing and zoom. The back button and
 * confirmSelection both feed the overlay's selected items into returnScanResults, which builds the
 * result intent, may broadcast it and beep, then finishes. Zoom changes flow from the slider
 * through ZoomController into onZoomChanged, which clamps the value and applies it to the camera
 * parameters.
 */
package com.milerio.android.mlkitscanner.mlkit.java;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.preference.PreferenceManager;

import cb.ui.ZoomController;
import cb.ui.ZoomListener;

import com.google.android.gms.common.annotation.KeepName;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitscanner.mlkit.common.CameraSourcePreview;
import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay;


import permissions.Position;

import java.io.IOException;
import java.util.ArrayList;

import app.settings.CameraSettings;

import logging.Logger2;
import logging.LoggerFactory2;

import settings.ScanSettings;

import camera.ResultItem;
import camera.CameraPreviewController;

import tasks.TaskListener;

import app.scanner.handlers.ButtonClickListener;
import app.scanner.handlers.FrameProcessor;
import app.scanner.handlers.ZoomCallback;

import reporting.ErrorReporter;

import mlkit.barcode.BarcodeScanningProcessor;

import scan.model.EncodedText;
import scan.model.ScanFormat;
import scan.model.ScanImage;
import scan.model.ScanResult;

@KeepName
public final class ScannerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        ZoomListener {
    
    public static final Logger2 logger = LoggerFactory2.getLogger("mks:ScannerActivity");

    /**
     * Indexed by ScanSettings.previewSize; the x and y of the chosen entry become the controller's
     * preview width and height, so onCreate replaces any index outside 0..3.
     */
    public static final Position[] previewSizes = new Position[]{
            new Position(352, 288, 6),
            new Position(640, 480, 6),
            new Position(1024, 768, 6),
            new Position(1600, 1200, 6)};

    /**
     * Null until createCameraSource runs; reset to null when starting the camera fails, after
     * which onResume skips restarting and onDestroy skips release and persisting.
     */
    public CameraPreviewController cameraSource = null;
    /**
     * Makes returnScanResults act at most once, so a back press after a confirmation cannot set a
     * second result or call finish again.
     */
    public boolean resultReturned = false;

    public final Views viewHolder = new Views();

    /** The views of the screen: preview, overlay, torch and camera buttons, tap notice. */
    public static final class Views {
        public View view;
        public View overlay;
        public View torchButton;
        public View cameraButton;
        public View tapNotice;
    }

    /**
     * Holds the settings, selection, facing, zoom and torch flag; rebuilt in onCreate and written
     * out in onSaveInstanceState under the same keys.
     */
    public CameraSettings state = null;

    public SeekBar zoomSlider;
    public ZoomController zoomController;

    /**
     * Whether the torch button is enabled.
     */
    public boolean controlsEnabled = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch; otherwise the activity is being recreated and state
        // comes from onSaveInstanceState.
        if (savedInstanceState == null) {
            ScanSettings param = null;
            Intent intent = getIntent();
            if (intent != null) {
                // Settings passed by the caller sit under "SETTINGS" inside a "PARAMETERS" bundle
                // extra; when either is absent, ScanSettings.load supplies stored settings.
                Bundle b = intent.getBundleExtra("PARAMETERS");
                if ((b != null) && b.containsKey("SETTINGS")) {
                    param = b.getParcelable("SETTINGS");
                }
            }
            if (param == null) {
                param = ScanSettings.load(this);
            }

            // Validate some values
            if (param.previewSize < 0 || param.previewSize >= previewSizes.length) {
                // The replacement index is parsed from a string resource, so parseInt throws if
                // that resource does not hold an integer.
                param.previewSize = Integer.parseInt(getResources().getString(R.string.mlkit_default_orientation));
            }
            // A null format list becomes a one-element list holding 0, so the barcode processor
            // always receives a list.
            if (param.formats == null) {
                ArrayList<Integer> fl = new ArrayList<>();
                fl.add(0);
                param.formats = fl;
            }

            state = new CameraSettings();
            state.settings = param;
            state.barcodesDetected = false;
            state.scannedBarcodes = null;
            state.cameraFacing = 0;
            state.cameraZoom = 0;
            state.torchEnabled = param.torchDefault;

            // Restore camera facing and zoom from prefs
            android.content.SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // These overwrite the zeros set just above with the values onDestroy saved; 0 is used
            // when no value was ever stored.
            state.cameraFacing = pref.getInt("mlkit_persisted_camera_facing", 0);
            state.cameraZoom = pref.getInt("mlkit_persisted_camera_zoom", 0);
        } else {
            state = new CameraSettings();
            // Keys match those written in onSaveInstanceState; the torch flag falls back to false
            // when missing.
            state.settings = savedInstanceState.getParcelable("com.milerio.android.mlkitscanner.SETTINGS");
            state.barcodesDetected = savedInstanceState.getBoolean("com.milerio.android.mlkitscanner.BARCODES_DETECTED");
            state.scannedBarcodes = savedInstanceState.getParcelableArrayList("com.milerio.android.mlkitscanner.SCANNED_BARCODES");
            state.cameraFacing = savedInstanceState.getInt("com.milerio.android.mlkitscanner.CAMERA_FACING");
            state.cameraZoom = savedInstanceState.getInt("com.milerio.android.mlkitscanner.CAMERA_ZOOM");
            state.torchEnabled = savedInstanceState.getBoolean("com.milerio.android.mlkitscanner.TORCH_ENABLED", false);
        }

        setContentView(R.layout.activity_scanner);

        viewHolder.view = findViewById(R.id.firePreview);
        // A missing view is only logged; later casts and method calls on it will throw.
        if (viewHolder.view == null) {
            logger.info("Preview is null");
        }
        viewHolder.overlay = findViewById(R.id.fireFaceOverlay);
        GraphicOverlay overlay = (GraphicOverlay) viewHolder.overlay;
        if (overlay == null) {
            logger.info("graphicOverlay is null");
        } else {
            // Items selected before recreation are put back into the overlay, under its lock, so
            // they stay selected after, for example, a rotation.
            ArrayList scannedBarcodes = (ArrayList) state.scannedBarcodes;
            if (scannedBarcodes != null) {
                synchronized (overlay.lock) {
                    overlay.selectedItems.addAll(scannedBarcodes);
                }
            }
            overlay.setTimeFrameForDetection(((ScanSettings) state.settings).timeFrame);
            overlay.setOnSelectionModeSet(new ZoomCallback(this));
            // Map the configured selection mode onto the overlay's mode value
            String selectMode = ((ScanSettings) state.settings).selectMode;
            // A null or unrecognized value keeps mode 3; for example "SELECT_MODE_MULTIPLE" gives
            // 2 and "SELECT_MODE_FIRST_SINGLE" gives 4.
            int mode = 3;
            if (selectMode != null) {
                switch (selectMode) {
                    case "SELECT_MODE_SINGLE":
                        mode = 1;
                        break;
                    case "SELECT_MODE_MULTIPLE":
                        mode = 2;
                        break;
                    case "SELECT_MODE_FIRST_SINGLE":
                        mode = 4;
                        break;
                    default:
                        mode = 3;
                        break;
                }
            }
            overlay.setSelectMode(mode);
        }
        viewHolder.tapNotice = findViewById(R.id.tvTapNotice);
        // Both buttons share ButtonClickListener and are told apart by the integer passed: 0 for
        // this one, 1 for the torch button.
        viewHolder.cameraButton = findViewById(R.id.btnChangeCamera);
        ((ImageButton) viewHolder.cameraButton).setOnClickListener(new ButtonClickListener(this, 0));
        if (Camera.getNumberOfCameras() == 1) {
            // Disable changing of camera if only 1 camera is available
            ((ImageButton) viewHolder.cameraButton).setEnabled(false);
        }
        viewHolder.torchButton = findViewById(R.id.btnSwitchTorchState);
        ((ImageButton) viewHolder.torchButton).setOnClickListener(new ButtonClickListener(this, 1));

        // Only builds the controller and its processor; the camera itself is started in onResume
        // via resumeCameraSource, which runs after onCreate.
        createCameraSource();
        updateControls();

        // The activity is passed as the ZoomListener, so zoom changes come back through
        // onZoomRangeChanged and onZoomChanged.
        zoomController = new ZoomController(this);

        zoomSlider = findViewById(R.id.zoomSlider);
        zoomSlider.setOnSeekBarChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumeCameraSource();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the controller the preview holds but keeps the activity's cameraSource, so the
        // next onResume can start the same controller again.
        CameraPreviewController source = ((CameraSourcePreview) viewHolder.view).cameraSource;
        if (source != null) {
            source.stop();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Release and persisting both depend on a live controller; if starting failed earlier, the
        // facing and zoom of this session are not stored.
        if (cameraSource != null) {
            cameraSource.release();
            PreferenceManager.getDefaultSharedPreferences(this).
                    edit().
                    putInt("mlkit_persisted_camera_facing",
                            state.cameraFacing).
                    putInt("mlkit_persisted_camera_zoom",
                            state.cameraZoom).apply();
        }
    }

    /**
     * Handles the back button, return the scanned barcodes (which are maybe a subset of the
     * scanned list)
     */
    @Override
    public final void onBackPressed() {
        // Returns whatever is currently selected, possibly an empty list, in which case no beep is
        // played.
        GraphicOverlay overlay = (GraphicOverlay) viewHolder.overlay;
        ArrayList items;
        synchronized (overlay.lock) {
            items = overlay.selectedItems;
        }
        returnScanResults(items);
    }

    /**
     * Creates and starts the camera.
     */
    public final void createCameraSource() {
        // The first call builds the controller with the chosen preview size and facing; later
        // calls reuse it and only copy its flash state into state.torchEnabled.
        if (cameraSource == null) {
            cameraSource = new CameraPreviewController(this, (GraphicOverlay) viewHolder.overlay,
                    previewSizes[((ScanSettings) state.settings).previewSize].x,
                    previewSizes[((ScanSettings) state.settings).previewSize].y);
            cameraSource.setFacing(state.cameraFacing);
            cameraSource.taskListener = new TaskListener(this);
            cameraSource.zoomCallback = new ZoomCallback(this);
        } else {
            state.torchEnabled = cameraSource.flashOn;
        }
        try {
            ScanSettings settings = (ScanSettings) state.settings;
            // If creating the processor throws, the catch below shows a toast and the controller
            // keeps its previous frame processor, or none.
            BarcodeScanningProcessor processor = new BarcodeScanningProcessor(settings.formats, settings.options);
            // Replace the current frame processor, closing the scanner of the previous one
            synchronized (cameraSource.processorLock) {
                // The swap is done under processorLock so any code holding that same lock sees
                // either the old processor or the new one, never a half-replaced state.
                cameraSource.graphicOverlay.clearGraphics();
                // The old processor's scanner is closed before the new processor takes its place,
                // so only one scanner stays open per controller.
                FrameProcessor current = cameraSource.frameProcessor;
                if (current != null) {
                    ((BarcodeScanningProcessor) current).barcodeScanner.close();
                }
                cameraSource.frameProcessor = processor;
            }
        } catch (Exception e) {
            logger.error("Can not create barcode detection processor", e);
            Toast.makeText(getApplicationContext(), "Can not create barcode detection processor: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restarts the camera.
     */
    public final void resumeCameraSource() {
        // Does nothing when no controller exists, such as after an earlier start failure.
        if (cameraSource != null) {
            try {
                // Null views are only logged here; the cast and field writes that follow then
                // throw, and that exception is caught below.
                if (viewHolder.view == null) {
                    logger.info("resume: Preview is null");
                }
                if (viewHolder.overlay == null) {
                    logger.info("resume: graphicOverlay is null");
                }
                CameraSourcePreview preview = (CameraSourcePreview) viewHolder.view;
                CameraPreviewController source = cameraSource;
                preview.graphicOverlay = (GraphicOverlay) viewHolder.overlay;
                if (source == null) {
                    CameraPreviewController previous = preview.cameraSource;
                    if (previous != null) {
                        previous.stop();
                    }
                }
                preview.cameraSource = source;
                if (source != null) {
                    // The preview's start request flag is set before startCamera is called.
                    preview.startRequested = true;
                    preview.startCamera();
                }
            } catch (IOException | RuntimeException e) {
                // On failure the controller is released and cleared so onResume and onDestroy skip
                // it from then on.
                logger.error("Unable to start camera source.", e);
                ErrorReporter.getInstance().recordException(e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    public final void confirmSelection() {
        GraphicOverlay overlay = (GraphicOverlay) viewHolder.overlay;
        ArrayList items;
        synchronized (overlay.lock) {
            items = overlay.selectedItems;
        }
        returnScanResults(items);
    }

    /**
     * Sends the scanned barcode results to the parent activity.
     */
    public final void returnScanResults(ArrayList items) {
        if (resultReturned)
            return;
        resultReturned = true;
        // Each selected ResultItem becomes one ScanResult with its format looked up in FORMAT_MAP,
        // its text, its image, and the prefix and suffix from the settings.
        ScanResult[] scanResults = new ScanResult[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ResultItem s = (ResultItem) items.get(i);
            ScanFormat scanFormat = (ScanFormat) BarcodeScanningProcessor.FORMAT_MAP.get(s.format);
            // The display value is preferred; the raw value is used only when the display value is
            // null.
            EncodedText scanText = new EncodedText(s.displayValue != null ? s.displayValue : s.rawValue);
            ScanSettings settings = (ScanSettings) state.settings;
            ScanImage scanImage = s.image;
            scanResults[i] = new ScanResult(scanFormat, scanText, null, scanImage, settings.prefix, settings.suffix);
        }
        Intent intent = new Intent();
        // The same intent is both broadcast locally (when enabled) and set as the activity result.
        intent.putExtra("SCAN_RESULT", scanResults);
        if (((ScanSettings) state.settings).broadcastResult) {
            // Send scan results as broadcast
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        // The beep plays only when it is not disabled in the settings and at least one item is
        // returned.
        if (!((ScanSettings) state.settings).beepDisabled && !items.isEmpty()) {
            // Produce Beep
            try {
                AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audiomanager == null)
                    throw new NullPointerException("Audio Manager cannot be loaded.");
                // The alarm tone volume follows the music stream as a percentage: current 5 of max
                // 15 gives (int)(100 * 0.333) = 33; a max of 0 gives NaN, which casts to 0.
                double currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
                double maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int vol = (int) (100 * (currentVolume / maxVolume));
                ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, vol);
                // The tone lasts 125 ms and the generator is released 175 ms later on the main
                // looper, after the tone has ended.
                toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 125);
                final Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(toneGenerator::release, 175);
            } catch (Exception e) {
                // Any audio failure is only logged; the result is still set and the activity still
                // finishes.
                logger.error("ToneGenerator failure", e);
            }
        }

        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Updates the controls depending on the camera state
     */
    public final void updateControls() {
        ((TextView) viewHolder.tapNotice).setVisibility(state.barcodesDetected ? View.VISIBLE : View.INVISIBLE);
        // Update switch torch state button
        if (state.torchEnabled) {
            ((ImageButton) viewHolder.torchButton).setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_flashlight_off));
        } else {
            ((ImageButton) viewHolder.torchButton).setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_flashlight_on));
        }
        ((ImageButton) viewHolder.torchButton).setColorFilter(controlsEnabled ? Color.WHITE : Color.GRAY);
        ((ImageButton) viewHolder.torchButton).setEnabled(controlsEnabled);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Bundling ScanSettings
        GraphicOverlay overlay = (GraphicOverlay) viewHolder.overlay;
        // The current overlay selection is copied into state so it is saved and restored by
        // onCreate after recreation.
        if (overlay != null) {
            ArrayList items;
            synchronized (overlay.lock) {
                items = overlay.selectedItems;
            }
            state.scannedBarcodes = items;
        }
        outState.putParcelable("com.milerio.android.mlkitscanner.SETTINGS", (ScanSettings) state.settings);
        outState.putBoolean("com.milerio.android.mlkitscanner.BARCODES_DETECTED", state.barcodesDetected);
        outState.putParcelableArrayList("com.milerio.android.mlkitscanner.SCANNED_BARCODES", (ArrayList) state.scannedBarcodes);
        outState.putInt("com.milerio.android.mlkitscanner.CAMERA_FACING", state.cameraFacing);
        outState.putInt("com.milerio.android.mlkitscanner.CAMERA_ZOOM", state.cameraZoom);
        outState.putBoolean("com.milerio.android.mlkitscanner.TORCH_ENABLED", state.torchEnabled);
    }

    @Override
    public final void onZoomRangeChanged() {
        // Keeps the slider in step with the controller when the zoom range changes.
        zoomSlider.setProgress((int) zoomController.getZoom());
    }

    @Override
    public final void onZoomChanged(float zoom, boolean fromUser) {
        // The zoom is truncated to an int and stored unclamped; only the value sent to the camera
        // is clamped below.
        state.cameraZoom = (int) zoom;
        // Locking on the controller serializes this parameter change with other code that
        // synchronizes on it.
        if (cameraSource != null) synchronized (cameraSource) {
            if (cameraSource.camera != null) {
                Camera.Parameters parameters = cameraSource.camera.getParameters();
                if (parameters.isZoomSupported()) {
                    int max = parameters.getMaxZoom();
                    int value = state.cameraZoom;
                    // Clamps to the camera's range: for a max of 30, a stored zoom of 45 is
                    // applied as 30 and -2 as 0.
                    if (value < 0) value = 0;
                    else if (value > max) value = max;
                    parameters.setZoom(value);
                    cameraSource.camera.setParameters(parameters);
                }
            }
        }
        // The slider is moved only for changes that did not come from the user, whose drag has
        // already set it.
        if (!fromUser) {
            zoomSlider.setProgress((int) zoomController.getZoom());
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded to the zoom controller; programmatic setProgress calls are
        // ignored here.
        if (fromUser) {
            zoomController.setZoom(progress, fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
