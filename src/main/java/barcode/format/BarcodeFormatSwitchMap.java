package barcode.format;

/**
 * Ordinal lookup table used by switch statements over the barcode format enum.
 */
public abstract class BarcodeFormatSwitchMap
{
  /**
   * AZTEC, DATA_MATRIX and PDF_417 map to cases 1 to 3. All other formats stay 0.
   */
  public static final int[] $SwitchMap$m9$a_2 = new int[m9.a_2.values().length];

  static
  {
    try
    { $SwitchMap$m9$a_2[m9.a_2.AZTEC.ordinal()] = 1; }
    catch( NoSuchFieldError e ) {}
    try
    { $SwitchMap$m9$a_2[m9.a_2.DATA_MATRIX.ordinal()] = 2; }
    catch( NoSuchFieldError e ) {}
    try
    { $SwitchMap$m9$a_2[m9.a_2.PDF_417.ordinal()] = 3; }
    catch( NoSuchFieldError e ) {}
  }
}
