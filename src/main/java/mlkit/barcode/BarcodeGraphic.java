/*
 * Draws one detected barcode onto a camera overlay and reports its box in overlay coordinates. The
 * constructor builds three paints from app colors. draw and getBoundingBox map the barcode's box
 * the same way: x through the inherited translateX and y multiplied by the overlay's vertical
 * scale. The rectangle drawn and the one returned therefore match, except that getBoundingBox also
 * puts left before right.
 */
package mlkit.barcode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay;

import com.google.mlkit.vision.barcode.common.Barcode;

import graphics.Graphic;

public final class BarcodeGraphic extends Graphic {

    public Barcode barcode;
	/**
	 * Set from SystemClock.elapsedRealtime when the graphic is created, in milliseconds since
	 * boot.
	 */
	public long startTime;
	/**
	 * Zero or more marks the barcode as selected, and it is shown on screen as index + 1; a
	 * negative value draws the plain box.
	 */
	public int index;

    public final Paint boxPaint;

    public final Paint selectedPaint;

    public final Paint textPaint;

    public BarcodeGraphic(GraphicOverlay overlay, Barcode barcode, int index) {
        super(overlay);

        this.barcode = barcode;

        boxPaint = new Paint();
        boxPaint.setColor(overlay.getResources().getColor(R.color.mlkit_colorElement));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0f);

		startTime = SystemClock.elapsedRealtime();
		this.index = index;

		selectedPaint = new Paint();
		selectedPaint.setColor(overlay.getResources().getColor(R.color.mlkit_colorElementSelected));
        selectedPaint.setStyle(Paint.Style.STROKE);
		selectedPaint.setStrokeWidth(8.0f);

		textPaint = new Paint();
		textPaint.setColor(overlay.getResources().getColor(R.color.mlkit_colorElementSelected));
        textPaint.setTextSize(54.0f);
	}

	/*
	 * Draws the barcode's box; a selected barcode also gets its number.
	 */
    @Override
    public void draw(Canvas canvas) {
        if (barcode == null) {
            throw new IllegalStateException("Attempting to draw a null barcode.");
        }

		// A copy, so the changes below leave the barcode's bounding box untouched.
		final RectF rect = new RectF(barcode.getBoundingBox());
		rect.left = translateX(rect.left);
		rect.top *= overlay.scaleY;
		rect.right = translateX(rect.right);
		rect.bottom *= overlay.scaleY;

        // A selected barcode gets the 8-pixel stroke and its 1-based number, drawn with its
        // baseline at the box's bottom-left corner; for example, index 2 shows "3".
        if (index >= 0) {
            canvas.drawRect(rect, selectedPaint);
            canvas.drawText(String.valueOf(index + 1), rect.left, rect.bottom, textPaint);
        } else {
            canvas.drawRect(rect, boxPaint);
        }
    }

	public RectF getBoundingBox() {
		//Получение границ barcode и нормализация в соответствии с размерами весй камеры

        float fLeft, fRight, fTop, fBottom, temp;

        final RectF rect = new RectF(barcode.getBoundingBox());
        fLeft = translateX(rect.left);
        fTop = rect.top * overlay.scaleY;
        fRight = translateX(rect.right);
		fBottom = rect.bottom * overlay.scaleY;

        // If translateX leaves left past right, the two are swapped so the rectangle keeps a
        // non-negative width; top and bottom are only scaled and never reordered.
        if (fLeft > fRight) {
            temp = fRight;
            fRight = fLeft;
            fLeft = temp;
        }
        rect.left = fLeft;
        rect.top = fTop;
        rect.right = fRight;
        rect.bottom = fBottom;
		return rect;
	}
}
