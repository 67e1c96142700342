/*
 * Exposes one shared encoder instance. Loading the class builds a single Event property map, keyed
 * 1 under the default policy, and hands it to e_2.H.
 */
package app.barcode2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import helpers.PreferenceHelper;
import androidx.camera.core.impl.e_2;

public final class ComponentRegistrarFour implements ObjectEncoder {
    public static final ComponentRegistrarFour INSTANCE = new ComponentRegistrarFour();

    static {
        e_2.H(PreferenceHelper.propertyMap(Event.class, new EventKey(1, EncodingPolicy.DEFAULT)));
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
