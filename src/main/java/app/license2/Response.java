package app.license2;

/**
 * An answer of the MOAS licence server: a {@link ServerMessage} (rejection or text) or a
 * {@link LicenseResponse}.
 */
public interface Response {
}
