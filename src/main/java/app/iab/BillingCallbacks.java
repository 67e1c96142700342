package app.iab;

/**
 * The billing engine as seen by its purchase load tasks.
 */
public interface BillingCallbacks {
}
