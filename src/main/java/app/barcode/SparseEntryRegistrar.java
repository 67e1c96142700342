/*
 * A stateless singleton ObjectEncoder whose class initializer makes five calls, each pairing
 * ProtoField.class with a ProtoIntAnnotation at Visibility.DEFAULT. encode checks the object with
 * PreferenceHelper.checkType and then casts the context to ObjectEncoderContext.
 */
package app.barcode;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.PreferenceHelper;

public final class SparseEntryRegistrar implements ObjectEncoder {
    public static final SparseEntryRegistrar INSTANCE = new SparseEntryRegistrar();

    static {
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(2, Visibility.DEFAULT)));
        // The numbers registered are 1, 2, 4, 5 and 6; 3 is not among them.
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(4, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(5, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(6, Visibility.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object context) {
        PreferenceHelper.checkType(object);
        // Any other context type raises ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
