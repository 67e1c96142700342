package app.keysim;

/**
 * Lists the three keyboard modes: alphabetic, numeric and symbols.
 */
public enum KeyboardMode
{
  Alphabetic,
  Numeric,
  Symbols
}
