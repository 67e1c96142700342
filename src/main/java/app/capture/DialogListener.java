package app.capture;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the scanner screen when its error dialog is confirmed or cancelled.
 */
public final class DialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final Activity activity;

    public DialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
