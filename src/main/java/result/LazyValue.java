/*
 * Computes a value at most once, on the first request, and caches it using double-checked locking.
 * A volatile field holding the UNINITIALIZED sentinel marks the not-yet-computed state, and the
 * instance itself serves as the lock.
 */
package result;

import app.callbacks.Provider;
import java.io.Serializable;
import reflect.internal.Intrinsics;

/**
 * Lazy value, computed once by its initializer under a lock.
 *
 */
public final class LazyValue<T> implements Serializable {

    // From attributes of type LazyValue<T>
    public Provider initializer;

    public volatile Object value;

    public final Object lock;

    /**
     * Constructor
     *
     * @param initializer initializer
     */
    public LazyValue(Provider initializer) {
        this.initializer = initializer;
        this.value = UninitializedValue.UNINITIALIZED;
        this.lock = this;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        // The fast path is one volatile read with no lock.
        Object _v1 = value;
        final UninitializedValue _v = UninitializedValue.UNINITIALIZED;
        if (_v1 != _v) {
            return (T)(_v1);
        }
        Object _v2;
        synchronized(lock) {
            // Re-reading under the lock stops two threads that both saw the sentinel from both
            // running the initializer.
            _v2 = value;
            if (_v2 == _v) {
                Provider initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                _v2 = initializer.invoke();
                value = _v2;
                // Dropping the initializer frees whatever it references.
                this.initializer = null;
            }
        }
        return (T)(_v2);
    }

    @Override
    public String toString() {
        // Checks the sentinel first so printing never triggers the computation.
        return value != UninitializedValue.UNINITIALIZED ? "" + getValue() : "Lazy value not initialized yet.";
    }

}
