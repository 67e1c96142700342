package app.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Image helpers of the ML Kit frame pipeline.
 */
public final class ImageUtils {
    public static final Logger2 logger = LoggerFactory2.getLogger("mlks:ImageUtils");

    private ImageUtils() {
    }

    /** The negative of bitmap, for light barcodes on a dark ground. */
    public static Bitmap invert(Bitmap bitmap) {
        Bitmap inverted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0})));
        new Canvas(inverted).drawBitmap(bitmap, 0, 0, paint);
        return inverted;
    }
}
