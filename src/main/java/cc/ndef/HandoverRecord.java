/*
 * Abstract NdefBaseRecord subclass whose KIND constant is set to zero.
 */
package cc.ndef;

public abstract class HandoverRecord extends NdefBaseRecord
{
  public static final int KIND;


  public HandoverRecord()
  {

  }


  static
  {
    KIND = 0;
  }
}
