/*
 * ObjectEncoder singleton. Its static block builds four field annotations, numbered 1 to 4 with
 * DEFAULT visibility, and passes each through the androidx.camera.core.impl.e_2 helpers without
 * keeping the result. encode passes its value to PreferenceHelper.checkValue and casts the context
 * to ObjectEncoderContext.
 */
package app.barcode;

import app.common.PreferenceHelper;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

public final class ProtoEncoder implements ObjectEncoder {

    public static final ProtoEncoder INSTANCE = new ProtoEncoder();

    static {
        // The four blocks differ only in the field number given to ProtoIntAnnotation.
        Class<ProtoField> type = ProtoField.class;
        Visibility visibility = Visibility.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(type, new ProtoIntAnnotation(1, visibility)));
        Class<ProtoField> type2 = ProtoField.class;
        Visibility visibility2 = Visibility.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(type2, new ProtoIntAnnotation(2, visibility2)));
        Class<ProtoField> type3 = ProtoField.class;
        Visibility visibility3 = Visibility.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(type3, new ProtoIntAnnotation(3, visibility3)));
        Class<ProtoField> type4 = ProtoField.class;
        Visibility visibility4 = Visibility.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.B(type4, new ProtoIntAnnotation(4, visibility4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        PreferenceHelper.checkValue(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
