/*
 * Every kind sends the same message. Kind 1 (granted) and kind 2 (not to be asked again) from the
 * adapter are therefore indistinguishable to the handler.
 */
package permissions;

import android.view.View;

/** Listener that sends message 1002 to the permission handler. */
public final class RetryClickListener implements View.OnClickListener {

    public final int kind;

    public RetryClickListener(final int kind) {

        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {

        switch (kind) {
            case 1:
                PermissionManager.handler.sendEmptyMessage(1002);
                break;

            case 2:
                PermissionManager.handler.sendEmptyMessage(1002);
                break;

            default:
                PermissionManager.handler.sendEmptyMessage(1002);
                break;
        }
    }
}
