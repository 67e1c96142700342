/*
 * Slice of a tag response that keeps the whole array, an offset and length into it, and the blocks
 * it came from. The constructor clamps the slice to the array, and writeToParcel writes data,
 * range count, range, offset and length in that order.
 */
package cc.ndef;

import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.ParcelUtils;

import parcel.CreatorFactory;

public final class RawRecord extends TagRecord
{
  public static final Parcelable.Creator CREATOR = new CreatorFactory( 12 );

  public byte[] data;

  public int[] range;

  public int offset;

  public int length;


  public RawRecord( final int[] range, final byte[] data, final int offset, final int length )
  {
    super();

    this.data = data;
    this.range = range;

    // For example, 5 data bytes with offset 3 and length 5 become offset 3 and length 2, while
    // offset 7 becomes offset 5 and length 0.
    if( offset + length <= data.length )
    {
      this.offset = offset;
      this.length = length;
    }
    else
    {
      this.offset = Math.min( offset, data.length );
      this.length = data.length - this.offset;
    }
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
    ParcelUtils.writeNullableByteArray( out, this.data );
    out.writeInt( this.range == null ? 0 : this.range.length );
    // A null range is written as a zero count and an empty array.
    out.writeIntArray( this.range == null ? new int[0] : this.range );
    out.writeInt( this.offset );
    out.writeInt( this.length );
  }


  public RawRecord()
  {
  }
}
