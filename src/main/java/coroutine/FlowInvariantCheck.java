/*
 * Serves as the fold operation run over an emission's context elements, counting the elements that
 * match the collector's context and rejecting emissions that come from a different job.
 */
package coroutine;

import app.callbacks.Combiner;

import coroutine.context.ContextElement;
import coroutine.context.ContextKey;

import scope.ChildCoroutine;

import reflect.internal.Lambda;

import job.ChildHandle;
import job.ImportStatus;
import job.ParentHandle;
import job.ProtoField;

public final class FlowInvariantCheck extends Lambda implements Combiner {

    public FlowInvariantCheck(FlowCollectorContext collector) {
        super(2);
        this.collectorScope = collector;
    }

    @Override
	public final Object combine(Object count, Object value) {
		int emittersCount = ((Number) count).intValue();
		ContextElement element = (ContextElement) value;
		ContextKey key = element.getKey();
		ContextElement collectContextElement = this.collectorScope.context.get(key);
		// For the job key, the emission's job is walked up through ChildCoroutine parents until it
		// reaches the collector's job or a job of another kind; for example, a scope coroutine
		// whose parent handle leads to the collector's job passes after one step.
		if (key == ImportStatus.KEY) {
			ProtoField collectContextJob = (ProtoField) collectContextElement;
			ProtoField emissionParentJob = (ProtoField) element;

			// 沿父级向上查找，跳过作用域协程
			while (true) {
				if (emissionParentJob == null) {
					break;
				}
				if (emissionParentJob == collectContextJob || !(emissionParentJob instanceof ChildCoroutine)) {
					break;
				}
				ChildHandle parentHandle = (ChildHandle) ParentHandle.PARENT_HANDLE.get((ParentHandle) emissionParentJob);
				if (parentHandle != null) {
					emissionParentJob = parentHandle.getParent();
					continue;
				}
				// A missing parent handle ends the walk with null, which then passes only if the
				// collector has no job either.
				emissionParentJob = null;
			}

			if (emissionParentJob != collectContextJob) {
				throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParentJob + ", expected child of " + collectContextJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
			} else {
				return collectContextJob != null ? emittersCount + 1 : emittersCount;
			}
		} else {
			// Any other mismatched element sets the count to Integer.MIN_VALUE, so the total stays
			// negative even after later matches each add one.
			return (Object)(element != collectContextElement ? Integer.MIN_VALUE : emittersCount + 1);
		}
	}

    public final FlowCollectorContext collectorScope;
}
