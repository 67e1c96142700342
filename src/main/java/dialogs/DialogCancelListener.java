/*
 * Acts the same way for any button it is attached to, since neither dialog nor which is read. All
 * three fields are fixed at construction.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

/** "Cancel" of a prompt: shows the message and, if finish is set, closes the activity. */
public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public final boolean finish;

    public final Activity activity;

    public final String message;

    public DialogCancelListener(final boolean finish, final Activity activity, final String message) {
        this.finish = finish;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The message is shown before the finish check, so it appears whether or not the activity
        // is closed.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        if (finish) {
            activity.finish();
        }
    }
}
