package text.charmode;

/**
 * Character encoding modes.
 */
public enum CharMode {
	/**
	 * Declaration order fixes the ordinals; ModeSwitchMap maps DIGIT to 5 and PUNCT to 4.
	 */
	UPPER,
	LOWER,
	MIXED,
	DIGIT,
	PUNCT,
	BINARY;
}
