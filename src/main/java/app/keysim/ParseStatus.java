package app.keysim;

/**
 * Outcomes of KeySequence parsing: six error kinds, two input checks, success.
 */
public enum ParseStatus
{
  UNKNOWN_COMMAND,
  NO_COMMAND_END,
  NOT_A_NUMBER,
  INVALID_NUMBER,
  INVALID_HEX,
  INVALID_REGEX,
  INPUT_NULL_OR_EMPTY,
  INPUT_EQUALS_PREVIOUS,
  VALID_KEY,
}
