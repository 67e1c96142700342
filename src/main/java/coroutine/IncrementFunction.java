/*
 * Ignores the element and adds one to the running count, so folding a context from 0 yields its
 * element count, for example 3 for three elements.
 */
package coroutine;

import app.callbacks.Combiner;

import reflect.internal.Lambda;

/**
 * 每个上下文元素将计数加一。
 */
public final class IncrementFunction extends Lambda implements Combiner {
    public static final IncrementFunction INSTANCE = new IncrementFunction(2);

    public IncrementFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object combine(Object acc, Object elem) {
        int count = ((Number) acc).intValue();
        return count + 1;
    }
}
