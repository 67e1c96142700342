package app.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Type 0 limits an EditText to one character. The first commit merged two library roles into this
 * class (types 1 and 2, the appcompat and material SearchView watchers); nothing constructs them,
 * so they are left out.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int type;
    public final View view;

    public InputTextWatcher(int type, View view) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private final void onEditableReset(Editable editable) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.type == 0) {
            // Keep only the last typed character
            if (s.length() > 1) {
                String newText = "" + s.charAt(s.length() - 1);
                EditText actv = (EditText) this.view;
                actv.setText(newText);
                // Puts the cursor after the single remaining character.
                actv.setSelection(1);
            }
        }
    }

    private final void onEditableChanged(Editable editable) {
    }

    private final void onTextEdited(int start, int before, int count, CharSequence text) {
    }

    private final void onTextReplaced(int start, int before, int count, CharSequence text) {
    }

    private final void onTextInserted(int start, int before, int count, CharSequence text) {
    }
}
