/*
 * Draws a tooltip: a shaped background plus one line of centered text. draw scales about a pivot
 * and shifts the shape sideways toward anchorRect using computeXOffset. It also moves it up by the
 * arrow's extra diagonal length, then paints the text. When shapeEnabled is set, onBoundsChange
 * rebuilds the bottom edge as a MarkerEdge offset by the negated shift, clamped to the width.
 * Intrinsic size comes from the text, padding and minimums.
 */
package app.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.text.TextDelegate;
import app.text.TextFontCallback;
import app.text.TextHelper;

import app.callbacks.DrawableCallback;

import app.appearance.TextStyle;

import app.shape.MarkerEdge;
import app.shape.OffsetEdge;
import app.shape.ShapeModelBuilder;
import app.shape.ShapedDrawable;

public final class TooltipDrawable extends ShapedDrawable implements TextDelegate {
    public final Context context;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final TextHelper textDrawableHelper = new TextHelper(this);
    public final DrawableCallback tooltipState = new DrawableCallback(3, this);
    public final Rect anchorRect = new Rect();
    /**
     * Scale factors of 1 leave the tooltip unscaled.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Vertical scale pivot as a fraction of bounds height; 0.5 is the middle.
     */
    public float pivotYFraction = 0.5f;
    public CharSequence text;
    public int arrowSize;
    public int arrowPadding;
    public int edgeMargin;
    public int horizontalPadding;
    public boolean shapeEnabled;
    public int minWidth;
    public int minHeight;
    /**
     * Multiplied by 255 for the paint alpha, so 1.0 gives 255. It is applied only when a text
     * appearance is set.
     */
    public float textAlpha = 1.0f;

    public TooltipDrawable(Context context, int styleRes) {
        super(context, null, 0, styleRes);
        this.context = context;
        TextPaint textPaint = this.textDrawableHelper.textPaint;
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // Centered alignment lets draw pass bounds.centerX() directly as the text x.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        float xOffset = computeXOffset();
        double sqrtValue = Math.sqrt(2.0d);
        double arrowSize2 = arrowSize;
        // Moves the drawing up by (√2 − 1) × arrowSize; for example, arrowSize 10 gives about
        // −4.14.
        float arrowSize3 = (float) -(sqrtValue * arrowSize2 - arrowSize2);
        canvas.scale(this.scaleX, this.scaleY, getBounds().left + (getBounds().width() * 0.5f), getBounds().top + (getBounds().height() * this.pivotYFraction));
        canvas.translate(xOffset, arrowSize3);
        super.draw(canvas);
        if (this.text != null) {
            Rect bounds = getBounds();
            this.textDrawableHelper.textPaint.getFontMetrics(this.fontMetrics);
            // Baseline that centers the glyphs vertically; ascent is negative. Example: centerY
            // 50, ascent −20 and descent 6 give 50 − (−7) = 57.
            int centerY = (int) (bounds.centerY() - ((this.fontMetrics.descent + this.fontMetrics.ascent) / 2.0f));
            if (this.textDrawableHelper.textAppearance != null) {
                this.textDrawableHelper.textPaint.drawableState = getState();
                TextStyle fontTextAppearance = this.textDrawableHelper.textAppearance;
                Context context2 = this.context;
                TextPaint textPaint = this.textDrawableHelper.textPaint;
                TextFontCallback fontCallback = this.textDrawableHelper.fontCallback;
                fontTextAppearance.applyTo(context2, textPaint, fontCallback);
                TextPaint textPaint2 = this.textDrawableHelper.textPaint;
                // Alpha is set after applyTo, so it is the last value written to the paint.
                textPaint2.setAlpha((int) (this.textAlpha * 255.0f));
            }
            CharSequence charSequence = this.text;
            canvas.drawText(charSequence, 0, charSequence.length(), bounds.centerX(), centerY, this.textDrawableHelper.textPaint);
        }
        // Undoes the scale and translate so later drawing is unaffected.
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        // The larger of the text size and minHeight, truncated to int.
        return (int) Math.max(this.textDrawableHelper.textPaint.getTextSize(), this.minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        CharSequence charSequence = this.text;
        // Text width plus horizontalPadding on each side, with minWidth as a floor; null text
        // counts as 0. Example: text 80, padding 12 and min 100 give 104.
        return (int) Math.max((charSequence == null ? 0.0f : this.textDrawableHelper.measureWidth(charSequence.toString())) + ((float) (this.horizontalPadding * 2)), this.minWidth);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // The new bottom edge depends on the bounds width and the current x offset.
        if (this.shapeEnabled) {
            ShapeModelBuilder shapeAppearanceModelBuilder = drawableState.shapeModel.toBuilder();
            shapeAppearanceModelBuilder.bottomEdge = buildShapeAppearance();
            setShapeAppearanceModel(shapeAppearanceModelBuilder.build());
        }
    }

    public final float computeXOffset() {
        int i7;
        // If the anchor's right side, less margin and padding, lies left of the bounds' right, the
        // shift is that negative gap. Example: anchor 300, bounds 320, margin 8, padding 4 give
        // −32.
        if (this.anchorRect.right - getBounds().right - this.edgeMargin - this.arrowPadding < 0) {
            i7 = this.anchorRect.right - getBounds().right - this.edgeMargin - this.arrowPadding;
        } else if (this.anchorRect.left - getBounds().left - this.edgeMargin + this.arrowPadding > 0) {
            i7 = this.anchorRect.left - getBounds().left - this.edgeMargin + this.arrowPadding;
        } else {
            return 0.0f;
        }
        return i7;
    }

    public final OffsetEdge buildShapeAppearance() {
        float center = -computeXOffset();
        double size = getBounds().width();
        double arrowSize2 = this.arrowSize;
        // Range for the marker offset: width minus √2 × arrowSize. With width 200 and arrowSize 10
        // this is about 185.86, so the offset is clamped to about ±92.93.
        float boundPosition = (float) (size - (Math.sqrt(2.0d) * arrowSize2));
        return new OffsetEdge(new MarkerEdge(this.arrowSize), Math.min(Math.max(center, -(boundPosition / 2.0f)), boundPosition / 2.0f));
    }
}
