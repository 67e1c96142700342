/*
 * On class initialization, builds three ComponentFactory objects for ComponentMarker.class,
 * indexes 1 to 3, with ComponentScope.DEFAULT. Each passes through e_2.C and then e_2.H, in index
 * order. INSTANCE is the shared b8.c_2 object.
 */
package barcode;

public final class ComponentRegistrarQ0 implements b8.c_2 {
    public static final ComponentRegistrarQ0 INSTANCE = new ComponentRegistrarQ0();

    static {
        // Static initializers run in text order, so INSTANCE is set before this block.
        Class<ComponentMarker> clazz = ComponentMarker.class;
        ComponentScope scope = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz, new ComponentFactory(1, scope)));

        Class<ComponentMarker> clazz2 = ComponentMarker.class;
        ComponentScope scope2 = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz2, new ComponentFactory(2, scope2)));

        Class<ComponentMarker> clazz3 = ComponentMarker.class;
        ComponentScope scope3 = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz3, new ComponentFactory(3, scope3)));
    }

    /**
     * value is passed to PreferenceHelper.check before the cast, which throws ClassCastException
     * for a non-null context that is not a b8.d_2.
     */
    @Override
    public final void a(Object value, Object encoderContext) {
        app.prefs.PreferenceHelper.check(value);
        b8.d_2 objectEncoderContext = (b8.d_2) encoderContext;
        throw null;
    }
}
