/*
 * Defines NONE, a constant set to 0 once, when the class initializes.
 */
package barcode;

public abstract class DetectorConstants {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
