package app.listeners;

import android.widget.CompoundButton;

import com.milerio.android.ixsator.full.R;

/**
 * The "send as keystrokes" box of the text-shortcut dialogs (kind 3 when adding, 4 when editing):
 * its label follows its state.
 */
public final class CheckedDispatchingListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedDispatchingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        button.setText(isChecked ? R.string.ixsator_data_modifier_keystroke_summary_on
                                 : R.string.ixsator_data_modifier_keystroke_summary_off);
    }
}
