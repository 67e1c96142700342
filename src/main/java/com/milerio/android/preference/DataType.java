package com.milerio.android.preference;

/** Represents the supported data types for descriptor preference fields values
 *
 */
public enum DataType {

  /**
   * DT_UNKNOWN is declared first, so it has ordinal 0.
   */
  DT_UNKNOWN, DT_BOOLEAN, DT_FLOAT, DT_INT, DT_LONG, DT_STRING, DT_STRINGSET, DT_STRINGSET_API_V11, DT_TIME

}
