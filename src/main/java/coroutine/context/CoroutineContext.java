/*
 * Keyed context contract: look up an element, fold with an accumulator, add another context, or
 * drop a key.
 */
package coroutine.context;

import app.callbacks.p_2;

/**
 * Container abstraction for the contexts.
 *
 */
public interface CoroutineContext {

    ContextElement get(ContextKey key);

    Object fold(Object initial, p_2 operation);

    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(ContextKey key);
}
