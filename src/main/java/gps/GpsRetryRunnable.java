package gps;

import com.milerio.android.permission.PermissionActivity;

/** Closes the gate's GPS prompt once GPS has been switched on in the location settings. */
public final class GpsRetryRunnable implements Runnable {

    public final PermissionActivity activity;

    public GpsRetryRunnable(final PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.gpsDialog.dismiss();
    }
}
