/*
 * Validates and saves the entry being edited in a key replacement dialog. It reads the type from a
 * radio button and the key from a text field, and warns, keeping the dialog open, for an empty key
 * or one already used by another entry. Otherwise it updates the list entry in place, refreshes
 * the adapter and dismisses the edit dialog. position must be a valid index into
 * activity.keyReplaceList.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.inputmethod.milerio.preferences.KeyReplace;
import com.android.inputmethod.milerio.preferences.ReplacementType;
import com.milerio.android.ixsator.activity.KeyReplacementPreferencesActivity;
import com.milerio.android.ixsator.full.R;

/**
 * Saves the edited key replacement entry, unless its key is empty or already used.
 *
 */
public final class KeyReplaceSaveListener implements View.OnClickListener
{
    public final KeyReplacementPreferencesActivity activity;
    public final RadioButton typeButton;
    public final EditText keyEdit;
    public final int position;
    public final AlertDialog dialog;

    public KeyReplaceSaveListener(final KeyReplacementPreferencesActivity activity,
                                  final RadioButton typeButton,
                                  final EditText keyEdit,
                                  final int position,
                                  final AlertDialog dialog)
    {
        this.activity=activity;
        this.typeButton=typeButton;
        this.keyEdit=keyEdit;
        this.position=position;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(final View arg0)
    {
        // The type is used as an ordinal of ReplacementType: a checked button gives values()[1],
        // an unchecked one values()[0].
        final int type = this.typeButton.isChecked() ? 1 : 0;
        final String keyString = this.keyEdit.getText().toString();
        // Only an empty string is rejected, so a key made only of spaces passes this check.
        if (keyString.length() == 0)
        {
            // Show warning for empty data
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.ixsator_preferences_replacement_keys_empty_dialog_title);
            builder.setMessage(R.string.ixsator_preferences_replacement_keys_empty_dialog_message);
            builder.setPositiveButton(R.string.ixsator_preferences_replacement_keys_dialog_ok, null);
            builder.show();
            return;
        }

        // get throws if position is outside the list, before any duplicate check runs.
        final KeyReplace entry = this.activity.keyReplaceList.get(this.position);

        boolean containsDuplicate = false;
        // The entry's own index is skipped, so saving an unchanged key is not a duplicate. The
        // check uses exact, case-sensitive equals and scans the whole list. Example: with keys [a,
        // b] and position 0, the key "b" is a duplicate and "a" is not.
        for (int i = 0; i < this.activity.keyReplaceList.size(); i++)
        {
            if ((i != this.position) && (this.activity.keyReplaceList.get(i).getKey().equals(keyString)))
            {
                containsDuplicate = true;
            }
        }

        // On a duplicate, the entry is left untouched and the edit dialog stays open.
        if (containsDuplicate)
        {
            // Show warning for multiple entries
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.ixsator_preferences_replacement_keys_multiple_entries_dialog_title);
            builder.setMessage(R.string.ixsator_preferences_replacement_keys_multiple_entries_dialog_message);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }
        else
        {
            // Save key-value name
            entry.setKey(keyString);
            // Save parameter type
            entry.setReplacementType(ReplacementType.values()[type]);

            final KeyReplacementPreferencesActivity activity = this.activity;
            // The entry was changed in place, so the adapter must be notified for the list to show
            // the new key and type.
            activity.adapter.notifyDataSetChanged();
            this.dialog.dismiss();
        }
    }// onClick
}
