/*
 * Connects the preview's SurfaceHolder to CameraSourcePreview: surfaceCreated marks the surface
 * available and starts the camera, logging and reporting an IOException or runtime failure instead
 * of throwing it, and surfaceDestroyed only clears the flag.
 */
package camera;

import android.view.SurfaceHolder;

import com.milerio.android.mlkitscanner.mlkit.common.CameraSourcePreview;

import java.io.IOException;

import reporting.ErrorReporter;

/**
 * Tracks the preview surface of CameraSourcePreview and starts the camera once it exists.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final CameraSourcePreview preview;

    public SurfaceCallback(CameraSourcePreview preview) {
        this.preview = preview;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before startCamera runs, so the flag is already true during that call.
        preview.surfaceAvailable = true;
        try {
            preview.startCamera();
        } catch (IOException | RuntimeException e) {
            CameraSourcePreview.LOG.error("Could not start camera source.", e);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Size or format changes neither restart nor reconfigure the camera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        preview.surfaceAvailable = false;
    }
}
