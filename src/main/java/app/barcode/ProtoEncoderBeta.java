/*
 * A record encoder whose static block creates ProtoIntAnnotation values 1 to 5 with default
 * visibility for ProtoField when the class loads. Each value is passed through e_2.B and then
 * e_2.H, and their results are not kept.
 */
package app.barcode;

import androidx.camera.core.impl.e_2;

import app.checks.ArgChecks;
import app.encoding.RecordContext;
import app.encoding.RecordEncoder;

public final class ProtoEncoderBeta implements RecordEncoder {
    public static final ProtoEncoderBeta INSTANCE = new ProtoEncoderBeta();

    static {
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(2, Visibility.DEFAULT)));
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(3, Visibility.DEFAULT)));
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(4, Visibility.DEFAULT)));
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(5, Visibility.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object target) {
        // The value is checked by ArgChecks before the target is cast to RecordContext.
        ArgChecks.checkArgument(value);
        RecordContext context = (RecordContext) target;
        throw null;
    }
}
