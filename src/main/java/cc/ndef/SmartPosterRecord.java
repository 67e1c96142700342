/*
 * Abstract NdefBaseRecord subclass whose KIND constant is set to zero.
 */
package cc.ndef;

public abstract class SmartPosterRecord extends NdefBaseRecord
{
  public static final int KIND;


  public SmartPosterRecord()
  {

  }


  static
  {
    KIND = 0;
  }
}
