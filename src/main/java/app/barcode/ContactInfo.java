/*
 * Immutable contact record whose five strings and two ContactEntry values are set once in the
 * constructor and written to a Parcel as one framed object.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyg;

public final class ContactInfo extends parcelable.ParcelableBase {

  public final String name;
  public final String organization;
  public final String email;
  public final String title;
  public final String url;
  public final ContactEntry phone;
  public final ContactEntry address;

  public static final Parcelable.Creator CREATOR = new zzyg();

  public ContactInfo(String name, String organization, String email, String title, String url, ContactEntry phone, ContactEntry address) {
    this.name = name;
    this.organization = organization;
    this.email = email;
    this.title = title;
    this.url = url;
    this.phone = phone;
    this.address = address;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Strings take field numbers 1 to 5, and phone and address take 6 and 7, all inside the frame
    // opened here and closed by finishObject with the returned start.
    int start = ParcelWriter.beginObject(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.name);
    ParcelWriter.writeString(parcel, 2, this.organization);
    ParcelWriter.writeString(parcel, 3, this.email);
    ParcelWriter.writeString(parcel, 4, this.title);
    ParcelWriter.writeString(parcel, 5, this.url);
    // The two entries are written as nested parcelables and receive the caller's flags unchanged.
    ParcelWriter.writeParcelable(parcel, 6, this.phone, flags);
    ParcelWriter.writeParcelable(parcel, 7, this.address, flags);
    ParcelWriter.finishObject(parcel, start);
  }
}
