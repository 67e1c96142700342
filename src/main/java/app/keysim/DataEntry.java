/*
 * Data placeholder entry with its ${NAME} label and an optional, possibly null, regex filter.
 */
package app.keysim;

import app.regex.RegexFilter;

public final class DataEntry implements SimEntry
{
  public String label;
  public RegexFilter filter;

  @Override
  public final String toString()
  {
    return "DataEntry{" + label + "}";
  }
}
