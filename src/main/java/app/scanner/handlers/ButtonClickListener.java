/*
 * Click handler for the scanner screen that changes the activity's camera source and
 * CameraSettings, both of which are shared with ScannerActivity. Nothing happens while the
 * activity has no camera source.
 */
package app.scanner.handlers;

import android.view.View;

import app.settings.CameraSettings;

import com.milerio.android.mlkitscanner.mlkit.common.CameraSourcePreview;
import com.milerio.android.mlkitscanner.mlkit.java.ScannerActivity;

public final class ButtonClickListener implements View.OnClickListener
{
    public final ScannerActivity activity;
    public final int mode;

    public ButtonClickListener(final ScannerActivity activity, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 switches the camera facing, any other mode toggles the camera source's mode.
    @Override
    public final void onClick(final View view)
    {
        switch (this.mode)
        {
            case 0:
            {
                if (this.activity.cameraSource != null)
                {
                    final CameraSettings state = this.activity.state;
                    // Any facing other than 0 switches to 0, so the value always ends as 0 or 1.
                    if (state.cameraFacing == 0)
                    {
                        state.cameraFacing = 1;
                    }
                    else
                    {
                        state.cameraFacing = 0;
                    }

                    this.activity.cameraSource.setFacing(state.cameraFacing);
                    final CameraSourcePreview preview = (CameraSourcePreview) this.activity.viewHolder.view;
                    if (preview.cameraSource != null)
                    {
                        // The preview's running source is stopped before resumeCameraSource so
                        // that the camera restarts with the new facing.
                        preview.cameraSource.stop();
                    }
                    this.activity.resumeCameraSource();
                }
                break;
            }

            default:
            {
                if (this.activity.cameraSource == null)
                {
                    break;
                }
                this.activity.cameraSource.toggleMode();
                // The state's torch flag is copied from the source after the toggle, so the stored
                // flag always equals the source's.
                this.activity.state.torchEnabled = this.activity.cameraSource.flashOn;
                // Refreshes the controls after the toggle so they show the new state.
                this.activity.updateControls();
                break;
            }
        }
    }
}
