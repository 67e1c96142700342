package app.license;

/**
 * A source of licence data (an in-app purchase, a MOAS licence, ...) that can be validated.
 */
public interface LicenseProvider {
    /** Validates the licence data and reports the outcome to the callback (which may be null). */
    boolean validate(LicenseCallback callback);

    /** Replaces the licence data; the expiry is cleared until the next validation. */
    void set(Object data);

    /** Drops what the provider holds or is bound to. */
    void reset();

    /** Code of the licence system this provider stands for. */
    int getType();

    /** Expiry of the licence in ms since the epoch; -1 when there is none. */
    long getExpiry();
}
