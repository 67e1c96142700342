/*
 * Holds three ZXing format sets as public mutable EnumSets. The static block merges the product
 * group into the one-dimensional group. The class cannot be instantiated.
 */
package app.capture;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode format groups the camera scanner decodes when the settings name no formats.
 */
public final class FormatSets {
    public static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    public static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    public static final Set<BarcodeFormat> TWO_D_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.AZTEC, BarcodeFormat.PDF_417);

    static {
        // This runs after all three fields are set. ONE_D_FORMATS then holds its five own formats
        // plus the six product formats, eleven in all, while PRODUCT_FORMATS keeps its six.
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    }

    private FormatSets() {
    }
}
