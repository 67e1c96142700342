/*
 * Serves two roles. As a builder it grows an Object array and hands it to ArrayImmutableList
 * without copying, and shared then marks that the next write must copy the array first. As an
 * animation listener, elements holds an ActionBarContextView and shared records that the animation
 * was cancelled.
 */
package app.barcode;

import androidx.appcompat.widget.ActionBarContextView;

import animation.AnimationListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ImmutableListBuilder implements AnimationListener {
    public boolean shared;
    // Holds the element array, or the ActionBarContextView when used as an animation listener.
    public Object elements;
    public int size;

    public ImmutableListBuilder() {
        this.elements = new Object[4];
        this.size = 0;
    }

    /**
     * A null element is rejected by getClass with a NullPointerException before anything changes.
     */
    public final void add(Object obj) {
        obj.getClass();
        ensureCapacity(this.size + 1);
        Object[] array = (Object[]) this.elements;
        int index = this.size;
        this.size = index + 1;
        array[index] = obj;
    }

    public final void addAll(Collection collection) {
        boolean isCollection = collection instanceof Collection;
        if (isCollection) {
            ensureCapacity(collection.size() + this.size);
        }
        // Such collections write straight into the pre-grown array and return the new size. Other
        // collections go through add one element at a time.
        if (isCollection && (collection instanceof ArrayCopyableCollection)) {
            this.size = ((ArrayCopyableCollection) collection).copyIntoArray(this.size, (Object[]) this.elements);
        } else {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                add(it.next());
            }
        }
    }

    /**
     * The array is marked shared instead of copied, so the next add on this builder clones it and
     * the built list never sees the change.
     */
    public final ArrayImmutableList build() {
        this.shared = true;
        Object[] array = (Object[]) this.elements;
        int count = this.size;
        ReadOnlyListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
        return count == 0 ? ArrayImmutableList.EMPTY : new ArrayImmutableList(count, array);
    }

    @Override
    public final void onAnimationEnd() {
        // A cancel before the end skips the end handling. onAnimationStart clears the flag again.
        if (this.shared) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.elements;
        actionBarContextView.U = null;
        ActionBarContextView.b(actionBarContextView, this.size);
    }

    @Override
    public final void onAnimationCancel() {
        this.shared = true;
    }

    @Override
    public final void onAnimationStart() {
        ActionBarContextView.a((ActionBarContextView) this.elements);
        this.shared = false;
    }

    public final void ensureCapacity(int minCapacity) {
        Object[] array = (Object[]) this.elements;
        int length = array.length;
        if (length < minCapacity) {
            // Grows by half plus one, for example from 4 to 7. If that is still too small, it
            // takes twice the highest power of two in minCapacity − 1, so growing 4 to hold 20
            // gives 32.
            int newCapacity = length + (length >> 1) + 1;
            if (newCapacity < minCapacity) {
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                newCapacity = highestOneBit + highestOneBit;
            }
            // A negative size means the int arithmetic overflowed, so the capacity is capped at
            // Integer.MAX_VALUE.
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            this.elements = Arrays.copyOf(array, newCapacity);
            this.shared = false;
            return;
        }
        if (this.shared) {
            this.elements = (Object[]) array.clone();
            this.shared = false;
        }
    }

    /**
     * Ignores its argument and leaves elements null, so the builder methods fail until elements is
     * set.
     */
    public ImmutableListBuilder(int i) {
    }
}
