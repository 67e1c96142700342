/*
 * Exposes one shared encoder instance. Loading the class builds Event property maps keyed 1 and 2
 * under the default policy and hands each to e_2.H, discarding the result.
 */
package app.barcode2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import helpers.PreferenceHelper;
import androidx.camera.core.impl.e_2;

public final class ComponentRegistrarFive2 implements ObjectEncoder {
    public static final ComponentRegistrarFive2 INSTANCE = new ComponentRegistrarFive2();

    static {
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(1, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(2, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        PreferenceHelper.check(value);
        // A context of any other type fails here with ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
