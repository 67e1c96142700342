/*
 * Orders aspect ratios by how a rectangle of each ratio, fitted inside the target-ratio box,
 * compares with the reference rectangle built from the constructor ratio. Ratios whose rectangle
 * covers the reference come first, smaller area first among them. The rest follow, with more
 * overlap ranking first.
 */
package imaging;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Comparator;

public final class AspectRatioComparator implements Comparator<Rational> {

    public final RectF targetRect;
    public final Rational targetRatio;

    public AspectRatioComparator(final Rational ratio, final Rational target) {
        // A null target becomes 4:3. targetRect is computed after this because toRect reads
        // targetRatio.
        targetRatio = target != null ? target : new Rational(4, 3);
        targetRect = this.toRect(ratio);
    }

    public final RectF toRect(final Rational ratio) {
        // Wider ratios keep the box's full width and narrower ones its full height. With target
        // 4:3, 16:9 gives 4 by 2.25 and 1:1 gives 3 by 3.
        return (ratio.floatValue() == targetRatio.floatValue())
                ? new RectF(0.0F, 0.0F, (float)targetRatio.getNumerator(), (float)targetRatio.getDenominator())
                : (ratio.floatValue() > targetRatio.floatValue() ? new RectF(0.0F, 0.0F, (float)targetRatio.getNumerator(), (float)ratio.getDenominator() * targetRatio.getNumerator() / ratio.getNumerator()) : new RectF(0.0F, 0.0F, (float)ratio.getNumerator() * targetRatio.getDenominator() / ratio.getDenominator(), (float)targetRatio.getDenominator()));
    }

    @Override
    public final int compare(final Rational first, final Rational second) {
        boolean firstCovers;
        boolean secondCovers;
        int res = 0;
        if (!first.equals(second)) {
            RectF firstArea = this.toRect(first);
            RectF secondArea = this.toRect(second);
            if (firstArea.width() >= targetRect.width() && firstArea.height() >= targetRect.height()) {
                firstCovers = true;
            } else {
                firstCovers = false;
            }

            if (secondArea.width() >= targetRect.width() && secondArea.height() >= targetRect.height()) {
                secondCovers = true;
            } else {
                secondCovers = false;
            }

            if (firstCovers && secondCovers) {
                res = (int)Math.signum(firstArea.width() * firstArea.height() - secondArea.width() * secondArea.height());
            } else if (firstCovers) {
                res = -1;
            } else if (secondCovers) {
                res = 1;
            } else {
                RectF target = targetRect;

                // Neither covers, so the larger overlap ranks first. With reference 4 by 2.25, 1:1
                // (3 by 3) overlaps 6.75 and beats 3:4 (2.25 by 3) at about 5.06.
                res = -((int) Math.signum(intersectionArea(firstArea, target) - intersectionArea(secondArea, target)));
            }
        }
        return res;
    }

    public static float intersectionArea(RectF rect, RectF other) {
        // Both rectangles start at the origin, so the overlap is the smaller width times the
        // smaller height.
        return (rect.width() < other.width() ? rect.width() : other.width()) * (rect.height() < other.height() ? rect.height() : other.height());
    }

}
