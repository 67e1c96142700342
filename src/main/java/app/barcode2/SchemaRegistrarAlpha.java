/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.barcode2;

import helpers.PreferenceHelper;

public final class SchemaRegistrarAlpha implements b8.c_2 {
	/**
	 * Shared instance, built before the static block runs because static initializers execute in
	 * textual order.
	 */
	public static final SchemaRegistrarAlpha INSTANCE = new SchemaRegistrarAlpha();

	// One call per field tag; the results are not kept.
	static {
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(1, ComponentScope.DEFAULT)));
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(2, ComponentScope.DEFAULT)));
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(3, ComponentScope.DEFAULT)));
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(4, ComponentScope.DEFAULT)));
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(5, ComponentScope.DEFAULT)));
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(6, ComponentScope.DEFAULT)));
		// Last tag is 7; the tags here run from 1 with no gaps or repeats.
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(7, ComponentScope.DEFAULT)));
	}

	@Override
	public final void a(Object value, Object contextObject) {
		PreferenceHelper.check(value);
		b8.d_2 context = (b8.d_2) contextObject;
		throw null;
	}
}
