package app.keysim;

public final class KeyEventEntry implements SimEntry
{
  /**
   * Holds a key code: the Android code for named keys, or the number given to KEY or K.
   */
  public final int repeatCount;

  public KeyEventEntry(int repeatCount)
  {
    this.repeatCount = repeatCount;
  }

  @Override
  public final String toString()
  {
    return "KeyEventEntry{" + repeatCount + " 1x}";
  }
}
