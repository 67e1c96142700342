/*
 * Interface for any source that hands back an EventBatch through getResult.
 */
package app.barcode;

import app.events.EventBatch;

public interface ResultProvider {
    EventBatch getResult();
}
