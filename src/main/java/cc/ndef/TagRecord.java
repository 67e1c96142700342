/*
 * Abstract Parcelable base for the entries kept in tag record lists.
 */
package cc.ndef;

import android.os.Parcelable;

public abstract class TagRecord implements Parcelable
{
  public TagRecord()
  {

  }
}
