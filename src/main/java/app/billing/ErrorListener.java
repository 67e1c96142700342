package app.billing;

/**
 * Shows billing and licensing error messages.
 */
public interface ErrorListener {
    void onMessage(String message);
}
