/*
 * Context with no elements, shared through INSTANCE. get returns null, fold returns the initial
 * value without calling the operation, plus returns the given context itself and minusKey returns
 * this.
 */
package coroutine.context;

import java.io.Serializable;

import app.callbacks.p_2;

public final  class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    public ContextElement get(ContextKey key) {
        qd.g_2.e(key, "key");
        return null;
    }

    public Object fold(Object initial, p_2 operation) {
        return initial;
    }

    public CoroutineContext plus(CoroutineContext context) {
        qd.g_2.e(context, "context");
        return context;
    }

    public CoroutineContext minusKey(ContextKey key) {
        qd.g_2.e(key, "key");
        return this;
    }

    /**
     * A constant hash suits an instance that carries no state.
     */
    public int hashCode() {
        return 0;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }
}
