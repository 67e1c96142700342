/*
 * Encodes an InferenceEvent as three fields. The static initializer builds a named b_2 descriptor
 * for each field from an Event key with field number 1, 2 or 3, and a() writes the event's
 * context, eventCount and inferenceDurationStats against those descriptors in that order.
 */
package app.barcode2;

import app.util.PreferenceHelper;
import b8.b_2;
import b8.c_2;
import b8.d_2;
import java.io.IOException;

public final class InferenceEventEncoder implements c_2 {
    /**
     * INSTANCE is created before the static block below runs, so its construction must not depend
     * on the descriptors.
     */
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    static {
        logEventKey = new b_2("logEventKey", PreferenceHelper.unmodifiable(PreferenceHelper.register(Event.class, new EventKey(1, EncodingPolicy.DEFAULT))));
        eventCount = new b_2("eventCount", PreferenceHelper.unmodifiable(PreferenceHelper.register(Event.class, new EventKey(2, EncodingPolicy.DEFAULT))));
        inferenceDurationStats = new b_2("inferenceDurationStats", PreferenceHelper.unmodifiable(PreferenceHelper.register(Event.class, new EventKey(3, EncodingPolicy.DEFAULT))));
    }

    public static final b_2 logEventKey;
    public static final b_2 eventCount;
    public static final b_2 inferenceDurationStats;

    /**
     * The value must be an InferenceEvent and the context a d_2; otherwise the casts throw
     * ClassCastException.
     */
    @Override
    public final void a(Object value, Object context) throws IOException {
        InferenceEvent event = (InferenceEvent) value;
        d_2 encoderContext = (d_2) context;
        encoderContext.d(logEventKey, event.context);
        encoderContext.d(eventCount, event.eventCount);
        encoderContext.d(inferenceDurationStats, event.inferenceDurationStats);

    }

}
