/*
 * Keeps a doubly linked chain of EntryNode objects, with head and tail pointers and a size count,
 * and also a weak map of every iterator it has handed out. iterator walks the chain from head to
 * tail and records each new iterator. removeEntry finds a node by key, hands that node to each
 * iterator still reachable, and only then unlinks it, so iterators can adjust while the links are
 * intact. equals, hashCode and toString all walk the chain through iterator, so each call of one
 * of them registers one more entry in the map. A subclass can override findEntry to change how
 * lookup works and keep the unlink logic.
 */
package app.collect;

import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class EntryList implements Iterable {
    /**
     * Keys are the iterators and the value is ignored; with weak keys, an abandoned iterator drops
     * out of the map once it is collected.
     */
    public final WeakHashMap observers = new WeakHashMap();
    /**
     * Number of linked nodes; any code that links or unlinks nodes, including subclasses, must
     * adjust it in step.
     */
    public int size = 0;
    public EntryNode head;
    public EntryNode tail;

    public final boolean equals(Object object) {
        boolean bl = true;
        if (object == this) {
            return true;
        }
        if (!(object instanceof EntryList)) {
            return false;
        }
        EntryList entryList = (EntryList) object;
        // When the counts differ the lists are unequal, so neither list needs to be walked.
        if (this.size != entryList.size) {
            return false;
        }
        Iterator iterator2 = this.iterator();
        Iterator iterator3 = entryList.iterator();
        do {
            // The loop ends when either side runs out, and the lists are equal only if both run
            // out together.
            if (!iterator2.hasNext() || !iterator3.hasNext()) {
                if (iterator2.hasNext()) return false;
                if (!iterator3.hasNext()) return bl;
                return false;
            }
            Object e = iterator2.next();
            Object e2 = iterator3.next();
            // A null element matches only a null element; otherwise elements are compared pairwise
            // with equals, in list order.
            if (e == null && e2 != null) {
                return false;
            }
            if (e == null) continue;
            if (e.equals(e2)) continue;
            return false;
        } while (true);
    }

    public final int hashCode() {
        Iterator iterator = this.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            Object e = iterator.next();
            // Summing makes the hash ignore order, so elements hashing to 3 and 5 give 8 in either
            // order; int overflow just wraps around.
            n += e.hashCode();
        }
        return n;
    }

    @Override
    public final Iterator iterator() {
        Iterator iterator = new EntryIterator(this.head, this.tail, 0);
        // Iterators are tracked weakly so that removals can notify them
        this.observers.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public EntryNode findEntry(Object key) {
        EntryNode entryNode;
        // Linear scan from head that calls equals on each node's key and yields null when no key
        // matches.
        for (entryNode = this.head; entryNode != null && !entryNode.key.equals(key); entryNode = entryNode.next) {
        }
        return entryNode;
    }

    public Object removeEntry(Object key) {
        EntryNode entryNode = this.findEntry(key);
        if (entryNode == null) {
            return null;
        }
        // The count drops before the iterators are notified, so any observer that reads size
        // already sees the reduced value.
        --this.size;
        WeakHashMap weakHashMap = this.observers;
        if (!weakHashMap.isEmpty()) {
            // Let live iterators react before the node is unlinked
            Set<RemovalObserver> keySet = weakHashMap.keySet();
            Iterator<RemovalObserver> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                RemovalObserver removalObserver = (RemovalObserver) iterator.next();
                removalObserver.onEntryRemoved(entryNode);
            }
        }
        // Bypass the node from its predecessor; when it has none, the node was head and its
        // successor becomes the new head.
        EntryNode entryNode2 = entryNode.prev;
        if (entryNode2 != null) {
            entryNode2.next = entryNode.next;
        } else {
            this.head = entryNode.next;
        }
        EntryNode entryNode3 = entryNode.next;
        if (entryNode3 != null) {
            // Likewise from the successor side; when it has none, the predecessor becomes tail,
            // and removing the only node leaves both head and tail null.
            entryNode3.prev = entryNode2;
        } else {
            this.tail = entryNode2;
        }
        // Clearing the removed node's links stops it from still pointing into the list.
        entryNode.next = null;
        entryNode.prev = null;
        return entryNode.value;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("[");
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            Object k = iterator.next();
            stringBuilder.append(k.toString());
            // The separator goes only between items, so two elements a and b print as "[a, b]" and
            // an empty list prints as "[]".
            if (!iterator.hasNext()) continue;
            stringBuilder.append(", ");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
