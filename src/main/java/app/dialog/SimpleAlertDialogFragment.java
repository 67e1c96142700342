/*
 * Builds an alert dialog from a DialogArgs stored in the arguments under "ARG_CREATE_STRUCT": each
 * title, message and button comes from a resource id when its int is positive, from the stored
 * text when it is -1, and is left out otherwise. Every button reports to the inherited onClick,
 * which acts on the tag, and the tag itself comes from the struct.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

public class SimpleAlertDialogFragment extends BaseDialogFragment {

    /**
     * Copied from the struct in buildDialog; null until then, and getDialogTag returns it as is.
     */
    public String dialogTag;


    public SimpleAlertDialogFragment() {
    }


    public SimpleAlertDialogFragment(int dialogFlags) {
        super(dialogFlags);
    }


    @Override
    public final Dialog buildDialog(Bundle savedInstanceState) {
        // Requires arguments holding a DialogArgs; without them the reads below throw
        // NullPointerException.
        final Bundle args = getArguments();
        final DialogArgs struct = (DialogArgs) args.getParcelable("ARG_CREATE_STRUCT");

        this.dialogTag = struct.tag;

        // initialize builder
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // build dialog
        if (struct.titleRes > 0) {
            builder.setTitle(struct.titleRes);
        } else if (struct.titleRes == -1) {
            builder.setTitle(struct.titleText);
        }

        if (struct.messageRes > 0) {
            builder.setMessage(struct.messageRes);
        } else if (struct.messageRes == -1) {
            builder.setMessage(struct.messageText);
        }

        // Each button passes this fragment as its listener, so presses reach
        // BaseDialogFragment.onClick.
        if (struct.positiveRes > 0) {
            builder.setPositiveButton(struct.positiveRes, this);
        } else if (struct.positiveRes == -1) {
            builder.setPositiveButton(struct.positiveText, this);
        }

        if (struct.negativeRes > 0) {
            builder.setNegativeButton(struct.negativeRes, this);
        } else if (struct.negativeRes == -1) {
            builder.setNegativeButton(struct.negativeText, this);
        }

        if (struct.neutralRes > 0) {
            builder.setNeutralButton(struct.neutralRes, this);
        } else if (struct.neutralRes == -1) {
            builder.setNeutralButton(struct.neutralText, this);
        }

        // Only a positive id sets an icon; 0 or -1 leaves it unset.
        if (struct.iconRes > 0) {
            builder.setIcon(struct.iconRes);
        }

        // apply the cancelable flag
        // If a dialog already exists, its cancelable state is kept in step with the struct.
        setCancelable(struct.cancelable);

        // For example, cancelable false with cancelOnTouchOutside true ends with both false; the
        // struct itself is changed, so later reads of it also see false.
        if (!struct.cancelable && struct.cancelOnTouchOutside) {
            // do not allow dismiss on touch outside while cancel is not allowed
            struct.cancelOnTouchOutside = false;
        }

        // create dialog
        Dialog dialog = builder.create();

        // set on touch outside behavior
        dialog.setCanceledOnTouchOutside(struct.cancelOnTouchOutside);

        return dialog;
    }


    @Override
    public final String getDialogTag() {
        return dialogTag;
    }
}
