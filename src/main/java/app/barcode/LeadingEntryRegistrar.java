/*
 * A stateless singleton ObjectEncoder whose class initializer makes one call pairing
 * ProtoField.class with a ProtoIntAnnotation numbered 1 at Visibility.DEFAULT. encode checks the
 * object and casts the context.
 */
package app.barcode;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.PreferenceHelper;

public final class LeadingEntryRegistrar implements ObjectEncoder {
    public static final LeadingEntryRegistrar INSTANCE = new LeadingEntryRegistrar();

    static {
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object context) {
        PreferenceHelper.checkType(object);
        // A context of another type fails with ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
