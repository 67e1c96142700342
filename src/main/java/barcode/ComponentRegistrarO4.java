/*
 * At class initialization, creates two ComponentFactory objects for ComponentMarker.class, with
 * indexes 1 and 2 and ComponentScope.DEFAULT. Each is passed through e_2.C and then e_2.H.
 * INSTANCE is the shared b8.c_2 object.
 */
package barcode;

public final class ComponentRegistrarO4 implements b8.c_2 {
    public static final ComponentRegistrarO4 INSTANCE = new ComponentRegistrarO4();

    static {
        Class<ComponentMarker> clazz = ComponentMarker.class;
        ComponentScope scope = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz, new ComponentFactory(1, scope)));

        Class<ComponentMarker> clazz2 = ComponentMarker.class;
        ComponentScope scope2 = ComponentScope.DEFAULT;
        androidx.camera.core.impl.e_2.H(androidx.camera.core.impl.e_2.C(clazz2, new ComponentFactory(2, scope2)));
    }

    /**
     * value is checked by PreferenceHelper.check before encoderContext is cast to b8.d_2.
     */
    @Override
    public final void a(Object value, Object encoderContext) {
        app.prefs.PreferenceHelper.check(value);
        b8.d_2 objectEncoderContext = (b8.d_2) encoderContext;
        throw null;
    }
}
