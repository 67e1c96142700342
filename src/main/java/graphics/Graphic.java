package graphics;

import android.graphics.Canvas;

import com.milerio.android.mlkitscanner.mlkit.common.GraphicOverlay;

/**
 * A drawing on the GraphicOverlay, in the coordinates of the analysed camera image.
 */
public abstract class Graphic {
    public final GraphicOverlay overlay;

    public Graphic(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    public abstract void draw(Canvas canvas);

    /** Scales an x coordinate of the image to the overlay (front images are mirrored already). */
    public float translateX(float x) {
        return x * overlay.scaleX;
    }
}
