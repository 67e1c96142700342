/*
 * Callback given the whole Task, not just its value, through onResult.
 */
package app.tasks;

/**
 * Defines TaskResultListener.
 */
public interface TaskResultListener {
    void onResult(Task task);
}
