/*
 * Copies six values out of a Builder into final fields, casting each to the field's declared type.
 * A value of the wrong type makes the constructor throw ClassCastException, while a null passes
 * the cast and is stored as null.
 */
package app.barcode2;

import builders.Builder;

public final class ServiceBundle {
	public final AppMetadata primaryConfig;
	public final EventKey secondaryConfig;
	public final Options options;
	public final ComponentHolder listener;
	public final PayloadHolder executor;
	public final InferenceEvent session;

	public ServiceBundle(Builder builder) {
		primaryConfig = (AppMetadata)builder.primaryConfig;
		secondaryConfig = (EventKey)builder.secondaryConfig;
		options = (Options)builder.options;
		listener = (ComponentHolder)builder.listener;
		executor = (PayloadHolder)builder.executor;
		session = (InferenceEvent)builder.session;
	}
}
