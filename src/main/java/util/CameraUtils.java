package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Whether the device has a camera the scanners can open.
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    public static boolean isCameraAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) && Camera.getNumberOfCameras() > 0;
    }
}
