/*
 * Reads the default charset name once at class load and flags Shift_JIS or EUC-JP, ignoring case.
 */
package app.util;

import java.nio.charset.Charset;

public abstract class CharsetInfo {
	public static final String defaultCharsetName;
	public static final boolean isJapaneseCharset;
	
	static {
		defaultCharsetName = Charset.defaultCharset().name();
		isJapaneseCharset = "Shift_JIS".equalsIgnoreCase(defaultCharsetName) || "EUC-JP".equalsIgnoreCase(defaultCharsetName);
	}
}
