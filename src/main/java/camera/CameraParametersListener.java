package camera;

import android.hardware.Camera;

/**
 * Told the parameters of the ML Kit scanner's camera when it opens.
 */
public interface CameraParametersListener {
    void applyZoomParameters(Camera.Parameters parameters);
}
