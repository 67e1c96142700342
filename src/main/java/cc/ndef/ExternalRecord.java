/*
 * Abstract NdefBaseRecord subclass whose KIND constant is set to zero.
 */
package cc.ndef;

public abstract class ExternalRecord extends NdefBaseRecord
{
  public static final int KIND;


  public ExternalRecord()
  {

  }


  static
  {
    KIND = 0;
  }
}
