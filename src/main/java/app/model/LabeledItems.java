/*
 * Pairs a raw item list with a label; the constructor sets both references and they cannot be
 * reassigned.
 */
package app.model;

import java.util.List;

public final class LabeledItems {
    public static final int NONE = 0;

    public final String label;
    public final List items;

    public LabeledItems(List items, String label) {
        this.label = label;
        this.items = items;
    }
}
