package app.scan;

/**
 * Which image the barcode decoders look at: the frame as taken, its negative (light codes on a
 * dark ground), or the frame first and then its negative.
 */
public enum ScanMode {
    STANDARD,
    INVERTED,
    STANDARD_AND_INVERTED
}
