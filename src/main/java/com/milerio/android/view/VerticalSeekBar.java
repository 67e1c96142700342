/*
 * A seek bar that is drawn and driven vertically, with its minimum at the bottom and its maximum
 * at the top. Measuring and size changes swap width and height, and onDraw rotates the canvas by
 * -90 degrees. Touches are mapped from the Y position onto progress, and the thumb is moved by
 * calling super.onSizeChanged again after each progress change.
 */
package com.milerio.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {

	/**
	 * Kept here and not passed to the superclass, so only the touch handling below calls it.
	 */
	public OnSeekBarChangeListener changeListener = null;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring runs with the specs swapped and the result is swapped back, so the horizontal
		// bar's length becomes this view's height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public final void onSizeChanged(int width, int height, int old_width, int old_height) {
		super.onSizeChanged(height, width, old_height, old_width);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// update the rotated layout so the thumb follows the new progress
		int width = getWidth();
		int height = getHeight();
		// Calling the superclass with the current size again lays out the rotated track anew, so
		// the thumb follows progress set from code.
		super.onSizeChanged(height, width, 0, 0);
	}

	@Override
	public final void onDraw(Canvas c) {
		c.save();
		// After this rotation and the shift by the height, the start of the track is at the bottom
		// edge and its end at the top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
		c.restore();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		// DOWN starts tracking and falls through to set progress, and MOVE sets progress. UP stops
		// tracking without moving the thumb, and CANCEL and any other action only consume the
		// event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (changeListener != null) {
				changeListener.onStartTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			if (changeListener != null) {
				changeListener.onStopTrackingTouch(this);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			return true;
		default:
			return true;
		}

		// Progress is the maximum minus the share of the track above the touch. For example, with
		// min 0, max 100, no padding, a height of 200 and y = 50, the result is 100 - 100·50/200 =
		// 75.
		int progressRange = getHeight() - getPaddingTop() - getPaddingBottom();
		int newProgress = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// getMin() is available since SDK 26 (O)
			newProgress = getMax()
					- (int) ((getMax() - getMin()) * (event.getY() - getPaddingTop()) / (progressRange));
		} else {
			newProgress = getMax()
					- (int) (getMax() * (event.getY() - getPaddingTop()) / (progressRange));
		}
		setProgress(newProgress);
		// update the rotated layout so the thumb follows the new progress
		int width = getWidth();
		int height = getHeight();
		super.onSizeChanged(height, width, 0, 0);
		// Only progress set by touch reports to the listener, and always with fromUser true.
		if (changeListener != null) {
			changeListener.onProgressChanged(this, getProgress(), true);
		}
		return true;
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener changeListener) {
		this.changeListener = changeListener;
	}
}
