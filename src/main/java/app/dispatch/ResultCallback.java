/*
 * Handles an ActivityResult by the kind fixed at construction. Kind 7 is the only case, so a
 * callback of any other kind does nothing with the result. The owner's type must match its kind,
 * because the case casts it.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.milerio.android.activity.result.FileSaveAsActivity;
import com.milerio.android.ixsator.full.R;

import java.io.IOException;

/**
 * Activity results, the owner's role chosen by kind. Kind 7: the save-document dialog of
 * FileSaveAsActivity; the picked document gets the file, then the activity finishes.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {

    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.kind) {
            case 7:
                // For kind 7 the owner must be a FileSaveAsActivity, or this cast throws
                // ClassCastException.
                FileSaveAsActivity activity = (FileSaveAsActivity) this.owner;
                Intent data = result.getData();
                // A cancelled dialog writes nothing.
                if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
                    try {
                        // The document Uri from the result goes to the activity's save helper. An
                        // IOException does not propagate; it becomes a long toast with its
                        // localized message.
                        activity.saveAsHelper.save(data.getData());
                    } catch (IOException e) {
                        Toast.makeText(activity, activity.getString(R.string.commons_toast_save_as_error, e.getLocalizedMessage()), Toast.LENGTH_LONG).show();
                    }
                }
                // The activity finishes in every case: after a save, after a failed save, or after
                // a cancelled dialog.
                activity.finish();
                break;
        }
    }
}
