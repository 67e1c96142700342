/*
 * Supplies the c5.f_2 that EventLogger.logEvent places in each DispatchTask it creates.
 */
package app.barcode2;

public interface TaskSource {

    c5.f_2 getTask();
}
