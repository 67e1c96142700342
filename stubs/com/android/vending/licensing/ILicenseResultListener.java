package com.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the result listener of the Play Store's licensing service (AIDL
 * com.android.vending.licensing.ILicenseResultListener), which no registry serves.
 */
public interface ILicenseResultListener extends IInterface {
    void verifyLicense(int responseCode, String signedData, String signature) throws RemoteException;
}
