/*
 * Dispatches clicks for the text shortcut list by type. Type 0 sends a shortcut's text as
 * simulated keystrokes and closes the list, 1 toggles which shortcut is the standard one, 2 opens
 * the edit dialog, 3 asks to confirm deletion, and any other type forwards the position to an
 * OptionSelector. For types 0 to 3 the target is a ShortcutListAdapter whose activity owns the
 * adapter, the preference store and the dialog's field references. The edit dialog writes those
 * fields onto the activity, and ShortcutSaveClickListener reads them back on save.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.ixsator.IxsaTorPreferences;
import app.ixsator.RuleEntry;
import app.keyboard.SimulateKeysFilter;
import app.listeners.CheckedDispatchingListener;
import app.listeners.DispatchingListener;
import app.result.OptionSelector;
import app.scandata.BarcodeScanData;
import com.milerio.android.ixsator.activity.TextShortcutListActivity;
import com.milerio.android.ixsator.full.R;

import java.util.Iterator;

public final class ShortcutItemClickListener implements View.OnClickListener {
    public final int type;
    /**
     * A ShortcutListAdapter for types 0 to 3, an OptionSelector otherwise.
     */
    public final Object target;
    public final int position;

    public ShortcutItemClickListener(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ShortcutListAdapter shortcutListAdapter;
        if (this.type == 0) {
            // Send the shortcut text and close the list
            shortcutListAdapter = (ShortcutListAdapter) this.target;
            RuleEntry item = (RuleEntry) shortcutListAdapter.activity.shortcutAdapter.getItem(this.position);
            // A null item at this position makes the click do nothing and leaves the list open.
            if (item != null) {
                BarcodeScanData barcodeData = new BarcodeScanData(item.application);
                // The entry's defaultRule flag travels with the text under
                // QUICKTEXT_USE_KEYSTROKES.
                barcodeData.putValue(item.defaultRule, "QUICKTEXT_USE_KEYSTROKES");
                SimulateKeysFilter.sendSimulateKeys(shortcutListAdapter.activity, barcodeData);
                TextShortcutListActivity.LOG.debug("TextShortcut: onClick: element.useKey: " + item.defaultRule);
                shortcutListAdapter.activity.finish();
                return;
            }
            return;
        }
        int used;
        if (this.type == 1) {
            // Toggle the standard shortcut
            shortcutListAdapter = (ShortcutListAdapter) this.target;
            RuleEntry element = (RuleEntry) shortcutListAdapter.items.get(this.position);
            // Clicking the current standard entry clears it and stores -1, meaning no standard
            // shortcut.
            if (element.autoScan) {
                element.autoScan = false;
                shortcutListAdapter.activity.configuration.settings.putIntegerPref(IxsaTorPreferences.TEXT_SHORTCUT_STANDARD_ID, -1);
                Toast.makeText(shortcutListAdapter.activity, R.string.ixsator_preferences_text_shortcuts_toast_standard_text_changed, Toast.LENGTH_SHORT).show();
            } else {
                Iterator it2 = shortcutListAdapter.items.iterator();
                // The clicked entry, matched by equals, becomes standard and each other entry is
                // cleared; the stored ID is the list position, e.g. the third row stores 2.
                while (it2.hasNext()) {
                    RuleEntry current = (RuleEntry) it2.next();
                    if (current.equals(element)) {
                        shortcutListAdapter.activity.configuration.settings.putIntegerPref(IxsaTorPreferences.TEXT_SHORTCUT_STANDARD_ID, this.position);
                        element.autoScan = true;
                        Toast.makeText(shortcutListAdapter.activity, R.string.ixsator_preferences_text_shortcuts_toast_standard_text_changed, Toast.LENGTH_SHORT).show();
                    } else {
                        current.autoScan = false;
                    }
                }
            }
            // Refreshes the activity's adapter after either branch so the standard marker redraws.
            shortcutListAdapter.activity.shortcutAdapter.notifyDataSetChanged();
        } else if (this.type == 2) {
            // Edit shortcut dialog
            shortcutListAdapter = (ShortcutListAdapter) this.target;
            AlertDialog.Builder builder = new AlertDialog.Builder(shortcutListAdapter.activity);
            builder.setTitle(R.string.ixsator_preferences_text_shortcuts_edit);
            View dialogLayout = shortcutListAdapter.activity.getLayoutInflater().inflate(R.layout.dialog_quicktext_add_edit, null);
            builder.setView(dialogLayout);
            // These references live on the activity, so the save listener reads this dialog's
            // views through them.
            shortcutListAdapter.activity.messageField = (EditText) dialogLayout.findViewById(R.id.quicktextText);
            shortcutListAdapter.activity.nameField = (EditText) dialogLayout.findViewById(R.id.quicktextReadableTitle);
            shortcutListAdapter.activity.enabledCheckBox = (CheckBox) dialogLayout.findViewById(R.id.quicktext_keystrokes);
            shortcutListAdapter.activity.enabledCheckBox.setOnCheckedChangeListener(new CheckedDispatchingListener(4, this));
            RuleEntry selection = (RuleEntry) shortcutListAdapter.activity.shortcutAdapter.getItem(this.position);
            if (selection != null) {
                shortcutListAdapter.activity.messageField.setText(selection.application);
                shortcutListAdapter.activity.nameField.setText(selection.name);
                shortcutListAdapter.activity.enabledCheckBox.setChecked(selection.defaultRule);
                if (selection.defaultRule) {
                    shortcutListAdapter.activity.enabledCheckBox.setText(shortcutListAdapter.activity.getString(R.string.ixsator_data_modifier_keystroke_summary_on));
                } else {
                    shortcutListAdapter.activity.enabledCheckBox.setText(shortcutListAdapter.activity.getString(R.string.ixsator_data_modifier_keystroke_summary_off));
                }
            }
            // Puts the cursor at the end of the prefilled text; with an empty message both ends
            // are 0.
            used = shortcutListAdapter.activity.messageField.getText().length();
            shortcutListAdapter.activity.messageField.requestFocus();
            shortcutListAdapter.activity.messageField.setSelection(used, used);
            builder.setNegativeButton(R.string.ixsator_preferences_replacement_keys_dialog_cancel, null);
            // The buttons get null listeners here and real ones after show, since getButton
            // returns the buttons only once the dialog is shown. A listener set on the button
            // itself skips the automatic dismiss, so invalid input keeps the dialog open.
            builder.setPositiveButton(R.string.ixsator_preferences_replacement_keys_dialog_ok, null);
            builder.setNeutralButton(R.string.ixsator_data_modifier_rule_helper_dialog_title, null);
            AlertDialog dialog = builder.create();
            Window w = dialog.getWindow();
            if (w != null) {
                w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                // The second call replaces the first, combining an always-visible keyboard with
                // resize so the dialog moves above the keyboard.
                w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialog.show();
                // selection may be null; the save listener then changes nothing and the dialog
                // stays open.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ShortcutSaveClickListener(this, selection, dialog));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new TextShortcutClickListener(shortcutListAdapter.activity, 1));
            }
        } else if (this.type == 3) {
            // Delete confirmation dialog
            AlertDialog.Builder builder2 = new AlertDialog.Builder(((ShortcutListAdapter) this.target).activity);
            builder2.setTitle(R.string.ixsator_preferences_text_shortcuts_dialog_delete_title);
            builder2.setMessage(R.string.ixsator_preferences_text_shortcuts_dialog_delete_message);
            // The confirm button hands this listener, with its position, to DispatchingListener
            // type 3.
            builder2.setPositiveButton(R.string.ixsator_preferences_replacement_keys_dialog_delete_confirm, new DispatchingListener(3, this));
            builder2.setNegativeButton(R.string.ixsator_preferences_replacement_keys_dialog_cancel, null);
            builder2.show();
        } else {
            ((OptionSelector) this.target).onItemClicked(this.position);
        }
    }
}
