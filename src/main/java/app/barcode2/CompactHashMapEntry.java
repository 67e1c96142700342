/*
 * Map entry tied to a CompactHashMap that keeps its key and a cached array slot. Before reading or
 * writing in array mode it checks the slot by key and looks it up again if needed. In delegate
 * mode it reads and writes through the map's delegate.
 */
package app.barcode2;

import java.util.Map;
import app.barcode.ObjectUtils;

public final class CompactHashMapEntry extends MapEntryBase {

    public final Object key;
    /**
     * Holds -1 once the key is gone. The slot can go stale because removals move the map's last
     * entry into freed slots.
     */
    public int index;
    public final CompactHashMap map;

    /**
     * Requires array mode and an index below size, because the key is read straight from map.keys.
     */
    public CompactHashMapEntry(CompactHashMap map, int index) {
        this.map = map;
        this.key = map.keys[index];
        this.index = index;
    }

    // Re-locates the key if the map was changed since this entry was created
    public void refreshIndex() {
        int index = this.index;
        Object key = this.key;
        CompactHashMap compactHashMap = map;
        // The cached slot is kept only if it is in range and still holds an equal key; otherwise
        // indexOf finds it again.
        if (index == -1 || index >= compactHashMap.size() || !ObjectUtils.equalsNullSafe(key, compactHashMap.keys[index])) {
            this.index = compactHashMap.indexOf(key);
        }
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        Map<Object, Object> delegate = map.getDelegate();
        if (delegate != null) {
            return delegate.get(key);
        }
        refreshIndex();
        int i = index;
        if (i == -1) {
            return null;
        }
        return map.values[i];
    }

    @Override
    public Object setValue(Object value) {
        CompactHashMap compactHashMap = map;
        Map<Object, Object> delegate = compactHashMap.getDelegate();
        Object key = this.key;
        if (delegate != null) {
            return delegate.put(key, value);
        }
        refreshIndex();
        int i = index;
        // If the key has been removed, it is put back with the new value, and null is returned
        // because no earlier value is known.
        if (i == -1) {
            compactHashMap.put(key, value);
            return null;
        }
        Object[] objArr = compactHashMap.values;
        Object obj = objArr[i];
        objArr[i] = value;
        return obj;
    }
}
