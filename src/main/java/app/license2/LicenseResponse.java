/*
 * Marker for license-carrying Responses. requestLicense casts non-ServerMessage replies through it
 * to LicenseInfo.
 */
package app.license2;

public interface LicenseResponse extends Response
{
}
