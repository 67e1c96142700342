package com.milerio.android.scanwrapper;

/**
 * This exception can be thrown by scanners when scanning.
 * 
 */
public class ScanException extends Exception {

  /**
   * Thrown without a detail message, so getMessage returns null.
   */
  public ScanException() {
    super();
  }

  public ScanException(String detailMessage) {
    super(detailMessage);
  }

}
