/*
 * Drives the single android.hardware.Camera of the ZXing scanner screen. openDriver opens a camera
 * (the first back-facing one unless a valid id is already set) and binds the surface; on first
 * open, configure applies preview size, focus and scene mode from the default shared preferences.
 * startPreview starts the frames and, only in plain auto-focus mode, a focus loop that re-requests
 * focus two seconds after each completion. requestPreviewFrame arms a one-shot callback that posts
 * one frame to a handler, and buildLuminanceSource turns that frame into ZXing input. stopPreview
 * ends the loop and also releases the camera, so openDriver must run again before the next
 * startPreview.
 */
package camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the ZXing scanner screen (android.hardware.Camera): opens it on a surface, applies
 * the mirrored "preferences_*" camera settings, hands single preview frames to a handler, focuses
 * and switches the torch.
 */
public final class CameraManager2 {
    private static final String TAG = "CameraManager2";
    /**
     * Delay between one auto-focus completion, or failure, and the next focus request while the
     * loop runs.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    public final Context context;
    public final boolean landscape;
    public Camera camera;
    /**
     * -1 means no choice yet; openDriver replaces any id outside 0..count-1 with the first back
     * camera, or 0 if none is back-facing.
     */
    public int cameraId = -1;
    public boolean previewing;
    /**
     * Display rotation in degrees; a negative value makes configure use 0 in landscape and 90 in
     * portrait. It is read only when the camera first opens, so set it before openDriver.
     */
    public int orientation = -1;
    /**
     * The preview size the camera reports after setParameters, not the one requested; null if the
     * camera reports none, and then no frame is delivered.
     */
    public Point previewSize;
    /**
     * True only while the preview runs in FOCUS_MODE_AUTO; continuous focus needs no repeated
     * requests.
     */
    public boolean autoFocusLoop;

    /**
     * Target of the next requested frame; cleared after one delivery, so each requestPreviewFrame
     * yields at most one message.
     */
    private Handler previewHandler;
    private int previewMessage;
    private final Handler focusHandler = new Handler(Looper.getMainLooper());

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            Handler handler = previewHandler;
            Point size = previewSize;
            if (handler != null && size != null) {
                // Width and height travel as arg1 and arg2, so the receiver can call
                // buildLuminanceSource without reading previewSize.
                handler.obtainMessage(previewMessage, size.x, size.y, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera cam) {
            synchronized (CameraManager2.this) {
                if (autoFocusLoop) {
                    // The flag is checked under the manager's lock, so once stopPreview has
                    // cleared it no new retry is posted.
                    focusHandler.postDelayed(focusRunnable, AUTO_FOCUS_INTERVAL_MS);
                }
            }
        }
    };

    private final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            requestAutoFocus();
        }
    };

    public CameraManager2(Context context, boolean landscape) {
        this.context = context;
        this.landscape = landscape;
    }

    public synchronized void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            int count = Camera.getNumberOfCameras();
            if (cameraId < 0 || cameraId >= count) {
                // Fallback when no back camera exists: the first camera in the list.
                cameraId = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < count; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                        break;
                    }
                }
            }
            camera = (count > 0) ? Camera.open(cameraId) : null;
            if (camera == null) {
                throw new IOException("Camera could not be opened");
            }
            // Configuration runs only when a camera is opened; a call with the camera already open
            // just rebinds the surface below.
            configure();
        }
        camera.setPreviewDisplay(holder);
    }

    private void configure() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            // The largest preview size up to 1920x1080 keeps decoding fast enough.
            Camera.Size best = null;
            for (Camera.Size size : sizes) {
                // Example: among 1280x720 (921600 pixels), 1920x1080 (2073600) and 2560x1440
                // (3686400), the limit excludes the last and 1920x1080 wins. If every size is
                // above the limit, best stays null and the camera keeps its default size.
                if (size.width * size.height <= 1920 * 1080 && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (prefs.getBoolean("preferences_auto_focus", true) && focusModes != null) {
            // Both "disable" preferences default to true, so continuous focus and barcode scene
            // mode are used only when the user has switched the disable option off; otherwise
            // plain auto focus is chosen when supported.
            if (!prefs.getBoolean("preferences_disable_continuous_focus", true)
                    && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        if (!prefs.getBoolean("preferences_disable_barcode_scene_mode", true)) {
            List<String> sceneModes = parameters.getSupportedSceneModes();
            if (sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_BARCODE)) {
                parameters.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
            }
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // A rejected set leaves the camera's earlier values; the size is read back below so
            // previewSize matches what the camera really uses.
            Log.w(TAG, "Camera rejected parameters", e);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = (size != null) ? new Point(size.width, size.height) : null;
        camera.setDisplayOrientation(orientation >= 0 ? orientation : (landscape ? 0 : 90));
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            String focusMode = camera.getParameters().getFocusMode();
            // The loop runs only in plain auto mode; the requestAutoFocus call below starts its
            // first cycle.
            autoFocusLoop = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode);
            requestAutoFocus();
        }
    }

    /**
     * Stops the preview and closes the camera: the screen opens a new camera manager on every
     * resume.
     */
    public synchronized void stopPreview() {
        autoFocusLoop = false;
        // Flag and pending retry are cleared before the camera goes, so no retry reaches a
        // released camera.
        focusHandler.removeCallbacks(focusRunnable);
        if (camera != null && previewing) {
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
        // Closing here means a stopped preview cannot be restarted with startPreview alone.
        closeDriver();
    }

    /** Sends the next preview frame to handler as message what (arg1 width, arg2 height, obj data). */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            // The camera calls a one-shot callback once and then detaches it; the caller must
            // request again for each further frame.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void requestAutoFocus() {
        if (camera != null && previewing && autoFocusLoop) {
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                Log.w(TAG, "Auto focus failed", e);
                // A failed request does not end the loop; it is retried after the same interval.
                focusHandler.postDelayed(focusRunnable, AUTO_FOCUS_INTERVAL_MS);
            }
        }
    }

    /**
     * The luminance of a preview frame, turned upright when the screen is in portrait (the camera
     * delivers its frames in landscape).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (!landscape) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates the Y plane 90 degrees clockwise: source row y becomes column
                    // height-1-y. Example: a 4x2 frame's pixel at x=3, y=0 (index 3) lands at
                    // 3*2+1=7, row 3 column 1 of the 2-wide result.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        // Only the first width*height bytes, the Y plane, are read; the crop is the whole frame
        // and it is not mirrored.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    public synchronized boolean isFlashAvailable() {
        if (camera == null) {
            return false;
        }
        List<String> flashModes = camera.getParameters().getSupportedFlashModes();
        return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void turnTorchOn() throws IOException {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void turnTorchOff() throws IOException {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setTorch(String flashMode) throws IOException {
        if (camera == null) {
            // Unlike the other methods, a closed camera here is reported by exception rather than
            // ignored.
            throw new IOException("Camera is not open");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
    }
}
