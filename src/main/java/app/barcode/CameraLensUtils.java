/*
 * Maps a requested lens-facing value to camera id "0" or "1", but only when both ids are in the
 * list; a null request or any other list gives null.
 */
package app.barcode;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import camera.CameraRegistry;

import java.util.List;

public abstract class CameraLensUtils {
    public static String findCameraIdByLensFacing(CameraRegistry cameraRegistry, Integer num, List<String> list) throws CameraAccessExceptionCompat {
        if (num == null) {
            return null;
        }
        if (list.contains("0") && list.contains("1")) {
            // Request 1 (LENS_FACING_BACK) yields "1" only if camera "0" reports facing 1, request
            // 0 yields "0" only if camera "1" reports facing 0, and any other value, such as 2,
            // gives null.
            if (num.intValue() == 1) {
                if (((Integer) cameraRegistry.characteristicsFor("0").get(CameraCharacteristics.LENS_FACING)).intValue() == 1) {
                    return "1";
                }
                return null;
            } else if (num.intValue() != 0 || ((Integer) cameraRegistry.characteristicsFor("1").get(CameraCharacteristics.LENS_FACING)).intValue() != 0) {
                return null;
            } else {
                return "0";
            }
        }
        return null;
    }
}
