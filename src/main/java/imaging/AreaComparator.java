/*
 * Orders sizes by pixel area, smallest first, or largest first when reverse is set.
 */
package imaging;

import android.util.Size;

import java.util.Comparator;

public final class AreaComparator implements Comparator<Size> {

    public final boolean reverse;

    public AreaComparator(final boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public final int compare(Size size1, Size size2) {
        // Areas are multiplied as long so large sizes do not overflow int, and signum brings the
        // difference back to -1, 0 or 1.
        int result = Long.signum((long)size1.getWidth() * size1.getHeight() - (long) size2.getWidth() * size2.getHeight());
        return reverse ? result * -1 : result;
    }
}
