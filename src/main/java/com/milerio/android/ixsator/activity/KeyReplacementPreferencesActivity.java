/*
 * Lets the user edit a list of scan key replacements stored in the keyboard configuration.
 * onResume reloads the list from KeyboardConfiguration into keyReplaceList and attaches localized
 * labels for the two replacement types. onPause writes the whole list back, so changes made by the
 * dialogs persist once the screen leaves the foreground. Tapping a row opens an edit dialog with a
 * delete button, and the add button opens the same layout for a new entry. The OK and delete
 * buttons are handled by separate listener classes that receive this activity, the dialog and, for
 * existing entries, the row position.
 */
package com.milerio.android.ixsator.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.android.inputmethod.milerio.preferences.KeyReplace;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;
import com.android.inputmethod.milerio.preferences.ReplacementType;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.ResourceAwarePreferences;

import app.ui2.KeyReplaceSaveListener;
import app.ui2.KeyReplaceDeleteListener;
import app.ui2.KeyReplaceClickListener;
import app.ui2.InputTextWatcher;

import java.util.ArrayList;

public class KeyReplacementPreferencesActivity extends ListActivity implements View.OnClickListener {
    /**
     * This list backs the adapter. It is final and refilled in place, so the adapter always points
     * at the same list object.
     */
    public final ArrayList<KeyReplace> keyReplaceList = new ArrayList<KeyReplace>();
    public ArrayAdapter<KeyReplace> adapter;
    public KeyboardConfiguration keyboardConfiguration;
    public Button addButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_replacement_preferences);
        keyboardConfiguration = new KeyboardConfiguration(new ResourceAwarePreferences(this));
        // Each KeyReplace row is rendered into the listText view of the item layout.
        adapter = new ArrayAdapter<KeyReplace>(this, R.layout.dynamic_list_preference_item, R.id.listText, keyReplaceList);
        setListAdapter(adapter);

        addButton = (Button)super.findViewById(R.id.add_button);
        addButton.setOnClickListener(this);
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Saves the list as it stands now, including edits made by the dialog listeners since the
        // last resume.
        keyboardConfiguration.setScanKeyReplaceList(keyReplaceList);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The list is cleared before refilling so that each resume does not append duplicates of
        // the stored entries.
        keyReplaceList.clear();
        ArrayList<KeyReplace> deserializedKeyRelaceList = keyboardConfiguration.getScanKeyReplaceList();
        // Set the replacement labels.
        final String[] replacementTypeLabels = new String[] {
                getString( R.string.ixsator_preferences_replacement_keys_replacement_type_add_to_context_menu),
                getString(R.string.ixsator_preferences_replacement_keys_replacement_type_replace)
        };
        // Every entry gets the same two labels, in the order add-to-context-menu then replace.
        for(KeyReplace k: deserializedKeyRelaceList) {
            k.setReplacementTypeLabels(replacementTypeLabels);
            keyReplaceList.add(k);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.ixsator_preferences_replacement_keys_dialog_edit);
        LayoutInflater inflater = getLayoutInflater();
        View ll = inflater.inflate(R.layout.dialog_key_replacement, null);
        EditText keysEditor = (EditText)ll.findViewById(R.id.dialog_key_replacement_edKeys);
        RadioButton rbAddToContextMenu = (RadioButton)ll.findViewById(R.id.dialog_key_replacement_rbAddToContext);
        RadioButton rbReplaceKey = (RadioButton)ll.findViewById(R.id.dialog_key_replacement_rbReplaceKey);
        Button deleteButton = (Button)ll.findViewById(R.id.dialog_key_replacement_btDelete);

        // The editor starts with the stored key, or "a" if that key is empty.
        setupKeyEditor(keysEditor, keyReplaceList.get(position).getKey());
        //select type
        if (keyReplaceList.get(position).getReplacementType() == ReplacementType.AddToContextMenu)
        {
            // Any type other than AddToContextMenu selects the replace option.
            rbAddToContextMenu.setChecked(true);
        }
        else
        {
            rbReplaceKey.setChecked(true);
        }

        builder.setView(ll);
        // The positive listener is left null here and set on the button after show(), because
        // getButton only returns a button once the dialog is shown. With its own listener on the
        // button, the dialog closes only when that listener dismisses myDialog.
        builder.setPositiveButton(R.string.ixsator_preferences_replacement_keys_dialog_ok, null);
        builder.setNegativeButton(R.string.ixsator_preferences_replacement_keys_dialog_cancel, null);
        builder.setCancelable(true);

        final AlertDialog myDialog = builder.create();
        myDialog.show();

        Button positiveButton = myDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new KeyReplaceSaveListener(this, rbReplaceKey, keysEditor, position, myDialog));

        // The delete listener gets the row position and the dialog so it can remove that entry and
        // close the dialog.
        deleteButton.setOnClickListener(new KeyReplaceDeleteListener(this, position, myDialog));
    }

    @Override
    public final void onClick(View view) {
        // Only the add button is wired to this listener; any other view is ignored.
        if (view == addButton) {
            // Add a new key replacement
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.ixsator_preferences_replacement_keys_dialog_add);

            LayoutInflater inflater = getLayoutInflater();
            View ll = inflater.inflate(R.layout.dialog_key_replacement, null);
            EditText keysEditor = (EditText)ll.findViewById(R.id.dialog_key_replacement_edKeys);
            RadioButton rbAddToContextMenu = (RadioButton)ll.findViewById(R.id.dialog_key_replacement_rbAddToContext);
            RadioButton rbReplaceKey = (RadioButton)ll.findViewById(R.id.dialog_key_replacement_rbReplaceKey);
            Button deleteButton = (Button)ll.findViewById(R.id.dialog_key_replacement_btDelete);

            setupKeyEditor(keysEditor, null);

            //default selection
            rbAddToContextMenu.setChecked(true);
            // A new entry has nothing to delete, so the delete button is hidden.
            deleteButton.setVisibility(View.GONE);

            builder.setView(ll);
            builder.setPositiveButton(R.string.ixsator_preferences_replacement_keys_dialog_ok, null);
            builder.setNegativeButton(R.string.ixsator_preferences_replacement_keys_dialog_cancel, null);

            final AlertDialog myDialog = builder.create();
            myDialog.show();

            Button positiveButton = myDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Unlike the edit dialog, this listener gets no position, because the entry is new.
            positiveButton.setOnClickListener(new KeyReplaceClickListener(this, rbReplaceKey, keysEditor, myDialog));
        }
    }

    /**
     * Setup the key editor
     * @param editor The key editor
     * @param initialKey Optional initial key
     */
    public static void setupKeyEditor(EditText editor, final String initialKey) {
        editor.setSingleLine();
        // A null or empty key falls back to "a", so the field is never empty at start.
        if (TextUtils.isEmpty(initialKey)) {
            editor.setText("a");
        } else {
            editor.setText(initialKey);
        }
        // This places the cursor after the first character; for "a" that is the end of the text.
        if (editor.getText().length() >= 1) {
            editor.setSelection(1);
        }
        // The watcher is added after setText, so the initial text does not trigger it.
        editor.addTextChangedListener(new InputTextWatcher(0, editor));
    }
}
