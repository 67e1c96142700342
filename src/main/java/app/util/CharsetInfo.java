package app.util;

import java.nio.charset.Charset;

public abstract class CharsetInfo {
	public static final String defaultCharsetName;
	public static final boolean isJapaneseCharset;
	
	static {
		// Read once when the class is initialized; both fields stay fixed afterwards.
		defaultCharsetName = Charset.defaultCharset().name();
		isJapaneseCharset = "SJIS".equalsIgnoreCase(defaultCharsetName) || "EUC_JP".equalsIgnoreCase(defaultCharsetName);
	}
}
