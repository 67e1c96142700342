package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LabeledItems {
    public static final int NONE = 0;

    public final String label;
    public final List items;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public LabeledItems(List items, String label) {
        this.label = label;
        this.items = items;
    }
}
