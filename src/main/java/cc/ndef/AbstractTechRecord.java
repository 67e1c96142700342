/*
 * Abstract NdefBaseRecord subclass whose KIND constant is set to zero.
 */
package cc.ndef;

public abstract class AbstractTechRecord extends NdefBaseRecord
{
  public static final int KIND;


  public AbstractTechRecord()
  {

  }


  static
  {
    KIND = 0;
  }
}
