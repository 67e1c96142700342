package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import app.barcode.IntentUtils;

/**
 * Dialog button bound to an activity. Kind 2 is the "yes" of FileIo's "no file manager" dialog:
 * it opens the app store's search for a file manager.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            IntentUtils.openUrl(activity, "market://search?q=file%20manager&c=apps");
        }
    }
}
