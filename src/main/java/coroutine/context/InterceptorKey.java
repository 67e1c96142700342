package coroutine.context;

/**
 * Key for the [ContinuationInterceptor].
 *
 */
public final  class InterceptorKey implements ContextKey {
    /**
     * ContextCombiner finds and removes the interceptor by this shared instance.
     */
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
