/*
 * Exercises the text-shortcut list screen under Robolectric: shortcuts are added and edited
 * through one dialog, marked standard or deleted from their list rows, and read back from the
 * CameraConfiguration singleton after the screen is paused. Helpers open the screen with a
 * new-task intent, fill and confirm the latest alert dialog, and build rows through the screen's
 * adapter so each row carries its listeners. A row click is checked by catching the local
 * broadcast with the simulate-keys action. Stored shortcuts live in the shared configuration, so a
 * test can also preload them as JSON before opening the screen.
 */
package com.milerio.android.ixsator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ixsator.IxsaTorPreferences;
import app.ixsator.RuleEntry;
import app.keyboard.SimulateKeysFilter;
import app.scandata.BarcodeScanData;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TextShortcutListActivityTest {

    private static ActivityController<TextShortcutListActivity> open() {
        // the intent the keyboard's shortcut button sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextShortcutListActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setup() drives create, start, post-create, resume and visible, so the add button and the
        // list exist when the controller is returned.
        return Robolectric.buildActivity(TextShortcutListActivity.class, intent).setup();
    }

    /**
     * Works on whichever dialog was shown last, so it must follow right after the click that
     * opened the add or edit dialog. It returns that dialog so a caller can check it stayed open
     * after a refused OK.
     */
    private static AlertDialog fill(String name, String text, boolean keystrokes) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.quicktextReadableTitle)).setText(name);
        ((EditText) dialog.findViewById(R.id.quicktextText)).setText(text);
        ((CheckBox) dialog.findViewById(R.id.quicktext_keystrokes)).setChecked(keystrokes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** A row as the list shows it, with the listeners the adapter sets. */
    private static View row(TextShortcutListActivity screen, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call, so a row is
        // fetched again after every change instead of being kept.
        return screen.shortcutAdapter.getView(position, null, screen.getListView());
    }

    @Test
    public void shortcutsAreSavedForTheKeyboardAndSentOnClick() {
        ActivityController<TextShortcutListActivity> controller = open();
        TextShortcutListActivity screen = controller.get();
        View add = screen.findViewById(R.id.text_shortcut_add_button);
        add.performClick();
        // Three shortcuts end up at positions 0, 1 and 2, and only the first has the keystrokes
        // box ticked.
        fill("Greeting", "Hello${ENTER}", true);
        add.performClick();
        fill("Bye", "Bye", false);
        add.performClick();
        fill("Spare", "Spare", false);

        // edit the second, mark it standard, delete the third
        row(screen, 1).findViewById(R.id.text_shortcut_list_item_edit).performClick();
        // The edit dialog is now the latest one, so fill overwrites its fields: the name stays
        // "Bye" and the text becomes "Goodbye".
        fill("Bye", "Goodbye", false);
        row(screen, 1).findViewById(R.id.text_shortcut_list_item_standard_text_checkbox).performClick();
        row(screen, 2).findViewById(R.id.text_shortcut_list_item_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the clicks so the list has settled before pause.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();

        // Two entries remain, in list order. defaultRule follows the keystrokes box (ticked only
        // for Greeting) and autoScan follows the standard mark (set on Goodbye), which the asserts
        // below check.
        List<RuleEntry> saved = CameraConfiguration.getInstance().getSignatures();
        assertEquals(2, saved.size());
        assertEquals("Hello${ENTER}", saved.get(0).application);
        assertTrue(saved.get(0).defaultRule);
        assertEquals("Goodbye", saved.get(1).application);
        assertTrue(saved.get(1).autoScan);
        assertFalse(saved.get(0).autoScan);

        // a click on a shortcut hands its text to the keyboard and closes the list
        controller.resume();
        List<Intent> sent = new ArrayList<>();
        // Registered after resume on the local manager, so only in-process broadcasts with the
        // simulate-keys action reach this receiver.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(SimulateKeysFilter.ACTION_SIMULATE_KEYS));
        // Row 0 is Greeting. LocalBroadcastManager delivers through the main looper, so the idle
        // is needed before counting what was sent.
        row(screen, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        BarcodeScanData data = sent.get(0).getParcelableExtra(SimulateKeysFilter.EXTRA_SCAN_DATA);
        assertNotNull(data);
        assertEquals("Hello${ENTER}", data.getDefaultString());
        // The keystrokes choice travels as the string "true" in the custom field bundle, not as a
        // boolean.
        assertEquals("true", data.getCustomFieldBundle().getString("QUICKTEXT_USE_KEYSTROKES"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoneMarkedTheFirstShortcutIsShownAsStandard() {
        // Two stored shortcuts in the JSON form the screen reads, with msg, name and keystroke
        // keys and no standard mark on either one.
        CameraConfiguration.getInstance().settings.putValue("[{\"msg\":\"Hi\",\"name\":\"Hi\",\"keystroke\":false},"
                + "{\"msg\":\"Bye\",\"name\":\"Bye\",\"keystroke\":false}]", IxsaTorPreferences.TEXT_SHORTCUTS);
        TextShortcutListActivity screen = open().get();
        assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.text_shortcut_list_item_standard_text_checkbox)).isChecked());
    }

    @Test
    public void invalidTemplateIsRefused() {
        ActivityController<TextShortcutListActivity> controller = open();
        TextShortcutListActivity screen = controller.get();
        screen.findViewById(R.id.text_shortcut_add_button).performClick();
        // "${FOO}" is an unknown command, so OK leaves the dialog open and shows a toast instead
        // of adding a row.
        AlertDialog dialog = fill("Bad", "${FOO}", false);
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.ixsator_data_modifier_rule_error_unknown_command), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        controller.pause();
        // Nothing was added, so the saved list is empty after pause.
        assertTrue(CameraConfiguration.getInstance().getSignatures().isEmpty());
    }
}
