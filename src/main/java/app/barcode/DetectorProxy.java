/*
 * Binder proxy for the detector API that adds nothing to BaseProxy.
 */
package app.barcode;

import android.os.IBinder;

import app.binder.BaseProxy;

public final class DetectorProxy extends BaseProxy implements DetectorApi {
    public DetectorProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
