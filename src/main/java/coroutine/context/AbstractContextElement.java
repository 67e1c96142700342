/*
 * Base for a context element bound to a fixed ContextKey given at construction. Lookup, key
 * removal and addition delegate to ContextUtils, while fold applies the operation once, to this
 * element alone.
 */
package coroutine.context;

import app.barcode.ContextUtils;

import app.callbacks.p_2;

public abstract class AbstractContextElement implements ContextElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    public final ContextKey getKey() {
        return this.key;
    }

    public ContextElement get(ContextKey key) {
        return ContextUtils.get(this, key);
    }

    public final Object fold(Object initial, p_2 operation) {
        return operation.i(initial, this);
    }

    public CoroutineContext minusKey(ContextKey key) {
        return ContextUtils.minusKey(this, key);
    }

    public final CoroutineContext plus(CoroutineContext context) {
        return ContextUtils.plus(this, context);
    }
}
