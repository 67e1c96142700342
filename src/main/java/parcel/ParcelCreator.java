package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.scandata.BarcodeScanData;
import app.scandata.NfcScanData;
import app.scandata.OcrScanData;

/**
 * The Parcelable creators of the scan data and settings classes, one instance per class, chosen by
 * kind.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            // NFC-KINDS
            case 1:
                return new BarcodeScanData(parcel);
            case 2:
                return new NfcScanData(parcel);
            case 3:
                return new OcrScanData(parcel);
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            // NFC-ARRAYS
            case 1:
                return new BarcodeScanData[size];
            case 2:
                return new NfcScanData[size];
            case 3:
                return new OcrScanData[size];
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }
}
