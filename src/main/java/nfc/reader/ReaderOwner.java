package nfc.reader;

/**
 * Owner of a TagReader. TagReader casts it to NfcReader, the only implementation.
 */
public interface ReaderOwner {
}
