/*
 * Each operation first asks the CompactHashMap for a delegate Map and, when one exists, forwards
 * to that map's entrySet or keySet. Otherwise it works on the map's own index-based storage. Every
 * operation reads or changes the map itself, so removing through the view removes the mapping.
 */
package app.barcode2;

import app.barcode.CompactHashTable;
import app.barcode.ObjectUtils;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/** Entry set (mode 0) or key set (other modes) view of a {@link CompactHashMap}. */
public final class EntrySetView extends AbstractSet {

    /**
     * Any value but 0, negative values included, takes the default branches and gives key-set
     * behaviour.
     */
    public final int mode;
    public final CompactHashMap map;

    public EntrySetView(CompactHashMap hashMap, int mode) {
        this.mode = mode;
        this.map = hashMap;
    }

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0: {
                CompactHashMap hashMap = this.map;
                Map<Object, Object> delegate = hashMap.getDelegate();
                // The MapIterator argument is not this view's mode: the entry view passes 1 and
                // the key view passes 0.
                return delegate != null ? delegate.entrySet().iterator() : new MapIterator(hashMap, 1);
            }
            default: {
                CompactHashMap hashMap = this.map;
                Map<Object, Object> delegate = hashMap.getDelegate();
                return delegate != null ? delegate.keySet().iterator() : new MapIterator(hashMap, 0);
            }
        }
    }

    @Override
    public final int size() {
        // A map has one key and one entry per mapping, so both modes report the same size.
        // Likewise, clear in either mode empties the whole map.
        switch (mode) {
            case 0:
                return this.map.size();
            default:
                return this.map.size();
        }
    }

    @Override
    public final void clear() {
        switch (mode) {
            case 0:
                this.map.clear();
                break;
            default:
                this.map.clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (mode) {
            case 0: {
                CompactHashMap hashMap = this.map;
                Map<Object, Object> delegate = hashMap.getDelegate();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                // Without a delegate, only a Map.Entry can match: indexOf must find its key (-1
                // means absent), and the stored value must pass ObjectUtils.equalsNullSafe against
                // the entry's value. For a map holding a→1, the entry a→1 matches, while a→2 and
                // the bare key a do not.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int indexOf = hashMap.indexOf(entry.getKey());
                    if (indexOf != -1) {
                        Object[] values = hashMap.values;
                        Objects.requireNonNull(values);
                        if (ObjectUtils.equalsNullSafe(values[indexOf], entry.getValue())) {
                            return true;
                        }
                    }
                }
                return false;
            }
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (mode) {
            case 0: {
                CompactHashMap hashMap = this.map;
                Map<Object, Object> delegate = hashMap.getDelegate();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // This check happens before the table and arrays are read and handed to
                    // CompactHashTable.remove.
                    if (hashMap.isUninitialized()) {
                        return false;
                    }
                    int mask = hashMap.mask();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    Object table = hashMap.table;
                    Objects.requireNonNull(table);
                    int[] links = hashMap.links;
                    Objects.requireNonNull(links);
                    Object[] keys = hashMap.keys;
                    Objects.requireNonNull(keys);
                    Object[] values = hashMap.values;
                    Objects.requireNonNull(values);
                    // CompactHashTable.remove receives both the key and the value along with the
                    // lookup mask. A result of -1 skips the bookkeeping below and returns false.
                    int index = CompactHashTable.remove(key, value, mask, table, links, keys, values);
                    if (index != -1) {
                        // removeEntryAt gets the same mask used for the lookup; size then drops by
                        // one and modCount rises by 32.
                        hashMap.removeEntryAt(index, mask);
                        hashMap.size--;
                        hashMap.modCount += 32;
                        return true;
                    }
                }
                return false;
            }
            default: {
                CompactHashMap hashMap = this.map;
                Map<Object, Object> delegate = hashMap.getDelegate();
                // Success is judged by comparing removeEntry's result with the NOT_FOUND sentinel
                // by reference.
                return delegate != null ? delegate.keySet().remove(obj) : hashMap.removeEntry(obj) != CompactHashMap.NOT_FOUND;
            }
        }
    }
}
