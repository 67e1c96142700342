package app.keysim;

/**
 * A literal text run taken verbatim from between commands; KeySequence never creates one that is
 * empty.
 */
public final class TextEntry implements SimEntry
{
  public final String text;

  public TextEntry(String text)
  {
    this.text = text;
  }

  @Override
  public final String toString()
  {
    return "TextEntry{" + text + "}";
  }
}
