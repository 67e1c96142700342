/*
 * Continues a source task on an executor. When registered as a TaskListener, b queues one of two
 * runnables depending on kind, and the resulting value, exception or cancellation is forwarded
 * into the stored task through onValue, q or c.
 */
package app.tasks;

import com.google.android.gms.internal.play_billing.v1_2;

import java.util.concurrent.Executor;

/**
 * Manages the TaskDispatcher state for TaskDispatcher.
 */
public final class TaskDispatcher implements TaskListener, ValueListener, FailureListener, CompleteListener {
    public final int kind;
    public final Executor executor;
    public final Transformer transformer;
    public final Task task;

    public TaskDispatcher(Executor executor, Transformer transformer, Task source, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.transformer = transformer;
        this.task = source;
    }

    @Override
    public void onValue(Object value) {
        this.task.deliverResult(value);
    }

    @Override
    public final void b(Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0 queues v1_2 with code 9, and any other kind queues f0.k_2 with code 7.
                this.executor.execute(new v1_2(this, task, 9, false));
                return;
            default:
                this.executor.execute(new f0.k_2(this, task, 7, false));
                return;
        }
    }

    @Override
    public void c() {
        this.task.deliverCancellation();
    }

    @Override
    public void q(Exception exception) {
        this.task.deliverException(exception);
    }
}
