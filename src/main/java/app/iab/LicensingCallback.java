package app.iab;

/**
 * The owner of a MOAS licence job ({@link LicenseManager2}); the job publishes its results to it.
 */
public interface LicensingCallback {
}
