package app.settings;

/**
 * The state of the ML Kit scanner screen that survives a recreation: its settings, the barcodes
 * selected so far, camera facing and zoom, the torch, and whether several barcodes are in view.
 */
public final class CameraSettings {
    public Object settings;
    public boolean barcodesDetected;
    public Object scannedBarcodes;
    public int cameraFacing;
    public int cameraZoom;
    public boolean torchEnabled;
}
