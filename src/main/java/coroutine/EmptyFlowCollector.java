/*
 * Supplies a continuation with the empty context whose restore discards any result; the static
 * block creates the one shared INSTANCE.
 */
package coroutine;

import coroutine.context.ContinuationContext;
import coroutine.context.CoroutineContext;
import coroutine.context.EmptyContext;

public final class EmptyFlowCollector implements ContinuationContext
{
	public static final EmptyFlowCollector INSTANCE;

	@Override
	public final CoroutineContext getContext()
	{
		return EmptyContext.INSTANCE;
	}

	@Override
	public final void restore(Object result)
	{
	}

	static
	{
		EmptyFlowCollector collector = new EmptyFlowCollector();
		INSTANCE = collector;
	}
}
