package com.android.inputmethod.latin.suggestions;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.R;

/**
 * Stand-in for the suggestion strip of the modified copy of the open-source Latin keyboard (AOSP
 * LatinIME) that the app's keyboard is built on; no registry serves that keyboard. Own code, written
 * from the callers in this project: it carries the text-shortcut button (click and long click), the
 * options button and the autoscan mark that setAutoscanEnabled shows or hides.
 */
public class SuggestionStripView extends LinearLayout {
    private final TextView mAutoscanView;

    public SuggestionStripView(Context context, LatinIME ime) {
        super(context);
        setOrientation(HORIZONTAL);

        final Button shortcut = new Button(context);
        shortcut.setText(R.string.ixsator_text_shortcuts_title);
        shortcut.setOnClickListener(v -> ime.onTextShortcutButtonClicked());
        shortcut.setOnLongClickListener(v -> {
            ime.onTextShortcutButtonLongClicked();
            return true;
        });
        addView(shortcut);

        final Button options = new Button(context);
        options.setText(R.string.english_ime_input_options);
        options.setOnClickListener(v -> ime.showOptionDialog());
        addView(options);

        mAutoscanView = new TextView(context);
        mAutoscanView.setText(R.string.ixsator_autoscan_indicator);
        mAutoscanView.setVisibility(View.GONE);
        addView(mAutoscanView);
    }

    public void setAutoscanEnabled(boolean enabled) {
        mAutoscanView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
