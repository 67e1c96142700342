/*
 * Provides one shared ObjectEncoder instance, created first in the static initializer. The
 * initializer then builds ProtoIntAnnotation objects for field numbers 1 through 4, all with
 * DEFAULT visibility, and hands each one with ProtoField.class to e_2.B and then e_2.H.
 */
package app.barcode;

import androidx.camera.core.impl.e_2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import support.TypeChecks;

public final class DefaultBinderQuadB implements ObjectEncoder {
    public static final DefaultBinderQuadB INSTANCE;

    static {
        DefaultBinderQuadB defaultBinderQuadB = new DefaultBinderQuadB();
        INSTANCE = defaultBinderQuadB;
        // Each field number gets its own annotation object and its own pair of calls, in ascending
        // order.
        ProtoIntAnnotation protoIntAnnotation = new ProtoIntAnnotation(1, Visibility.DEFAULT);
        e_2.H(e_2.B(ProtoField.class, protoIntAnnotation));
        ProtoIntAnnotation protoIntAnnotation2 = new ProtoIntAnnotation(2, Visibility.DEFAULT);
        e_2.H(e_2.B(ProtoField.class, protoIntAnnotation2));
        ProtoIntAnnotation protoIntAnnotation3 = new ProtoIntAnnotation(3, Visibility.DEFAULT);
        e_2.H(e_2.B(ProtoField.class, protoIntAnnotation3));
        ProtoIntAnnotation protoIntAnnotation4 = new ProtoIntAnnotation(4, Visibility.DEFAULT);
        e_2.H(e_2.B(ProtoField.class, protoIntAnnotation4));
    }

    @Override
    public final void encode(Object value, Object context) {
        TypeChecks.checkType(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
