/*
 * Serializable mutable box for one object. toString gives "null" when the box is empty.
 */
package reflect.internal;

import java.io.Serializable;

public final class ObjectHolder implements Serializable
{
  public Object value;

  @Override
  public final String toString()
  { return String.valueOf( value ); }
}
