/*
 * Handles clicks in the permissions dialog. Kind 0 posts empty message 1001 to the shared
 * PermissionManager handler, and any other kind posts the finished message for the manager's
 * receiver class; both then close the dialog.
 */
package permissions;

import android.view.View;

import com.milerio.android.permission.AskPermissionsDialog;

/** Listener that is mapped to elements of a {@link AskPermissionsDialog}. */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;

    /** Parent window. */
    public final AskPermissionsDialog dialog;

    public DialogClickListener(final AskPermissionsDialog dialog, final int kind) {

        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {

        switch (kind) {
            case 0:

                PermissionManager.handler.sendEmptyMessage(1001);
                dialog.finish();
                break;

            default:
                // notifyFinished sends message 1000, attaching the class only when it is not null.
                PermissionManager.notifyFinished(dialog.permissionManager.activityClass);
                dialog.finish();
                break;
        }
    }
}
