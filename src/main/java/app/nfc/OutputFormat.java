/*
 * Output formats chosen by NfcSettings for tag ID and NfcV data.
 */
package app.nfc;

public enum OutputFormat {
    HEX,
    BASE64,
    NUMBER,
    TEXT_ASCII,
    TEXT_ASCII_PRINTABLE
}
