/*
 * Exposes the keys of a CompactImmutableMap as an immutable set: iteration, copying and size go
 * through the stored key list, while membership is answered by a lookup in the map.
 */
package app.barcode2;

import app.barcode.CompactImmutableMap;
import java.util.Iterator;

public final class ImmutableKeySet extends AbstractImmutableSet {
    public final transient CompactImmutableMap idx;
    public final transient ImmutableList keys;

    public ImmutableKeySet(CompactImmutableMap idx, ImmutableListStorage keys) {
        this.idx = idx;
        this.keys = keys;
    }

    @Override
    public final Iterator iterator() {
        return keys.listIterator(0);
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        return keys.copyIntoArray(dst);
    }

    @Override
    public final boolean contains(Object o) {
        // A key counts as present only when idx.get returns a non-null value for it; the key list
        // is never scanned.
        return idx.get(o) != null;
    }

    @Override
    public final int size() {
        return keys.size();
    }

}
