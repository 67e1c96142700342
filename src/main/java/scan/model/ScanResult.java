/*
 * Parcelable record of one scan, holding format, text data, optional extra data and a thumbnail.
 * buildText joins prefix, data value and suffix, and the parcel writes the fields in a fixed
 * order.
 */
package scan.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.barcode.ParcelUtils;
import app.barcode.StringUnescaper;

import parcel.CreatorFactory;

/**
 * Container for one scan result: format, data, optional extra data and image,
 * plus a prefix and a suffix that surround the data when building the text.
 */
public final class ScanResult implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CreatorFactory(25);

    public ScanFormat format;
    public EncodedText data;
    public EncodedText extraData;
    public ScanImage image;
    public String prefix;
    public String suffix;

    /**
     * Leaves every field null; buildText and toString both tolerate that.
     */
    public ScanResult() {
    }

    public ScanResult(ScanFormat format, EncodedText data, EncodedText extraData, ScanImage image, String prefix, String suffix) {
        this.format = format;
        this.data = data;
        this.extraData = extraData;
        this.image = image;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Empty or null parts are skipped, and only prefix and suffix pass through StringUnescaper.
     * With prefix null, data "123" and suffix null the result is "123"; if every part is empty the
     * result is an empty string. extraData never enters the text.
     */
    public String buildText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(this.prefix)) {
            stringBuilder.append(StringUnescaper.unescape(this.prefix));
        }

        String text = this.data != null ? this.data.value : null;
        if (!TextUtils.isEmpty(text)) {
            stringBuilder.append(text);
        }

        if (!TextUtils.isEmpty(this.suffix)) {
            stringBuilder.append(StringUnescaper.unescape(this.suffix));
        }

        return stringBuilder.toString();
    }

    @SuppressLint("DefaultLocale")
    public String toString() {
        // Prefix and suffix are left out of this text.
        return String.format("{ format=\"%s\", data=\"%s\", extraData=\"%s\", image=\"%s\" }",
                this.format, this.data, this.extraData, this.image);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The order here is format, data, extraData, image, prefix, suffix, and any reader has to
        // follow it exactly.
        ParcelUtils.writeEnum(dest, this.format);
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.extraData, flags);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.prefix);
        dest.writeString(this.suffix);
    }

}
