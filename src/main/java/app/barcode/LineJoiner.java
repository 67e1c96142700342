/*
 * Joins a list's items into one string, using each item's own text or its toString, with \n
 * between items and no trailing newline. For example, [a, b] gives a\nb and an empty list gives an
 * empty string; a null item throws from getClass.
 */
package app.barcode;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;

public abstract class LineJoiner {
    public static String joinLines(AbstractList list) {
        StringBuilder sb = new StringBuilder();
        try {
            Iterator it = list.iterator();
            if (it.hasNext()) {
                Object first = it.next();
                first.getClass();
                ((Appendable) sb).append(first instanceof CharSequence ? (CharSequence) first : first.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append("\n");
                    Object next = it.next();
                    next.getClass();
                    ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                }
            }
            return sb.toString();
        } catch (IOException e) {
            // Appending to a StringBuilder never throws IOException, but Appendable declares it,
            // so reaching this point is treated as impossible.
            throw new AssertionError(e);
        }
    }
}
