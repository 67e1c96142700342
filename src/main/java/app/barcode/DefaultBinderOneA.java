/*
 * Provides one shared ObjectEncoder instance. Its static initializer sets INSTANCE first, then
 * builds a ProtoIntAnnotation for field number 1 with DEFAULT visibility and passes it, together
 * with ProtoField.class, through e_2.B and e_2.H.
 */
package app.barcode;

import androidx.camera.core.impl.e_2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import support.TypeChecks;

public final class DefaultBinderOneA implements ObjectEncoder {
    public static final DefaultBinderOneA INSTANCE;

    static {
        DefaultBinderOneA defaultBinderOneA = new DefaultBinderOneA();
        INSTANCE = defaultBinderOneA;
        ProtoIntAnnotation protoIntAnnotation = new ProtoIntAnnotation(1, Visibility.DEFAULT);
        e_2.H(e_2.B(ProtoField.class, protoIntAnnotation));
    }

    @Override
    public final void encode(Object value, Object context) {
        TypeChecks.checkType(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
