package android.hardware;

/**
 * Stand-in for the scanner port of the vendor's handheld devices (a device with a built-in GPIO
 * barcode scanner; the Android SDK has no such class): starts and stops the scanner's read.
 */
public class GpioPort {

    public void startScan() {
    }

    public void stopScan() {
    }

    public void clearScanFlag() {
    }
}
