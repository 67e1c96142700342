/*
 * Equality that accepts nulls: identical references, including two nulls, are equal; otherwise
 * first.equals(second) decides.
 */
package app.barcode;

public abstract class ObjectUtils {
    public static boolean equalsNullSafe(Object first, Object second) {
        if (first != second) {
            return first != null && first.equals(second);
        }
        return true;
    }
}
