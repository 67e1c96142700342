/*
 * Reads the string field H from one of two parcel types, chosen by mode. Mode 0 casts to l9_2 and
 * any other value casts to j9_2, so an object of the wrong type throws ClassCastException. The two
 * shared instances cover both modes.
 */
package app.vkp;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.j9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.l9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.r7_2;

public final class StringFieldExtractor implements r7_2 {
    public static final StringFieldExtractor PARCEL_L9 = new StringFieldExtractor(0);
    public static final StringFieldExtractor PARCEL_J9 = new StringFieldExtractor(1);

    // Selects which parcel type the string field is read from.
    public final int mode;

    public StringFieldExtractor(int mode) {
        this.mode = mode;
    }

    @Override
    public String a(Object src) {
        switch (mode) {
            case 0:
                return ((l9_2) src).H;
            default:
                return ((j9_2) src).H;
        }
    }
}
