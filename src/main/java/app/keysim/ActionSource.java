/*
 * Entry source that holds the clipboard command it stands for.
 */
package app.keysim;

import java.util.List;

public final class ActionSource extends EntrySource
{
  public ClipboardCommand command;

  @Override
  public final List resolve()
  {
    throw null;
  }
}
