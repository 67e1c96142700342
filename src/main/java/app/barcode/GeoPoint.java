/*
 * Mutable latitude and longitude pair written to a Parcel as one framed object with field numbers
 * 2 and 3.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzab;

public final class GeoPoint extends parcelable.ParcelableBase {

  public double latitude;
  public double longitude;

  public static final Parcelable.Creator CREATOR = new zzab();

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObject(parcel, 20293);
    double lat = this.latitude;
    // The header value 8 equals the byte size of the double written right after it.
    ParcelWriter.writeHeader(parcel, 2, 8);
    parcel.writeDouble(lat);
    double lon = this.longitude;
    ParcelWriter.writeHeader(parcel, 3, 8);
    parcel.writeDouble(lon);
    ParcelWriter.finishObject(parcel, start);
  }
}
