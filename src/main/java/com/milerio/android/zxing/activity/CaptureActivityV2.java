/*
 * Runs a camera barcode-scanning screen. It builds scan settings from the launching intent, the
 * saved state or stored preferences, locks the screen orientation, and opens the camera once the
 * preview surface exists. onResume creates a fresh camera manager and either starts at once or
 * waits for surfaceCreated. initCamera opens the driver, and startDecoder creates the decode
 * handler that later calls handleDecode. handleDecode marks up the captured frame, returns a
 * ScanResult under "SCAN_RESULT" and finishes. onPause stops the handler and preview, so every
 * resume starts from scratch, while settings, torch state and orientation survive recreation
 * through the instance state bundle.
 */
package com.milerio.android.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.ViewfinderView;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.TextRecognizerDelegate;
import com.milerio.android.preference.ResourceAwarePreferences;

import pub.devrel.easypermissions.EasyPermissions;
import app.barcode.EnumParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.EnumSet;
import java.util.HashMap;

import app.device.TaskHolder;

import permission.PermissionConstants;

import app.capture.BeepManager;
import app.capture.BillingAndLicensing;
import app.capture.DialogListener;
import app.capture.FormatSets;

import logging.Logger2;

import camera.CameraManager2;
import camera.FlashMode;

import app.scan.ScanHost;
import app.scan.ZxingPreferences;

import app.zxing.ZxingScannerModule;
import app.zxing.ZxingSettings;

import app.ui2.ActionClickListener;

import app.scan.ScanMode;

import scan.model.EncodedText;
import scan.model.ScanFormat;
import scan.model.ScanImage;
import scan.model.ScanResult;

import reporting.ErrorReporter;

import config.PreferenceKeys;

import app.common.PreferenceFilter;

/**
 * Acts as the ScanHost for the decode handler and camera manager, and as the preview surface's
 * callback, so camera start-up is driven both by lifecycle calls and by surface events.
 */
public class CaptureActivityV2 extends AppCompatActivity implements ScanHost, SurfaceHolder.Callback {

    public static final String TAG = "CaptureActivityV2";

    public static final int DEFAULT_MODE = 0;

    /**
     * Scan options: formats, charset, read mode, prefix/suffix strings, flash and orientation. Set
     * once in onCreate and saved in onSaveInstanceState.
     */
    public ZxingSettings settings;

    /**
     * True only between surfaceCreated and surfaceDestroyed. onResume checks it to decide whether
     * the camera can be opened immediately.
     */
    public boolean hasSurface;
    public TextRecognizerDelegate inactivityTimer;
    public BeepManager beepManager;

    public ViewfinderView viewfinderView;
    public View resultView;

    public CameraManager2 cameraManager;
    /**
     * Returned as a Handler by getHandler, so this object is a Handler. Null while paused and
     * recreated lazily by startDecoder.
     */
    public BillingAndLicensing decodeHandler;

    /**
     * Last decoded result. onKeyDown reads it to decide whether Back leaves the screen or only
     * returns to scanning.
     */
    public Result lastResult;
    /**
     * Result queued for the decode handler. startDecoder delivers it as message 1003 and then
     * clears it.
     */
    public Result pendingResult;

    /**
     * Desired torch state. Applied in startDecoder and used to pick the torch button icon.
     */
    public boolean torchOn;
    public TextView statusView;

    /**
     * True when the screen is locked to a landscape orientation. Passed to each new
     * CameraManager2.
     */
    public boolean landscape = false;

    @Override
    public Handler getHandler() {
        return decodeHandler;
    }

    @Override
    public CameraManager2 getCameraManager() {
        return cameraManager;
    }

    /*
     ***********************************************************************
     * Activity methods
     ***********************************************************************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads settings from the intent, or falls back to preferences. A recreation
        // restores the three values written by onSaveInstanceState, using the same keys.
        if(savedInstanceState==null) {
            Intent intent = getIntent();
            if(intent!=null) {
                Bundle parameters = intent.getBundleExtra("PARAMETERS");
                if(parameters!=null && parameters.containsKey("SETTINGS")) {
                    settings = parameters.getParcelable("SETTINGS");
                }
            }
            if(settings==null){
                settings = new ZxingSettings();
                initSettingsFromPreferences(this, settings);
            }
            // Settings passed in without formats scan the union of the product, 1D and 2D sets, so
            // a caller that sets no formats still gets a working scanner.
            if(settings.formats==null) {
                EnumSet<BarcodeFormat> formatSet = EnumSet.noneOf(BarcodeFormat.class);
                formatSet.addAll(FormatSets.PRODUCT_FORMATS);
                formatSet.addAll(FormatSets.ONE_D_FORMATS);
                formatSet.addAll(FormatSets.TWO_D_FORMATS);
                settings.formats = formatSet;
            }
            torchOn = settings.enabled;
            int flags = settings.flags;
            // Only 0 (landscape) and 1 (portrait) are taken as fixed. Any other value, such as 2
            // from preferences, is replaced by the current configuration's orientation.
            if(flags != 1 && flags != 0) {
                // no fixed orientation: follow the current configuration
                Configuration configuration = getResources().getConfiguration();
                flags = (configuration.orientation==Configuration.ORIENTATION_LANDSCAPE) ? 0 : 1;
            }
            landscape = flags == 0;
        }
        else {
            settings = savedInstanceState.getParcelable("settings");
            torchOn = savedInstanceState.getBoolean("torch");
            landscape = savedInstanceState.getBoolean("landscape");
        }

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();

        // Locks the orientation to the side the device is already held on. For example, landscape
        // at ROTATION_270 gives REVERSE_LANDSCAPE, and portrait at ROTATION_90 gives
        // REVERSE_PORTRAIT. This keeps the screen from flipping while the camera is running.
        int orientation;
        if(this.landscape){
            switch(rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        }
        else {
            switch(rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        }
        setRequestedOrientation(orientation);

        // Keeps the display on while the preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_capture_v2);

        hasSurface = false;

        inactivityTimer = new TextRecognizerDelegate(this);
        beepManager = new BeepManager(this);

        ImageView torchSwitchButton = findViewById(R.id.btnSwitchTorchState);
        torchSwitchButton.setOnClickListener(new ActionClickListener(2, this, torchSwitchButton));

        ImageView changeCameraButton = findViewById(R.id.btnChangeCamera);
        changeCameraButton.setOnClickListener(new PreferenceFilter(10, this));

        // Switching cameras makes no sense with one camera or none, so the button is disabled.
        int noOfCameras = Camera.getNumberOfCameras();
        if(noOfCameras <=1) {
            changeCameraButton.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the pending inactivity task, so it cannot fire after the activity is gone.
        inactivityTimer.cancelInactivityTask();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Camera and focus keys are consumed here, so the system camera action does not run.
        boolean handled = (keyCode==KeyEvent.KEYCODE_CAMERA || keyCode==KeyEvent.KEYCODE_FOCUS);
        // Back with no result finishes the screen and still passes the key to super. Back with a
        // result sends message 1006 to the decode handler, resets the status views and consumes
        // the key.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            if(lastResult==null) {
                finish();
                handled = false;
            }
            else {
                if(decodeHandler!=null) {
                    decodeHandler.sendEmptyMessageDelayed(1006, 0L);
                }
                resetStatusView();
                handled = true;
            }
        }
        if(!handled) {
            return(super.onKeyDown(keyCode, event));
        }
        else {
            return(true);
        }
    }

    @Override
    public void onPause() {
        // The handler must stop before the preview does, and it is nulled so that startDecoder
        // builds a new one on resume.
        if(decodeHandler!=null) {
            decodeHandler.stop();
            decodeHandler = null;
        }
        inactivityTimer.unregisterPowerReceiver();
        cameraManager.stopPreview();
        // If the surface never arrived, the callback is removed so that a later surfaceCreated
        // cannot open the camera while paused. onResume adds it again.
        if (!this.hasSurface) {
            SurfaceView sv = findViewById(R.id.preview_view);
            SurfaceHolder sh = sv.getHolder();
            sh.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new camera manager is built on every resume, since onPause stopped the old preview.
        // The viewfinder is then pointed at the new manager.
        this.cameraManager = new CameraManager2(getApplication(), this.landscape);
        synchronized (this.cameraManager) {
            this.cameraManager.previewing = false;
        }

        this.viewfinderView = findViewById(R.id.viewfinder_view);
        this.viewfinderView.setCameraManager(cameraManager);

        this.resultView = findViewById(R.id.result_view);
        this.statusView = findViewById(R.id.status_view);

        // Clears the handler and last result, so startDecoder creates a new handler and Back
        // behaves as if nothing had been scanned.
        this.decodeHandler = null;
        this.lastResult = null;

        // Must run after resultView and statusView are looked up, because resetStatusView
        // dereferences both.
        resetStatusView();

        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        // With a live surface the camera opens now. Otherwise surfaceCreated triggers initCamera
        // later.
        if (this.hasSurface) {
            initCamera(surfaceHolder);
        }
        else {
            surfaceHolder.addCallback(this);
        }

        // Reloads beep settings that may have changed while paused.
        beepManager.updatePrefs();
        inactivityTimer.registerPowerReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("settings", this.settings);
        outState.putBoolean("torch", this.torchOn);
        outState.putBoolean("landscape", this.landscape);
    }

    /*
     ***********************************************************************
     * SurfaceHolder.Callback methods
     ***********************************************************************
     */
    public SurfaceHolder surfaceHolder = null;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The hasSurface guard keeps the camera from being opened twice if the callback fires
        // again while a surface is already known.
        if (!this.hasSurface) {
            this.hasSurface = true;
            this.surfaceHolder = holder;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resets the flag, so the next onResume registers the callback instead of opening the
        // camera on a dead surface.
        this.hasSurface = false;
        this.surfaceHolder = null;
    }

    /*
     ***********************************************************************
     * ScanHost methods
     ***********************************************************************
     */

    @Override
    public ViewfinderView getViewfinderView() {
        return (this.viewfinderView);
    }

    @Override
    public Activity getActivity() {
        return (this);
    }

    @Override
    public void restartPreview() {
        // drop the result bitmap shown in the viewfinder
        ViewfinderView viewfinderView = this.viewfinderView;
        // Takes the result bitmap out of the viewfinder first, then recycles it to free its pixel
        // memory, so the view never draws a recycled bitmap.
        Bitmap resultBitmap = viewfinderView.resultBitmap;
        viewfinderView.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        viewfinderView.invalidate();
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // Reschedules the inactivity task on every successful decode.
        inactivityTimer.scheduleInactivity();
        this.lastResult = result;
        Log.i(TAG, "barcode format: " + result.getBarcodeFormat());

        // do beep / vibrations
        this.beepManager.playBeepAndVibrate();

        // draw border and result points on the barcode image
        final ResultPoint[] rawResultPoints = result.getResultPoints();
        final BarcodeFormat rawResultFormat = result.getBarcodeFormat();

        // Drawing happens only when there is a captured frame and at least one result point.
        // Otherwise the bitmap, possibly null, is passed through unchanged.
        if (barcode != null && rawResultPoints != null && rawResultPoints.length>0) {
            final Resources resources = getResources();
            final Canvas barcodeCanvas = new Canvas(barcode);
            final Paint paint = new Paint();

            // API 23 and later use ResourcesCompat.getColor with no theme. Older levels use
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= 23) {
                paint.setColor(ResourcesCompat.getColor(resources, android.R.color.white, null));
            }
            else {
                paint.setColor(resources.getColor(android.R.color.white));
            }
            paint.setStrokeWidth(3.0f);
            paint.setStyle(Paint.Style.STROKE);

            // A 2-pixel inset keeps the 3-pixel stroke inside the image. For a 640x480 frame the
            // rectangle is (2,2,638,478).
            final Rect border = new Rect(2, 2, barcode.getWidth()-2, barcode.getHeight()-2);
            barcodeCanvas.drawRect(border, paint);
            if (Build.VERSION.SDK_INT >= 23) {
                paint.setColor(ResourcesCompat.getColor(resources, R.color.result_points, null));
            }
            else {
                paint.setColor(resources.getColor(R.color.result_points));
            }
            // Two points become one line at stroke width 4. Four points on a UPC_A or EAN_13
            // become two lines at the remaining width of 3. Any other count is drawn as dots at
            // width 10.
            if (rawResultPoints.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawSegment(barcodeCanvas, paint, rawResultPoints[0], rawResultPoints[1], scaleFactor);
            }
            else if (rawResultPoints.length == 4 && (rawResultFormat == BarcodeFormat.UPC_A || rawResultFormat == BarcodeFormat.EAN_13)) {
                drawSegment(barcodeCanvas, paint, rawResultPoints[0], rawResultPoints[1], scaleFactor);
                drawSegment(barcodeCanvas, paint, rawResultPoints[2], rawResultPoints[3], scaleFactor);
            }
            else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : rawResultPoints) {
                    if (point != null) {
                        // Points are scaled into bitmap coordinates. For example, (100,50) with a
                        // scaleFactor of 0.5 is drawn at (50,25). Null points are skipped.
                        barcodeCanvas.drawPoint(point.getX()*scaleFactor, point.getY()*scaleFactor, paint);
                    }
                }
            }
        }
        ViewfinderView viewfinderView = this.viewfinderView;
        // Hands the marked-up frame to the viewfinder and redraws it. restartPreview later clears
        // and recycles this bitmap.
        viewfinderView.resultBitmap = barcode;
        viewfinderView.invalidate();
        this.viewfinderView.setVisibility(View.VISIBLE);

        String text;
        EncodedText data;

        // for these formats (by ordinal) the text is re-decoded with the configured character set
        switch(rawResultFormat.ordinal()) {
            // For these ordinals a non-empty settings.prefix is used as a charset name. Each char
            // keeps only its low 8 bits as a byte, and the bytes are decoded again. For example,
            // chars 0xC3 and 0xA9 become bytes C3 A9, which UTF-8 reads as one character.
            case 0:
            case 5:
            case 10:
                final String encoding = this.settings.prefix;
                String defaultCharset = EncodedText.DEFAULT_CHARSET;
                if(!TextUtils.isEmpty(encoding)) {
                    try {
                        char[] orig = new char[result.getText().length()];
                        result.getText().getChars(0, result.getText().length(), orig, 0);
                        byte[] bytes = new byte[result.getText().length()];
                        for (int i=0; i<orig.length; i++) {
                            bytes[i] = (byte)orig[i];
                        }
                        text = new String(bytes, encoding);
                        data = new EncodedText();
                        ((EncodedText)data).value = text;
                        ((EncodedText)data).charset = encoding;
                    }
                    catch (UnsupportedEncodingException e) {
                        data = new EncodedText(result.getText());
                    }
                    // Both branches break, so these cases never fall into default.
                    break;
                }
                else {
                    data = new EncodedText(result.getText());
                    break;
                }
            default:
                data = new EncodedText(result.getText());
        }
        int resultSuccess = ZxingScannerModule.DEFAULT_LEVEL;
        // The format name is built as "FORMAT_" plus the BarcodeFormat name, for example QR_CODE
        // gives "FORMAT_QR_CODE". PDF_417 is mapped to "FORMAT_PDF417". settings.suffix and
        // settings.newline travel with the result.
        ScanResult scanResult = new ScanResult(
                ScanFormat.valueOf((rawResultFormat == BarcodeFormat.PDF_417) ? "FORMAT_PDF417" : "FORMAT_" + rawResultFormat.toString()),
                data,
                null,
                barcode!=null ? new ScanImage(barcode) : null,
                settings.suffix,
                settings.newline);
        // The result goes back to the caller as the "SCAN_RESULT" extra with RESULT_OK, and the
        // screen closes at once.
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", scanResult);
        setResult(Activity.RESULT_OK, intent);

        this.finish();
    }

    /**
     * Draws a line between two result points scaled by scaleFactor. Nothing is drawn if either
     * point is null.
     */
    public static void drawSegment(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b, float scaleFactor) {
        if (a != null && b != null) {
            canvas.drawLine(scaleFactor * a.getX(), scaleFactor * a.getY(), scaleFactor * b.getX(), scaleFactor * b.getY(), paint);
        }
    }

    /*
     ***********************************************************************
     * private methods
     ***********************************************************************
     */

    public void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Opening the driver needs a live surface holder, which is why callers wait for
            // hasSurface or surfaceCreated.
            this.cameraManager.openDriver(surfaceHolder);
            boolean flashAvailable = this.cameraManager.isFlashAvailable();
            ImageView torchSwitch = findViewById(R.id.btnSwitchTorchState);
            // The torch button is enabled only when flash exists, and is tinted opaque white if so
            // or opaque grey if not.
            torchSwitch.setEnabled(flashAvailable);
            int color = flashAvailable ? 0xFFFFFFFF : 0xFF888888;
            torchSwitch.setColorFilter(color);
            // Shows the flashlight_off drawable while torchOn is true, and flashlight_on
            // otherwise.
            torchSwitch.setImageDrawable(AppCompatResources.getDrawable(this, torchOn ? R.drawable.zxing_flashlight_off : R.drawable.zxing_flashlight_on));
            startDecoder();
        }
        catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
            this.cameraManager.setOrientation(-1);
        }
        catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
            this.cameraManager.setOrientation(-1);
        }
    }

    /**
     * Shows a camera error dialog titled with TaskHolder's target. The message depends on whether
     * the CAMERA permission is granted. Both the OK button and cancelling are handled by
     * DialogListener.
     */
    public void displayFrameworkBugMessageAndExit() {
        // camera error
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle((String)TaskHolder.getInstance().target);
        String[] permissions = {Manifest.permission.CAMERA};
        Logger2 logger = PermissionConstants.logger;
        // A missing CAMERA permission gets its own message. Otherwise the generic camera failure
        // text is shown.
        if(!EasyPermissions.hasPermissions(this, permissions)) {
            builder.setMessage(this.getString(R.string.commons_toast_no_camera_permissions));
        }
        else {
            builder.setMessage(this.getString(R.string.msg_camera_framework_bug));
        }
        builder.setPositiveButton(R.string.button_ok, new DialogListener(this));
        builder.setOnCancelListener(new DialogListener(this));
        builder.show();
    }

    /**
     * Returns the screen to the scanning state: result view hidden, default status text shown,
     * viewfinder visible and lastResult cleared.
     */
    public void resetStatusView() {
        this.resultView.setVisibility(View.GONE);
        this.statusView.setText(R.string.msg_default_status);
        this.statusView.setVisibility(View.VISIBLE);
        this.viewfinderView.setVisibility(View.VISIBLE);
        this.lastResult = null;
    }

    public void startDecoder() {
        // Only one decode handler is created per resume. It receives the formats, an empty user
        // data map, settings.prefix as the charset, the read mode and the current camera manager.
        if (this.decodeHandler == null) {
            EnumSet formatSet = settings.formats;
            String encoding = settings.prefix;
            ScanMode hints = settings.hints;
            CameraManager2 cameraManager = this.cameraManager;
            HashMap userData = new HashMap<>();
            this.decodeHandler = new BillingAndLicensing(this, formatSet, userData, encoding, hints, cameraManager);
        }
        // Torch failures are logged and reported but do not stop scanning.
        if (this.torchOn) {
            try {
                this.cameraManager.turnTorchOn();
            }
            catch (IOException | RuntimeException e) {
                Log.e(TAG, "Failed to start torch", e);
                ErrorReporter.getInstance().recordException(e);
            }
        }
        if(this.decodeHandler==null) {
            this.pendingResult = null;
        }
        else {
            // A queued result is delivered once as message 1003 and then dropped, so it is never
            // sent twice.
            if(this.pendingResult!=null) {
                Message message = Message.obtain(this.decodeHandler, 1003, this.pendingResult);
                this.decodeHandler.sendMessage(message);
            }
            this.pendingResult = null;
        }
    }

    /**
     * Copies preferences into the camera preference store (light mode, beep, focus, scene,
     * metering, exposure) before filling settings, so the camera reads consistent values.
     */
    private static void initSettingsFromPreferences(CaptureActivityV2 activity, ZxingSettings settings) {
        ZxingPreferences preferences = ZxingPreferences.getInstance(activity);
        String fcMode = preferences.isFlashEnabled() ? FlashMode.ON.toString() : FlashMode.OFF.toString();
        preferences.preferenceStore.putValue(fcMode, "preferences_front_light_mode");
        ResourceAwarePreferences store = preferences.preferenceStore;
        // Beep is on unless silent scan is set. The default comes from the ZXING_SILENT_SCAN
        // resource.
        boolean playSound = !store.getBooleanWithDefault(R.bool.ZXING_SILENT_SCAN, PreferenceKeys.SILENT_SCAN);
        preferences.preferenceStore.putBoolean2("preferences_play_beep", playSound);
        preferences.syncBarcodeSceneMode();
        preferences.syncMetering();
        preferences.syncExposure();
        boolean autoFocus = preferences.isAutoFocusEnabled();
        preferences.preferenceStore.putBooleanFromObject(autoFocus, "preferences_auto_focus");
        preferences.syncContinuousFocus();
        // A fresh EnumSet holds the enabled formats, so settings never share the set that
        // preferences returned.
        settings.formats = EnumSet.noneOf(BarcodeFormat.class);
        settings.formats.addAll(preferences.getEnabledFormats());
        // Read mode falls back in two steps: the stored READ_MODE value, then the ZXING_READ_MODE
        // resource, then STANDARD.
        ScanMode hintMode1 = EnumParser.parse(ScanMode.class, preferences.appContext.getString(R.string.ZXING_READ_MODE), ScanMode.STANDARD);
        String hintMode2 = ((SharedPreferences) preferences.preferenceStore.holder).getString(PreferenceKeys.READ_MODE, null);
        ScanMode hint = EnumParser.parse(ScanMode.class, hintMode2, hintMode1);
        settings.hints = hint;
        String charset = preferences.getCharset();
        settings.prefix = charset;
        String suffix = preferences.preferenceStore.getStringWithDefault(R.string.ZXING_DATA_PREFIX, PreferenceKeys.DATA_PREFIX);
        settings.suffix = suffix;
        String newline = preferences.preferenceStore.getStringWithDefault(R.string.ZXING_DATA_SUFFIX, PreferenceKeys.DATA_SUFFIX);
        settings.newline = newline;
        settings.enabled = preferences.isFlashEnabled();
        String orientation = preferences.preferenceStore.getStringWithDefault(R.string.zxing_preferences_orientation_default, PreferenceKeys.ORIENTATION);
        // Integer.valueOf throws NumberFormatException for a non-numeric value. A value other than
        // 0 or 1 makes onCreate follow the current configuration.
        settings.flags = Integer.valueOf(orientation);
    }
}
