package com.milerio.android.preference;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;

import com.milerio.android.ixsator.full.R;

/**
 * An EditTextPreference whose dialog can offer a helper that inserts prepared text into the field.
 * A subclass that overrides showHelper() gets a neutral button that opens it; as in the text
 * shortcut dialog, the button's listener is set after show(), so a click keeps the edit dialog
 * open. The plain class has no helper and shows no such button.
 */
public class EditTextPreferenceExt extends EditTextPreference {

    public EditTextPreferenceExt(Context context) {
        super(context);
    }

    public EditTextPreferenceExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreferenceExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public EditTextPreferenceExt(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /** Opens the helper over the edit dialog; the plain preference has none. */
    public void showHelper() {
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        if (getClass() != EditTextPreferenceExt.class) {
            builder.setNeutralButton(R.string.ixsator_data_modifier_rule_helper_dialog_title, null);
        }
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        AlertDialog dialog = (AlertDialog) getDialog();
        View button = (dialog != null) ? dialog.getButton(AlertDialog.BUTTON_NEUTRAL) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHelper();
                }
            });
        }
    }
}
