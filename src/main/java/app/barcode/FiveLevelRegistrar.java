/*
 * Stateless singleton implementing b8.c_2. Its static block runs once when the class initialises
 * and, for each id from 1 to 5, passes ProtoField.class with a ProtoIntAnnotation of
 * Visibility.DEFAULT through e_2.B and then e_2.H.
 */
package app.barcode;

import androidx.camera.core.impl.e_2;

public final class FiveLevelRegistrar implements b8.c_2 {
    public static final FiveLevelRegistrar INSTANCE = new FiveLevelRegistrar();

    static {
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(2, Visibility.DEFAULT)));
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(3, Visibility.DEFAULT)));
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(4, Visibility.DEFAULT)));
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(5, Visibility.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object target) {
        support.PreferenceHelper.checkValue(value);
        // The target has to be a b8.d_2, or this cast throws ClassCastException.
        b8.d_2 encoderContext = (b8.d_2) target;
        throw null;
    }
}
