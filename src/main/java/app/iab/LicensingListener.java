package app.iab;

/**
 * Listener handed to the MOAS licensing manager by the licence object.
 */
public interface LicensingListener {
}
