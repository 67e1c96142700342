package cc.ndef;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.CreatorFactory;

/**
 * One decoded NDEF record as text, as NdefTag.parseRecord builds it.
 */
public final class TextRecord extends TagRecord
{
  public static final Parcelable.Creator CREATOR = new CreatorFactory( 15 );

  public final String text;


  public TextRecord( final String text )
  {
    super();
    this.text = text;
  }


  /*
   * @see android.os.Parcelable#describeContents()
   */
  @Override
  public final int describeContents()
  {
    return 0;
  }


  /*
   * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
   */
  @Override
  public final void writeToParcel( Parcel out, int flags )
  {
    out.writeString( this.text );
  }
}
