package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.ParcelUtils;

import app.nfc.IndicatorState;
import app.nfc.NfcSettings;
import app.nfc.OutputFormat;

import cc.ndef.NdefRecordKind;
import cc.ndef.NfcTechType;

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
            case 23:
                return readNfcSettings(parcel);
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
            case 23:
                return new NfcSettings[size];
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

    // Reads in the order of NfcSettings.writeToParcel.
    private static NfcSettings readNfcSettings(Parcel parcel) {
        NfcSettings settings = new NfcSettings();
        settings.technologies = ParcelUtils.readEnumSet(parcel, NfcTechType.class);
        settings.tagIdReadEnabled = parcel.readByte() != 0;
        settings.tagIdReversedTechnologies = ParcelUtils.readEnumSet(parcel, NfcTechType.class);
        settings.tagIdOutputFormat = (OutputFormat) ParcelUtils.readEnum(parcel, OutputFormat.class);
        settings.tagIdHexSeparator = parcel.readString();
        settings.tagIdHexLowercase = parcel.readByte() != 0;
        settings.ndefReadEnabled = parcel.readByte() != 0;
        settings.ndefReadPrioritized = parcel.readByte() != 0;
        settings.ndefRecordTypes = ParcelUtils.readEnumSet(parcel, NdefRecordKind.class);
        settings.ndefRecordSeparator = parcel.readString();
        settings.nfcVReadEnabled = parcel.readByte() != 0;
        settings.nfcVDataBlockStart = parcel.readInt();
        settings.nfcVDataBlockLength = parcel.readInt();
        settings.nfcVAddressFlag = parcel.readByte() != 0;
        settings.nfcVMultiBlockRead = parcel.readByte() != 0;
        settings.nfcVOptionFlag = parcel.readByte() != 0;
        settings.nfcVOutputReversed = parcel.readByte() != 0;
        settings.nfcVOutputFormat = (OutputFormat) ParcelUtils.readEnum(parcel, OutputFormat.class);
        settings.nfcVHexSeparator = parcel.readString();
        settings.nfcVHexLowercase = parcel.readByte() != 0;
        settings.dataPrefix = parcel.readString();
        settings.dataSuffix = parcel.readString();
        settings.vibrateMode = (IndicatorState) ParcelUtils.readEnum(parcel, IndicatorState.class);
        settings.confirmNeeded = parcel.readByte() != 0;
        settings.showDetails = parcel.readByte() != 0;
        return settings;
    }
}
