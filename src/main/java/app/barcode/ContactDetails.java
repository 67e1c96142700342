/*
 * Mutable holder for seven contact strings that writes itself to an Android Parcel as one framed
 * object, each string tagged with its own field number.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzac;

public final class ContactDetails extends parcelable.ParcelableBase {

  public String name;
  public String organization;
  public String email;
  public String title;
  public String phone;
  public String url;
  public String address;

  public static final Parcelable.Creator CREATOR = new zzac();

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Field numbers run 2 to 8 in declaration order; beginObject returns the start position that
    // finishObject needs to close the frame.
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeString(parcel, 2, this.name);
    ParcelWriter.writeString(parcel, 3, this.organization);
    ParcelWriter.writeString(parcel, 4, this.email);
    ParcelWriter.writeString(parcel, 5, this.title);
    ParcelWriter.writeString(parcel, 6, this.phone);
    ParcelWriter.writeString(parcel, 7, this.url);
    ParcelWriter.writeString(parcel, 8, this.address);
    ParcelWriter.finishObject(parcel, start);
  }
}
