/*
 * During static initialization, creates six ComponentFactory objects for ComponentMarker.class,
 * indexes 1 through 6, with ComponentScope.DEFAULT. Each is wrapped by e_2.C and handed to e_2.H,
 * in ascending index order. INSTANCE is the shared b8.c_2 object.
 */
package barcode;

public final class ComponentRegistrarQ2 implements b8.c_2 {
    public static final ComponentRegistrarQ2 INSTANCE = new ComponentRegistrarQ2();

    static {
        // Runs once per class loader, after INSTANCE has been assigned, because static
        // initializers run top to bottom.
        Class<ComponentMarker> clazz = ComponentMarker.class;
        ComponentScope scope = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz, new ComponentFactory(1, scope)));

        Class<ComponentMarker> clazz2 = ComponentMarker.class;
        ComponentScope scope2 = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz2, new ComponentFactory(2, scope2)));

        Class<ComponentMarker> clazz3 = ComponentMarker.class;
        ComponentScope scope3 = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz3, new ComponentFactory(3, scope3)));

        Class<ComponentMarker> clazz4 = ComponentMarker.class;
        ComponentScope scope4 = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz4, new ComponentFactory(4, scope4)));

        // Indexes 5 and 6 below follow the same pattern; only the number passed to
        // ComponentFactory changes.
        Class<ComponentMarker> clazz5 = ComponentMarker.class;
        ComponentScope scope5 = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz5, new ComponentFactory(5, scope5)));

        Class<ComponentMarker> clazz6 = ComponentMarker.class;
        ComponentScope scope6 = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz6, new ComponentFactory(6, scope6)));
    }

    /**
     * PreferenceHelper.check(value) runs first; then the context cast fails with
     * ClassCastException if a non-null encoderContext is not a b8.d_2.
     */
    @Override
    public final void a(Object value, Object encoderContext) {
        app.prefs.PreferenceHelper.check(value);
        b8.d_2 objectEncoderContext = (b8.d_2) encoderContext;
        throw null;
    }
}
