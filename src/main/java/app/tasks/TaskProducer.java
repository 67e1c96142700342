/*
 * Produces a follow-up Task from a result and may throw interruption, execution or JSON errors.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * Defines TaskProducer.
 */
public interface TaskProducer {
    Task produce(Object result) throws InterruptedException, ExecutionException, JSONException;
}
