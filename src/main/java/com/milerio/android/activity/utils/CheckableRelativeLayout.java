/*
 * A RelativeLayout that keeps a checked flag and exposes it as the state_checked drawable state,
 * so state-list drawables can show selection. setChecked refreshes the drawable state only when
 * the flag actually changes.
 */
package com.milerio.android.activity.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A {@link RelativeLayout} that can be checked.
 *
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

	public boolean checked = false;

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean isChecked() {
		return checked;
	}

	@Override
	public final void toggle() {
		setChecked(!checked);
	}

	public static final int[] CHECKED_STATE_SET = {
		android.R.attr.state_checked
	};

	@Override
	public final int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot for state_checked, which is merged in only while the layout is
		// checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		if (checked != this.checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

}
