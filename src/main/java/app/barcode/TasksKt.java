/*
 * Lets suspending code wait on a PendingTask. A finished task answers at once, and an unfinished
 * one gets a listener tied to a PendingCall built from the caller's intercepted continuation,
 * whose result is returned.
 */
package app.barcode;

import java.util.concurrent.CancellationException;

import app.support.DirectExecutor;
import app.support.DispatchAdapter;
import app.tasks.ListenerTaskDispatcher;
import app.tasks.PendingTask;
import awaiting.PendingCall;
import coroutine2.CoroutineState;
import suspension.Resumable;

public abstract class TasksKt {
  public static final Object await(PendingTask task, Resumable continuation) {
    try {
      // A complete task reports in this order: its exception is thrown first, then a task that is
      // not cancelled returns its result, and otherwise a CancellationException names the task.
      if (task.isComplete()) {
        Throwable e = task.getException();
        if (e != null) {
          throw e;
        } else if (!task.canceled) {
          return task.getResult();
        } else {
          throw new CancellationException("Task " + task + " was cancelled normally.");
        }
      } else {
        PendingCall pendingCall = new PendingCall(1, Intercepts.intercepted(continuation));
        pendingCall.prepare();
        DispatchAdapter dispatchAdapter = new DispatchAdapter(0, pendingCall);
        DirectExecutor directExecutor = DirectExecutor.DIRECT;
        // The listener is queued with the DIRECT executor before flushListeners runs, so the flush
        // already sees it.
        task.listenerQueue.add(new ListenerTaskDispatcher(directExecutor, dispatchAdapter));
        task.flushListeners();
        Object result = pendingCall.result();
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        return result;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
