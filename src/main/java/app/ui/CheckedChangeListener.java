package app.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.milerio.android.activity.WhatsNewActivity;

/**
 * Kinds 0 and 1 both forward to WhatsNewActivity; any other kind treats the target as a Chip.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback activity = target;
        switch (kind) {
            case 0:
                ((WhatsNewActivity) activity).onCheckboxChanged();
                break;
            case 1:
                ((WhatsNewActivity)activity).onCheckboxChanged();
                break;
            default:
                Chip chip = (Chip) activity;
                // The group behaviour updates its selection first and refreshes only if something
                // changed. After that, the chip's own listener a0 is called.
                h6.g_2 groupListener = chip.b0;
                if (groupListener != null) {
                    h6.a_2 singleSelectionBehavior = (h6.a_2)((app.holder.MultiRoleHolder) groupListener).payload;
                    boolean changed = isChecked ? singleSelectionBehavior.a(chip) : singleSelectionBehavior.g(chip, singleSelectionBehavior.L);
                    if (changed) {
                        singleSelectionBehavior.d();
                    }
                }
                if (chip.a0 != null) {
                    chip.a0.onCheckedChanged(compoundButton, isChecked);
                }
                break;
        }

    }
}
