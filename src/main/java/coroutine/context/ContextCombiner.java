/*
 * Holds two shared folding operations, picked by kind. Kind 0 builds a comma-separated string from
 * a context's elements. Any other kind adds an element to an accumulated context and keeps a
 * continuation interceptor at the outer level.
 */
package coroutine.context;

import app.callbacks.p_2;

/**
 * Two-argument operations used when folding coroutine contexts.
 *
 */
public final  class ContextCombiner extends qd.h_2 implements p_2 {

    /**
     * Joins the string forms of the elements, separated by commas.
     */
    public static final  ContextCombiner FOLD_TO_STRING = new ContextCombiner(2, 0);

    /**
     * Adds an element to an accumulated context.
     */
    public static final  ContextCombiner COMBINE_CONTEXTS = new ContextCombiner(2, 1);

    public final int kind;

    public ContextCombiner(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    public final Object i(Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                String acc = (String) arg1;
                ContextElement element = (ContextElement) arg2;
                qd.g_2.e((Object)acc, "acc");
                qd.g_2.e((Object)element, "element");
                // An empty accumulator marks the first element: folding A then B from "" gives "A"
                // and then "A, B".
                return ((CharSequence)acc).length() == 0 ? element.toString() : acc + ", " + element;
            default:
                CoroutineContext acc2 = (CoroutineContext) arg1;
                ContextElement element2 = (ContextElement) arg2;
                CoroutineContext result = element2;
                qd.g_2.e((Object)acc2, "acc");
                qd.g_2.e((Object)result, "element");
                // The element's key is dropped from acc first, so an entry with the same key is
                // replaced rather than duplicated. If nothing else remains, the element alone is
                // the result.
                CoroutineContext minus = acc2.minusKey(element2.getKey());
                EmptyContext empty = EmptyContext.INSTANCE;
                if (minus != empty) {
                    InterceptorKey interceptor = InterceptorKey.INSTANCE;
                    ContinuationInterceptor cinterceptor = (ContinuationInterceptor) minus.get((ContextKey) interceptor);
                    if (cinterceptor == null) {
                        result = new CombinedContext(element2, minus);
                    } else {
                        // The interceptor is lifted out and rewrapped outermost: acc {X, I} plus E
                        // gives Combined(I, Combined(E, X)), and acc {I} plus E gives Combined(I,
                        // E).
                        minus = minus.minusKey((ContextKey) interceptor);
                        if (minus == empty) {
                            result = new CombinedContext((ContextElement) cinterceptor, result);
                        } else {
                            result = new CombinedContext((ContextElement) cinterceptor, new CombinedContext(element2, minus));
                        }
                    }
                }
                return result;
        }
    }
}
