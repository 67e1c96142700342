/*
 * Presents a Map's values as a Collection backed directly by that map. size, isEmpty, contains
 * (through containsValue) and clear act on the map itself, and every removal deletes whole entries
 * from it. The mode chooses the iterator type and the equality helper used when removing; both
 * switch branches of the other methods behave the same. Removals first try the AbstractCollection
 * versions, which work through the iterator. If that iterator rejects removal with
 * UnsupportedOperationException, they fall back to editing the map directly.
 */
package app.barcode;

import app.barcode2.ValueIterator;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapValuesView extends AbstractCollection {
    /**
     * 0 selects EncodingPolicy and ValueEquality; any other number selects ValueIterator and
     * ValueEquality2.
     */
    public final int mode;
    /**
     * Kept by reference, so changes made through this view show up in the caller's map, and
     * changes to the map show up here.
     */
    public final Map map;

    public MapValuesView(Map map, int i) {
        this.mode = i;
        this.map = map;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean contains(Object obj) {
        switch (this.mode) {
            case 0:
                return this.map.containsValue(obj);
            default:
                return this.map.containsValue(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                // Each call wraps a new iterator over the map's entry set.
                return new EncodingPolicy(this.map.entrySet().iterator());
            default:
                return new ValueIterator(this.map.entrySet().iterator());
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        switch (this.mode) {
            case 0:
                try {
                    // If the iterator supports removal, AbstractCollection.remove deletes the
                    // first matching element through it. Otherwise the catch scans the entries and
                    // removes the key of the first entry whose value matches, so with {a=1, b=1},
                    // removing 1 deletes only one of the two.
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    Map map = this.map;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (ValueEquality.equal(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            // Returning straight after map.remove means the entry-set loop never
                            // continues over a map it has just changed.
                            return true;
                        }
                    }
                    return false;
                }
            default:
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    Map map = this.map;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        // Same fallback as mode 0, but values are compared with ValueEquality2.
                        if (ValueEquality2.equal(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 0:
                try {
                    // A null collection reaches throw null, a NullPointerException that the
                    // UnsupportedOperationException handler does not catch, so nothing is removed.
                    if (collection != null) {
                        return super.removeAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException unused) {
                    // Keys are gathered first and removed afterwards in one keySet call, so the
                    // map is not changed while its entries are being walked. For example, {a=1,
                    // b=2, c=1} with [1] removes a and c and returns true.
                    HashSet<Object> hashSet = new HashSet<Object>();
                    Map map = this.map;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
            default:
                try {
                    if (collection != null) {
                        return super.removeAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException unused) {
                    HashSet<Object> hashSet = new HashSet<Object>();
                    Map map = this.map;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                try {
                    if (collection != null) {
                        return super.retainAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException unused) {
                    // Uses the same key gathering, but keySet().retainAll keeps only the gathered
                    // keys. {a=1, b=2} with [1] drops b and returns true, while a collection that
                    // matches no value empties the map.
                    HashSet<Object> hashSet = new HashSet<Object>();
                    Map map = this.map;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
            default:
                try {
                    if (collection != null) {
                        return super.retainAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException unused) {
                    HashSet<Object> hashSet = new HashSet<Object>();
                    Map map = this.map;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        switch (this.mode) {
            case 0:
                return this.map.size();
            default:
                return this.map.size();
        }
    }
}
