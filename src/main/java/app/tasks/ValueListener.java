/*
 * Receives one successful value, the path the dispatchers use to forward results.
 */
package app.tasks;

/**
 * Defines ValueListener.
 */
public interface ValueListener {
    void onValue(Object value);
}
