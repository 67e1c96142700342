package app.regex;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * The filter of a data command, "${INPUT[group][/pattern[/replacement[/flags]]]}": group is the
 * data length the filter applies to (-1 for any), pattern is replaced by replacement in the data.
 * Flags are letters: i ignores case, m is multi-line, s lets '.' match line ends, u is Unicode
 * case, x allows comments.
 */
public final class RegexFilter implements Serializable {
    public final int kind;
    public int group = -1;
    public String pattern;
    public String replacement;
    public String flags;
    public Pattern compiledPattern;

    public RegexFilter(int kind) {
        this.kind = kind;
    }

    /**
     * Compiles the pattern with the flags; a filter without a pattern keeps no compiled pattern.
     *
     * @throws java.util.regex.PatternSyntaxException when the pattern is not a valid expression
     */
    public static void compile(RegexFilter filter) {
        if (filter.pattern == null) {
            filter.compiledPattern = null;
            return;
        }
        int flags = 0;
        if (filter.flags != null) {
            for (char c : filter.flags.toCharArray()) {
                switch (c) {
                    case 'i': flags |= Pattern.CASE_INSENSITIVE; break;
                    case 'm': flags |= Pattern.MULTILINE; break;
                    case 's': flags |= Pattern.DOTALL; break;
                    case 'u': flags |= Pattern.UNICODE_CASE; break;
                    case 'x': flags |= Pattern.COMMENTS; break;
                    default: break;
                }
            }
        }
        filter.compiledPattern = Pattern.compile(filter.pattern, flags);
    }
}
