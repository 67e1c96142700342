/*
 * A list view over an ImmutableEntrySet's shared entries array. It reads count and entries on
 * every call, and each get builds a fresh immutable entry.
 */
package app.barcode2;

import app.barcode.Checks;

import java.util.AbstractMap;

public final class ImmutableEntryList extends ConfigValue {
    public final ImmutableEntrySet table;

    public ImmutableEntryList(ImmutableEntrySet table) {
        super();
        this.table = table;
    }

    @Override
    public final Object get(int index) {
        ImmutableEntrySet table = this.table;
        Checks.checkElementIndex(index, table.count);
        // Keys and values are interleaved in the backing array.
        int twoIndex = index + index;
        Object[] entries = table.entries;
        Object key = entries[twoIndex];
        key.getClass();
        Object value = entries[twoIndex + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.table.count;
    }
}
