/*
 * Creates the shared KeyedInstanceCache on the first call and returns its getOrCreate result for a
 * LogConfig, all under the class lock.
 */
package barcode;

public abstract class BarcodeDetectorProvider {
    public static app.internal.KeyedInstanceCache instances = null;

    public static synchronized BarcodeDetectorModule getInstance(LogConfig logConfig) {
        if (instances == null) {
            instances = new app.internal.KeyedInstanceCache(2);
        }
        return (BarcodeDetectorModule) instances.getOrCreate(logConfig);
    }
}
