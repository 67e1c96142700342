/*
 * Builds two ComponentEntry values, tags 1 and 2, in ComponentScope.DEFAULT, wraps each with
 * PreferenceHelper.of under ComponentKey.class and passes it to e_2.H, once at class
 * initialization.
 */
package app.barcode2;

import helpers.PreferenceHelper;

public final class SchemaRegistrarGolf implements b8.c_2 {
	/**
	 * Shared instance, created before the static block because static initializers run in textual
	 * order.
	 */
	public static final SchemaRegistrarGolf INSTANCE = new SchemaRegistrarGolf();

	// One call per field tag; the results are not kept.
	static {
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(1, ComponentScope.DEFAULT)));
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(2, ComponentScope.DEFAULT)));
	}

	@Override
	public final void a(Object value, Object contextObject) {
		PreferenceHelper.check(value);
		b8.d_2 context = (b8.d_2) contextObject;
		throw null;
	}
}
