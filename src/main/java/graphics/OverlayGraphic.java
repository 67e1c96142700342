package graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay;

/**
 * Holds the camera image of the last analysed frame; the overlay keeps it for the selected
 * barcodes and does not draw it.
 */
public final class OverlayGraphic extends Graphic {
    public final Bitmap bitmap;

    public OverlayGraphic(GraphicOverlay overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
