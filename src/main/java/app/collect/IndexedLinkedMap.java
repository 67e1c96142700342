/*
 * Adds a HashMap from key to node on top of EntryList, so findEntry becomes one hash lookup
 * instead of a scan. The inherited removeEntry calls findEntry, so removal also goes through the
 * index, and putIfAbsent appends at the tail and records the node in both structures.
 */
package app.collect;

import java.util.HashMap;

public final class IndexedLinkedMap extends EntryList {
    public final HashMap index = new HashMap();

    @Override
    public final EntryNode findEntry(Object key) {
        return (EntryNode) this.index.get(key);
    }

    @Override
    public final Object removeEntry(Object key) {
        Object removeEntry = super.removeEntry(key);
        // Drop the key from the index after the unlink, so the list and the index hold the same
        // keys.
        this.index.remove(key);
        return removeEntry;
    }

    public final Object putIfAbsent(Object key, Object value) {
        EntryNode findEntry = findEntry(key);
        if (findEntry != null) {
            // An existing key keeps its value and position, so a null return means a new node was
            // added or the stored value was null.
            return findEntry.value;
        }
        // Append the new node at the tail of the list
        EntryNode entryNode = new EntryNode(key, value);
        this.size++;
        EntryNode entryNode2 = this.tail;
        if (entryNode2 == null) {
            this.head = entryNode;
            this.tail = entryNode;
        } else {
            entryNode2.next = entryNode;
            entryNode.prev = entryNode2;
            this.tail = entryNode;
        }
        this.index.put(key, entryNode);
        return null;
    }
}
