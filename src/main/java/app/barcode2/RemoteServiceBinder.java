/*
 * Passes the binder, the descriptor and the code unchanged to the a_2 constructor.
 */
package app.barcode2;

import a5.a_2;
import android.os.IBinder;

public final class RemoteServiceBinder extends a_2 {

    public RemoteServiceBinder(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
