package animation;

import android.view.View;

/**
 * Runs when the rotation animation of the OCR scanner's buttons ends: sets each button to the
 * target angle, so the relative rotations do not add up beyond a full turn.
 */
public final class ControlRotationEndAction implements Runnable {
    public final View first;
    public final int rotation;
    public final View second;
    public final View third;

    public ControlRotationEndAction(View first, int rotation, View second, View third) {
        this.first = first;
        this.rotation = rotation;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        first.setRotation(rotation);
        second.setRotation(rotation);
        third.setRotation(rotation);
    }
}
