/*
 * Carries one barcode result: raw and display values, URL, email and phone strings, and two Point2
 * values named bounding box and center. It follows the same g1_2 pattern as the other messages,
 * with m serving the runtime and a static block passing the default instance to g1_2.h. Unset text
 * reads as an empty string and an unset point as Point2.getDefaultInstance(), rather than null.
 */
package app.barcode3;

import builder.ImmutableBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y1_2;

public final class BarcodeResult extends g1_2 implements y1_2 {
    private static final BarcodeResult defaultInstance = new BarcodeResult();
    private int bitField;
    private Point2 boundingBox;
    private Point2 center;
    private String rawValue = "";
    private String displayValue = "";
    private String url = "";
    private String email = "";
    private String phone = "";

    static {
        g1_2.h(BarcodeResult.class, defaultInstance);
    }

    public static BarcodeResult getDefaultInstance() {
        return defaultInstance;
    }

    // Dispatches the message runtime's operations by their index.
    @Override
    public final Object m(int method, g1_2 extensions) {
        switch (method - 1) {
            case 0:
                // Like BarcodeFormatInfo, no flag is stored, so this returns 1 on every call.
                return (byte) 1;
            case 2:
                // The table holds eight strings and no class references.
                Object[] objArr = new Object[]{"", "", "", "", "", "", "", ""};
                BarcodeResult defaultInstance2 = BarcodeResult.defaultInstance;
                return new f2_2(defaultInstance2, "", objArr);
            case 3:
                return new BarcodeResult();
            case 4:
                return new ImmutableBuilder(BarcodeResult.defaultInstance);
            case 5:
                return BarcodeResult.defaultInstance;
            default:
                return null;
        }
    }

    public final Point2 getCenter() {
        Point2 center = this.center;
        // Example: on a fresh BarcodeResult center is null, so this returns
        // Point2.getDefaultInstance(); once the field is set, the stored object itself is
        // returned.
        return center == null ? Point2.getDefaultInstance() : center;
    }

    public final Point2 getBoundingBox() {
        Point2 boundingBox = this.boundingBox;
        return boundingBox == null ? Point2.getDefaultInstance() : boundingBox;
    }

    public final String getDisplayValue() {
        return displayValue;
    }

    public final String getUrl() {
        return url;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
