/*
 * Handles the delete button of a key replacement entry. It shows a confirmation dialog whose
 * positive button is a DispatchingListener built with code 2 and this listener, so any removal is
 * left to that listener. That listener can reach the activity, position and edit dialog through
 * this object's fields.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

import app.listeners.DispatchingListener;

import com.milerio.android.ixsator.activity.KeyReplacementPreferencesActivity;
import com.milerio.android.ixsator.full.R;

/**
 * Asks for confirmation before a key replacement entry is deleted.
 *
 */
public final class KeyReplaceDeleteListener implements View.OnClickListener
{
    public final KeyReplacementPreferencesActivity activity;
    public final int position;
    public final AlertDialog dialog;

    public KeyReplaceDeleteListener(final KeyReplacementPreferencesActivity activity,
                                    final int position,
                                    final AlertDialog dialog) 
    {
        this.activity=activity;
        this.position=position;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(final View arg0) 
    {
        // Ask before deleting
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.ixsator_preferences_replacement_keys_dialog_delete_title);
        builder.setMessage(R.string.ixsator_preferences_replacement_keys_dialog_delete_message);
        // Nothing is removed here; only the confirm button passes this object, with code 2, to the
        // dispatcher.
        builder.setPositiveButton(R.string.ixsator_preferences_replacement_keys_dialog_delete_confirm, new DispatchingListener(2,this));
        // A null listener makes cancel close only the confirmation, leaving the edit dialog open.
        builder.setNegativeButton(R.string.ixsator_preferences_replacement_keys_dialog_cancel, null);
        builder.show();
    }// onClick
}
