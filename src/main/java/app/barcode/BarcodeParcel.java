/*
 * Holds one detected barcode's decoded values as public mutable fields and flattens them into a
 * Parcel. writeToParcel opens one object block, writes each value under its own field id from 2 to
 * 18, and then closes the block with the position that the opening call returned. Strings, byte
 * arrays, the corner-point array and nested Parcelables go through ParcelWriter helpers. Ints, the
 * boolean and the double are written raw after an explicit header. No field uses id 1.
 */
package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzv;
import app.parcel.ParcelableBase;

public final class BarcodeParcel extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new zzv();
    public BarcodeAddress address;
    public BarcodeCalendarEvent calendarEvent;
    public String rawValue;
    public byte[] rawBytes;
    public Point[] cornerPoints;
    public BarcodeContactInfo contactInfo;
    public double score;
    public int format;

    public BarcodeParcel() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // j marks where this object's block starts, and it must be handed unchanged to
        // finishObjectHeader after the last field.
        int j = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Before every raw value, the second number given to writeHeader matches that value's
        // width: 4 before each writeInt, and 8 before the writeDouble for field 18.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(format);
        ParcelWriter.writeString(parcel, 3, rawValue);
        ParcelWriter.writeString(parcel, 4, displayValue);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(valueType);
        // The write flags i are passed on to the corner-point array and to every nested Parcelable
        // below.
        ParcelWriter.writeTypedArray(parcel, 6, cornerPoints, i);
        ParcelWriter.writeParcelable(parcel, 7, address, i);
        ParcelWriter.writeParcelable(parcel, 8, calendarEvent, i);
        ParcelWriter.writeParcelable(parcel, 9, contactInfo, i);
        ParcelWriter.writeParcelable(parcel, 10, textInfo, i);
        ParcelWriter.writeParcelable(parcel, 11, driverLicense, i);
        ParcelWriter.writeParcelable(parcel, 12, email, i);
        ParcelWriter.writeParcelable(parcel, 13, geoPoint, i);
        ParcelWriter.writeParcelable(parcel, 14, phone, i);
        ParcelWriter.writeParcelable(parcel, 15, sms, i);
        ParcelWriter.writeByteArray(parcel, 16, rawBytes);
        ParcelWriter.writeHeader(parcel, 17, 4);
        // The boolean is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(inverted ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 18, 8);
        parcel.writeDouble(score);
        ParcelWriter.finishObjectHeader(parcel, j);
    }

    public String displayValue;
    public BarcodeDriverLicense driverLicense;
    public BarcodeEmail email;
    public boolean inverted;
    public BarcodeGeoPoint geoPoint;
    public BarcodePhone phone;
    public BarcodeSms sms;
    public int valueType;
    public ParcelableTextInfo textInfo;
}
