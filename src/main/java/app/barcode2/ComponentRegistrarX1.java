/*
 * Exposes one shared encoder instance. Loading the class builds Event property maps keyed 1
 * through 5 under the default policy, in ascending order, and hands each to e_2.H, discarding the
 * result.
 */
package app.barcode2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import helpers.PreferenceHelper;
import androidx.camera.core.impl.e_2;

public final class ComponentRegistrarX1 implements ObjectEncoder {
    /**
     * Static initializers run in source order, so this instance exists before the maps below are
     * built.
     */
    public static final ComponentRegistrarX1 INSTANCE = new ComponentRegistrarX1();

    static {
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(1, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(2, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(3, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(4, EncodingPolicy.DEFAULT)));
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(5, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        PreferenceHelper.check(value);
        // A context of any other type fails here with ClassCastException, after the value check
        // above has run.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
