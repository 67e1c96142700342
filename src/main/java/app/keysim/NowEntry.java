package app.keysim;

/**
 * Marker entry that NOW or N commands produce; it carries no data.
 */
public final class NowEntry implements SimEntry
{
  @Override
  public final String toString()
  {
    return "NowEntry";
  }
}
