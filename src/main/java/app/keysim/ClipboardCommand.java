package app.keysim;

/**
 * Lists the three clipboard actions: select all, copy and paste.
 */
public enum ClipboardCommand
{
  SELECT_ALL,
  COPY,
  PASTE,
}
