/*
 * Base type for sources that yield an untyped list of entries.
 */
package app.keysim;

import java.util.List;

public abstract class EntrySource
{
  public abstract List resolve();
}
