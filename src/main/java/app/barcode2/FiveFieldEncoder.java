/*
 * Registers five Event keys, with field numbers 1 through 5 under EncodingPolicy.DEFAULT, when the
 * class initializes, and offers one shared INSTANCE that implements c_2.
 */
package app.barcode2;

import androidx.camera.core.impl.e_2;
import app.util.PreferenceHelper;
import b8.c_2;
import b8.d_2;

public final class FiveFieldEncoder implements c_2 {
    public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

    static {
        // Each line wraps a field number and the policy in an EventKey, registers it for Event
        // through PreferenceHelper, and passes the result to e_2.H.
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(1, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(2, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(3, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(4, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.register(Event.class, new EventKey(5, EncodingPolicy.DEFAULT)));
    }

    /**
     * A null value is refused by PreferenceHelper.checkNotNull before the context is cast to d_2.
     */
    @Override
    public final void a(Object value, Object context) {
        PreferenceHelper.checkNotNull(value);
        d_2 encoderContext = (d_2) context;
        throw null;
    }

}
