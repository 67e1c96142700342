/*
 * Base for the app's dialogs: subclasses supply the dialog through buildDialog and a tag through
 * getDialogTag, and showDialog shows it under that tag only while the activity is alive. Button
 * presses from subclasses that register this fragment as the listener arrive in one shared
 * onClick, which branches on the fragment's tag: the activation-code dialog's text starts a
 * license activation, and the neutral button of the "dlgMoasRequired" dialog opens a download
 * page. The host activity reaches onClick through listener, which is bound on attach and dropped
 * on detach only when the no-argument constructor was used.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.activity.IabListActivity;

import app.barcode.IntentUtils;
import app.billing.ActivationCodeDialog;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * True only for the no-argument constructor; decides whether onAttach and onDetach manage
     * listener.
     */
    public final boolean clearOnDestroy;
    /**
     * Must be an IabListActivity when set, since onClick casts it; null makes onClick do nothing.
     */
    public DialogHost listener;


    public BaseDialogFragment() {
        clearOnDestroy = true;
    }


    /**
     * Leaves listener null and unmanaged; dialogFlags is not read.
     */
    public BaseDialogFragment(int dialogFlags) {
        clearOnDestroy = false;
        this.listener = null;
    }


    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);

        // An activity that is not a DialogHost leaves listener unchanged.
        if (this.clearOnDestroy && activity instanceof DialogHost) {
            this.listener = (DialogHost) activity;
        }
    }


    @Override
    public final void onDetach() {
        super.onDetach();

        if (this.clearOnDestroy) {
            this.listener = null;
        }
    }


    public abstract Dialog buildDialog(Bundle savedInstanceState);


    public abstract String getDialogTag();


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Call the dialog maker
        return buildDialog(savedInstanceState);
    }


    public final void showDialog(FragmentActivity activity) {
        // Only display the dialog if
        // 1. the activity is not null and
        // 2. the activity is not finished
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The tag given here is what getTag returns in onClick, so the branches there depend
            // on getDialogTag.
            show(activity.getSupportFragmentManager(), getDialogTag());
        }
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // buttons click callback method
        DialogHost host = this.listener;
        // The instanceof test also rejects a null listener, so clicks after detach are ignored.
        if (host instanceof DialogHost) {
            IabListActivity activity = (IabListActivity) host;
            String dialogTag = getTag();
            if ("dlg_activation_key".equals(dialogTag)) {
                ActivationCodeDialog codeDialog = (ActivationCodeDialog) this;
                String code;
                if (codeDialog.codeInput.getText() != null) {
                    // Hyphens are removed and the ends trimmed, so " AB-CD-12 " becomes "ABCD12".
                    code = codeDialog.codeInput.getText().toString().replaceAll("-", "").trim();
                } else {
                    code = null;
                }
                // A code that is empty after cleaning sends nothing and shows no message.
                if (!TextUtils.isEmpty(code)) {
                    boolean started = activity.billingAndLicensing.moasValidator.activate(code);
                    // A false result means the activation query did not start, and the user gets a
                    // long toast.
                    if (!started) {
                        Toast.makeText(activity.getApplicationContext(),
                                R.string.commons_moas_licensing__toast_query_notstarted, Toast.LENGTH_LONG).show();
                    }
                }
            } else if ("dlgMoasRequired".equals(dialogTag) && which == DialogInterface.BUTTON_NEUTRAL) {
                // Only the neutral button of that dialog acts here; its other buttons just close
                // it.
                IntentUtils.openUrl(activity, activity.getString(R.string.commons_MOAS_version_download));
            }
        }
    }


    /**
     * Cancelling reaches no host callback.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
    }

}
