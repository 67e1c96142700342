package barcode;

import com.google.mlkit.vision.barcode.common.Barcode;

/**
 * The value that identifies a detected barcode: its display value, or its raw value when it has
 * none.
 */
public final class BarcodeUtils {
    private BarcodeUtils() {
    }

    public static String keyOf(Barcode barcode) {
        String value = barcode.getDisplayValue();
        return value != null ? value : barcode.getRawValue();
    }
}
