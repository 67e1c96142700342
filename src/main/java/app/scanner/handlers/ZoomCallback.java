/*
 * Applies the camera's zoom limits to the scanner screen when camera parameters arrive, restoring
 * the zoom stored in the activity's settings.
 */
package app.scanner.handlers;

import android.hardware.Camera;
import android.view.View;

import camera.CameraParametersListener;

import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity;

public final class ZoomCallback implements CameraParametersListener
{
    public final ScannerActivity activity;

    public ZoomCallback(final ScannerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void applyZoomParameters(final Camera.Parameters parameters)
    {
        if (parameters.isZoomSupported())
        {
            final int storedZoom = this.activity.state.cameraZoom;
            final int maxZoom = parameters.getMaxZoom();
            this.activity.zoomSlider.setMax(maxZoom);
            this.activity.zoomController.setZoomRange(0.f, maxZoom);
            // When setZoom returns false, the stored zoom is passed to onZoomChanged directly
            // instead.
            if (!this.activity.zoomController.setZoom((float) storedZoom, false))
            {
                this.activity.onZoomChanged((float) storedZoom, false);
            }
        }

        // The slider is hidden when the camera has no zoom; otherwise it is shown with the range 0
        // to getMaxZoom set above.
        this.activity.zoomSlider.setVisibility(parameters.isZoomSupported() ? View.VISIBLE : View.GONE);
    }
}
