/*
 * Opens one of two dialogs on the shortcut list activity: type 0 shows the add shortcut dialog,
 * and any other type shows the rule helper chooser. The add dialog stores its field references on
 * the activity and routes its OK button to ActionClickListener. Its neutral button creates a type
 * 1 listener, as the edit dialog in ShortcutItemClickListener does. The chooser is kept in the
 * activity's dialog field, and its rows go to ShortcutItemClickListener2 together with the built
 * choice array.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.x_2;
import com.milerio.android.ixsator.activity.TextShortcutListActivity;
import com.milerio.android.ixsator.full.R;

import androidx.core.content.ContextCompat;
import app.listeners.CheckedDispatchingListener;

public final class TextShortcutClickListener implements View.OnClickListener {
    public final int type;
    public final TextShortcutListActivity activity;

    public TextShortcutClickListener(TextShortcutListActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder;
        AlertDialog dialog;
        int i;
        if (this.type != 0) {
            // Rule helper chooser
            builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.ixsator_data_modifier_rule_helper_dialog_title);
            // Labels and values are parallel arrays matched by index, so the values array must be
            // at least as long as the labels, e.g. label 2 pairs with value 2.
            String[] choices = this.activity.getApplicationContext().getResources().getStringArray(R.array.ixsator_data_modifier_rule_helper_entries);
            String[] values = this.activity.getApplication().getResources().getStringArray(R.array.ixsator_data_modifier_rule_helper_entryValues);
            // One holder per choice, with its b field set to the label and its c field to the
            // value.
            x_2[] choicesListArray = new x_2[choices.length];
            for (i = 0; i < choices.length; i++) {
                x_2 x = new x_2(1);
                x.b = choices[i];
                x.c = values[i];
                choicesListArray[i] = x;
            }
            ListView listView = new ListView(this.activity.getApplicationContext());
            listView.setAdapter(new ArrayAdapter<>(this.activity.getApplicationContext(), R.layout.placeholder_textview, choicesListArray));
            TextView hint = new TextView(this.activity.getApplicationContext());
            hint.setText(R.string.ixsator_data_modifier_rule_helper_dialog_hint);
            hint.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), android.R.color.secondary_text_light));
            ViewGroup.MarginLayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 24 dp converted to pixels by screen density and truncated, e.g. density 2.0 gives 48
            // px and 1.5 gives 36.
            int lPadding = (int) (24.0f * this.activity.getApplication().getResources().getDisplayMetrics().density);
            hintParams.setMargins(lPadding, lPadding, lPadding, lPadding);
            hint.setLayoutParams(hintParams);
            LinearLayout internalLayout = new LinearLayout(this.activity.getApplicationContext());
            // Vertical, so the hint sits above the list.
            internalLayout.setOrientation(LinearLayout.VERTICAL);
            internalLayout.addView(hint);
            internalLayout.addView(listView);
            builder.setView(internalLayout);
            // Kept on the activity instead of a local, so other code holding the activity can
            // reach the open chooser.
            this.activity.dialog = builder.create();
            // Attached after create and before show; it receives this listener and the same array
            // that backs the adapter, so a row's position indexes straight into it.
            listView.setOnItemClickListener(new ShortcutItemClickListener2(0, this, choicesListArray));
            this.activity.dialog.show();
            return;
        }
        // Add shortcut dialog
        builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.ixsator_preferences_text_shortcuts_add);
        View dialogLayout = this.activity.getLayoutInflater().inflate(R.layout.dialog_quicktext_add_edit, null);
        builder.setView(dialogLayout);
        this.activity.messageField = (EditText) dialogLayout.findViewById(R.id.quicktextText);
        this.activity.nameField = (EditText) dialogLayout.findViewById(R.id.quicktextReadableTitle);
        this.activity.enabledCheckBox = (CheckBox) dialogLayout.findViewById(R.id.quicktext_keystrokes);
        // A new shortcut starts with the keystroke option off, and unlike the edit dialog nothing
        // prefills the fields.
        this.activity.enabledCheckBox.setChecked(false);
        this.activity.enabledCheckBox.setOnCheckedChangeListener(new CheckedDispatchingListener(3, this));
        this.activity.messageField.requestFocus();
        builder.setNegativeButton(R.string.ixsator_preferences_replacement_keys_dialog_cancel, null);
        builder.setNeutralButton(R.string.ixsator_data_modifier_rule_helper_dialog_title, null);
        // Null listeners first and real ones after show, so the OK handler decides when the dialog
        // closes instead of the automatic dismiss.
        builder.setPositiveButton(R.string.ixsator_preferences_replacement_keys_dialog_ok, null);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
            // The neutral button opens the rule helper over this dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(1, this, dialog));
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new TextShortcutClickListener(this.activity, 1));
        }
    }
}
