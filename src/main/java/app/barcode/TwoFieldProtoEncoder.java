/*
 * ObjectEncoder singleton. Its static block builds two field annotations, numbered 1 and 2 with
 * DEFAULT visibility, and passes each through the e_2 helpers without keeping the result. encode
 * checks its value with PreferenceHelper.checkValue and then casts the context to
 * ObjectEncoderContext.
 */
package app.barcode;

import app.common.PreferenceHelper;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

public final class TwoFieldProtoEncoder implements ObjectEncoder {

    public static final TwoFieldProtoEncoder INSTANCE = new TwoFieldProtoEncoder();

    static {
        Class<ProtoField> type = ProtoField.class;
        Visibility visibility = Visibility.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(type, new ProtoIntAnnotation(1, visibility)));
        Class<ProtoField> type2 = ProtoField.class;
        Visibility visibility2 = Visibility.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(type2, new ProtoIntAnnotation(2, visibility2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        PreferenceHelper.checkValue(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
