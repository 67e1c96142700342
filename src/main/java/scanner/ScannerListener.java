package scanner;

/**
 * Told when the scanner in use changes.
 */
public interface ScannerListener {
    void onScannerChanged();
}
