/*
 * Owns one Task and completes it at most once, through trySetException or setResult.
 */
package app.tasks;

import n4.y_2;

/**
 * Manages the TaskCompleter state for TaskCompleter.
 */
public final class TaskCompleter {
    public final Task task;

    public TaskCompleter() {
        this.task = new Task();
    }

    /**
     * Also registers a kind 1 CallbackAdapter on the dispatcher's task, run on the primary
     * executor.
     */
    public TaskCompleter(he.b_2 dispatcher) {
        this.task = new Task();
        ((Task) dispatcher.L).addValueListener(ExecutorHolder.primaryExecutor,
                new he.b_2(5, new CallbackAdapter(1, this)));
    }

    public boolean trySetException(Exception exception) {
        Task task = this.task;
        y_2.g(exception, "Exception must not be null");
        synchronized (task.lock) {
            // The first completion wins, and later calls return false and keep the stored
            // exception.
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exception;
        }
        // Listeners are flushed after the lock is released, so their code does not run while
        // task.lock is held.
        task.listenerQueue.flush(task);
        return true;
    }

    public void setResult(Object result) {
        this.task.setResult(result);
    }
}
