package ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Kind 0: the dialog was the activity's only content (SettingsPasswordActivity), so dismissing it
 * finishes the activity. Kind 1: OCRScannerActivity's missing-camera-permission alert; the scanner
 * cannot run without the camera, so dismissing it finishes the activity too.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final Activity activity;

    public final int kind;

    public DismissListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0 || kind == 1) {
            activity.finish();
        }
    }
}
