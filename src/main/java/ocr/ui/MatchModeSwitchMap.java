/*
 * Gives each MatchMode constant a fixed case number from 1 to 5 in an int array indexed by
 * ordinal, so a switch can branch on it. If a constant is missing at runtime, its NoSuchFieldError
 * is swallowed and its slot is left unset.
 */
package ocr.ui;

import app.ocr.MatchMode;

/**
 * Ordinal lookup table used by switch statements over {@link MatchMode}.
 */
public abstract class MatchModeSwitchMap
{
  /**
   * Sized to the enum's constant count, so every ordinal has a slot. Unassigned slots keep the
   * default 0.
   */
  public static final int[] $SwitchMap$app$ocr$MatchMode = new int[MatchMode.values().length];

  static
  {
    try
    { $SwitchMap$app$ocr$MatchMode[MatchMode.NONE.ordinal()] = 1; }
    catch( NoSuchFieldError e ) {}
    try
    { $SwitchMap$app$ocr$MatchMode[MatchMode.RETURN_ON_MATCH_GLOBAL.ordinal()] = 2; }
    catch( NoSuchFieldError e ) {}
    try
    { $SwitchMap$app$ocr$MatchMode[MatchMode.GLOBAL.ordinal()] = 3; }
    catch( NoSuchFieldError e ) {}
    try
    { $SwitchMap$app$ocr$MatchMode[MatchMode.RETURN_ON_MATCH_PER_ELEMENT.ordinal()] = 4; }
    catch( NoSuchFieldError e ) {}
    try
    { $SwitchMap$app$ocr$MatchMode[MatchMode.PER_ELEMENT.ordinal()] = 5; }
    catch( NoSuchFieldError e ) {}
  }
}
