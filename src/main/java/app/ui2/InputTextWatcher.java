package app.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

/**
 * Type 0 limits an EditText to one character. Type 1 drives the appcompat SearchView. Any other
 * type shows or hides a view of the material SearchView.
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
        int i = this.type;
        if (i == 0) {
            s.toString();
        }
    }

    private final void onEditableReset(Editable editable) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = this.type;
        if (i == 1) {
            SearchView searchView = (SearchView) this.view;
            searchView.N0 = searchView.h0.getText();
            boolean empty = TextUtils.isEmpty(searchView.N0);
            searchView.x(!empty);
            // 8 is View.GONE and 0 is View.VISIBLE.
            int visibility = 8;
            if (searchView.M0 && !searchView.F0 && empty) {
                searchView.m0.setVisibility(8);
                visibility = 0;
            }
            searchView.o0.setVisibility(visibility);
            searchView.t();
            searchView.w();
            s.toString();
        } else if (i != 0) {
            ((com.google.android.material.search.SearchView) this.view).c0.setVisibility(s.length() > 0 ? 0 : 8);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int i = this.type;
        if (i == 0) {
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
