package v4;

import java.util.regex.Pattern;

public abstract class EscapeSequences {
    /**
     * A backslash followed by one of the eight escaped characters: " / \ b f n r t.
     */
    public static final Pattern pattern = Pattern.compile("\\\\[\"/\\\\bfnrt]");
}
