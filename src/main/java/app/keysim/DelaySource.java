/*
 * Entry source that carries a delay length in milliseconds.
 */
package app.keysim;

import java.util.List;

public final class DelaySource extends EntrySource
{
  public long delayMs;

  @Override
  public final List resolve()
  {
    throw null;
  }
}
