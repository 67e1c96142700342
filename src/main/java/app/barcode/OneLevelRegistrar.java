/*
 * Stateless b8.c_2 singleton whose static block, run once at class initialisation, passes
 * ProtoField.class with a ProtoIntAnnotation of id 1 and Visibility.DEFAULT through e_2.B and then
 * e_2.H.
 */
package app.barcode;

import androidx.camera.core.impl.e_2;

public final class OneLevelRegistrar implements b8.c_2 {
    public static final OneLevelRegistrar INSTANCE = new OneLevelRegistrar();

    static {
        e_2.H(e_2.B(ProtoField.class, new ProtoIntAnnotation(1, Visibility.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object target) {
        support.PreferenceHelper.checkValue(value);
        b8.d_2 encoderContext = (b8.d_2) target;
        throw null;
    }
}
