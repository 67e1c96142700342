/*
 * Stores a latitude and longitude pair as a g1_2 message, with m answering the runtime and
 * recording an initialization flag the same way BarcodeDetails does.
 */
package app.barcode3;

import builder.ImmutableBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y1_2;

public final class GeoPoint extends g1_2 implements y1_2 {
    private static final GeoPoint defaultInstance = new GeoPoint();
    private int bitField;
    private double latitude;
    /**
     * Both coordinates are Java doubles that start at 0.0, so the getters return 0.0 until a value
     * is set.
     */
    private double longitude;
    /**
     * Holds 2 until the default branch of m records 0 or 1; case 0 reports whatever is stored.
     */
    private byte memoizedInitialized = (byte) 2;

    static {
        g1_2.h(GeoPoint.class, defaultInstance);
    }

    public static GeoPoint getDefaultInstance() {
        return defaultInstance;
    }

    // Dispatches the message runtime's operations by their index.
    @Override
    public final Object m(int method, g1_2 extensions) {
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInitialized);
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                GeoPoint defaultInstance2 = GeoPoint.defaultInstance;
                return new f2_2(defaultInstance2, "", objArr);
            case 3:
                return new GeoPoint();
            case 4:
                return new ImmutableBuilder(GeoPoint.defaultInstance);
            case 5:
                return GeoPoint.defaultInstance;
            default:
                // Example: a call with method 2 lands here, since 2 - 1 = 1 has no case; a null
                // second argument stores 0, any other value stores 1.
                this.memoizedInitialized = extensions == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }
}
