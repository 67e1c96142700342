/*
 * Describes a barcode format as a numeric code plus title, subtitle and caption strings, on the
 * same g1_2 message base as its siblings. Its m method answers the runtime with a constant 1 for
 * case 0, a field table for case 2 that includes ConstantHolder.INSTANCE, and new, builder or
 * shared default instances for cases 3 to 5. getFormat turns the raw stored code into a number
 * from 1 to 3.
 */
package app.barcode3;

import builder.ImmutableBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y1_2;

public final class BarcodeFormatInfo extends g1_2 implements y1_2 {
    private static final BarcodeFormatInfo defaultInstance = new BarcodeFormatInfo();
    private int bitField;
    private int formatCode;
    private String title = "";
    private String subtitle = "";
    private String caption = "";

    static {
        g1_2.h(BarcodeFormatInfo.class, defaultInstance);
    }

    public static BarcodeFormatInfo getDefaultInstance() {
        return defaultInstance;
    }

    // Dispatches the message runtime's operations by their index.
    @Override
    public final Object m(int method, g1_2 extensions) {
        switch (method - 1) {
            case 0:
                // Unlike BarcodeDetails, no flag is kept, so this branch returns 1 on every call
                // and the default branch writes nothing.
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", ConstantHolder.INSTANCE, "", "", ""};
                BarcodeFormatInfo defaultInstance2 = BarcodeFormatInfo.defaultInstance;
                return new f2_2(defaultInstance2, "", objArr);
            case 3:
                return new BarcodeFormatInfo();
            case 4:
                return new ImmutableBuilder(BarcodeFormatInfo.defaultInstance);
            case 5:
                return BarcodeFormatInfo.defaultInstance;
            default:
                return null;
        }
    }

    public final String getTitle() {
        return title;
    }

    public final String getCaption() {
        return caption;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    // Maps the stored code to its format number; unknown codes fall back to 1.
    public final int getFormat() {
        int forNumber;
        switch (this.formatCode) {
            case 0:
                forNumber = 1;
                break;
            case 1:
                forNumber = 2;
                break;
            case 2:
                forNumber = 3;
                break;
            default:
                forNumber = 0;
                break;
        }
        // Example: code 0 gives 1, code 2 gives 3, and code 7 gives 0 from the switch and then 1
        // here, so code 0 and any unknown code read the same.
        return forNumber == 0 ? 1 : forNumber;
    }
}
