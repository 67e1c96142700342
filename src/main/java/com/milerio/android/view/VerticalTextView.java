/*
 * A text view whose text runs top to bottom, turned a quarter turn clockwise. Measurement and size
 * changes swap width and height, and onDraw draws the text layout itself on a rotated canvas.
 */
package com.milerio.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {

	public VerticalTextView(Context context) {
		super(context);
	}

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The text is measured as if it were horizontal, and the two dimensions are then swapped
		// so the view takes up the rotated space.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public final void onSizeChanged(int width, int height, int old_width, int old_height) {
		super.onSizeChanged(height, width, old_height, old_width);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The colour and drawable state are copied onto the paint by hand because the layout is
		// drawn directly, without the superclass onDraw.
		TextPaint textPaint = getPaint();
		textPaint.setColor(getCurrentTextColor());
		textPaint.drawableState = getDrawableState();

		canvas.save();
		// The order of steps matters: the shift by the width, then the 90 degree turn, then the
		// padding offset put the first line along the right edge, reading downward.
		canvas.translate(getWidth(), 0);
		canvas.rotate(90);
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		getLayout().draw(canvas);
		canvas.restore();
	}

}
