/*
 * Drives the rule list screen and the single-rule editor together. The list starts the editor for
 * result, the test builds the editor from that captured intent, edits its preferences through
 * their dialogs, and hands the editor's result back to the list through receiveResult. Saved rules
 * are read from the CameraConfiguration singleton, keyed by app package. Each editor must be
 * opened from the intent the list has just started, and its result returned before the list or the
 * configuration is checked. A second test checks that an empty name and bad templates are refused
 * with a toast and leave the earlier values.
 */
package com.milerio.android.ixsator.datamodifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.widget.EditText;
import android.widget.ListView;

import com.milerio.android.ixsator.CameraConfiguration;
import com.milerio.android.ixsator.full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.datamodifier.DataModifierItem;
import app.device.AppEntry;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DataModifierEditorTest {

    /**
     * Package of a launcher app registered with the shadow package manager so the app picker can
     * list it.
     */
    private static final String MAIL = "org.example.mail";

    private static void idle() {
        // Runs every task queued on the main looper, such as work posted when a preference dialog
        // closes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DataModifierListEditor openList() {
        // the intent the scanner settings' "policies" entry sends
        return Robolectric.buildActivity(DataModifierListEditor.class,
                new Intent(RuntimeEnvironment.getApplication(), DataModifierListEditor.class)).setup().get();
    }

    /** The editor opened with the intent the list sent; returns it with that intent. */
    private static DataModifierEditor openEditor(DataModifierListEditor list, Intent[] request) {
        // Each call takes the next activity the list started for result, so calls must pair one to
        // one with the list's clicks. The one-element array hands that intent back for
        // returnResult.
        request[0] = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DataModifierEditor.class, request[0]).setup().get();
    }

    /** Types text into an edit preference's dialog and presses OK. */
    private static void type(DataModifierEditor editor, EditTextPreference preference, String text) {
        // Clicking with the screen opens the preference's dialog; OK then runs its change
        // listener, which accepts or rejects the text.
        preference.performClick(editor.getPreferenceScreen());
        preference.getEditText().setText(text);
        ((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void returnResult(DataModifierListEditor list, Intent request, DataModifierEditor editor) {
        // Delivers the editor's result code and intent to the list as if the editor had returned;
        // request must be the intent the list started.
        shadowOf(list).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void ruleSavedInTheEditorIsTheOneTheKeyboardApplies() {
        // an installed mail app, which the app picker lists
        ComponentName mail = new ComponentName(MAIL, MAIL + ".Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The picker lists launcher activities, so the activity gets a label, "Mail", and a
        // MAIN/LAUNCHER filter; the label later appears in the category title.
        packages.addActivityIfNotPresent(mail).nonLocalizedLabel = "Mail";
        packages.addIntentFilterForActivity(mail, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        DataModifierListEditor list = openList();
        // the first rule is the catch-all: its app cannot be chosen
        list.findViewById(R.id.send_data_policy_list_add).performClick();
        Intent[] request = new Intent[1];
        DataModifierEditor first = openEditor(list, request);
        assertFalse(first.appPreference.isEnabled());
        // The catch-all is saved with its defaults and its result returned, so the next add
        // creates an ordinary, app-specific rule.
        first.findViewById(R.id.footer_data_policy_editor_btSave).performClick();
        returnResult(list, request[0], first);

        list.findViewById(R.id.send_data_policy_list_add).performClick();
        DataModifierEditor editor = openEditor(list, request);
        assertTrue(editor.isNew);

        type(editor, editor.namePreference, "Mail rule");
        // the app picker: the mail app's row, then OK
        assertTrue(editor.appPreference.isEnabled());
        editor.appPreference.performClick(editor.getPreferenceScreen());
        ListView apps = editor.appPreference.listView;
        // The loop starts at 1, so row 0 is never clicked; it clicks each row whose entry has the
        // mail package.
        for (int i = 1; i < apps.getCount(); i++) {
            if (MAIL.equals(((AppEntry) apps.getItemAtPosition(i)).getPackageName())) apps.performItemClick(null, i, i);
        }
        ((AlertDialog) editor.appPreference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MAIL, editor.appPreference.packageName);
        // the rule: "Code " and then a field from the template helper
        editor.rulePreference.performClick(editor.getPreferenceScreen());
        EditText rule = editor.rulePreference.getEditText();
        rule.setText("Code ");
        // The cursor goes after the five characters of "Code ", so the helper's field is inserted
        // at the end.
        rule.setSelection(5);
        ((AlertDialog) editor.rulePreference.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ListView fields = editor.rulePreference.alertDialog.findViewById(R.id.placeholder_selection_lvItems);
        fields.performItemClick(null, 0, 0);
        assertEquals("Code ${INPUT}", rule.getText().toString());
        ((AlertDialog) editor.rulePreference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        editor.findViewById(R.id.footer_data_policy_editor_btSave).performClick();
        assertTrue(editor.isFinishing());
        returnResult(list, request[0], editor);

        // selectedByCategory maps a package name to the rule applied for that app.
        DataModifierItem applied = CameraConfiguration.getInstance().getDataModifiers().selectedByCategory.get(MAIL);
        assertEquals("Mail rule", applied.title);
        assertEquals("Code ${INPUT}", applied.key.lastInput);
        assertTrue(applied.active);

        // open it again from the list and delete it
        PreferenceCategory category = (PreferenceCategory) list.screen.findPreference("PKG:" + MAIL);
        assertEquals("Rules for Mail (" + MAIL + ")", category.getTitle().toString());
        // The category's first entry reopens the saved rule, so the editor starts with isNew false
        // and the stored template.
        category.getPreference(0).performClick(list.getPreferenceScreen());
        DataModifierEditor again = openEditor(list, request);
        assertFalse(again.isNew);
        assertEquals("Code ${INPUT}", again.rulePreference.getText());
        // Delete asks for confirmation through the latest alert dialog, and the editor finishes
        // once it is accepted.
        again.findViewById(R.id.footer_data_policy_editor_btDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(again.isFinishing());
        returnResult(list, request[0], again);

        // After the result is returned, both the configuration entry and the list's category for
        // the app are gone.
        assertNull(CameraConfiguration.getInstance().getDataModifiers().selectedByCategory.get(MAIL));
        assertNull(list.screen.findPreference("PKG:" + MAIL));
    }

    @Test
    public void emptyNameAndBadTemplatesAreRefused() {
        DataModifierListEditor list = openList();
        list.findViewById(R.id.send_data_policy_list_add).performClick();
        DataModifierEditor editor = openEditor(list, new Intent[1]);
        // The starting values are kept to show later that refused input leaves them as they were.
        String name = editor.namePreference.getText();
        String rule = editor.rulePreference.getText();

        type(editor, editor.namePreference, "");
        assertEquals(editor.getString(R.string.ixsator_data_modifier_edit_empty_text), ShadowToast.getTextOfLatestToast());
        assertEquals(name, editor.namePreference.getText());

        type(editor, editor.rulePreference, "");
        assertEquals(editor.getString(R.string.ixsator_data_modifier_edit_empty_text), ShadowToast.getTextOfLatestToast());
        // The regex part holds an unclosed "(" and "[", so it fails to compile and gets the
        // invalid-regex message, while "${FOO}" below gets the general rule error.
        type(editor, editor.rulePreference, "${INPUT/([/x/}");
        assertEquals(editor.getString(R.string.ixsator_data_modifier_rule_error_invalid_regex), ShadowToast.getTextOfLatestToast());
        type(editor, editor.rulePreference, "${FOO}");
        assertEquals(editor.getString(R.string.ixsator_data_modifier_rule_error), ShadowToast.getTextOfLatestToast());
        assertEquals(rule, editor.rulePreference.getText());
    }
}
