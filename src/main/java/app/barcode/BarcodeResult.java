/*
 * Holds the values read from one barcode (format, display and raw text, raw bytes, corner points,
 * value format and one field per structured payload type) and flattens them into a Parcel.
 * writeToParcel writes each field under its own number from 1 to 15, between a begin-header call
 * and a finish-header call. CREATOR supplies the reading side, so those numbers and their types
 * must stay in step with it.
 */
package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyc;

import parcel.ParcelableBase;

public final class BarcodeResult extends ParcelableBase {
    /**
     * Rebuilds instances from a Parcel, so any change to the field numbers or types in
     * writeToParcel has to be matched by this reader.
     */
    public static final Parcelable.Creator CREATOR = new zzyc();
    public final String displayValue;
    public final int format;
    public final BarcodeEmail email;
    public final BarcodeCalendarEvent calendarEvent;
    public final Point[] cornerPoints;
    public final BarcodeUrl url;
    public final BarcodeContactInfo contactInfo;
    public final BarcodeDriverLicense driverLicense;
    public final BarcodeGeoPoint geoPoint;
    public final BarcodePhone phone;
    public final byte[] rawBytes;
    public final String rawValue;
    public final BarcodeSms sms;
    public final int valueFormat;
    public final BarcodeWifi wifi;

    /**
     * Stores every argument as given, with no checks or copies. The arrays therefore stay shared
     * with the caller, and null payloads are accepted.
     */
    public BarcodeResult(int format, String displayValue, String rawValue, byte[] rawBytes, Point[] cornerPoints, int valueFormat, BarcodeEmail email, BarcodePhone phone, BarcodeSms sms, BarcodeUrl url, BarcodeWifi wifi, BarcodeGeoPoint geoPoint, BarcodeCalendarEvent calendarEvent, BarcodeContactInfo contactInfo, BarcodeDriverLicense driverLicense) {
        this.format = format;
        this.displayValue = displayValue;
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
        this.valueFormat = valueFormat;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.url = url;
        this.wifi = wifi;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position marks where this object starts. It must be passed to finishHeader
        // after the last field, so that call has to stay last.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        // Int fields get a header with a size of 4, matching the int written right after it,
        // instead of a writer call of their own; field 6 follows the same pattern.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.format);
        ParcelWriter.writeString(parcel, 2, this.displayValue);
        ParcelWriter.writeString(parcel, 3, this.rawValue);
        ParcelWriter.writeByteArray(parcel, 4, this.rawBytes);
        ParcelWriter.writeTypedArray(parcel, 5, this.cornerPoints, flags);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.valueFormat);
        // Each payload object is written under a fixed number from 7 to 15, in the same order as
        // the constructor parameters that follow valueFormat.
        ParcelWriter.writeParcelable(parcel, 7, this.email, flags);
        ParcelWriter.writeParcelable(parcel, 8, this.phone, flags);
        ParcelWriter.writeParcelable(parcel, 9, this.sms, flags);
        ParcelWriter.writeParcelable(parcel, 10, this.url, flags);
        ParcelWriter.writeParcelable(parcel, 11, this.wifi, flags);
        ParcelWriter.writeParcelable(parcel, 12, this.geoPoint, flags);
        ParcelWriter.writeParcelable(parcel, 13, this.calendarEvent, flags);
        ParcelWriter.writeParcelable(parcel, 14, this.contactInfo, flags);
        ParcelWriter.writeParcelable(parcel, 15, this.driverLicense, flags);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
