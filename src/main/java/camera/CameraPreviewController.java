/*
 * Owns the camera of the ML Kit scanner. createCamera finds a camera with the requested facing,
 * picks the preview size nearest the requested one, sets NV21, continuous focus and, if flashOn,
 * the torch, works out the frame rotation and registers four reusable frame buffers. The preview
 * callback keeps at most one waiting frame in processingRunnable.pending under
 * processingRunnable.lock, giving the buffer of any older waiting frame back to the camera. stop
 * halts the runnable, joins processingThread, drops the waiting frame and releases the camera;
 * release additionally closes the barcode scanner and clears frameProcessor under processorLock.
 * flashOn outlives each camera and is reapplied on the next createCamera.
 */
package camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;

import com.google.android.gms.common.images.Size;
import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import app.keyboard.ScanRunnable;
import app.scanner.handlers.FrameProcessor;
import app.scanner.handlers.ZoomCallback;
import logging.Logger2;
import logging.LoggerFactory2;
import mlkit.barcode.BarcodeScanningProcessor;
import tasks.TaskListener;

/**
 * The camera source of the ML Kit scanner (android.hardware.Camera). CameraSourcePreview opens it
 * with createCamera and starts processingThread, whose ScanRunnable (kind 1) hands each NV21
 * preview frame to the frame processor, one at a time, with its size, rotation and facing.
 */
public final class CameraPreviewController {
    public static final Logger2 LOG = LoggerFactory2.getLogger("mlks:CameraPreviewController");

    public final Activity activity;
    public final GraphicOverlay graphicOverlay;
    public final int requestedWidth;
    public final int requestedHeight;

    /** 0 back camera, 1 front camera. */
    public int facing;
    public Camera camera;
    public boolean flashOn;
    /**
     * The size the camera accepted, read back after setParameters; it also sizes the frame
     * buffers.
     */
    public Size previewSize;
    /** The rotation in degrees that makes the frames upright. */
    public int orientation;

    public Thread processingThread;
    public final ScanRunnable processingRunnable = new ScanRunnable(this);
    /**
     * release clears frameProcessor while holding this lock.
     */
    public final Object processorLock = new Object();
    public FrameProcessor frameProcessor;

    public TaskListener taskListener;
    public ZoomCallback zoomCallback;

    public CameraPreviewController(Activity activity, GraphicOverlay graphicOverlay, int requestedWidth, int requestedHeight) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
    }

    public synchronized void setFacing(int facing) {
        this.facing = facing;
    }

    /** Opens and configures the camera of the current facing; the caller starts the preview. */
    public Camera createCamera() throws IOException {
        // Any facing other than 0 asks for the front camera.
        int wanted = (facing == 0) ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        // No camera of the wanted facing exists on the device.
        if (cameraId < 0) {
            throw new IOException("No camera with facing " + facing);
        }
        Camera opened = Camera.open(cameraId);
        if (opened == null) {
            throw new IOException("Camera " + cameraId + " could not be opened");
        }
        Camera.Parameters parameters = opened.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // Distance is the sum of the width and height differences. Example: requested
                // 1280x720, a 1280x960 size scores 240 and 1920x1080 scores 1000, so 1280x960
                // wins; on a tie the earlier size stays.
                int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // An unsupported torch is skipped silently; flashOn stays true for a later camera.
        if (flashOn && isTorchSupported(parameters)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        opened.setParameters(parameters);
        Camera.Size size = opened.getParameters().getPreviewSize();
        previewSize = new Size(size.width, size.height);

        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0; break;
        }
        int displayAngle;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: front sensor at 270 with the display at 90 gives (270+90)%360=0 and display
            // angle 0; back sensor at 90 with the display at 0 gives 90 for both. The front image
            // is mirrored, so its display angle is the complement of the frame rotation.
            orientation = (info.orientation + degrees) % 360;
            displayAngle = (360 - orientation) % 360;
        } else {
            orientation = (info.orientation - degrees + 360) % 360;
            displayAngle = orientation;
        }
        opened.setDisplayOrientation(displayAngle);

        // NV21 uses 12 bits per pixel; for 640x480 that is 640*480*12/8+1 = 460801 bytes.
        int bufferSize = previewSize.getWidth() * previewSize.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        // With four buffers the camera can keep filling frames while one waits and one is being
        // processed.
        for (int i = 0; i < 4; i++) {
            opened.addCallbackBuffer(new byte[bufferSize]);
        }
        opened.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                synchronized (processingRunnable.lock) {
                    // Only the newest frame waits; an older waiting one goes back to the camera.
                    if (processingRunnable.pending != null) {
                        // The older frame was never taken by the processing thread, so its buffer
                        // is returned for reuse.
                        cam.addCallbackBuffer(((ByteBuffer) processingRunnable.pending).array());
                    }
                    processingRunnable.pending = ByteBuffer.wrap(data);
                    // Wakes the processing thread if it is waiting on this lock for a frame.
                    processingRunnable.lock.notifyAll();
                }
            }
        });
        return opened;
    }

    /** Stops the preview and the frame thread and closes the camera; start again through the preview. */
    public synchronized void stop() {
        // The runnable is told to stop first, so the join below can finish.
        processingRunnable.setReady(false);
        if (processingThread != null) {
            try {
                processingThread.join();
            } catch (InterruptedException e) {
                // The interrupt status is restored for the caller; the thread reference is cleared
                // even if the join was cut short.
                Thread.currentThread().interrupt();
            }
            processingThread = null;
        }
        synchronized (processingRunnable.lock) {
            // A frame left from the stopped camera is dropped, not handed back to it.
            processingRunnable.pending = null;
        }
        if (camera != null) {
            camera.stopPreview();
            // The callback is detached before release, so no frame from this camera can fill
            // pending after stop.
            camera.setPreviewCallbackWithBuffer(null);
            try {
                camera.setPreviewDisplay(null);
            } catch (IOException e) {
                LOG.error("Could not clear the camera preview display", e);
            }
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        synchronized (processorLock) {
            // Only a BarcodeScanningProcessor owns a scanner that needs closing here.
            if (frameProcessor instanceof BarcodeScanningProcessor) {
                ((BarcodeScanningProcessor) frameProcessor).barcodeScanner.close();
            }
            frameProcessor = null;
        }
    }

    /** Switches the torch; flashOn is kept for the next camera. */
    public synchronized void toggleMode() {
        // With no open camera the switch only changes flashOn, which the next createCamera
        // applies.
        flashOn = !flashOn;
        applyFlash();
    }

    public synchronized void enableTorch() {
        flashOn = true;
        applyFlash();
    }

    private void applyFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // Without torch support flashOn still changes but the camera is left as it is.
            if (isTorchSupported(parameters)) {
                parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
    }

    private static boolean isTorchSupported(Camera.Parameters parameters) {
        List<String> flashModes = parameters.getSupportedFlashModes();
        return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }
}
