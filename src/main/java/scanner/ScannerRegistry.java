/*
 * Shares one static ScanHandler across the app and holds a serial manager.
 */
package scanner;

import android.app.ScanSerialManager;

public abstract class ScannerRegistry {
    public final static ScanHandler handler = new ScanHandler();

    public ScanSerialManager serialManager;
}
