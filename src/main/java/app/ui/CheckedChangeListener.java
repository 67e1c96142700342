/*
 * Listens for checked-state changes on compound buttons of the what's-new screen and asks the
 * owning activity to refresh its button state. The new checked value is never consulted, and any
 * kind other than 0 or 1 ignores the event.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.milerio.android.activity.WhatsNewActivity;

/**
 * Kinds 0 and 1 both forward to WhatsNewActivity. (The merged class's Chip role, never
 * constructed, is left out.)
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    /**
     * Typed as KeyEvent.Callback, which an Activity implements; onCheckedChanged casts it, so it
     * must be a WhatsNewActivity.
     */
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
                ((WhatsNewActivity) activity).updateButtonState();
                break;
            case 1:
                ((WhatsNewActivity)activity).updateButtonState();
                break;
        }

    }
}
