/*
 * Billing exception whose getMessage adds the cause's message after a blank line whenever a cause
 * is set.
 */
package com.milerio.android.vending.billing;

public class TIabException extends Exception {

  @Override
  public final String getMessage() {
    Throwable cause = getCause();
    String message = super.getMessage();

    if (cause != null) {
      message += "\n\n" + cause.getMessage();
    }
    return message;
  }

  public TIabException(String message) {
    super(message);
  }

}
