/*
 * A single simulated key press; keyCode is an Android key code or, for KEY commands, the number
 * given.
 */
package app.keysim;

public final class KeyEventEntry implements SimEntry
{
  public final int keyCode;

  public KeyEventEntry(int keyCode)
  {
    this.keyCode = keyCode;
  }

  @Override
  public final String toString()
  {
    return "KeyEventEntry{" + keyCode + " 1x}";
  }
}
