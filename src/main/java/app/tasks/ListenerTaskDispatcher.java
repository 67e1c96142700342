/*
 * Relays a task's outcome to one listener on a given executor, with b(task) as the entry point and
 * the constructor's kind deciding which condition must hold and which runnable is queued. Kinds 0
 * to 3 check the listener under lock and then execute outside the lock, so listener code never
 * runs while it is held. Kind 4 queues work for every task, and its onValue, q and c forward
 * outcomes to the result task kept in listener.
 */
package app.tasks;

import androidx.lifecycle.x_2;

import com.google.android.gms.internal.play_billing.v1_2;

import java.util.concurrent.Executor;

/**
 * Manages the ListenerTaskDispatcher state for ListenerTaskDispatcher.
 */
public final class ListenerTaskDispatcher implements TaskListener, ValueListener, FailureListener, CompleteListener {
    public final int kind;
    // For kind 4 this holds the producer and listener holds the result task.
    public final Object lock;

    /**
     * Every delivery runs here; b itself only queues work and never calls the listener directly.
     */
    public final Executor executor;
    public final Object listener;

    public ListenerTaskDispatcher(Executor executor, TaskResultListener listener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerTaskDispatcher(Executor executor, FailureListener listener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerTaskDispatcher(Executor executor, ValueListener listener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public ListenerTaskDispatcher(e0.a_2 executor, CompleteListener listener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Kind 4 uses the producer as lock, so no separate lock object is created.
     */
    public ListenerTaskDispatcher(Executor executor, TaskProducer producer, Task task) {
        this.kind = 4;
        this.executor = executor;
        this.lock = producer;
        this.listener = task;
    }

    private void dispatchToConsumer(Task task) {
        synchronized(this.lock) {
            if (((TaskResultListener) this.listener) == null) {
                return;
            }
        }
        this.executor.execute(new v1_2(this, task, 10, false));
    }

    private void dispatchIfNotSuccessful(Task task) {
        // Dispatches only when isComplete() is false and notified is false.
        if (!task.isComplete() && !task.notified) {
            synchronized(this.lock) {
                if (((FailureListener) this.listener) == null) {
                    return;
                }
            }
            this.executor.execute(new f0.k_2(this, task, 8, false));
        }
    }

    private void dispatchIfSuccessful(Task task) {
        // Dispatches only when isComplete() is true.
        if (task.isComplete()) {
            synchronized(this.lock) {
                if (((ValueListener) this.listener) == null) {
                    return;
                }
            }
            this.executor.execute(new v1_2(this, task, 11, false));
        }
    }

    /**
     * Forwards a produced value into the result task that kind 4 holds.
     */
    @Override
    public final void onValue(Object value) {
        ((Task) this.listener).deliverResult(value);
    }

    @Override
    public final void b(Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0 fires only once notified is set, queuing an x_2 runnable that carries
                // this dispatcher.
                if (task.notified) {
                    synchronized(this.lock) {
                        if (((CompleteListener) this.listener) == null) {
                            return;
                        }
                    }
                    this.executor.execute(new x_2(17, this));
                }
                return;
            case 1:
                dispatchToConsumer(task);
                return;
            case 2:
                dispatchIfNotSuccessful(task);
                return;
            case 3:
                dispatchIfSuccessful(task);
                return;
            // Kind 4 queues f0.k_2 for each task without any listener check.
            default:
                this.executor.execute(new f0.k_2(this, task, 9, false));
                return;
        }
    }

    @Override
    public void c() {
        ((Task) this.listener).deliverCancellation();
    }

    @Override
    public void q(Exception exception) {
        ((Task) this.listener).deliverException(exception);
    }
}
