/*
 * Wraps an iterator and yields each element's Map.Entry value; other element types throw
 * ClassCastException.
 */
package app.barcode2;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator extends BaseTransformIterator {
	public ValueIterator(Iterator iterator) {
		super(iterator);
	}

	@Override
	public final Object transform(Object entry) {
		return ((Map.Entry)entry).getValue();
	}
}
