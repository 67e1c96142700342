/*
 * When the class initializes, builds a single ComponentFactory with index 1 and
 * ComponentScope.DEFAULT for ComponentMarker.class and passes it through e_2.C and then e_2.H.
 * INSTANCE is the shared b8.c_2 object.
 */
package barcode;

public final class ComponentRegistrarP2 implements b8.c_2 {
    public static final ComponentRegistrarP2 INSTANCE = new ComponentRegistrarP2();

    static {
        Class<ComponentMarker> clazz = ComponentMarker.class;
        ComponentScope scope = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz, new ComponentFactory(1, scope)));
    }

    @Override
    public final void a(Object value, Object encoderContext) {
        app.prefs.PreferenceHelper.check(value);
        b8.d_2 objectEncoderContext = (b8.d_2) encoderContext;
        throw null;
    }
}
