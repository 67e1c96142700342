/*
 * A collection that can also return its contents as a Set.
 */
package app.barcode2;

import java.util.Collection;
import java.util.Set;

public interface ValueSetView extends Collection {
    Set toSet();
}
