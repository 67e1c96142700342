package v4;

import java.util.regex.Pattern;

public abstract class HexEscapeSequences {
    /**
     * "\x" followed by two hex digits, e.g. "\x41" for 'A'.
     */
    public static final Pattern pattern = Pattern.compile("\\\\x[0-9a-fA-F]{2}");
}
