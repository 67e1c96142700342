/*
 * Handles a click on a list row by copying the c string of the clicked x_2 entry into a text field
 * and then closing the dialog that shows the list. The kind given at construction picks the path
 * and fixes what primary and secondary must hold: for kinds 0 and 2, secondary is an x_2 array
 * indexed by the clicked position, and primary is a TextShortcutClickListener or an
 * EditRulePreference. Any other kind does nothing.
 */
package app.ui2;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.android.billingclient.api.x_2;
import com.milerio.android.ixsator.preference.EditRulePreference;

/**
 * Item click listener shared by several lists; the kind selects the behavior: 0 the template
 * helper of the text shortcut dialog, 2 that of EditRulePreference. The first commit merged two
 * library roles into this class (kind 1, an AlertController list, and kind 3, the ZXing client's
 * book search); nothing constructs them, so they are left out.
 */
public final class ShortcutItemClickListener2 implements AdapterView.OnItemClickListener {
    public final int kind;
    /**
     * Cast only when a row is clicked, so an object of the wrong type for the kind fails with
     * ClassCastException at that point rather than at construction.
     */
    public final Object primary;
    public final Object secondary;

    public ShortcutItemClickListener2(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        switch (kind) {
            case 0: {
                x_2[] arr = ((x_2[]) secondary);
                // pos comes straight from the AdapterView, so the array needs at least as many
                // entries as the list has rows, or this throws ArrayIndexOutOfBoundsException.
                x_2 entry = arr[pos];

                TextShortcutClickListener textShortcutClickListener = (TextShortcutClickListener) primary;
                /*
                 * Insert text at the last cursor position
                 */
                if (textShortcutClickListener.activity.messageField.isFocused()) {
                    int index = textShortcutClickListener.activity.messageField.getSelectionStart();
                    Editable editable = textShortcutClickListener.activity.messageField.getText();
                    String txt = entry.c;
                    // Inserts at the caret, writes the edited text back and moves the caret past
                    // the insertion. Example: with the caret at 5, inserting a 3-character string
                    // leaves the caret at 8.
                    editable.insert(index, txt);
                    index += txt.length();
                    textShortcutClickListener.activity.messageField.setText(editable);
                    textShortcutClickListener.activity.messageField.setSelection(index, index);
                /*
                 * Insert text at the last cursor position
                 */
                } else if (textShortcutClickListener.activity.nameField.isFocused()) {
                    // Same insertion for the name field. When neither field has focus, nothing is
                    // inserted but the dialog is still closed.
                    int index = textShortcutClickListener.activity.nameField.getSelectionStart();
                    Editable editable = textShortcutClickListener.activity.nameField.getText();
                    String txt = entry.c;
                    editable.insert(index, txt);
                    index += txt.length();
                    textShortcutClickListener.activity.nameField.setText(editable);
                    textShortcutClickListener.activity.nameField.setSelection(index, index);
                }

                if (textShortcutClickListener.activity.dialog != null) {
                    textShortcutClickListener.activity.dialog.dismiss();
                }
                // Cleared unconditionally, so the activity keeps no reference to a dismissed
                // dialog.
                textShortcutClickListener.activity.dialog = null;
                break;
            }
            case 2: {
                x_2[] arr = ((x_2[]) secondary);
                x_2 entry = arr[pos];
                String txt = entry.c;
                EditRulePreference editRulePreference = (EditRulePreference) primary;
                EditText edit = editRulePreference.getEditText();
                if (edit != null) {
                    // Negative selection values are clamped to 0, and min/max order the bounds
                    // because the end may precede the start. A selection is therefore replaced,
                    // and an empty one becomes an insertion. Example: start 7 and end 3 replace
                    // characters 3 to 7.
                    final int start = Math.max(edit.getSelectionStart(), 0);
                    final int end = Math.max(edit.getSelectionEnd(), 0);
                    edit.getText().replace(Math.min(start, end), Math.max(start, end), txt, 0, txt.length());
                }
                // This path requires alertDialog to be non-null when the row is clicked.
                editRulePreference.alertDialog.dismiss();
                editRulePreference.alertDialog = null;
                break;
            }
            default:
                break;
        }
    }
}
