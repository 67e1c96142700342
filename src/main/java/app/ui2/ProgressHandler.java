/*
 * Handler with two roles, set by the constructor used. kind 0 receives the background run's
 * outcome; kind 1 applies progress messages to a ProgressTaskDialog. The result path reads
 * attached under the dialog's lock, shows any error from msg.obj in an alert, then posts
 * PROGRESS_FINISHED with arg1 1 to the dialog's progress handler. That message enables the
 * positive button.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler used by the {@link ProgressTaskDialog} to handle progress changes and values.
 *
 */
public final class ProgressHandler extends Handler
{
    /**
     * Not final so the no-argument result handler can receive its dialog after construction; it
     * must be set before the first message, since case 0 locks on it.
     */
    public ProgressTaskDialog dialog;
    public final int kind;

    /**
     * results handler for result received from when the background process is
     * done.
     */
    public ProgressHandler()
    {
        this.kind = 0;
    }

    /**
     * progress handler which handles progress changes.
     * 
     * @param dialog the dialog whose progress is shown
     */
    public ProgressHandler(final ProgressTaskDialog dialog)
    {
        this.kind = 1;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        final ProgressTaskDialog dialog = this.dialog;
        switch (this.kind)
        {
            case 0:
            {
                final boolean attached;
                // attached is written by the window attach and detach callbacks under this same
                // lock.
                synchronized (dialog)
                {
                    attached = dialog.attached;
                }
                // Once the dialog has left its window, no alert is shown and the button is never
                // enabled; only a warning is logged.
                if (attached)
                {
                    final Exception error = (Exception) msg.obj;
                    // A null obj means the run finished without an exception, so only the button
                    // is enabled.
                    if (error != null)
                    {
                        ProgressTaskDialog.LOG.error( "Error ", error);

                        // Display error message
                        final AlertDialog.Builder builder = new AlertDialog.Builder( this.dialog.getContext());
                        builder.setTitle("Barcode Keyboard");
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setMessage(error.getMessage());
                        builder.setCancelable(true);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    }

                    // Enable the OK button
                    ((ProgressTaskDialog) this.dialog.progressState.dialog).progressHandler.sendMessage(Message.obtain(null,ProgressTaskDialog.PROGRESS_FINISHED,1,0));
                }
                else
                    ProgressTaskDialog.LOG.warn( "Dialog is not attached any more!");
                return;
            }

            default:
                switch (msg.what)
                {
                    case ProgressTaskDialog.PROGRESS_SET:
                        // arg1 carries the value, which also updates the dialog's stored
                        // progressValue.
                        dialog.setProgress(msg.arg1);
                        return;

                    case ProgressTaskDialog.PROGRESS_FINISHED:
                        final View b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        // A nonzero arg1 enables the button and 0 disables it; the result path
                        // always sends 1. A dialog without a positive button returns null here and
                        // is skipped.
                        final boolean ok = (msg.arg1 != 0);
                        if (b != null)
                            b.setEnabled(ok);
                        return;

                    default:
                        // Message codes other than PROGRESS_SET and PROGRESS_FINISHED go to the
                        // default Handler behaviour.
                        super.handleMessage(msg);
                }
                return;
        }
    }
}
