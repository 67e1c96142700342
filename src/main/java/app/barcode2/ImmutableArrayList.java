/*
 * A read-only list over the first length slots of an array. The array is stored as given rather
 * than copied, and may be longer than the list.
 */
package app.barcode2;

import app.barcode.Checks;

public final class ImmutableArrayList extends ConfigValue {
    public static final ImmutableArrayList EMPTY =
            new ImmutableArrayList(0, new Object[0]);

    public final transient Object[] elements;
    public final transient int length;

    public ImmutableArrayList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not elements.length. With length 2 and a four-slot
        // array, index 2 is rejected even though the slot exists.
        Checks.checkElementIndex(index, this.length);
        Object value = this.elements[index];
        // getClass throws NullPointerException on a null slot, so a null is never returned.
        value.getClass();
        return value;
    }

    @Override
    public final int copyInto(Object[] dest) {
        Object[] src = this.elements;
        int length = this.length;
        // dest needs at least length slots, or arraycopy throws.
        System.arraycopy(src, 0, dest, 0, length);
        return length;
    }

    @Override
    public final int length() {
        return this.length;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
