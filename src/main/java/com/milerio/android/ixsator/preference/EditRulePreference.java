/*
 * Preference for editing a data-modifier rule that can open a helper dialog of rule entries taken
 * from resources. showHelper builds the dialog from two parallel string arrays and shows them in a
 * ListView. Clicks go to a ShortcutItemClickListener2 bound to this preference and to the same
 * items. The dialog is kept in a field, so a repeat call while it is on screen is ignored, and
 * onActivityDestroy dismisses it.
 */
package com.milerio.android.ixsator.preference;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.x_2;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.EditTextPreferenceExt;

import app.ui2.ShortcutItemClickListener2;

public class EditRulePreference extends EditTextPreferenceExt {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the last helper dialog so that repeat calls and activity teardown can check whether it
     * is still showing.
     */
    public Dialog alertDialog = null;

    public EditRulePreference(Context context) {
        super(context);
    }

    public EditRulePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditRulePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @TargetApi(21)
    public EditRulePreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public final void showHelper() {
        // A new dialog is built only when none exists or the previous one has closed.
        if(alertDialog == null || !alertDialog.isShowing()) {

            Context context = getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.ixsator_data_modifier_rule_helper_dialog_title);

            String[] entries = context.getResources().getStringArray(R.array.ixsator_data_modifier_rule_helper_entries);
            // entryValues is read with the same index as entries, so it must have at least as many
            // items or the loop throws ArrayIndexOutOfBoundsException.
            String[] entryValues = context.getResources().getStringArray(R.array.ixsator_data_modifier_rule_helper_entryValues);
            x_2 items[] = new x_2[entries.length];
            for(int i=0; i< entries.length; i++) {
                x_2 item = new x_2(2);
                item.b = entries[i];
                item.c = entryValues[i];
                items[i] = item;
            }
            ArrayAdapter<x_2> adapter = new ArrayAdapter<x_2>(context, R.layout.placeholder_list_item, items);

            // Inflated without a parent because the dialog becomes the container for this layout.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.placeholder_selection, null);

            //TextView
            TextView description = ll.findViewById(R.id.placeholder_selection_tvHint);
            description.setText(R.string.ixsator_data_modifier_rule_helper_dialog_hint);

            ListView list = ll.findViewById(R.id.placeholder_selection_lvItems);
            list.setAdapter(adapter);

            builder.setView(ll);
            alertDialog = builder.create();

            // The listener gets the same items array the adapter displays, so a clicked position
            // maps to the matching entry and value.
            list.setOnItemClickListener(new ShortcutItemClickListener2(2, this, items));
            alertDialog.show();

        }
    }

    @Override
    public final void onActivityDestroy() {
        // Only a dialog still on screen is dismissed and cleared; a closed one stays referenced
        // until the next showHelper replaces it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onActivityDestroy();
    }
}
