/*
 * Serves as one Parcelable.Creator for many classes. The kind fixed at construction picks both the
 * reader in createFromParcel and the element type in newArray, so the two switches must list the
 * same kinds. Each reader takes values in exactly the order its class writes them, and an unlisted
 * kind throws IllegalStateException instead of returning null. Boolean fields travel as a byte and
 * read as true when nonzero.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import cc.ndef.NdefTag;
import cc.ndef.NfcTechType;
import cc.ndef.NfcVTag;
import cc.ndef.RawRecord;
import cc.ndef.TextRecord;

import nfc.reader.ReadResult;
import nfc.reader.ReadState;
import nfc.reader.TagStatus;

import app.barcode.ParcelUtils;

import permission.PermissionRequest;
import permission.RationaleState;

import scan.model.EncodedText;
import scan.model.ScanFormat;
import scan.model.ScanImage;
import scan.model.ScanResult;

import com.milerio.android.preference.StringPairSavedState;

/**
 * The Parcelable creators of the NFC, permission-request and scan-result classes, one instance per
 * class, chosen by kind.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            // NFC-KINDS
            case 1:
                return readReadResult(parcel);
            case 2: {
                TagStatus status = new TagStatus();
                status.valid = parcel.readByte() != 0;
                status.state = (ReadState) ParcelUtils.readEnum(parcel, ReadState.class);
                return status;
            }
            case 12: {
                // The count comes from the parcel. readByteArray then checks its own stored length
                // against data.length and throws on a mismatch, so a wrong count fails here rather
                // than yielding a short record. A negative count throws
                // NegativeArraySizeException.
                byte[] data = new byte[parcel.readInt()];
                parcel.readByteArray(data);
                int[] range = new int[parcel.readInt()];
                parcel.readIntArray(range);
                // Java evaluates arguments left to right, so the first of the two trailing ints
                // becomes the third constructor argument and the second becomes the fourth.
                // Swapping the reads would swap those fields.
                return new RawRecord(range, data, parcel.readInt(), parcel.readInt());
            }
            case 13:
                // NdefTag and NfcVTag read themselves through their own Parcel constructors, which
                // own their read order.
                return new NdefTag(parcel);
            case 14:
                return new NfcVTag(parcel);
            case 15:
                return new TextRecord(parcel.readString());
            // PREFERENCE-KINDS
            case 18: {
                // The same order as StringPairSavedState.writeToParcel: the super state, then first and second.
                StringPairSavedState state = new StringPairSavedState(parcel);
                state.first = parcel.readString();
                state.second = parcel.readString();
                return state;
            }
            // PERMISSION-KINDS
            case 21: {
                // The same order as PermissionRequest.writeToParcel.
                PermissionRequest request = new PermissionRequest();
                // createStringArray returns null when a null array was written.
                request.permissions = parcel.createStringArray();
                request.minSdk = parcel.readInt();
                request.maxSdk = parcel.readInt();
                request.retries = parcel.readInt();
                request.shown = parcel.readByte() != 0;
                request.state = (RationaleState) ParcelUtils.readEnum(parcel, RationaleState.class);
                request.enabled = parcel.readByte() != 0;
                return request;
            }
            // SCAN-KINDS
            case 25: {
                // The same order as ScanResult.writeToParcel.
                ScanResult result = new ScanResult();
                result.format = (ScanFormat) ParcelUtils.readEnum(parcel, ScanFormat.class);
                // Nested parcelables are read with their own class's loader so their creators can
                // be found, and each may come back null.
                result.data = parcel.readParcelable(EncodedText.class.getClassLoader());
                result.extraData = parcel.readParcelable(EncodedText.class.getClassLoader());
                result.image = parcel.readParcelable(ScanImage.class.getClassLoader());
                result.prefix = parcel.readString();
                result.suffix = parcel.readString();
                return result;
            }
            case 26: {
                EncodedText text = new EncodedText();
                text.charset = parcel.readString();
                text.value = parcel.readString();
                return text;
            }
            case 27:
                // The int indexes values(): for example, 0 gives the first declared constant.
                // Reordering the enum changes what older parcels decode to, and an index past the
                // end throws ArrayIndexOutOfBoundsException.
                return ScanFormat.values()[parcel.readInt()];
            case 28: {
                ScanImage image = new ScanImage();
                // createByteArray returns null when a null array was written.
                image.bytes = parcel.createByteArray();
                return image;
            }
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Each case returns an array of the class its createFromParcel case builds. A mismatch
        // would surface as ArrayStoreException when elements are stored into it.
        switch (kind) {
            // NFC-ARRAYS
            case 1:
                return new ReadResult[size];
            case 2:
                return new TagStatus[size];
            case 12:
                return new RawRecord[size];
            case 13:
                return new NdefTag[size];
            case 14:
                return new NfcVTag[size];
            case 15:
                return new TextRecord[size];
            // PREFERENCE-ARRAYS
            case 18:
                return new StringPairSavedState[size];
            // PERMISSION-ARRAYS
            case 21:
                return new PermissionRequest[size];
            // SCAN-ARRAYS
            case 25:
                return new ScanResult[size];
            case 26:
                return new EncodedText[size];
            case 27:
                return new ScanFormat[size];
            case 28:
                return new ScanImage[size];
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }

    // Reads in the order of ReadResult.writeToParcel; settings are not parcelled and stay null.
    private static ReadResult readReadResult(Parcel parcel) {
        ReadResult result = new ReadResult();
        result.techs = ParcelUtils.readEnumSet(parcel, NfcTechType.class);
        result.supported = parcel.readByte() != 0;
        // The uid length precedes the bytes, and as in kind 12, readByteArray checks it against
        // the array's stored length.
        result.uid = new byte[parcel.readInt()];
        parcel.readByteArray(result.uid);
        result.ndefData = parcel.readParcelable(NdefTag.class.getClassLoader());
        result.nfcVData = parcel.readParcelable(NfcVTag.class.getClassLoader());
        result.complete = parcel.readByte() != 0;
        return result;
    }
}
