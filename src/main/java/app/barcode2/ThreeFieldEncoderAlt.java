/*
 * Registers three Event keys, with field numbers 1, 2 and 3 and the default policy, during class
 * initialization, and exposes a single shared INSTANCE implementing c_2.
 */
package app.barcode2;

import androidx.camera.core.impl.e_2;
import app.util.PreferenceHelper;
import b8.c_2;
import b8.d_2;

public final class ThreeFieldEncoderAlt implements c_2 {
    public static final ThreeFieldEncoderAlt INSTANCE = new ThreeFieldEncoderAlt();

    static {
        // Each call registers an EventKey for Event and hands the result to e_2.H.
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(1, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(2, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(3, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object context) {
        PreferenceHelper.checkNotNull(value);
        d_2 encoderContext = (d_2) context;
        throw null;
    }

}
