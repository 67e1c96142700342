package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.ParcelUtils;

import scan.model.EncodedText;
import scan.model.ScanFormat;
import scan.model.ScanImage;
import scan.model.ScanResult;

/**
 * The Parcelable creators of the NFC and scan-result classes, one instance per class, chosen by
 * kind.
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
            // SCAN-KINDS
            case 25: {
                // The same order as ScanResult.writeToParcel.
                ScanResult result = new ScanResult();
                result.format = (ScanFormat) ParcelUtils.readEnum(parcel, ScanFormat.class);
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
                return ScanFormat.values()[parcel.readInt()];
            case 28: {
                ScanImage image = new ScanImage();
                image.bytes = parcel.createByteArray();
                return image;
            }
            default:
                throw new IllegalStateException("Unknown creator kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            // NFC-ARRAYS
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
}
