package com.android.inputmethod.latin.utils;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Stand-in for the dialog helper of the modified copy of the open-source Latin keyboard (AOSP
 * LatinIME) that the app's keyboard is built on; no registry serves that keyboard. Own code, written
 * from the callers in this project: only the member they call.
 */
public class DialogUtils {
    /** Wraps the context in the platform's device-default dialog theme, so a service can build dialogs. */
    public static Context getPlatformDialogThemeContext(Context context) {
        return new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }
}
