/*
 * A read-only List base built only on size() and get(i) from subclasses. Every mutating method
 * throws UnsupportedOperationException. contains, indexOf, lastIndexOf, equals and hashCode all
 * scan by index, and iteration goes through IndexedListIterator. Empty lists share one iterator,
 * and empty sublists share ArrayImmutableList.EMPTY.
 */
package app.barcode;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends FrozenCollection implements List, RandomAccess {
    /**
     * Shared iterator handed out for every empty list, so iterating an empty list allocates
     * nothing.
     */
    public static final IndexedListIterator EMPTY_ITERATOR = new IndexedListIterator(ArrayImmutableList.EMPTY, 0);

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        // Works through indexOf, so contains(null) is false.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Random-access lists are compared by index; other lists are walked with both iterators.
        // The sizes are already known to be equal at this point.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!ObjectChecks.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator iterator = iterator();
        Iterator otherIterator = list.iterator();
        while (iterator.hasNext()) {
            if (!otherIterator.hasNext() || !ObjectChecks.equal(iterator.next(), otherIterator.next())) {
                return false;
            }
        }
        // The other list must also be exhausted for the two to be equal.
        return !otherIterator.hasNext();
    }

    @Override
    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int index = 0; index < size; index++) {
            // Uses the java.util.List formula 31*hash + element hash, starting from 1. For
            // example, [x] hashes to 31 + x.hashCode(), matching any other List with equal
            // elements.
            hash = (hash * 31) + get(index).hashCode();
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        // Null never matches, which is consistent with hashCode calling hashCode on every element.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        int size = size();
        // Scans from the last index down. On an empty list the first decrement reaches -1 and the
        // method returns -1.
        do {
            size--;
            if (size < 0) {
                return -1;
            }
        } while (!obj.equals(get(size)));
        return size;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public int copyInto(int offset, Object[] target) {
        int size = size();
        for (int index = 0; index < size; index++) {
            target[offset + index] = get(index);
        }
        return offset + size;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        // The whole range returns this list, and an empty range returns the shared EMPTY. Any
        // other range becomes a SubList view, so subList(1, 4) of six elements starts at index 1
        // with length 3.
        IndexChecks.checkRange(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ArrayImmutableList.EMPTY;
        }
        return new SubList(this, fromIndex, length);
    }

    @Override
    public final IndexedListIterator listIterator(int index) {
        int size = size();
        // An index equal to size is allowed and places the iterator at the end; an empty list
        // therefore accepts only 0.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IndexChecks.formatMessage("index", index, size));
        } else if (isEmpty()) {
            return EMPTY_ITERATOR;
        } else {
            return new IndexedListIterator(this, index);
        }
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
