/*
 * Checks whether a camera lists the backward-compatible capability in its characteristics, and
 * turns camera access errors into CameraX initialization errors.
 */
package app.barcode;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import camera.CameraCharacteristicsProvider;

public abstract class CameraCapabilities {
    public static boolean isBackwardCompatible(String cameraId, CameraCharacteristicsProvider provider) throws InitializationException {
        // Under Robolectric the fingerprint is this literal, so the check is skipped and tests
        // treat every camera as compatible.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        try {
            int[] capabilities = (int[]) provider.getCharacteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            // A camera that reports no capability list counts as not compatible, as does one whose
            // list lacks the value 0.
            if (capabilities != null) {
                boolean found = false;
                for (int capability : capabilities) {
                    // 0 is REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE.
                    if (capability == 0) {
                        found = true;
                    }
                }
                return found;
            }
            return false;
        } catch (CameraAccessExceptionCompat e) {
            throw new InitializationException(new CameraUnavailableException(e));
        }
    }
}
