package com.milerio.android.mlkitocrscanner.activity;

import ui.DismissListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.text.Text;

import cb.ui.ZoomListener;
import cb.ui.ZoomController;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitocrscanner.view.SelectionView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import logging.Logger2;
import logging.LoggerFactory2;

import pub.devrel.easypermissions.EasyPermissions;

import app.ocr.OcrDataRule;
import app.ocr.MatchMode;
import app.ocr.OcrBlock;

import ocr.ui.ButtonClickListener;
import ocr.ui.SelectionViewLayoutListener;
import ocr.ui.OrientationListener;
import ocr.ui.TouchGestureListener;

import app.billing.ActionClickListener;

import scan.model.ScanResult;
import scan.model.ScanFormat;
import scan.model.EncodedText;
import scan.model.ScanImage;

import state.ScannerState;

import selection.ElementSelection;
import selection.TextSelection;

import animation.ControlRotationEndAction;

import app.device.TaskHolder;

/**
 * Activity showing a Scanner View
 */
public class OCRScannerActivity
        extends AppCompatActivity
        implements ZoomListener, SeekBar.OnSeekBarChangeListener {

    public static final Logger2 LOG = LoggerFactory2.getLogger("mkocrs:ScannerActivity");
    
    /**
     * Pixels per dp, read once from the system display metrics. At density 2.625, padPixels 4
     * gives (int) 10.5, which is 10 px.
     */
    public static final float ONE_DP_PX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, Resources.getSystem().getDisplayMetrics());

    public ScannerState scannerState;

    public ZoomController zoomController;

    public TouchGestureListener focusController;

    public ImageCapture imageAnalysis;
    
    public OrientationListener orientationListener;
    
    public Preview cameraHelper;
    
    public SeekBar zoomSlider;

    
    public Camera camera;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_ocr_scanner);

        // Initialize fields
        zoomController = new ZoomController(this);
        focusController = new TouchGestureListener(this, this);
        zoomSlider = (SeekBar) findViewById(R.id.ocr_zoomSlider);
        zoomSlider.setOnSeekBarChangeListener(this);
        
        // -1 means the orientation follows the device. 0 or 90 is the locked angle in degrees, and
        // it also turns off the orientation listener below.
        int userSelectedOrientation = -1;
        
        // Initialize scannerState
        scannerState = (ScannerState) new ViewModelProvider(this).get(ScannerState.class);
        // This block runs only while scannerState.initialized is false. A state that is already
        // initialized keeps its settings, torch, lens and zoom.
        if (!scannerState.initialized) {
            
            OcrDataRule settings = null;

            // Retrieve settings from intent
            Intent intent = getIntent();
            if (intent != null) {
                Bundle parameters = intent.getBundleExtra("PARAMETERS");
                if (parameters != null && parameters.containsKey("SETTINGS")) {
                    // Settings passed in the intent win, and preferences are read only when none
                    // are given.
                    settings = parameters.getParcelable("SETTINGS");
                }
            }
            
            // Settings from preferences
            if (settings == null) {

                // New
                settings = new OcrDataRule();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                settings.prefix = prefs.getString(
                        "mlkitocr_data_prefix",
                        getResources().getString(R.string.mlkitocr_default_data_prefix)
                );
                settings.suffix = prefs.getString(
                        "mlkitocr_data_suffix",
                        getResources().getString(R.string.mlkitocr_default_data_suffix)
                );
                
                String sOrientation = prefs.getString(
                        "mlkitocr_orientation",
                        getResources().getString(R.string.mlkitocr_default_orientation)
                );
                Objects.requireNonNull(sOrientation);
                // The preference must hold an integer string. 0 locks landscape, 1 locks portrait,
                // and any other value follows the device. A non-numeric value throws
                // NumberFormatException.
                settings.orientation = Integer.parseInt(sOrientation);

                settings.enabled = prefs.getBoolean(
                        "mlkitocr_torch_at_start",
                        getResources().getBoolean(R.bool.mlkitocr_default_torch_at_start)
                );
                
                String newline = prefs.getString(
                        "mlkitocr_newline_character",
                        getResources().getString(R.string.mlkitocr_default_newline_character)
                );
                // "0" means no separator, "1" a line feed and "2" a space. Any other string is
                // used as given, and a missing value falls back to a line feed.
                if (newline != null) {
                    switch (newline) {
                        case "0":
                            newline = "";
                            break;
                        case "1":
                            newline = "\n";
                            break;
                        case "2":
                            newline = " ";
                            break;
                        default:
                            break;
                    }
                } else {
                    newline = "\n";
                }
                settings.newline = newline;

                // No regex matching by default
                settings.matchMode = MatchMode.NONE;
                // The pattern stays null only together with MatchMode.NONE. The check below reads
                // pattern.pattern() only for other modes, so those modes need a non-null pattern.
                settings.pattern = null;
                settings.separator = "$0";
                
            }

            // Deactivate regex matching if the pattern is empty
            if (settings.matchMode != MatchMode.NONE && TextUtils.isEmpty(settings.pattern.pattern())) {
                settings.matchMode = MatchMode.NONE;
            }
            
            // Update orientation before binding the camera
            switch (settings.orientation) {
                case 0:
                    // Lock orientation in horizontal mode
                    userSelectedOrientation = 90;
                    rotateControls(90);
                    scannerState.orientationLocked = true;
                    break;
                case 1:
                    // Lock orientation in portrait mode
                    rotateControls(0);
                    scannerState.orientationLocked = true;
                    userSelectedOrientation = 0;
                    break;
                default:
                    // Orientation follows the device
                    break;
            }

            // Update scannerState
            scannerState.torchEnabled = settings.enabled;
            scannerState.settings = settings;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The back camera is the default. Both values are written back in onDestroy.
            scannerState.lensFacing = prefs.getInt("mlkitocr_persisted_lens_facing", CameraSelector.LENS_FACING_BACK);
            scannerState.zoom = prefs.getFloat("mlkitocr_persisted_camera_zoom", 1f);

            scannerState.initialized = true;

            // Retrieve settings from previous instance
            if (savedInstanceState != null) {
                // The torch state saved in the bundle overrides the torch setting from settings.
                scannerState.torchEnabled = savedInstanceState.getBoolean("com.milerio.android.mlkitocrscanner.TORCH_ENABLED");
            }

        }
        
        // Initialize views according to state
        if (scannerState.selecting) {
            
            // Update torch and zoom
            updateTorchButton(-1);
            updateSwitchCameraButton();
            updateTriggerButton();
            updateZoomControls(false);
            
            // Show selection
            SelectionView selectionView = (SelectionView) findViewById(R.id.ocr_selectionView);
            
            selectionView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SelectionViewLayoutListener(this, selectionView)
            );
            
        } else {
            
            // New OcrBlock
            OcrBlock selectionState = new OcrBlock();
            selectionState.text = "\n";
            selectionState.lineIndex = 0;
            selectionState.image = null;
            selectionState.confidence = 1f;
            selectionState.words = new ArrayList<>();
            selectionState.layout = new ElementSelection();
            selectionState.lines = new ArrayList<>();
            
            // Assign newline separator
            selectionState.text = scannerState.settings.newline;

            // Update screen orientation if user selected horizontal or vertical
            if (userSelectedOrientation >= 0) {
                selectionState.lineIndex = userSelectedOrientation;
            }

            // Assign OcrBlock to scannerState and view
            scannerState.selectionState = selectionState;
            SelectionView selectionView = (SelectionView) findViewById(R.id.ocr_selectionView);
            // The view only holds a weak reference, and scannerState.selectionState keeps the
            // block strongly reachable.
            selectionView.viewStateRef = new WeakReference<>(selectionState);
            
            // Update current background image
            Bitmap coreBitmap = selectionState.image;
            if (coreBitmap != null) {
                selectionView.setBitmap(coreBitmap);
            }

            // Bind camera and its camera controls
            bindCamera();
            
        }
        
        // Initialize orientation listener
        orientationListener = new OrientationListener(this, this);

        // Enable orientation listener unless the orientation is locked or cannot be detected
        if (scannerState.orientationLocked || !orientationListener.canDetectOrientation()) {
            // Disable orientation listener
            orientationListener.disable();
            LOG.debug("OrientationEventListener is disabled (orientationLocked=" + userSelectedOrientation + ", canDetectOrientation=" + orientationListener.canDetectOrientation() + ")");
        } else {
            // Enable orientation listener
            orientationListener.enable();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the torch state goes into the bundle. Lens facing and zoom are persisted in
        // preferences instead.
        bundle.putBoolean("com.milerio.android.mlkitocrscanner.TORCH_ENABLED", scannerState.torchEnabled);
    }

    @Override
    public final void onResume() {
        // Enable orientation listener unless the orientation is locked
        if (!scannerState.orientationLocked) {
            orientationListener.enable();
        }
        
        // Update torch button according to the lens facing
        updateTorchButton(!scannerState.selecting ? scannerState.lensFacing : -1);

        super.onResume();

        // Check the camera permission
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, permissions)) {

            // Alert the user that the camera permission is missing
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle((String) TaskHolder.getInstance().target);
            builder.setMessage(getString(R.string.commons_toast_no_camera_permissions));
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setOnDismissListener(new DismissListener(this, 1));
            builder.show();

        }
    }

    // Disable orientation listener
    @Override
    public final void onPause() {
        if (!scannerState.orientationLocked) {
            orientationListener.disable();
        }

        super.onPause();
    }

    @Override
    public final void onDestroy() {

        // Recycle the background bitmap when the activity is finishing
        if (isFinishing()) {

            SelectionView selectionView = (SelectionView) findViewById(R.id.ocr_selectionView);
            
            OcrBlock selectionState = selectionView.getViewState();
            if (selectionState != null) {
                Bitmap image = selectionState.image;
                if (image != null) {
                    // Recycle current selectionBitmap
                    image.recycle();
                    selectionState.image = null;
                }
            }

        }

        // Write session data to SharedPreferences
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("mlkitocr_persisted_lens_facing", scannerState.lensFacing);
        editor.putFloat("mlkitocr_persisted_camera_zoom", scannerState.zoom);
        editor.apply();

        super.onDestroy();
    }

    /**
     * Rotate on-screen controls
     */
    public final void rotateControls(final int to) {
        
        // Get from current rotation angle if is not unknown
        int from = scannerState.rotation;

        // Do nothing if rotating to unknown or to the same angle
        if (to < 0 || from == to) {
            return;
        }

        // Update current rotation value
        scannerState.rotation = to;

        // scannerState.rotation is -1 while unknown, and the animation then starts from 0.
        int currentRotation = (from >= 0) ? from : 0;
        final ImageButton switchButton = findViewById(R.id.ocr_btnAction2);
        final ImageButton torchButton = findViewById(R.id.ocr_btnAction1);
        final ImageButton scanButton = findViewById(R.id.ocr_btnTrigger);

        // Only the scan button's animation carries the end action, so the action runs once for all
        // three buttons.
        ControlRotationEndAction endAction = new ControlRotationEndAction(switchButton, to, torchButton, scanButton);
        
        int rotationAngle = to - currentRotation;

        // Rotate by the shorter way instead of by 270 degrees
        int fixedRotation = rotationAngle;
        // Take the shorter way round. For example, 0 to 270 gives 270, which becomes -90, and 270
        // to 0 gives -270, which becomes 90. A 180-degree turn stays 180.
        if (fixedRotation == 270) {
            fixedRotation = -90;
        } else if (fixedRotation == -270) {
            fixedRotation = 90;
        }
        
        // Rotate buttons
        switchButton.animate().rotationBy(fixedRotation).setDuration(250L);
        torchButton.animate().rotationBy(fixedRotation).setDuration(250L);
        scanButton.animate().rotationBy(fixedRotation).setDuration(250L).withEndAction(endAction);
        
        SelectionView selectionView = (SelectionView) findViewById(R.id.ocr_selectionView);
        
        // Update OcrBlock and view
        OcrBlock selectionState = selectionView.getViewState();
        if (selectionState == null) {
            SelectionView.logger.warn("Tried to set coreBitmap while selectionViewState=null");
        } else {
            // lineIndex holds the rotation in degrees, and the bitmap is reassigned so the view is
            // redrawn in the new orientation.
            selectionState.lineIndex = to;
            selectionView.setBitmap(selectionState.image);
        }

        // Convert to surface rotation
        int newAnalysisRotation = degreesToQuarterTurns(to);

        // Update imageAnalysis target rotation
        if (imageAnalysis != null) {
            imageAnalysis.setTargetRotation(newAnalysisRotation);
        }

        // Mirror camera preview unless the back camera is used
        PreviewView previewView = findViewById(R.id.ocr_previewView);
        // Other cameras are mirrored along X at 0 and 180 degrees and along Y at 90 and 270
        // degrees. Any other angle leaves the scale unchanged.
        if (scannerState.lensFacing == CameraSelector.LENS_FACING_BACK) {
            previewView.setScaleX(1);
            previewView.setScaleY(1);
        } else {
            switch (scannerState.rotation) {
                case 0:
                case 180:
                    previewView.setScaleX(-1);
                    previewView.setScaleY(1);
                    break;
                case 90:
                case 270:
                    previewView.setScaleX(1);
                    previewView.setScaleY(-1);
                    break;
            }
        }
        
    }

    /**
     * Update torch button according to lens facing and torch enabled.
     *
     * @param lensFacing lens facing
     */
    public final void updateTorchButton(int lensFacing) {
        // ocr_btnAction2 serves as the torch button when scanning and as select-all when
        // selecting.
        ImageButton torchButton = (ImageButton) findViewById(R.id.ocr_btnAction2);

        if (scannerState.selecting || lensFacing < 0) {
            torchButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ocr_select_all));
            torchButton.setEnabled(true);
            return;
        }

        try {
            
            // Compute flash unit available
            boolean hasFlashUnits = camera != null && camera.getCameraInfo().hasFlashUnit();

            // Update button image
            if (!hasFlashUnits) {
                // Disable torch button
                torchButton.setEnabled(false);
                torchButton.setColorFilter(Color.GRAY);

                // Display flashlight off
                torchButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ocr_flashlight_off));
            } else {
                
                // Display flashlight off/on
                int iconFlashOffOn = !scannerState.torchEnabled
                        ? R.drawable.ocr_flashlight_on
                        : R.drawable.ocr_flashlight_off;

                torchButton.setEnabled(true);
                torchButton.setColorFilter(Color.WHITE);
                torchButton.setImageDrawable(AppCompatResources.getDrawable(this, iconFlashOffOn));
            }

            // Enable/disable torch
            if (hasFlashUnits) {
                // The stored torch state is reapplied to the camera every time the button is
                // refreshed.
                camera.getCameraControl().enableTorch(scannerState.torchEnabled);
            }
        } catch (Exception e) {
            LOG.error("Could not check torch availability", e);
            // On failure the button is disabled, and the icon from before the failure stays.
            torchButton.setEnabled(false);
            torchButton.setColorFilter(Color.GRAY);
        }
    }

    /**
     * Update switch camera button.
     */
    public final void updateSwitchCameraButton() {
        ImageButton switchCameraButton = (ImageButton) findViewById(R.id.ocr_btnAction1);
        if (scannerState.selecting) {
            switchCameraButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ocr_select_none));
            switchCameraButton.setEnabled(true);
        } else {

            // Set initial switch camera button icon
            switchCameraButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ocr_switch_camera));

            // Deactivate switch camera button unless cameras with different lens facing exist
            boolean hasMultipleCameras = false;
            try {

                CameraManager cm = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

                // Detect if at least two cameras have different lens facing
                if (cm != null) {

                    String[] cameraIds = cm.getCameraIdList();
                    Integer lensFacing = null;

                    for (String cameraId : cameraIds) {
                        // The first camera that reports a lens facing becomes the reference, and
                        // the button is enabled only once another camera reports a different one.
                        // No cameras or any exception leaves it disabled.
                        if (lensFacing == null) {
                            lensFacing = cm.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                        } else if (!lensFacing.equals(cm.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING))) {
                            // Another CameraCharacteristics.LENS_FACING. There is multiple camera support.
                            hasMultipleCameras = true;
                            break;
                        }
                    }
                    
                }
            } catch (Exception e) {
                hasMultipleCameras = false;
                LOG.error("Failed to retrieve info about cameras", e);
            }

            // Set switch camera button state
            switchCameraButton.setEnabled(hasMultipleCameras);
            switchCameraButton.setColorFilter(hasMultipleCameras ? Color.WHITE : Color.GRAY);
        }
    }

    /**
     * Update scan button.
     */
    public final void updateTriggerButton() {
        ImageButton triggerButton = (ImageButton) findViewById(R.id.ocr_btnTrigger);
        triggerButton.setOnClickListener(new ButtonClickListener(this, 1));
        triggerButton.setImageDrawable(AppCompatResources.getDrawable(this, scannerState.selecting ? R.drawable.ocr_confirm : R.drawable.ocr_scanner));
    }

    /**
     * Update zoom controls according to current camera.
     *
     * @param applyCameraZoom {@code true} if zoom must be defined; {@code false} otherwise
     */
    public final void updateZoomControls(boolean applyCameraZoom) {

        if (applyCameraZoom) {
            
            // Get current zoom
            float currentZoomRatio = scannerState.zoom;

            // Get camera zoom state
            ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
            // camera must already be bound when applyCameraZoom is true.
            float minZoom = zoomState.getMinZoomRatio();
            float maxZoom = zoomState.getMaxZoomRatio();

            // Set minimum and maximum ranges
            zoomController.setZoomRange(minZoom, maxZoom);
            // When setZoom returns false, the stored zoom is pushed through onZoomChanged here so
            // the camera still receives it.
            if (!zoomController.setZoom(currentZoomRatio, false)) {
                onZoomChanged(currentZoomRatio, false);
            }
            
        }

        // Update zoom slider visibility
        zoomSlider.setVisibility(!scannerState.selecting ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds camera to OCR Activity.
     */
    public final void bindCamera() {

        // The selection overlay is hidden while the live preview is shown.
        findViewById(R.id.ocr_selectionView).setVisibility(View.INVISIBLE);
        
        PreviewView previewView = findViewById(R.id.ocr_previewView);

        // Get the camera provider, then bind the use cases to the PreviewView once it is ready
        ListenableFuture<ProcessCameraProvider> cameraInitFuture = ProcessCameraProvider.getInstance(this);
        cameraInitFuture.addListener(() -> bindUseCases(cameraInitFuture, previewView), ContextCompat.getMainExecutor(this));

        // Camera switch button
        ImageButton switchButton = (ImageButton) findViewById(R.id.ocr_btnAction1);
        switchButton.setOnClickListener(new ButtonClickListener(this, 0));

        // Torch button
        ImageButton torchButton = (ImageButton) findViewById(R.id.ocr_btnAction2);
        torchButton.setOnClickListener(new ActionClickListener(1, this, torchButton));
    }

    /**
     * Binds the preview and the image capture to this activity's lifecycle once the camera provider
     * is ready. The cameras of getCameraSelector are tried in turn until one can be bound; then the
     * torch, switch, trigger and zoom controls follow the bound camera, and pinch zoom is attached.
     */
    public final void bindUseCases(ListenableFuture<ProcessCameraProvider> cameraInitFuture, PreviewView previewView) {
        ProcessCameraProvider cameraProvider;
        try {
            cameraProvider = cameraInitFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            LOG.error("Camera provider could not be initialized", e);
            return;
        }
        cameraProvider.unbindAll();

        cameraHelper = new Preview.Builder().build();
        cameraHelper.setSurfaceProvider(previewView.getSurfaceProvider());
        imageAnalysis = new ImageCapture.Builder()
                .setTargetRotation(degreesToQuarterTurns(scannerState.rotation))
                .build();

        camera = null;
        CameraSelector cameraSelector;
        for (int attempt = 0; camera == null && (cameraSelector = getCameraSelector(attempt)) != null; attempt++) {
            try {
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, cameraHelper, imageAnalysis);
            } catch (IllegalArgumentException | IllegalStateException e) {
                LOG.warn("Could not bind camera (attempt " + attempt + ")", e);
            }
        }
        if (camera == null) {
            LOG.error("No camera could be bound");
            return;
        }

        updateTorchButton(scannerState.lensFacing);
        updateSwitchCameraButton();
        updateTriggerButton();
        updateZoomControls(true);
        previewView.setOnTouchListener(focusController);
    }

    /**
     * Ends the processing of a photo, whether its text was recognised or not: in selection mode the
     * photo with its text is shown, and the controls are set for the current mode.
     */
    public final void finishProcessing() {
        if (scannerState.selecting) {
            findViewById(R.id.ocr_selectionView).setVisibility(View.VISIBLE);
        }
        updateTorchButton(!scannerState.selecting ? scannerState.lensFacing : -1);
        updateSwitchCameraButton();
        updateTriggerButton();
        updateZoomControls(false);
    }

    /**
     * Reset map, label, camera image and return to scanner
     */
    public final void clearSelection() {

        // Clear flag
        scannerState.selecting = false;

        // Clean current map and image
        SelectionView selectionView = (SelectionView) findViewById(R.id.ocr_selectionView);
        selectionView.setBitmap(null);
        selectionView.setTextBlocks(null, null, null);

        // Go to scanning camera
        bindCamera();
    }

    /**
     * Show Toast message warning the user why to swipe
     */
    public final void showToast(int resId) {
        
        // Get inflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Toast toast;
        
        // Check if has inflater
        if (inflater != null) {

            // Create toast
            toast = new Toast(this);
            LinearLayout toastLayout = (LinearLayout) inflater.inflate(R.layout.ocr_toast, null);
            TextView textView = (TextView) toastLayout.findViewById(R.id.ocr_toast_textView);
            textView.setText(resId);
            
            // Occupy at most 90% of the shortest screen dimension
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            int shortestDimension = Math.min(screenWidth, screenHeight);
            // Cap the text at 90% of the shortest screen side. On a 1080x2340 screen that gives
            // 972 px.
            textView.setMaxWidth((int) (shortestDimension * .9));
            int padPixels = 4;
            // Measure with unspecified size, then swap the measured width and height into the
            // minimum size so the text still fits when it is rotated by 90 or 270 degrees.
            textView.measure(0, 0);

            // Use the swapped measured dimensions as minimum size
            int measuredHeight = textView.getMeasuredHeight();
            textView.setMinHeight(textView.getMeasuredWidth());
            textView.setMinWidth(measuredHeight);

            // Show in current rotation
            int rotation = scannerState.rotation;
            
            // Default rotation if not specified
            if (rotation == -1) {
                rotation = 0;
            }

            // Align depending on current rotation
            int gravity = Gravity.TOP | Gravity.END;
            int textRotation = 0;
            int paddingStart;
            int paddingEnd;
            switch (rotation) {
                case 90:
                    // setGravity takes x and y offsets, so paddingStart is the x offset and
                    // paddingEnd the y offset. At 90 degrees the negative measured height moves
                    // the rotated toast back onto the screen.
                    paddingStart = -measuredHeight;
                    textRotation = rotation;
                    paddingEnd = (int) (ONE_DP_PX * padPixels);
                    break;

                // Flipping both X and Y by 180 turns the text upside down. The minimum height from
                // the swap is cleared because the width and height do not exchange here.
                case 180:
                    paddingStart = (int) (ONE_DP_PX * padPixels);
                    paddingEnd = (int) (ONE_DP_PX * 2);
                    textView.setRotationX(180);
                    textView.setRotationY(180);
                    textView.setMinHeight(0);
                    break;

                case 270:
                    gravity = Gravity.TOP | Gravity.START;
                    textRotation = rotation;
                    paddingEnd = (int) (ONE_DP_PX * padPixels);
                    paddingStart = 0;
                    break;

                default:
                    gravity = Gravity.TOP | Gravity.START;
                    paddingStart = (int) (ONE_DP_PX * padPixels);
                    textRotation = rotation;
                    paddingEnd = 0;
                    break;
            }
            
            textView.setRotation(textRotation);
            toast.setView(toastLayout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(gravity, paddingStart, paddingEnd);
        } else {
            // Default toast
            toast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
        }
        
        toast.show();
    }

    public static int degreesToQuarterTurns(int rotationDegrees) {
        switch (rotationDegrees) {
            case 90:
                return Surface.ROTATION_90;
            case 180:
                return Surface.ROTATION_180;
            case 270:
                return Surface.ROTATION_270;
            case 0:
                return Surface.ROTATION_0;
        }
        // Any other value, including -1, maps to ROTATION_0.
        return Surface.ROTATION_0;
    }

    /**
     * Camera selector for the given binding attempt: the persisted lens facing first, then the front camera, then the back camera.
     */
    public final CameraSelector getCameraSelector(int attempt) {
        CameraSelector cameraSelector;
        switch (attempt) {
            case 0: {
                int lensFacing = scannerState.lensFacing;
                cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
                break;
            }
            case 1:
                LOG.debug("second try: front camera");
                cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                // Fallback attempts overwrite lensFacing so the camera that actually worked is
                // persisted in onDestroy.
                scannerState.lensFacing = CameraSelector.LENS_FACING_FRONT;
                break;
            case 2:
                LOG.debug("third (and last) try: back camera");
                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                scannerState.lensFacing = CameraSelector.LENS_FACING_BACK;
                break;
            default:
                // Attempts beyond 2 return null, and the caller must stop retrying.
                cameraSelector = null;
                break;
        }
        return cameraSelector;
    }
    
    public final void returnScannedText(String retText) {

        // Compute the text from the selection if none was given
        if (retText == null) {
            SelectionView selectionView = (SelectionView) findViewById(R.id.ocr_selectionView);
            OcrBlock state = selectionView.getViewState();
            if (state == null) {
                SelectionView.logger.warn("Tried to get selected text while selectionViewState=null");
            } else {
                StringBuilder selectionSb = new StringBuilder();
                // Elements already added as part of a whole selection
                List<Text.Element> lowestAddedSelectedTextElementTree = new ArrayList<>();
                // Selections already added
                List<TextSelection> lowestAddedLowerSelectedTextLineTree = new ArrayList<>();
                // Copy of the recognized text blocks
                List<Text.TextBlock> textSubBlockTree = new ArrayList<>(state.words);

                for (Text.TextBlock curTextSubBlock : textSubBlockTree) {
                    for (Text.Line curTextSubBlockLine : curTextSubBlock.getLines()) {

                        // Whether something was added for the current line
                        boolean addedCurrentLine = false;

                        // No space is added before the first selected element of a line
                        boolean currentLineIsFirstSelectedLine = true;

                        // Elements in one line are joined by single spaces. A line that
                        // contributed any text is closed with the separator held in state.text,
                        // which is the newline setting assigned in onCreate.
                        List<Text.Element> coreTree = curTextSubBlockLine.getElements();
                        for (int i = 0; i < coreTree.size(); i++) {
                            Text.Element curTextSubBlockLineElement = coreTree.get(i);
                            // Check that the element is selected
                            if (state.layout.contains(curTextSubBlockLineElement)) {
                                // Find the first selection containing the element that was not added yet
                                List<TextSelection> selectedTextLineTree = state.lines;
                                TextSelection curSelectedChild = null;
                                if (selectedTextLineTree != null) {
                                    for (int selectedTextLineTreeIndex = 0; selectedTextLineTreeIndex < selectedTextLineTree.size(); selectedTextLineTreeIndex++) {
                                        TextSelection selectedTextLineChild = selectedTextLineTree.get(selectedTextLineTreeIndex);
                                        if (selectedTextLineChild.elements.contains(curTextSubBlockLineElement) && !lowestAddedLowerSelectedTextLineTree.contains(selectedTextLineChild)) {
                                            // Jumping the index to the end stops the search, so
                                            // only the first matching selection that has not been
                                            // added yet is used.
                                            selectedTextLineTreeIndex = selectedTextLineTree.size();
                                            curSelectedChild = selectedTextLineChild;
                                        }
                                    }
                                }

                                // Append the whole selection if all of its elements are selected
                                if (curSelectedChild != null) {
                                    boolean allSelected = true;
                                    Iterator<Text.Element> elementIterator = curSelectedChild.elements.listIterator();
                                    while (allSelected && elementIterator.hasNext()) {
                                        allSelected = state.layout.contains(elementIterator.next());
                                    }
                                    if (allSelected) {

                                        if (!currentLineIsFirstSelectedLine) {
                                            selectionSb.append(" ");
                                        }

                                        // Add selection text and process the same element again
                                        selectionSb.append(curSelectedChild.text);
                                        // Step back one element so this same element is visited
                                        // again. On that pass the selection is already in the
                                        // added list, so it is not found again, and the element is
                                        // in the added elements, so it is skipped rather than
                                        // appended a second time.
                                        i--;

                                        lowestAddedLowerSelectedTextLineTree.add(curSelectedChild);
                                        lowestAddedSelectedTextElementTree.addAll(curSelectedChild.elements);
                                        addedCurrentLine = true;

                                        currentLineIsFirstSelectedLine = false;
                                        continue;
                                    }
                                }

                                // Avoid adding elements already added as part of a selection
                                if (!lowestAddedSelectedTextElementTree.contains(curTextSubBlockLineElement)) {

                                    if (!currentLineIsFirstSelectedLine) {
                                        selectionSb.append(" ");
                                    }
                                    selectionSb.append(curTextSubBlockLineElement.getText());
                                    addedCurrentLine = true;
                                }
                                currentLineIsFirstSelectedLine = false;

                            }

                        }

                        // Add new line when something was added
                        if (addedCurrentLine) {
                            selectionSb.append(state.text);
                        }
                    }
                }

                // Remove extra newline at the end
                retText = selectionSb.substring(0, Math.max(selectionSb.length() - state.text.length(), 0));
            }
        }

        // A null or empty result keeps the activity open and only shows the hint, so the user can
        // select again.
        if (!TextUtils.isEmpty(retText)) {
            // Prepare result
            ScanResult resultData = new ScanResult(ScanFormat.FORMAT_OCR, new EncodedText(retText), null, new ScanImage(scannerState.selectionState.image), scannerState.settings.prefix, scannerState.settings.suffix);
            // Stop and return result
            Intent result = new Intent();
            result.putExtra("SCAN_RESULT", resultData);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else {
            // Ask the user to swipe over text
            showToast(R.string.mlkitocr_ocrscanneractivity_swipe_over_text);
        }
    }

    @Override
    public final void onBackPressed() {
        // Leave selection mode instead of closing the activity
        if (scannerState.selecting) {
            // Back leaves selection mode and returns to the camera instead of closing the
            // activity.
            clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onZoomRangeChanged() {
        float currentZoom = zoomController.getZoom();
        // Map the zoom to a slider position from 0 to 100 with rounding. For example, range 1 to 5
        // with zoom 2 gives 25. Equal limits divide 0 by 0, and the NaN casts to 0.
        float zoomPercent = (currentZoom - zoomController.minZoom) / (zoomController.maxZoom - zoomController.minZoom);
        int progress = (int) (zoomPercent * 100 + .5f);
        zoomSlider.setProgress(progress);
    }

    @Override
    public final void onZoomChanged(float zoom, boolean fromSlider) {
        // The stored zoom is persisted in onDestroy. Without a bound camera only the zoom is stored.
        scannerState.zoom = zoom;

        CameraControl cameraControl = camera != null ? camera.getCameraControl() : null;
        if (cameraControl != null) {
            cameraControl.setZoomRatio(zoom);
        }

        // Modify slider only when not being modified
        if (!fromSlider) {
            float zoomRatio = zoomController.getZoom();
            float zoomPercent = (zoomRatio - zoomController.minZoom) / (zoomController.maxZoom - zoomController.minZoom);
            int progress = (int) (zoomPercent * 100 + .5f);
            zoomSlider.setProgress(progress);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls are ignored, which avoids a loop with onZoomChanged.
        // Progress 25 on range 1 to 5 gives zoom 2.0.
        if (fromUser) {
            // Changed by the user
            float currentZoom = (zoomController.maxZoom - zoomController.minZoom) / 100f * progress + zoomController.minZoom;
            zoomController.setZoom(currentZoom, fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
