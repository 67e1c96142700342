/*
 * Singleton whose class initializer builds a property map for Event with key 1 under
 * EncodingPolicy.DEFAULT and passes it to e_2.H. It implements b8.c_2's two-argument method a.
 */
package app.barcode2;

import app.common.PreferenceHelper;

public final class OneEncoderRegistrar implements b8.c_2 {
    public static final OneEncoderRegistrar INSTANCE = new OneEncoderRegistrar();

    static {
        Class<Event> class_ = Event.class;

        // Builds a property entry per numbered key; the result is discarded.
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(1, EncodingPolicy.DEFAULT)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object unHandledobj, Object unhandledBuilder) {
        // The object's type is checked before the cast; a second argument of another type fails
        // with ClassCastException.
        PreferenceHelper.checkType(unHandledobj);
        b8.d_2 objectEncoderContext = (b8.d_2) unhandledBuilder;

        throw null;
    }
}
