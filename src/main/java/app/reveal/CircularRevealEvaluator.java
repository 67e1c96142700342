/*
 * Interpolates a circular reveal between two RevealInfo values for an animator. The center x,
 * center y and radius are each interpolated separately with Interpolation.lerp at the given
 * fraction.
 */
package app.reveal;

import android.animation.TypeEvaluator;

import app.barcode.Interpolation;

public final class CircularRevealEvaluator implements TypeEvaluator {
    public static final CircularRevealEvaluator instance = new CircularRevealEvaluator();
    /**
     * A single RevealInfo is reused, so each evaluate call overwrites the object returned by the
     * previous call; this applies to every user of the shared instance.
     */
    public final RevealInfo result = new RevealInfo();

    @Override
    public final Object evaluate(float fraction, Object s, Object t) {
        RevealInfo start = (RevealInfo) s;
        RevealInfo end = (RevealInfo) t;
        float centerX = Interpolation.lerp(start.centerX, end.centerX, fraction);
        float centerY = Interpolation.lerp(start.centerY, end.centerY, fraction);
        float radius = Interpolation.lerp(start.radius, end.radius, fraction);
        RevealInfo revealInfo = this.result;
        revealInfo.centerX = centerX;
        revealInfo.centerY = centerY;
        revealInfo.radius = radius;
        return revealInfo;
    }
}
