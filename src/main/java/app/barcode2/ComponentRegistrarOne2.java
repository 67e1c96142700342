/*
 * Exposes one shared encoder instance. Loading the class builds Event property maps keyed 1
 * through 3 under the default policy, in ascending order, and hands each to e_2.H, discarding the
 * result.
 */
package app.barcode2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import helpers.PreferenceHelper;
import androidx.camera.core.impl.e_2;

public final class ComponentRegistrarOne2 implements ObjectEncoder {
    /**
     * Static initializers run in source order, so this instance exists before the maps below are
     * built.
     */
    public static final ComponentRegistrarOne2 INSTANCE = new ComponentRegistrarOne2();

    static {
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(1, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(2, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(3, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        PreferenceHelper.check(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
