/*
 * Immutable holder that copies five values out of an h_2 instance by casting its fields.
 */
package app.barcode2;

public final class TelemetryRecord {

	public final Long timestampMillis;
	public final NetworkInfo clientInfo;
	public final Boolean loggingEnabled;
	public final Boolean debugEnabled;
	public final Boolean experimentEnabled;

	public TelemetryRecord(androidx.camera.core.impl.h_2 builder) {
		// Values are read from b, c, f, d and e in that order; a field holding another type fails
		// here with ClassCastException.
		timestampMillis = (Long) builder.b;
		clientInfo = (NetworkInfo) builder.c;
		loggingEnabled = (Boolean) builder.f;
		debugEnabled = (Boolean) builder.d;
		experimentEnabled = (Boolean) builder.e;
	}

}
