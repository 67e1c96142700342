package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.android.billingclient.api.i0_2;

import app.shared.DialogParams;

/**
 * Alert dialog built from the DialogArgs stored under "ARG_CREATE_STRUCT" in the fragment
 * arguments.
 */
public class SimpleAlertDialogFragment extends BaseDialogFragment {

    public String dialogTag;


    public SimpleAlertDialogFragment() {
    }


    public SimpleAlertDialogFragment(int dialogFlags) {
        super(dialogFlags);
    }


    @Override
    public final Dialog buildDialog(Bundle savedInstanceState) {
        final Bundle args = this.arguments;
        // Without that struct in the arguments, the next line throws NullPointerException.
        final DialogArgs struct = (DialogArgs) args.getParcelable("ARG_CREATE_STRUCT");

        this.dialogTag = struct.tag;

        // initialize builder
        i0_2 builder = new i0_2(requireContext());
        // For each part, a res above 0 loads the resource text, -1 uses the struct's own text, and
        // any other value leaves the part unset. A button gets this fragment as its listener only
        // when it is set.
        DialogParams params = (DialogParams) builder.M;

        // build dialog
        if (struct.titleRes > 0) {
            params.title = params.context.getText(struct.titleRes);
        } else if (struct.titleRes == -1) {
            params.title = struct.titleText;
        }

        if (struct.messageRes > 0) {
            params.message = params.context.getText(struct.messageRes);
        } else if (struct.messageRes == -1) {
            params.message = struct.messageText;
        }

        if (struct.positiveRes > 0) {
            params.positiveButtonText = params.context.getText(struct.positiveRes);
            params.positiveButtonListener = this;
        } else if (struct.positiveRes == -1) {
            params.positiveButtonText = struct.positiveText;
            params.positiveButtonListener = this;
        }

        if (struct.negativeRes > 0) {
            params.negativeButtonText = params.context.getText(struct.negativeRes);
            params.negativeButtonListener = this;
        } else if (struct.negativeRes == -1) {
            params.negativeButtonText = struct.negativeText;
            params.negativeButtonListener = this;
        }

        if (struct.neutralRes > 0) {
            params.neutralButtonText = params.context.getText(struct.neutralRes);
            params.neutralButtonListener = this;
        } else if (struct.neutralRes == -1) {
            params.neutralButtonText = struct.neutralText;
            params.neutralButtonListener = this;
        }

        if (struct.iconRes > 0) {
            params.iconId = struct.iconRes;
        }

        // apply the cancelable flag
        this.cancelable = struct.cancelable;
        // If a dialog already exists, keep its cancelable state in step with the struct.
        if (this.dialog != null) {
            this.dialog.setCancelable(this.cancelable);
        }

        // Touch-outside cancel is forced off when the dialog is not cancelable, so the two flags
        // never conflict. This writes into the struct read from the arguments.
        if (!struct.cancelable && struct.cancelOnTouchOutside) {
            // do not allow dismiss on touch outside while cancel is not allowed
            struct.cancelOnTouchOutside = false;
        }

        // create dialog
        Dialog dialog = builder.c();

        // set on touch outside behavior
        dialog.setCanceledOnTouchOutside(struct.cancelOnTouchOutside);

        return dialog;
    }


    @Override
    public final String getDialogTag() {
        return dialogTag;
    }
}
