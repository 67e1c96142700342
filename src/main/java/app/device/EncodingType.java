/*
 * Choices for Encoder.encode: leave text as is, Base64 it, or hash it with SHA-256.
 */
package app.device;

public enum EncodingType {
    NONE, BASE64, SHA256
}
