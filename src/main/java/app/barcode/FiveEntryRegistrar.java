/*
 * A stateless singleton ObjectEncoder whose class initializer makes five calls pairing
 * ProtoField.class with ProtoIntAnnotation values numbered 1 through 5 at Visibility.DEFAULT.
 * encode checks the object with PreferenceHelper.checkType and then casts the context.
 */
package app.barcode;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.PreferenceHelper;

public final class FiveEntryRegistrar implements ObjectEncoder {
    public static final FiveEntryRegistrar INSTANCE = new FiveEntryRegistrar();

    static {
        // The numbers run 1 to 5 with none skipped, one call per number.
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(2, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(3, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(4, Visibility.DEFAULT)));
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(5, Visibility.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object context) {
        PreferenceHelper.checkType(object);
        // Any context that is not an ObjectEncoderContext raises ClassCastException here.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
