/*
 * Singleton whose class initializer builds property maps for Event with keys numbered 1 through 12
 * in ascending order, each using EncodingPolicy.DEFAULT, and passes each map to e_2.H. It
 * implements b8.c_2's two-argument method a, which type-checks the first argument before casting
 * the second.
 */
package app.barcode2;

import app.common.PreferenceHelper;

public final class TwelveEncoderRegistrar implements b8.c_2 {
    /**
     * Shared instance, created during class initialization just before the static block, whose
     * twelve calls run once per class load.
     */
    public static final TwelveEncoderRegistrar INSTANCE = new TwelveEncoderRegistrar();

    static {
        // All twelve keys share the Event class and EncodingPolicy.DEFAULT; only the number
        // changes, so adding a key means adding the next number.
        Class<Event> class_ = Event.class;

        // Builds a property entry per numbered key; the results are discarded.
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(1, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(2, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(3, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(4, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(5, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(6, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(7, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(8, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(9, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(10, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(11, EncodingPolicy.DEFAULT)));
        androidx.camera.core.impl.e_2.H(PreferenceHelper.propertyMap(class_, new EventKey(12, EncodingPolicy.DEFAULT)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object unHandledobj, Object unhandledBuilder) {
        // A second argument that is not a b8.d_2 fails the cast with ClassCastException after the
        // type check on the first.
        PreferenceHelper.checkType(unHandledobj);
        b8.d_2 objectEncoderContext = (b8.d_2) unhandledBuilder;

throw null;
    }
}
