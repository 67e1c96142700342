/*
 * Singleton whose class initializer builds property maps for Event with keys numbered 1 through 7
 * in order, each using EncodingPolicy.DEFAULT, and passes each map to e_2.H. It implements
 * b8.c_2's two-argument method a, which type-checks the first argument and casts the second.
 */
package app.barcode2;

import app.common.PreferenceHelper;

public final class SevenEncoderRegistrar implements b8.c_2 {
    /**
     * Shared instance. It is created during class initialization just before the static block
     * below, which runs once per class load.
     */
    public static final SevenEncoderRegistrar INSTANCE = new SevenEncoderRegistrar();

    static {
        // Every key in the block is tied to the same Event class, and only the key number changes
        // from call to call.
        Class<Event> class_ = Event.class;

        // Builds a property entry per numbered key; the results are discarded.
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(1, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(2, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(3, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(4, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(5, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(6, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(7, EncodingPolicy.DEFAULT)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object unHandledobj, Object unhandledBuilder) {
        // The first argument is type-checked before the cast; a second argument that is not a
        // b8.d_2 fails with ClassCastException.
        PreferenceHelper.checkType(unHandledobj);
        b8.d_2 objectEncoderContext = (b8.d_2) unhandledBuilder;

        throw null;
    }
}
