/*
 * The click stops the running decode and the preview, moves the camera index on by one, and
 * restarts the camera on the activity's existing surface.
 */
package app.common;

import android.hardware.Camera;
import android.view.View;

import com.milerio.android.zxing.activity.CaptureActivityV2;

import camera.CameraManager2;

/**
 * Kind 10: the camera button of CaptureActivityV2 switches to the next camera and starts
 * decoding on it.
 */
public final class PreferenceFilter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PreferenceFilter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        CaptureActivityV2 activity = (CaptureActivityV2) target;
        CameraManager2 cameraManager = activity.cameraManager;
        // Without a camera manager or a surface there is nothing to restart, so the click does
        // nothing.
        if (cameraManager == null || activity.surfaceHolder == null) {
            return;
        }
        if (activity.decodeHandler != null) {
            activity.decodeHandler.stop();
            activity.decodeHandler = null;
        }
        cameraManager.stopPreview();
        // The index wraps around the device's cameras. With two cameras, id 1 gives next 2, which
        // is not below 2, so the index becomes 0.
        int next = cameraManager.cameraId + 1;
        cameraManager.cameraId = (next < Camera.getNumberOfCameras()) ? next : 0;
        activity.initCamera(activity.surfaceHolder);
    }
}
