/*
 * Holds a message of name and description text, a g0_2 metadata value, four m1_2 lists and a
 * summary string, built on the g1_2 base and passed to it once at class load. The runtime reaches
 * it through m, which hands out the shared default instance, fresh instances, an ImmutableBuilder
 * or an f2_2 built from a field table that names BarcodeFormatInfo, and records an initialization
 * flag. Getters read fields directly, substituting the result of g0_2.n() only when metadata is
 * unset.
 */
package app.barcode3;

import builder.ImmutableBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y1_2;

public final class BarcodeDetails extends g1_2 implements y1_2 {
    /**
     * Created before the static block below runs, since static initializers run in textual order,
     * so g1_2.h receives an already built instance.
     */
    private static final BarcodeDetails defaultInstance = new BarcodeDetails();
    private int bitField;
    /**
     * 2 means nothing recorded yet; the default branch of m overwrites it with 0 or 1, and case 0
     * returns whatever is stored.
     */
    private byte memoizedInitialized = (byte) 2;
    private g0_2 metadata;
    private String name = "";
    private String description = "";
    private m1_2 firstList = e2_2.Q;
    /**
     * Field initializers run top to bottom, so all four lists start out as the very same e2_2.Q
     * object.
     */
    private m1_2 secondList = this.firstList;
    private m1_2 thirdList = this.secondList;
    private m1_2 fourthList = this.thirdList;
    private String summary = "";

    static {
        g1_2.h(BarcodeDetails.class, defaultInstance);
    }

    public static BarcodeDetails getDefaultInstance() {
        return defaultInstance;
    }

    // Dispatches the message runtime's operations by their index.
    @Override
    public final Object m(int method, g1_2 extensions) {
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInitialized);
            case 2:
                Object[] objArr = new Object[]{"", "", "", "", "", h0_2.class, "", BarcodeFormatInfo.class, "", "", f0_2.class, ""};
                BarcodeDetails defaultInstance2 = BarcodeDetails.defaultInstance;
                return new f2_2(defaultInstance2, "", objArr);
            case 3:
                return new BarcodeDetails();
            case 4:
                return new ImmutableBuilder(BarcodeDetails.defaultInstance);
            case 5:
                return BarcodeDetails.defaultInstance;
            default:
                this.memoizedInitialized = extensions == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final g0_2 getMetadata() {
        g0_2 metadata = this.metadata;
        return metadata == null ? g0_2.n() : metadata;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final m1_2 getFourthList() {
        return fourthList;
    }

    public final m1_2 getSecondList() {
        return secondList;
    }

    public final m1_2 getFirstList() {
        return firstList;
    }

    public final m1_2 getThirdList() {
        return thirdList;
    }
}
