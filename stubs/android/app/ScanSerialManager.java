package android.app;

/**
 * Stand-in for the serial scanner service of the vendor's handheld devices (a device with a
 * built-in barcode scanner; the Android SDK has no such class). The code only holds a reference.
 */
public class ScanSerialManager {
}
