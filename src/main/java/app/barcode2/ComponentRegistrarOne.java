/*
 * Shares one b8.c_2 instance. Class loading builds INSTANCE, then runs f3.c_2.m on Event.class
 * with FieldTag 1 under EncodingPolicy.DEFAULT and passes the result to
 * androidx.camera.core.impl.e_2.H.
 */
package app.barcode2;

public final class ComponentRegistrarOne implements b8.c_2 {

    public static final ComponentRegistrarOne INSTANCE = new ComponentRegistrarOne();

    static {
        androidx.camera.core.impl.e_2.H(f3.c_2.m(Event.class, new FieldTag(1, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void a(Object obj, Object context) {
        f3.c_2.p(obj);
        b8.d_2 dataEncoderContext = (b8.d_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
