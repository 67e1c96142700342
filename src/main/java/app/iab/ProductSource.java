package app.iab;

/**
 * One product offered through in-app billing (the app itself).
 */
public final class ProductSource {
}
