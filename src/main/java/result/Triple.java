package result;

import android.view.Surface;

import java.io.Serializable;
import reflect.internal.Intrinsics;

/**
 * Represents a triad of values.
 * There are no meanings attached to values in this class, it can be used for any purpose.
 * Triple exhibits value semantics, i.e. two triples are equal if all three components are equal.
 */
public final class Triple implements Serializable {
    
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * Only the first parameter is typed narrowly; all three are stored as Object.
     */
    public Triple(final Surface first, final Object second, final Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // From attributes of type Triple
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        final Triple other_ = other instanceof Triple ? (Triple) other : null;
        final boolean ac = other_ != null;
        if (ac) {
            // All three components must match, checked in order.
            if (!(Intrinsics.isEqual(first, other_.first))) {
                return false;
            }
            if (!(Intrinsics.isEqual(second, other_.second))) {
                return false;
            }
            if (!(Intrinsics.isEqual(third, other_.third))) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    // From attributes of type Triple
    @Override
    public int hashCode() {
        // Null components hash as 0. Example: hashes 1, 2, 3 give (1 * 31 + 2) * 31 + 3 = 1026.
        return ((first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode())) * 31 + (third == null ? 0 : third.hashCode());
    }
    
    // From attributes of type Triple
    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }

}
