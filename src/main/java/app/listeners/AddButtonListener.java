package app.listeners;

import android.view.View;

import com.milerio.android.ixsator.datamodifier.DataModifierListEditor;

/**
 * The add button of the per-app rule list (kind 3): opens the rule editor for a new rule.
 */
public final class AddButtonListener implements View.OnClickListener {
    public final int kind;
    public final DataModifierListEditor editor;

    public AddButtonListener(int kind, DataModifierListEditor editor) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.selectedPreference = null;
        DataModifierListEditor.openEditor(editor);
    }
}
