/*
 * Declares what a view must supply for a circular reveal: drawing, building and destroying a
 * reveal cache, an overlay drawable, a scrim color and the current RevealInfo.
 */
package app.reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface CircularRevealWidget {
    void draw(Canvas canvas);

    void buildCircularRevealCache();

    void destroyCircularRevealCache();

    boolean isOpaque();

    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int i);

    void setRevealInfo(RevealInfo revealInfo);
}
