package app.crypto;

/**
 * Encryption methods that the licence data decryption supports.
 */
public enum EncryptionMethod {
    EM_DES
}
