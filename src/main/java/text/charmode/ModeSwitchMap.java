/*
 * Maps each CharMode ordinal to a fixed case number from 1 to 5, so a switch over CharMode can
 * index this array.
 */
package text.charmode;

/**
 * Ordinal lookup table for switches over {@link CharMode}.
 */
public abstract class ModeSwitchMap {
	/**
	 * The values do not follow ordinal order: DIGIT (ordinal 3) maps to 5 and PUNCT (ordinal 4)
	 * maps to 4. BINARY is never set and stays 0.
	 */
	public static final int[] $SwitchMap$text$charmode$CharMode = new int[CharMode.values().length];

	static {
		// Catching NoSuchFieldError lets the table still load if a constant is missing from
		// CharMode at runtime, leaving that slot 0.
		try {
			$SwitchMap$text$charmode$CharMode[CharMode.UPPER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$text$charmode$CharMode[CharMode.LOWER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$text$charmode$CharMode[CharMode.MIXED.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$text$charmode$CharMode[CharMode.PUNCT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$text$charmode$CharMode[CharMode.DIGIT.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
