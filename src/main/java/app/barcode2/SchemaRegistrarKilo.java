/*
 * Builds three ComponentEntry values, tags 1 to 3, in ComponentScope.DEFAULT, and passes each to
 * e_2.H after wrapping it with PreferenceHelper.of under ComponentKey.class, once at class
 * initialization.
 */
package app.barcode2;

import helpers.PreferenceHelper;

public final class SchemaRegistrarKilo implements b8.c_2 {
	/**
	 * Shared instance, created before the static block, since static initializers run in textual
	 * order.
	 */
	public static final SchemaRegistrarKilo INSTANCE = new SchemaRegistrarKilo();

	// One call per field tag; the results are not kept.
	static {
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(1, ComponentScope.DEFAULT)));
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(2, ComponentScope.DEFAULT)));
		// Last tag is 3; tags run from 1 with no gaps.
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(3, ComponentScope.DEFAULT)));
	}

	@Override
	public final void a(Object value, Object contextObject) {
		PreferenceHelper.check(value);
		b8.d_2 context = (b8.d_2) contextObject;
		throw null;
	}
}
