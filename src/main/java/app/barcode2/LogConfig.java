/*
 * Sets VERSION to 0 and requests a logger named after this class while the class initializes.
 */
package app.barcode2;

import java.util.logging.Logger;

public abstract class LogConfig  {

  public static final int VERSION;

  static {
    VERSION = 0;
    Logger.getLogger(LogConfig.class.getName());
  }
}
