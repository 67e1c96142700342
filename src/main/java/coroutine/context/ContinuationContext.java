package coroutine.context;

/**
 * A continuation with its coroutine context attached.
 *
 */
public interface ContinuationContext {

    void restore(Object obj);

    /**
     * Get this continuation's [CoroutineContext]
     */
    CoroutineContext getContext();
}
