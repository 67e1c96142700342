/*
 * Saves the edit shortcut dialog by reading the message, name and keystroke checkbox that the edit
 * dialog stored on the activity. Only when the rule text passes validateRule and an entry exists
 * does it write them into that entry, refresh the list and close the dialog. On failed validation
 * the dialog stays open with the typed text.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

import app.ixsator.RuleEntry;
import com.milerio.android.ixsator.activity.TextShortcutListActivity;

public final class ShortcutSaveClickListener implements View.OnClickListener {
    public final ShortcutItemClickListener parent;
    public final RuleEntry element;
    public final AlertDialog dialog;

    public ShortcutSaveClickListener(ShortcutItemClickListener parent, RuleEntry element, AlertDialog dialog) {
        this.parent = parent;
        this.element = element;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ShortcutListAdapter shortcutListAdapter = (ShortcutListAdapter) this.parent.target;
        String ruleStr = shortcutListAdapter.activity.messageField.getText().toString();
        if (TextShortcutListActivity.validateRule(shortcutListAdapter.activity, ruleStr) && this.element != null) {
            this.element.application = ruleStr;
            this.element.name = shortcutListAdapter.activity.nameField.getText().toString();
            this.element.defaultRule = shortcutListAdapter.activity.enabledCheckBox.isChecked();
            shortcutListAdapter.activity.shortcutAdapter.notifyDataSetChanged();
            this.dialog.dismiss();
        }
    }
}
