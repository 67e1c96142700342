package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.milerio.android.permission2.PermissionActivity;
import logging.Logger2;

import java.util.ArrayList;

/**
 * Compound permission request
 * 
 */
public final class PermissionRequester {

    public static final Logger2 logger = PermissionConstants.logger;

    public final ArrayList<PermissionRequest> requests = new ArrayList<>();

    /**
     * Check if the PermissionRequests are all granted and, when some are missing, launch the
     * {@link PermissionActivity} (which will ask the user for granting the missing permissions).
     *
     * @param context Context used to check/ask for permissions
     */
    public void launchMissing(final Context context) {
        // Only requests not yet granted are sent; if none remain, no activity is started.
        final ArrayList<PermissionRequest> requests = new ArrayList<>();
        for (final PermissionRequest request : this.requests) {
            if (!request.checkGranted(context)) {
                requests.add(request);
            }
        }
        if (!requests.isEmpty()) {
            final Intent intent = new Intent(context, PermissionActivity.class).putParcelableArrayListExtra(
                    "EXTRA_REQUESTS", requests).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

}
