/*
 * Single-method callback through which an events.EventBatch is handed to an implementer.
 */
package app.barcode;

public interface ResultCallback {
    void onResult(events.EventBatch eventBatch);
}
