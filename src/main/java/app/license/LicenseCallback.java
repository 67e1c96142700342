package app.license;

/**
 * Receives the outcome of {@link LicenseProvider#validate}.
 */
public interface LicenseCallback {
    /**
     * @param provider the provider that was validated; its expiry holds the result
     * @param message  an error or status text, or null
     * @param error    the cause of a failure, or null
     */
    void onValidated(LicenseProvider provider, String message, Throwable error);
}
