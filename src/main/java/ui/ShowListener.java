package ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.milerio.android.activity.SettingsPasswordActivity;

import app.device.Encoder;
import password.PasswordEvent;
import password.PasswordMode;

/**
 * Wires the buttons of the settings password dialog once it is shown, so that a refused entry
 * keeps the dialog open. The password is stored encoded (Encoder, SettingsPasswordActivity's
 * ENCODING_TYPE) under COMMON_PASSWORD; an empty or absent value means no password.
 * <p>
 * CHANGE_PASSWORD: when a password is set, the current one must be entered first. Change stores
 * the new password (not empty, typed twice alike) and sends PASSWORD_CHANGED; clear removes it and
 * sends PASSWORD_CLEARED. ENTER_PASSWORD: unlock sends PASSWORD_CORRECT for the right password.
 */
public final class ShowListener implements DialogInterface.OnShowListener, View.OnClickListener {

    public final SettingsPasswordActivity activity;

    public final PasswordMode mode;

    public final Encoder encoder;

    public ShowListener(SettingsPasswordActivity activity, PasswordMode mode) {
        this.activity = activity;
        this.mode = mode;
        this.encoder = Encoder.getInstance(activity, SettingsPasswordActivity.ENCODING_TYPE);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
        View clear = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (clear != null) {
            clear.setOnClickListener(this);
        }
        // Without a stored password there is no current password to enter when changing it.
        if (mode == PasswordMode.CHANGE_PASSWORD && storedPassword().length() == 0 && activity.passwordField != null) {
            activity.passwordField.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View button) {
        AlertDialog dialog = activity.dialog;
        hideErrors();
        String stored = storedPassword();
        if (stored.length() > 0 && !stored.equals(encoder.encode(text(activity.passwordField)))) {
            show(activity.invalidPasswordView);
            return;
        }
        if (mode == PasswordMode.ENTER_PASSWORD) {
            SettingsPasswordActivity.sendModeBroadcast(activity, PasswordEvent.PASSWORD_CORRECT);
            dialog.dismiss();
            return;
        }
        if (button == dialog.getButton(DialogInterface.BUTTON_NEUTRAL)) {
            encoder.preferences.remove2(encoder.prefix);
            SettingsPasswordActivity.sendModeBroadcast(activity, PasswordEvent.PASSWORD_CLEARED);
            dialog.dismiss();
            return;
        }
        String newPassword = text(activity.newPasswordField);
        if (newPassword.length() == 0) {
            show(activity.emptyPasswordView);
            return;
        }
        if (!newPassword.equals(text(activity.confirmPasswordField))) {
            show(activity.differentPasswordView);
            return;
        }
        encoder.preferences.putValue(encoder.encode(newPassword), encoder.prefix);
        SettingsPasswordActivity.sendModeBroadcast(activity, PasswordEvent.PASSWORD_CHANGED);
        dialog.dismiss();
    }

    public String storedPassword() {
        return ((SharedPreferences) encoder.preferences.holder).getString(encoder.prefix, "");
    }

    public void hideErrors() {
        View[] views = {activity.invalidPasswordView, activity.emptyPasswordView, activity.differentPasswordView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static String text(EditText field) {
        return field == null ? "" : field.getText().toString();
    }
}
