/*
 * Turns Java-style escape sequences back into the characters they stand for, in a single
 * left-to-right pass into a StringBuilder. It handles octal escapes of one to three digits,
 * backslash-u followed by exactly four hex digits (checked by isHexDigits), and the single-letter
 * escapes. A null input returns null.
 */
package app.barcode;


public abstract class StringUnescaper {

    public static String unescape(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char ch = str.charAt(i);
            if (ch == '\\') {
                // A backslash as the last character is read as an escaped backslash, so a trailing
                // lone backslash is kept as one backslash.
                char nextChar = i == str.length() - 1 ? '\\' : str.charAt(i + 1);
                if (nextChar >= '0' && nextChar <= '7') {
                    String code = "" + nextChar;
                    i++;
                    // Up to two more octal digits are taken, each only while still inside the
                    // string. Backslash 101 gives 'A' (65), backslash 1 followed by 8 gives char 1
                    // then '8', and three digits reach at most 511.
                    if (i < str.length() - 1 && str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '7') {
                        code = new StringBuilder(code).append(str.charAt(i + 1)).toString();
                        i++;
                        if (i < str.length() - 1 && str.charAt(i + 1) >= '0' && str.charAt(i + 1) <= '7') {
                            code = new StringBuilder(code).append(str.charAt(i + 1)).toString();
                            i++;
                        }
                    }
                    sb.append((char) Integer.parseInt(code, 8));
                    i++;
                    continue;
                } else {
                    switch (nextChar) {
                        case 't':
                            ch = '\t';
                            break;
                        case 'u':
                            // Needs four more characters after the 'u' that are all hex. Otherwise
                            // the backslash is dropped and the 'u' kept, so backslash u12 becomes
                            // "u12".
                            if (i < str.length() - 5 && isHexDigits(str, i + 2, 4)) {
                                sb.append(Character.toChars(Integer.parseInt("" + str.charAt(i + 2) + str.charAt(i + 3) + str.charAt(i + 4) + str.charAt(i + 5), 16)));
                                // Skips the backslash, the 'u' and the four digits together.
                                i += 6;
                                continue;
                            }
                            ch = 'u';
                            break;
                        case 'b':
                            ch = '\b';
                            break;
                        case 'n':
                            ch = '\n';
                            break;
                        case 'r':
                            ch = '\r';
                            break;
                        case 'f':
                            ch = '\f';
                            break;
                        case '\"':
                            ch = '\"';
                            break;
                        case '\'':
                            ch = '\'';
                            break;
                        case '\\':
                            ch = '\\';
                            break;
                        default:
                            // unknown escapes keep the escaped character
                            ch = nextChar;
                            break;
                    }
                    // Steps onto the escaped character, so the shared append and increment below
                    // consume it in place of the backslash pair.
                    i++;
                }
            }
            sb.append(ch);
            i++;
        }
        return sb.toString();
    }

    /**
     * Character.digit returns -1 for any character that is not a hex digit. The caller has already
     * checked that from + count stays within the string.
     */
    private static boolean isHexDigits(String str, int from, int count) {
        for (int k = from; k < from + count; k++) {
            if (Character.digit(str.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
