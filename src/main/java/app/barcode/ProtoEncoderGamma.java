/*
 * A record encoder whose static block creates a single ProtoIntAnnotation, number 1 with default
 * visibility for ProtoField, when the class loads. It passes that value through e_2.B and then
 * e_2.H.
 */
package app.barcode;

import androidx.camera.core.impl.e_2;

import app.checks.ArgChecks;
import app.encoding.RecordContext;
import app.encoding.RecordEncoder;

public final class ProtoEncoderGamma implements RecordEncoder {
    public static final ProtoEncoderGamma INSTANCE = new ProtoEncoderGamma();

    static {
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object target) {
        ArgChecks.checkArgument(value);
        RecordContext context = (RecordContext) target;
        throw null;
    }
}
