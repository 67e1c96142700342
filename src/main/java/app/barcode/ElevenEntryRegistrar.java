/*
 * A stateless singleton ObjectEncoder whose class initializer makes eleven calls, each pairing
 * ProtoField.class with a ProtoIntAnnotation numbered 1 through 11 at Visibility.DEFAULT. Callers
 * share INSTANCE. encode passes the object to PreferenceHelper.checkType and then treats the
 * context argument as an ObjectEncoderContext.
 */
package app.barcode;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.PreferenceHelper;

public final class ElevenEntryRegistrar implements ObjectEncoder {
    /**
     * Java runs static initializers in textual order, so INSTANCE is built before the calls in the
     * block below run.
     */
    public static final ElevenEntryRegistrar INSTANCE = new ElevenEntryRegistrar();

    static {
        // Each line builds an annotation value from a number and DEFAULT visibility, passes it
        // with ProtoField.class to e_2.B, and hands that result to e_2.H; nothing is kept.
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(2, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(3, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(4, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(5, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(6, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(7, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(8, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(9, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(10, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(11, Visibility.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object context) {
        PreferenceHelper.checkType(object);
        // A context of any other type fails here with ClassCastException, while a null context
        // passes the cast.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
