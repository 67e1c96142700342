package app.barcode2;

import helpers.PreferenceHelper;

/**
 * No instance fields; INSTANCE is shared.
 */
public final class SchemaRegistrarLima implements b8.c_2 {
	public static final SchemaRegistrarLima INSTANCE = new SchemaRegistrarLima();

	// One call per field tag; the results are not kept.
	static {
		// Only tag 1, with ComponentScope.DEFAULT.
		androidx.camera.core.impl.e_2.H(PreferenceHelper.of(ComponentKey.class, new ComponentEntry(1, ComponentScope.DEFAULT)));
	}

	@Override
	public final void a(Object value, Object contextObject) {
		PreferenceHelper.check(value);
		// ClassCastException unless contextObject is a b8.d_2.
		b8.d_2 context = (b8.d_2) contextObject;
		throw null;
	}
}
