package utils;

import android.app.Dialog;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a keyboard service show a dialog: the dialog's window is attached to the keyboard window's
 * token before the caller shows it.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void showDialog(Dialog dialog, IBinder windowToken) {
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.token = windowToken;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
