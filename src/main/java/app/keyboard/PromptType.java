/*
 * Selects which prompt, if any, ScanDeviceWrapper passes to the scanner activity as the
 * PARAM_DIALOG and demo extras.
 */
package app.keyboard;

public enum PromptType
{
  None,
  Demo,
  Rating;
}
