package camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.mlkit.vision.barcode.common.Barcode;

import parcel.ParcelCreator;
import scan.model.ScanImage;

/**
 * A barcode chosen on the ML Kit scanner screen, with the camera image it was seen in.
 */
public final class ResultItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(31);

    /** The ML Kit format flag (Barcode.FORMAT_*). */
    public int format;
    public String displayValue;
    public String rawValue;
    public ScanImage image;

    public ResultItem() {
    }

    public ResultItem(Barcode barcode, ScanImage image) {
        this.format = barcode.getFormat();
        this.displayValue = barcode.getDisplayValue();
        this.rawValue = barcode.getRawValue();
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(format);
        parcel.writeString(displayValue);
        parcel.writeString(rawValue);
        parcel.writeParcelable(image, flags);
    }
}
