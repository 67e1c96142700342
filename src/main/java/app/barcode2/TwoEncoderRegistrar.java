/*
 * Singleton whose class initializer builds property maps for Event with keys 1 and 2 under
 * EncodingPolicy.DEFAULT and passes each to e_2.H. It implements b8.c_2's two-argument method a.
 */
package app.barcode2;

import app.common.PreferenceHelper;

public final class TwoEncoderRegistrar implements b8.c_2 {
    /**
     * Created during class initialization, before the static block runs once.
     */
    public static final TwoEncoderRegistrar INSTANCE = new TwoEncoderRegistrar();

    static {
        Class<Event> class_ = Event.class;

        // Builds a property entry per numbered key; the results are discarded.
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(1, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(2, EncodingPolicy.DEFAULT)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object unHandledobj, Object unhandledBuilder) {
        // The type check comes first; the following cast fails with ClassCastException for another
        // builder type.
        PreferenceHelper.checkType(unHandledobj);
        b8.d_2 objectEncoderContext = (b8.d_2) unhandledBuilder;

        throw null;
    }
}
