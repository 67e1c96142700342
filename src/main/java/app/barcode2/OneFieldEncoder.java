/*
 * Registers a single Event key, field number 1 with the default policy, during class
 * initialization, and exposes one shared INSTANCE as a c_2.
 */
package app.barcode2;

import androidx.camera.core.impl.e_2;
import app.util.PreferenceHelper;
import b8.c_2;
import b8.d_2;

public final class OneFieldEncoder implements c_2 {
    public static final OneFieldEncoder INSTANCE = new OneFieldEncoder();

    static {
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(1, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object context) {
        PreferenceHelper.checkNotNull(value);
        d_2 encoderContext = (d_2) context;
        throw null;
    }

}
