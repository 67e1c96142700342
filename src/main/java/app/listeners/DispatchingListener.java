/*
 * One listener class serves several dialogs. The kind chosen at construction picks the switch
 * case, and that case casts target to the type it expects. The dialog and which arguments are not
 * read. Each case edits its own list or flag.
 */
package app.listeners;

import android.content.DialogInterface;

import app.keyboard.ScanDeviceWrapper;
import app.ui2.KeyReplaceDeleteListener;
import app.ui2.ShortcutItemClickListener;
import app.ui2.ShortcutListAdapter;

import com.milerio.android.ixsator.datamodifier.DataModifierListEditor;

/**
 * The confirm button of the keyboard's dialogs; kind selects the job and the type of target:
 * 1 ScanDeviceWrapper (autoscan canceled: autoscan may start again), 2 KeyReplaceDeleteListener
 * (delete the scan-key replacement), 3 ShortcutItemClickListener (delete the text shortcut),
 * 4 DataModifierListEditor (delete the selected per-app rule).
 */
public final class DispatchingListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                ((ScanDeviceWrapper) target).suppressed = false;
                break;
            case 2: {
                final KeyReplaceDeleteListener source = (KeyReplaceDeleteListener) target;
                // The item is removed at the index stored in the listener when it was created.
                // That index must still be in range, or remove throws. The list is then redrawn,
                // and the listener's own stored dialog is closed, not the clicked one.
                source.activity.keyReplaceList.remove(source.position);
                source.activity.adapter.notifyDataSetChanged();
                source.dialog.dismiss();
                break;
            }
            case 3: {
                final ShortcutItemClickListener source = (ShortcutItemClickListener) target;
                // For a shortcut, the listener's target is the adapter. Its items list is edited
                // in place, and notifyDataSetChanged redraws the rows.
                final ShortcutListAdapter adapter = (ShortcutListAdapter) source.target;
                adapter.items.remove(source.position);
                adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                final DataModifierListEditor editor = (DataModifierListEditor) target;
                // With no rule selected, nothing happens. Otherwise the rule is removed, the
                // selection is cleared so it no longer points at a removed rule, and save runs so
                // the removal is stored.
                if (editor.selectedPreference != null) {
                    editor.modifierManager.removeItem(editor.selectedPreference.item);
                    editor.selectedPreference = null;
                    editor.modifierManager.save();
                }
                break;
            }
            // An unknown kind does nothing.
            default:
                break;
        }
    }
}
