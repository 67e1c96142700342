package app.iab;

/**
 * The owner of an in-app billing engine (the licence object), handed to the engine when the
 * application creates it.
 */
public interface ApplicationCallback {
}
