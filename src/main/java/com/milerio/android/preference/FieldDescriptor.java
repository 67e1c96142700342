package com.milerio.android.preference;

/** A simple descriptor that keeps preference field name and data type.
 *
 */
public final class FieldDescriptor {
  /**
   * Set only by the constructor; neither field is checked for null.
   */
  public final DataType type;
  public final String   name;

  /** Constructor */
  public FieldDescriptor(String name, DataType type) {
    super();
    this.type = type;
    this.name = name;
  }

}
