package result;

import java.io.Serializable;
import reflect.internal.Intrinsics;

/**
 * Represents a generic pair of two values.
 *
 * There are no meanings attached to values in this class, it can be used for any purpose.
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 *
 * @param <First> type of the first value.
 * @param <Second> type of the second value.
 */
public final class Pair2<First, Second> implements Serializable {

    /// Data

    public final First first;
    public final Second second;

    /**
     * Constructor
     *
     * @param first first member.
     * @param second second member.
     */
    public Pair2(First first, Second second) {
        this.first = first;
        this.second = second;
    }

    // From attributes of type Pair2<First,Second>
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        final Pair2 other_ = other instanceof Pair2 ? (Pair2) other : null;
        final boolean ac = other_ != null;
        if (ac) {
            // Components are compared in order; the first mismatch returns false.
            if (!(Intrinsics.isEqual(first, other_.first))) {
                return false;
            }
            if (!(Intrinsics.isEqual(second, other_.second))) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    // From attributes of type Pair2<First,Second>
    @Override
    public int hashCode() {
        // Null components hash as 0, matching equals, which treats two nulls as equal. Example:
        // hashes 1 and 2 give 1 * 31 + 2 = 33.
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    // From attributes of type Pair2<First,Second>
    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }

}
