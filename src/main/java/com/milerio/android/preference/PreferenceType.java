package com.milerio.android.preference;

/** Enumerates the supported data types for preference fields
 *
 */
public enum PreferenceType {
  STRING, BOOLEAN, INTEGER, STRING_SET;

  /**
   * Lower-cases the constant name and appends a colon, e.g. INTEGER gives "integer:".
   */
  public static String keyPrefix(PreferenceType type) {
    return type.name().toLowerCase() + ":";
  }
}
