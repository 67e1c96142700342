/*
 * Singleton whose class initializer builds property maps for Event with keys 1, 2 and 3 under
 * EncodingPolicy.DEFAULT and passes each to e_2.H. It implements b8.c_2's two-argument method a.
 */
package app.barcode2;

import app.common.PreferenceHelper;

public final class ThreeEncoderRegistrarB implements b8.c_2 {
    /**
     * Created during class initialization, before the static block below runs its three calls
     * once.
     */
    public static final ThreeEncoderRegistrarB INSTANCE = new ThreeEncoderRegistrarB();

    static {
        Class<Event> class_ = Event.class;

        // Builds a property entry per numbered key; the results are discarded.
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(1, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(2, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(3, EncodingPolicy.DEFAULT)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object unHandledobj, Object unhandledBuilder) {
        // The first argument is type-checked before the cast; a second argument of another type
        // throws ClassCastException.
        PreferenceHelper.checkType(unHandledobj);
        b8.d_2 objectEncoderContext = (b8.d_2) unhandledBuilder;

        throw null;
    }
}
