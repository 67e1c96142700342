package app.capture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import camera.CameraManager2;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.android.ViewfinderView;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.TextRecognizerDelegate;
import com.milerio.zxing.client.android.activity.CaptureExampleActivity;

import pub.devrel.easypermissions.EasyPermissions;

import app.scan.ZxingPreferences;

import config.PreferenceKeys;

import ui.ResultCallback;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * A delegate used by an activity to handle the video image capture. 
 */
public final class CaptureDelegate implements SurfaceHolder.Callback {

    /** The reference to the capture activity. */
    public CaptureHost captureActivity;
    /** The orientation of the delegate activity (UI). */
    public int orientation;

    /** The handler for decoding. */
    public DecodeHandler decodeHandler;
    /** The list of symbologies. */
    public ArrayList decodeFormats;
    /** The character encoding. */
    public String characterSet;
    /** The camera manager. */
    public CameraManager2 cameraManager;
    /** The reference to the activity (UI). */
    public Activity activity;
    /** The settings. */
    public ZxingPreferences settingsManager;
    /** The indication if the camera input has a surface. */
    public boolean hasSurface;
    
    /** The helper notified when the capture starts, stops and delivers a result. */
    public TextRecognizerDelegate inactivityTimer;
    
    /** The indication the image capture is active. */
    public boolean started;
    /** The indication that the activity is in 'resume' mode. */
    public boolean resumed;
    /** The view instance used to display the scanning area. */
    public ViewfinderView viewfinderView;

    /**
     * Marks the capture as started, then sets up the camera manager and viewfinder. It opens the
     * camera now if the surface already exists; otherwise it waits for surfaceCreated. The charset
     * and formats are read last, after the camera may already have been opened.
     */
    public void start() {
        final Application application;
        final SurfaceHolder surfaceHolder;
        final CaptureExampleActivity captureExampleActivity;

        this.started = true;

        // Initialize the camera manager.
        application = this.activity.getApplication();
        final int orientation;
        // An orientation of 0 means it hasn't been read yet. stop() resets it to 0, so each start
        // picks up the current configuration.
        if (this.orientation == 0) {
            this.orientation = this.activity.getResources().getConfiguration().orientation;
        }
        orientation = this.orientation;
        // Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined both give false.
        final boolean landscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.cameraManager = new CameraManager2(application, landscape);

        // Set the viewfinder view and make it visible.
        captureExampleActivity = (CaptureExampleActivity)this.captureActivity;
        this.viewfinderView = captureExampleActivity.getViewfinderView();
        this.viewfinderView.setCameraManager(this.cameraManager);
        this.viewfinderView.setVisibility(View.VISIBLE);

        // Initialize the decoding handler.
        this.decodeHandler = null;

        // Check if the surface is already there.
        surfaceHolder = captureExampleActivity.getPreviewView().getHolder();
        // A surface that outlived a pause doesn't produce a new surfaceCreated call, so the camera
        // has to be opened here.
        if (this.hasSurface) {
            // Start to display the viewfinder, if the activity is paused and resumed, because it is not a new
            // 'surfaceCreated' call!
            initCamera(surfaceHolder);
        } else {
            // Wait for the callback.
            surfaceHolder.addCallback(this);
        }

        // Power saving features.
        this.inactivityTimer.registerPowerReceiver();

        // Load the settings.
        this.settingsManager = ZxingPreferences.getInstance(activity);
        this.characterSet = this.settingsManager.getCharset();
        this.decodeFormats = this.settingsManager.getEnabledFormats();
    }

    /**
     * Does nothing until initCamera has created a handler. RUNNING must be set before MSG_RESTART
     * is posted, because the frame requests that follow a restart are dropped in any other state.
     */
    public void resume() {
        if (decodeHandler != null) {
            this.resumed = true;

            // Restart the decoding, if it isn't running.
            if (decodeHandler.state != DecodeState.RUNNING) {
                decodeHandler.state = DecodeState.RUNNING;
                decodeHandler.sendEmptyMessageDelayed(DecodeHandler.MSG_RESTART, 0L);
            }
            // display the viewfinder
            viewfinderView.setVisibility(View.VISIBLE);

            // Hide the result views.
            final CaptureExampleActivity captureExampleActivity = (CaptureExampleActivity)this.captureActivity;
            captureExampleActivity.resultView.setVisibility(View.GONE);
            captureExampleActivity.scanButton.setVisibility(View.GONE);
        }
    }

    /**
     * Setting STOPPED makes the handler ignore every queued message except a restart. Once the
     * handler is dropped, the next initCamera builds a new one.
     */
    public void stop() {
        final SurfaceHolder surfaceHolder;

        this.started = false;

        // Stop the decoder.
        if (decodeHandler != null) {
            this.resumed = false;

            final DecodeState state = decodeHandler.state;
            // Stops the preview only while decoding is waiting or running.
            if (state != DecodeState.STOPPED && state != DecodeState.DONE) {
                decodeHandler.state = DecodeState.STOPPED;
                decodeHandler.camera.stopPreview();
            }
            viewfinderView.setVisibility(View.GONE);
        }
        this.decodeHandler = null;

        // Power saving features.
        this.inactivityTimer.unregisterPowerReceiver();

        // Stop the camera manager.
        this.cameraManager.closeDriver();

        // The callback is removed only while start() is still waiting for a surface. Once a
        // surface exists, the callback stays so surfaceDestroyed can clear the flag.
        if (!this.hasSurface) {
            surfaceHolder = ((CaptureExampleActivity)this.captureActivity).getPreviewView().getHolder();
            surfaceHolder.removeCallback(this);
        }

        // Forget the current orientation mode.
        this.orientation = 0;
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // As we implement SurfaceHolder.Callback, the following methods are all required
    // for implementing this interface.
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /** {@inheritDoc} */
    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        // Nothing to do.
    }

    /** {@inheritDoc} */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Ignores a null holder and repeated create calls, so the camera is opened once per
        // surface.
        if (holder != null && !hasSurface) {
            hasSurface = true;

            initCamera(holder);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // The next start() will then register for surfaceCreated instead of opening the camera
        // directly.
        hasSurface = false;
    }
    
    /**
     * Creates a decode handler.
     * 
     * @return The handler instance.
     */
    public DecodeHandler createDecodeHandler() {
        final DecodeHandler decodeHandler;
        final MultiFormatReader hints;
        final ResultCallback resultPointCallback;

        hints = new MultiFormatReader();

        final EnumMap<DecodeHintType, Object> map =
                new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Falls back to the enabled formats from the settings when none are set, or when the list
        // is empty.
        if ((this.decodeFormats == null) || this.decodeFormats.isEmpty()) {
           this.decodeFormats = this.settingsManager.getEnabledFormats();
        }
        map.put(DecodeHintType.POSSIBLE_FORMATS, this.decodeFormats);

        // EnumMap accepts null values, so this key is stored without a value.
        map.put(DecodeHintType.ASSUME_GS1, null);

        if (this.settingsManager.preferenceStore.getBooleanWithDefault(R.bool.ZXING_INCLUDE_SYMBOLOGY_ID,
                PreferenceKeys.INCLUDE_SYMBOLOGY_ID)) {
            map.put(DecodeHintType.OTHER, null);
        }

        if (this.characterSet != null) {
            map.put(DecodeHintType.CHARACTER_SET, this.characterSet);
        }

        // Found result points are passed to the viewfinder view.
        resultPointCallback = new ResultCallback(
                ((CaptureExampleActivity)this.captureActivity).getViewfinderView());
        map.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);

        hints.setHints(map);
        decodeHandler = new DecodeHandler();
        decodeHandler.reader = hints;
        decodeHandler.camera = this.cameraManager;
        decodeHandler.captureDelegate = this;
        decodeHandler.state = DecodeState.WAITING;
        decodeHandler.failureCount = 0;
        this.cameraManager.startPreview();

        return decodeHandler;
    }

    /**
     * Initializes the camera.
     * 
     * @param holder
     *            The surface holder that will be informed about the camera state.
     */
    public void initCamera(final SurfaceHolder holder) {
        // Any Throwable from opening the driver or building the handler is logged and reported in
        // a dialog, not rethrown.
        boolean cameraError = false;
        try {
            this.cameraManager.openDriver(holder);

            // Creates the handler for the first time.
            if (this.decodeHandler == null) {
                this.decodeHandler = createDecodeHandler();
            }
        } catch (Throwable e) {
            Log.e("CaptureSkeletonDelegate", "Error while initializing the camera", e);
            cameraError = true;
        }

        if (cameraError) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getString(R.string.app_name));
            final String[] permissions = {Manifest.permission.CAMERA};
            // The dialog says the permission is missing when CAMERA isn't granted. Otherwise it
            // reports a camera failure.
            if (!EasyPermissions.hasPermissions(activity, permissions)) {
                builder.setMessage(this.activity.getString(R.string.commons_toast_no_camera_permissions));
            } else {
                builder.setMessage(activity.getString(R.string.msg_camera_framework_bug));
            }
            // Both the OK button and cancelling go to the same listener.
            builder.setPositiveButton(R.string.button_ok, new DialogListener(activity));
            builder.setOnCancelListener(new DialogListener(activity));
            builder.show();
        }
    }
}
