/*
 * Common aspect-ratio constants, plus a test of whether a size matches a ratio exactly or within
 * 16 pixels of padding on one side.
 */
package imaging;

import android.util.Rational;
import android.util.Size;

import app.barcode.Checks;

import sizing.SizeLimits;

public abstract class AspectRatios {

	public static final Rational RATIO_4_3 = new Rational(4, 3);

	public static final Rational RATIO_3_4 = new Rational(3, 4);

	public static final Rational RATIO_16_9 = new Rational(16, 9);

	public static final Rational RATIO_9_16 = new Rational(9, 16);

	public static boolean isSizeMatchingRatio(final Rational ratio, final Size size) {
		Size minimumSize = SizeLimits.minSize;
		if (ratio != null) {
			// Rational keeps fractions in lowest terms, so 1920x1080 equals 16:9 and matches at
			// once.
			if (!ratio.equals(new Rational(size.getWidth(), size.getHeight()))) {
				if ((size.getWidth() * size.getHeight() < SizeLimits.area(minimumSize))) {
					return false;
				}

				int width = size.getWidth();
				int height = size.getHeight();
				Rational swappedRatio = new Rational(ratio.getDenominator(), ratio.getNumerator());
				if (width % 16 != 0 || height % 16 != 0) {
					if (width % 16 == 0) {
						return isCloseToRatio(height, width, ratio);
					}

					return height % 16 == 0 && isCloseToRatio(width, height, swappedRatio);
				}

                // When both sides are multiples of 16, one side is tried with 16 pixels of padding
                // removed. For 16:9 and 1920x1088 (area above the minimum), 16*1072/9 ≈ 1905.8
                // lies between 1904 and 1936, so the size matches.
                return isCloseToRatio(Math.max(0, height - 16), width, ratio)
                        || isCloseToRatio(Math.max(0, width - 16), height, swappedRatio);
            } else {
				return true;
			}
		} else {
			return false;
		}
	}

	public static boolean isCloseToRatio(final int height, final int width, final Rational ratio) {
		Checks.checkArgument(width % 16 == 0);
		double scaled = (double) (ratio.getNumerator() * height) / ratio.getDenominator();
		return scaled > Math.max(0, width - 16) && scaled < width + 16;
	}

}
