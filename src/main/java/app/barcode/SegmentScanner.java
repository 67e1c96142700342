/*
 * Cuts one segment out of a string, stopping at unescaped delimiters and optionally letting
 * matched braces pass through.
 */
package app.barcode;

public abstract class SegmentScanner {
    // Reads from start up to the next unescaped '/' or an unescaped '}' outside of braces.
    public static String scanSegment(int start, String text, boolean countBraces) {
        int index = start;
        // Starting with '/' means the first character is never treated as escaped.
        char previous = '/';
        int depth = 0;
        while (true) {
            if (index >= text.length()) {
                break;
            }
            if (text.charAt(index) == '/' && previous != '\\') {
                break;
            }
            if (text.charAt(index) == '}' && previous != '\\' && depth <= 0) {
                break;
            }
            char current = text.charAt(index);
            previous = current;
            // With brace counting, in a{b}c}d scanned from 0 the first } only lowers the depth,
            // and the scan stops at the second, giving a{b}c.
            if (countBraces) {
                if (current == '{') {
                    depth++;
                } else if (current == '}') {
                    depth--;
                }
            }
            index++;
        }
        // An empty segment, such as starting on a delimiter or at the end, yields null.
        if (index <= start) {
            return null;
        }
        return text.substring(start, index);
    }
}
