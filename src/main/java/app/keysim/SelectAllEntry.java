package app.keysim;

/**
 * Marker entry that SELECT or S commands produce; it holds no data.
 */
public final class SelectAllEntry implements SimEntry
{
  @Override
  public final String toString()
  {
    return "SelectAllEntry";
  }
}
