/*
 * Wraps a label string and an m1_2 list of items as a g1_2 message with no getters of its own; its
 * data is handled through the runtime calls that m answers.
 */
package app.barcode3;

import builder.ImmutableBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y1_2;

public final class BarcodeInfo extends g1_2 implements y1_2 {
    private static final BarcodeInfo defaultInstance = new BarcodeInfo();
    private int bitField;
    private String label = "";
    /**
     * Starts as the e2_2.Q value, the same initial list value BarcodeDetails uses.
     */
    private m1_2 items = e2_2.Q;

    static {
        g1_2.h(BarcodeInfo.class, defaultInstance);
    }

    // Dispatches the message runtime's operations by their index.
    @Override
    public final Object m(int method, g1_2 extensions) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // SubMessage.class is the only class reference in this table.
                Object[] objArr = new Object[]{"", "", "", SubMessage.class};
                BarcodeInfo defaultInstance2 = BarcodeInfo.defaultInstance;
                return new f2_2(defaultInstance2, "", objArr);
            case 3:
                return new BarcodeInfo();
            case 4:
                return new ImmutableBuilder(BarcodeInfo.defaultInstance);
            case 5:
                // With no getDefaultInstance method here, this branch, reached with method 6, is
                // how outside code obtains the shared default.
                return BarcodeInfo.defaultInstance;
            default:
                return null;
        }
    }
}
