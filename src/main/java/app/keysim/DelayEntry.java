/*
 * Wait entry; delayMs is the positive millisecond count parsed from WAIT.
 */
package app.keysim;

public final class DelayEntry implements SimEntry
{
  public long delayMs;

  @Override
  public final String toString()
  {
    return "DelayEntry{" + delayMs + " ms}";
  }
}
