/*
 * Provides one shared ObjectEncoder instance. During class initialization it also builds
 * ProtoIntAnnotation objects for field numbers 1 to 3 with DEFAULT visibility, and passes each one
 * with ProtoField.class through e_2.B and e_2.H.
 */
package app.barcode;

import androidx.camera.core.impl.e_2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import support.TypeChecks;

public final class DefaultBinderTriA implements ObjectEncoder {
    /**
     * Static initializers run in source order, so INSTANCE is already set before the annotation
     * block below runs.
     */
    public static final DefaultBinderTriA INSTANCE = new DefaultBinderTriA();

    static {
        ProtoIntAnnotation protoIntAnnotation = new ProtoIntAnnotation(1, Visibility.DEFAULT);
        e_2.H(e_2.B(ProtoField.class, protoIntAnnotation));
        ProtoIntAnnotation protoIntAnnotation2 = new ProtoIntAnnotation(2, Visibility.DEFAULT);
        e_2.H(e_2.B(ProtoField.class, protoIntAnnotation2));
        ProtoIntAnnotation protoIntAnnotation3 = new ProtoIntAnnotation(3, Visibility.DEFAULT);
        e_2.H(e_2.B(ProtoField.class, protoIntAnnotation3));
    }

    @Override
    public final void encode(Object value, Object context) {
        TypeChecks.checkType(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
