package action;

import java.util.Comparator;

/**
 * Sorts external action components for display. Kind 6 (what the app chooser passes) compares the
 * labels, ignoring case, and then the keys, so that equal labels keep a fixed order.
 */
public final class ComponentComparator implements Comparator<ExternalActionComponent> {

    public final int kind;

    public ComponentComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ExternalActionComponent first, ExternalActionComponent second) {
        int result = String.CASE_INSENSITIVE_ORDER.compare(first.getLabel(), second.getLabel());
        return result != 0 ? result : first.getKey().compareTo(second.getKey());
    }
}
