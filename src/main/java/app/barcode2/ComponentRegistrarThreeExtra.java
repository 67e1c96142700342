/*
 * Shares one b8.c_2 instance. Class loading creates INSTANCE first, then sends Event.class with
 * FieldTags 1 to 3, each EncodingPolicy.DEFAULT, through f3.c_2.m, and each result into
 * androidx.camera.core.impl.e_2.H.
 */
package app.barcode2;

public final class ComponentRegistrarThreeExtra implements b8.c_2 {

    public static final ComponentRegistrarThreeExtra INSTANCE = new ComponentRegistrarThreeExtra();

    static {
        androidx.camera.core.impl.e_2.H(f3.c_2.m(Event.class, new FieldTag(1, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(f3.c_2.m(Event.class, new FieldTag(2, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(f3.c_2.m(Event.class, new FieldTag(3, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void a(Object obj, Object context) {
        f3.c_2.p(obj);
        // Because the cast follows f3.c_2.p(obj), a context that is not a b8.d_2 raises
        // ClassCastException only after that call returns.
        b8.d_2 dataEncoderContext = (b8.d_2) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
