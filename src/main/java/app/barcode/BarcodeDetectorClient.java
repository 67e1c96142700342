/*
 * Asks a remote binder service for a native barcode detector. newBarcodeDetector writes the
 * wrapper binder and the detector options into a request parcel and sends it through BaseProxy. It
 * then turns the binder in the reply into a ServiceProxy, using a same-process object when one is
 * registered under the detector's interface descriptor.
 */
package app.barcode;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BaseProxy;
import app.wrapper.WrappedObject;

public final class BarcodeDetectorClient extends BaseProxy implements DetectorCreator {
    public final ServiceProxy newBarcodeDetector(WrappedObject wrapper, DetectorOptionsParcel options) throws RemoteException {
        Parcel request = newRequest();
        int flags = ParcelUtil.FLAGS;
        request.writeStrongBinder(wrapper);
        // The 1 written ahead of the options marks a non-null parcelable, which is how AIDL-style
        // parcels encode one.
        request.writeInt(1);
        options.writeToParcel(request, 0);
        Parcel reply = transactAndRead(request, 1);
        IBinder binder = reply.readStrongBinder();
        ServiceProxy detector = null;
        // The detector stays null when the reply carries no binder.
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            if (localInterface instanceof ServiceProxy) {
                detector = (ServiceProxy) localInterface;
            } else {
                detector = new ServiceProxy(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 2);
            }
        }
        reply.recycle();
        return detector;
    }

    public BarcodeDetectorClient(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
