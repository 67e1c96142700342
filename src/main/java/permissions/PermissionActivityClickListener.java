/*
 * Handles the two buttons of the permissions activity. Kind 0 closes the activity, and any other
 * kind asks the platform in one batch for every registry entry still undecided and allowed to be
 * shown again. The request code 999900 is the same one RequestClickListener uses.
 */
package permissions;

import android.view.View;

import com.milerio.android.permission.AskPermissionsActivity;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/** Listener that is mapped to elements of a {@link AskPermissionsActivity}. */
public final class PermissionActivityClickListener implements View.OnClickListener {

    public final int kind;

    /** Parent window. */
    public final AskPermissionsActivity activity;

    public PermissionActivityClickListener(final AskPermissionsActivity activity, final int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        switch (kind) {
            case 0:

                // In preferences mode the activity closes without posting message 1000, so no
                // finished notification is sent.
                if (!activity.showPreferences) {
                    PermissionManager.notifyFinished(activity.permissionManager.activityClass);
                }

                activity.finish();

                break;

            default:

                // list of permissions to request
                final List<String> permissionEntries = new ArrayList<>();

                // If grantResult == -1 (permission not yet requested)
                for (PermissionEntry permissionEntry : PermissionRegistry.getEntries()) {

                    // PackageManager.PERMISSION_DENIED is also -1, so this matches both entries
                    // never checked and entries findMissingPermissions found denied.
                    if (permissionEntry.grantResult == -1 && permissionEntry.canShowAgain) {

                        AppPermission permission = permissionEntry.permission;
                        permissionEntries.add(permission.getIdentifier());
                    }
                }
                // With nothing to request the method returns before finishing, so the activity
                // stays open and no empty request is sent.
                if (permissionEntries.isEmpty()) {
                    return;
                }

                final String[] permArrayToRequest = permissionEntries.toArray(new String[0]);
                ActivityCompat.requestPermissions(activity, permArrayToRequest, 999900);

                break;
        }
    }
}
