/*
 * Checks the scan-key replacement list screen through its dialogs. The add button or a list item
 * click opens an AlertDialog; enter() fills its key field, picks the replace or context-menu radio
 * button and presses OK; saved() reads KeyboardConfiguration's scan-key replace list. The tests
 * pause the controller before reading, the point at which they expect the list to be stored, and
 * resume it before clicking the list again. The second test shows that a refused entry leaves its
 * dialog open and brings up a titled error dialog.
 */
package com.milerio.android.ixsator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.inputmethod.milerio.preferences.KeyReplace;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.android.inputmethod.milerio.preferences.ReplacementType;
import com.milerio.android.ixsator.full.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class KeyReplacementPreferencesActivityTest {

    /**
     * setup() runs through resume, so addButton and the list view are ready.
     */
    private static ActivityController<KeyReplacementPreferencesActivity> open() {
        return Robolectric.buildActivity(KeyReplacementPreferencesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KeyReplacementPreferencesActivity.class)).setup();
    }

    /**
     * This returns the newest AlertDialog, which after a refusal is the error dialog rather than
     * the add or edit dialog.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Fills the open add/edit dialog and presses OK; returns that dialog. */
    private static AlertDialog enter(String key, boolean replace) {
        return enter(latest(), key, replace);
    }

    /**
     * Only one of the two radio buttons is checked, chosen by replace: true marks the replace
     * option and false the context-menu option.
     */
    private static AlertDialog enter(AlertDialog dialog, String key, boolean replace) {
        ((EditText) dialog.findViewById(R.id.dialog_key_replacement_edKeys)).setText(key);
        ((RadioButton) dialog.findViewById(replace ? R.id.dialog_key_replacement_rbReplaceKey
                : R.id.dialog_key_replacement_rbAddToContext)).setChecked(true);
        // For accepted input, OK closes the dialog; for refused input the dialog stays showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog is returned so callers can check isShowing after a refusal.
        return dialog;
    }

    private static ArrayList<KeyReplace> saved() {
        return KeyboardConfiguration.getInstance().getScanKeyReplaceList();
    }

    @Test
    public void addEditAndDeleteAreSavedForTheScanKey() {
        ActivityController<KeyReplacementPreferencesActivity> controller = open();
        KeyReplacementPreferencesActivity screen = controller.get();

        // addButton is a field of the activity, visible here through the shared package.
        screen.addButton.performClick();
        enter("x", true);
        screen.addButton.performClick();
        enter("y", false);
        // Pausing comes before saved(), because the tests read the stored list only after a pause.
        controller.pause();
        ArrayList<KeyReplace> list = saved();
        // Entries keep the order they were added in: x as ReplaceKey first, then y as
        // AddToContextMenu.
        assertEquals(2, list.size());
        assertEquals("x", list.get(0).getKey());
        assertEquals(ReplacementType.ReplaceKey, list.get(0).getReplacementType());
        assertEquals(ReplacementType.AddToContextMenu, list.get(1).getReplacementType());

        controller.resume();
        // Clicking item 0 opens the edit dialog filled from x, so its replace radio must already
        // be checked.
        shadowOf(screen.getListView()).performItemClick(0);
        assertTrue(((RadioButton) latest().findViewById(R.id.dialog_key_replacement_rbReplaceKey)).isChecked());
        // This edit turns x into z and switches it to the context menu.
        enter("z", false);
        shadowOf(screen.getListView()).performItemClick(1);
        // Delete opens a confirmation dialog, which the next line accepts; the idle then runs any
        // work the deletion posted.
        latest().findViewById(R.id.dialog_key_replacement_btDelete).performClick();
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();

        list = saved();
        assertEquals(1, list.size());
        assertEquals("z", list.get(0).getKey());
        assertEquals(ReplacementType.AddToContextMenu, list.get(0).getReplacementType());
        // With one entry left, the string form is just its key.
        assertEquals("z", KeyboardConfiguration.getInstance().getScanKeyReplaceListAsString());
    }

    @Test
    public void duplicateAndEmptyKeysAreRefused() {
        ActivityController<KeyReplacementPreferencesActivity> controller = open();
        KeyReplacementPreferencesActivity screen = controller.get();
        screen.addButton.performClick();
        enter("x", true);
        screen.addButton.performClick();
        enter("y", true);

        // adding a key that is there already
        screen.addButton.performClick();
        // x is refused even with a different replacement type, so duplicates are judged by key
        // alone.
        AlertDialog add = enter("x", false);
        assertTrue(add.isShowing());
        // The newest dialog is now the error dialog, whose title names the duplicate case.
        assertEquals(screen.getString(R.string.ixsator_preferences_replacement_keys_multiple_entries_dialog_title),
                shadowOf(latest()).getTitle().toString());
        // OK left the refused add dialog open, so it is closed by hand.
        add.dismiss();

        // editing a key into another entry's key, or into nothing
        shadowOf(screen.getListView()).performItemClick(1);
        AlertDialog edit = enter("x", true);
        assertTrue(edit.isShowing());
        // The same edit dialog is reused with a blank key, which is refused with the empty-key
        // error.
        enter(edit, "", true);
        assertTrue(edit.isShowing());
        assertEquals(screen.getString(R.string.ixsator_preferences_replacement_keys_empty_dialog_title),
                shadowOf(latest()).getTitle().toString());

        controller.pause();
        ArrayList<KeyReplace> list = saved();
        // Both refusals left the list unchanged: two entries, with y still at index 1.
        assertEquals(2, list.size());
        assertEquals("y", list.get(1).getKey());
    }
}
