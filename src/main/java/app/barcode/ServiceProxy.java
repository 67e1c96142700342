/*
 * Thin BaseServiceProxy subclass that passes binder, descriptor and code unchanged to its parent.
 */
package app.barcode;

import android.os.IBinder;

import ipc.BaseServiceProxy;

public final class ServiceProxy extends BaseServiceProxy {
    public ServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
