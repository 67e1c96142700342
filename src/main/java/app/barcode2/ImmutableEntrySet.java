/*
 * Presents the entries of a CompactImmutableMap as an immutable set. Its size comes from the map,
 * membership from map lookups, and iteration and array copying from an ImmutableEntryList that is
 * built lazily over this set and cached in cachedAsList.
 */
package app.barcode2;

import app.barcode.CompactImmutableMap;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends AbstractImmutableSet {
    public final transient CompactImmutableMap idx;
    public final transient Object[] elements;
    /**
     * Read once from idx.size() in the constructor, so size() never queries the map again.
     */
    public final transient int entryCount;

    public ImmutableEntrySet(CompactImmutableMap idx, Object[] elements) {
        this.idx = idx;
        this.elements = elements;
        this.entryCount = idx.size();
    }

    @Override
    public final Iterator iterator() {
        // Builds the entry list on first use and stores it, so that later iterator and
        // copyIntoArray calls reuse the same list.
        ImmutableList list = cachedAsList;
        if (list == null) {
            list = new ImmutableEntryList(this);
            cachedAsList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        ImmutableList list = cachedAsList;
        if (list == null) {
            list = new ImmutableEntryList(this);
            cachedAsList = list;
        }
        return list.copyIntoArray(dst);
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            Object key = e.getKey();
            Object value = e.getValue();
            // Only a Map.Entry with a non-null value can match. For an entry ("a", 1), the result
            // is true only when idx.get("a") equals 1, and the entry ("a", 2) gives false.
            if (value != null && value.equals(idx.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return entryCount;
    }

}
