/*
 * Activity with no visible window that shows one password dialog, whose kind is chosen by a
 * PasswordMode extra under MODE_KEY. onCreate reads the mode, creates a ShowListener and a
 * DismissListener for it, and inflates the change-password or the enter-password layout according
 * to the mode's ordinal. It then binds the dialog's views, refills any saved text and shows an
 * AlertDialog whose buttons have no click listeners of their own. Typed text survives recreation:
 * onSaveInstanceState stores each present field under the PWD, PWD_NEW and PWD_CONFIRM keys, and
 * restoreFields puts it back. sendModeBroadcast sends a local, in-process broadcast whose action
 * is derived from a PasswordEvent.
 */
package com.milerio.android.activity;

import password.PasswordEvent;
import password.PasswordMode;
import ui.DismissListener;
import ui.ShowListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.ixsator.full.R;

import app.barcode.IntentUtils;

import app.device.EncodingType;
import app.device.TaskHolder;

public class SettingsPasswordActivity extends Activity {

    /**
     * Extra key, qualified with this class, that callers such as CommonPreferences use to pass the
     * PasswordMode.
     */
    public static final String MODE_KEY = IntentUtils.qualifiedName(SettingsPasswordActivity.class, "MODE");
    public static final EncodingType ENCODING_TYPE = EncodingType.BASE64;

    // ------------------------------------------------------------

    public final TaskHolder appInfo;

    // ------------------------------------------------------------

    public AlertDialog dialog;

    // ------------------------------------------------------------
    public EditText passwordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    public TextView emptyPasswordView;
    public TextView differentPasswordView;
    public TextView invalidPasswordView;

    // ------------------------------------------------------------

    public ShowListener showListener;
    public DismissListener dismissListener;

    // ------------------------------------------------------------

    public static void sendModeBroadcast(SettingsPasswordActivity act, PasswordEvent broadcastMode) {
        // LocalBroadcastManager delivers only to receivers registered in this process. The action
        // string is IntentUtils.enumKey of the event, so receivers must register for the same
        // derived key.
        final LocalBroadcastManager broadcastQueue = LocalBroadcastManager.getInstance(act);
        Intent intent = new Intent(IntentUtils.enumKey(broadcastMode));
        broadcastQueue.sendBroadcast(intent);
    }

    /**
     * Captures the TaskHolder singleton once; its target is used as the dialog title.
     */
    public SettingsPasswordActivity() {
        this.showListener = null;
        this.appInfo = TaskHolder.getInstance();
        this.dialog = null;
        this.dismissListener = null;
    }

    /**
     * Looks up the error labels and the three fields in the inflated layout and hides all error
     * labels at first. A view absent from the layout leaves its field null, and restoreFields and
     * onSaveInstanceState check each field for null before using it.
     */
    public final void bindDialogViews(View view) {
        invalidPasswordView = (TextView) view.findViewById(R.id.commons_pwdDialog_txtInvalidPwd);
        if (invalidPasswordView != null) {
            invalidPasswordView.setVisibility(View.GONE);
        }
        emptyPasswordView = (TextView) view.findViewById(R.id.commons_pwdDialog_txtEmptyPwd);
        if (emptyPasswordView != null) {
            emptyPasswordView.setVisibility(View.GONE);
        }
        differentPasswordView = (TextView) view.findViewById(R.id.commons_pwdDialog_txtDifferentPwd);
        if (differentPasswordView != null) {
            differentPasswordView.setVisibility(View.GONE);
        }
        passwordField = (EditText) view.findViewById(R.id.commons_pwdDialog_edPwd);
        newPasswordField = (EditText) view.findViewById(R.id.commons_pwdDialog_edNewPwd);
        confirmPasswordField = (EditText) view.findViewById(R.id.commons_pwdDialog_edConfirmPwd);
    }

    /**
     * Does nothing on a first launch, when the bundle is null. The keys must match those written
     * in onSaveInstanceState.
     */
    public final void restoreFields(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (passwordField != null) {
                passwordField.setText(savedInstanceState.getString("PWD"));
            }
            if (newPasswordField != null) {
                newPasswordField.setText(savedInstanceState.getString("PWD_NEW"));
            }
            if (confirmPasswordField != null) {
                confirmPasswordField.setText(savedInstanceState.getString("PWD_CONFIRM"));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the dialog is shown, not the activity itself
        this.setVisible(false);

        // Without extras the mode defaults to ENTER_PASSWORD. With extras that lack MODE_KEY, the
        // mode becomes null and the IllegalArgumentException below is thrown.
        Bundle bundle = getIntent().getExtras();
        PasswordMode mode = PasswordMode.ENTER_PASSWORD;
        if (bundle != null) {
            mode = (PasswordMode) bundle.getSerializable(MODE_KEY);
        }

        if (mode == null) {
            throw new IllegalArgumentException("Internal Error: Illegal or missing argument for parameter MODE");
        }

        this.showListener = new ShowListener(this, mode);
        this.dismissListener = new DismissListener(this, 0);

        // Dispatches on ordinal, so the dialog chosen depends on the declaration order of
        // PasswordMode's constants. Ordinal 0 builds the change dialog, ordinal 1 the enter
        // dialog, and any other mode shows nothing.
        switch (mode.ordinal()) {

        case 0:
            // ---------------------------------------------
            // change password dialog
            {
                LayoutInflater inflater = this.getLayoutInflater();
                View view = inflater.inflate(R.layout.commons_dialog_change_password, null);
                this.bindDialogViews(view);
                // Restoring has to follow bindDialogViews, because the fields are only assigned
                // there.
                this.restoreFields(savedInstanceState);
                //
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setTitle((String) this.appInfo.target);
                builder.setPositiveButton(R.string.commons_pwdDialog_btChangePassword, null);
                builder.setNeutralButton(R.string.commons_pwdDialog_btClearPassword, null);
                builder.setNegativeButton(android.R.string.cancel, null);
                this.dialog = builder.create();
                this.dialog.setOnShowListener(this.showListener);
                this.dialog.setOnDismissListener(this.dismissListener);
                // The dialog is built and shown in every onCreate, so after recreation a fresh
                // dialog appears with the restored text.
                this.dialog.show();
            }
            // ---------------------------------------------
            break;

        case 1:
            // ---------------------------------------------
            // enter password dialog
            {
                LayoutInflater inflater = this.getLayoutInflater();
                View view = inflater.inflate(R.layout.commons_dialog_enter_password, null);
                this.bindDialogViews(view);
                this.restoreFields(savedInstanceState);
                //
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setTitle((String) this.appInfo.target);
                builder.setPositiveButton(R.string.commons_pwdDialog_btUnlockSettings, null);
                builder.setNegativeButton(android.R.string.cancel, null);
                this.dialog = builder.create();
                this.dialog.setOnShowListener(this.showListener);
                this.dialog.setOnDismissListener(this.dismissListener);
                this.dialog.show();
            }
            // ---------------------------------------------
            break;

        default:
            break;
        }

    }

    /**
     * Saves the text of each field that exists in the current layout; after recreation, for
     * example a rotation, restoreFields writes it back into the new dialog.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.passwordField != null) {
            outState.putString("PWD", passwordField.getText().toString());
        }
        if (this.newPasswordField != null) {
            outState.putString("PWD_NEW", newPasswordField.getText().toString());
        }
        if (this.confirmPasswordField != null) {
            outState.putString("PWD_CONFIRM", confirmPasswordField.getText().toString());
        }
    }

}
