package com.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Play Store's licensing service interface (AIDL
 * com.android.vending.licensing.ILicensingService), which no registry serves. There is no Play
 * Store here: binding to it fails, and the licence check then ends unlicensed.
 */
public interface ILicensingService extends IInterface {
    void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException;
}
