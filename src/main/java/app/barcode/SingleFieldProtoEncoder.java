/*
 * ObjectEncoder singleton. Its static block builds one field annotation, number 1 with DEFAULT
 * visibility, and passes it through the e_2 helpers, discarding the result. encode checks its
 * value with PreferenceHelper.checkValue before casting the context.
 */
package app.barcode;

import app.common.PreferenceHelper;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

public final class SingleFieldProtoEncoder implements ObjectEncoder {

    public static final SingleFieldProtoEncoder INSTANCE = new SingleFieldProtoEncoder();


    static {
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
    }

    @Override // app.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        PreferenceHelper.checkValue(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
