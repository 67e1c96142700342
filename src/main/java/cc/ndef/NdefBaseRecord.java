/*
 * Holds a list of tag records and a loaded flag, and moves both through a Parcel in one fixed
 * order. The order is the record count (-1 for a null list, 0 for an empty one), then each record
 * as a Parcelable, then the flag as one byte. Subclasses call readFromParcel from their Parcel
 * constructors, and NdefTag writes its own fields after these.
 */
package cc.ndef;

import android.os.Parcel;
import android.os.Parcelable;

import logging.Logger2;
import logging.LoggerFactory2;

import java.util.ArrayList;
import java.util.List;

public abstract class NdefBaseRecord
{
  public static final Logger2 LOG = LoggerFactory2.getLogger( "TechData" );

  public ArrayList records;

  public boolean isLoaded;


  public NdefBaseRecord()
  {
    this.records = new ArrayList();
    this.isLoaded = false;
  }


  /**
   * Reads the base data from a Parcel.
   * 
   * @param in The parcel which holds the Data
   */
  public void readFromParcel( Parcel in )
  {
    final int size = in.readInt();

    ArrayList records = null;

    if( size != -1 )
    {
      records = new ArrayList();

      for( int i = 0; i < size; i++ )
      {
        // Records are rebuilt with TagRecord's class loader, so each entry written must be a
        // Parcelable that this loader can find.
        records.add( in.readParcelable( TagRecord.class.getClassLoader() ) );
      }
    }

    this.records = records;
    this.isLoaded = in.readByte() != 0;
  }


  /*
   * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
   */
  public void writeToParcel( Parcel out, int flags )
  {
    int size = -1;

    if( this.records != null )
    {
      size = this.records.size();
    }

    out.writeInt( size );

    if( size != -1 )
    {
      final ArrayList records = this.records;

      // Every entry must be Parcelable for this cast and write to work.
      for( final Parcelable parcelable : ((List<? extends Parcelable>) records) )
      {
        out.writeParcelable( parcelable, flags );
      }
    }

    out.writeByte( (byte) (this.isLoaded ? 1 : 0) );
  }
}
