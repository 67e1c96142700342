/*
 * Single shared marker passed as the receiver by references that have none.
 */
package reflect.internal;

import java.io.Serializable;

public final class NoReceiver implements Serializable
{
  public static final NoReceiver INSTANCE = new NoReceiver();
}
