/*
 * Encodes a ProtoMessage by adding its format value to the encoder context under a single
 * descriptor named "format", annotated as field 1 with DEFAULT visibility. The descriptor is built
 * once in the static block and shared through the single INSTANCE.
 */
package app.barcode;

import app.common.PreferenceHelper;
import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.HashMap;

public final class FormatProtoEncoder implements ObjectEncoder {

    public static final FormatProtoEncoder INSTANCE = new FormatProtoEncoder();


    public static final FieldDescriptor formatDescriptor;


    static {
        HashMap hashMap = androidx.camera.core.impl.e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT));
        formatDescriptor = new FieldDescriptor("format", PreferenceHelper.toPropertyMap(hashMap));
    }

    @Override // app.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        ProtoMessage protoMessage = (ProtoMessage) obj;
        // Both arguments arrive as Object, so passing the wrong types fails here with
        // ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(formatDescriptor, protoMessage.format);
    }
}
