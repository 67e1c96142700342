/*
 * Selects LicenseState's search: reading the license hash or checking the product.
 */
package app.license2;

public enum LicenseMode
{
    MODE_INVALID,
    MODE_GETLICENSE,
    MODE_FINDPRODUCT
}
