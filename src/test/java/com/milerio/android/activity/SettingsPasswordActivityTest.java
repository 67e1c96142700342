/*
 * Robolectric test of the settings password flow: setting a password from the preferences, being
 * refused and then admitted through the keyboard's settings option, and clearing the password. A
 * local broadcast receiver records every PasswordEvent action, in order, so the test can check
 * which events the activity sent. The open helper checks an intent's target and mode before
 * building the activity. The press helper clicks a dialog button and idles the main looper so that
 * posted work finishes before the assertions.
 */
package com.milerio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.CameraKeyboard;
import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;
import com.milerio.android.ixsator.activity.SettingsActivityOverride;
import com.milerio.android.ixsator.full.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.barcode.IntentUtils;
import password.PasswordEvent;
import password.PasswordMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testing.AppTestRunner;
import testing.Screens;

@RunWith(AppTestRunner.class)
public class SettingsPasswordActivityTest {

    /**
     * Fails at once if the started intent names another activity or another mode, then builds the
     * activity from that same intent so its extras are kept.
     */
    private static SettingsPasswordActivity open(Intent intent, PasswordMode mode) {
        assertEquals(SettingsPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getSerializableExtra(SettingsPasswordActivity.MODE_KEY));
        return Robolectric.buildActivity(SettingsPasswordActivity.class, intent).setup().get();
    }

    private static void press(SettingsPasswordActivity activity, int button) {
        activity.dialog.getButton(button).performClick();
        // Idling lets work posted by the click, such as the event broadcasts, run before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void passwordIsSetRefusedWhenWrongOpensSettingsWhenRightAndCleared() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        List<String> events = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (PasswordEvent event : PasswordEvent.values()) {
            // One action is added per enum constant, keyed through IntentUtils.enumKey, so any
            // password event the activity sends is recorded.
            filter.addAction(IntentUtils.enumKey(event));
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, filter);

        // set: from the settings' password entry; no current password is asked for
        CameraKeyboardPreferences settings = Robolectric.buildActivity(CameraKeyboardPreferences.class,
                new Intent(app, CameraKeyboardPreferences.class)).setup().get();
        Screens.click(settings, "COMMON_PASSWORD");
        SettingsPasswordActivity change = open(shadowOf(settings).getNextStartedActivity(), PasswordMode.CHANGE_PASSWORD);
        // With no password stored, the current-password field is hidden.
        assertEquals(View.GONE, change.passwordField.getVisibility());
        change.newPasswordField.setText("1234");
        // The confirmation 1243 differs from 1234, so the positive button must refuse it, show the
        // mismatch view and keep the dialog open.
        change.confirmPasswordField.setText("1243");
        press(change, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, change.differentPasswordView.getVisibility());
        assertTrue(change.dialog.isShowing());
        change.confirmPasswordField.setText("1234");
        press(change, DialogInterface.BUTTON_POSITIVE);
        // The stored value is the Base64 of the password bytes, with the trailing newline that
        // Base64.DEFAULT adds trimmed off, not the plain text.
        assertEquals(Base64.encodeToString("1234".getBytes(), Base64.DEFAULT).trim(), prefs.getString("COMMON_PASSWORD", ""));
        assertTrue(change.isFinishing());
        // Exactly one event is expected: the refused attempt sent none, and the accepted one sent
        // PASSWORD_CHANGED.
        assertEquals(Arrays.asList(IntentUtils.enumKey(PasswordEvent.PASSWORD_CHANGED)), events);

        // the keyboard's settings option now asks for the password
        CameraKeyboard keyboard = Robolectric.buildService(CameraKeyboard.class).create().get();
        // The option index is found by matching the settings title text, so the test does not rely
        // on where that entry sits in the options list.
        keyboard.onClick(new AlertDialog.Builder(app).create(),
                Arrays.asList(keyboard.getDialogOptionsItems()).indexOf(app.getString(R.string.keyboard_preferences_title)));
        SettingsPasswordActivity enter = open(shadowOf(app).getNextStartedActivity(), PasswordMode.ENTER_PASSWORD);
        enter.passwordField.setText("0000");
        press(enter, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, enter.invalidPasswordView.getVisibility());
        assertTrue(enter.dialog.isShowing());
        // A wrong password starts nothing, so the application's queue of started activities is
        // empty.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        enter.passwordField.setText("1234");
        press(enter, DialogInterface.BUTTON_POSITIVE);
        assertTrue(enter.isFinishing());
        // The keyboard service starts activities through the application context, so its starts
        // are read from the application's shadow rather than from an activity's.
        assertEquals(SettingsActivityOverride.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // clear: the current password must be given
        Screens.click(settings, "COMMON_PASSWORD");
        SettingsPasswordActivity clear = open(shadowOf(settings).getNextStartedActivity(), PasswordMode.CHANGE_PASSWORD);
        assertEquals(View.VISIBLE, clear.passwordField.getVisibility());
        clear.passwordField.setText("1234");
        // The neutral button clears the password instead of changing it, which removes the
        // preference key entirely.
        press(clear, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs.contains("COMMON_PASSWORD"));
        // Only the last recorded event is checked, because the events from the earlier steps are
        // still in the list.
        assertEquals(IntentUtils.enumKey(PasswordEvent.PASSWORD_CLEARED), events.get(events.size() - 1));
    }
}
