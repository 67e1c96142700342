/*
 * Enumeration of exactly four elements, whatever the kind. Kind 0 builds each element from
 * TagTables.tagsByIfd at the current index as a map from tag key to TagInfo. Every other kind
 * yields empty HashMaps.
 */
package imaging;

import java.util.Enumeration;
import java.util.HashMap;

public final class MapEnumeration implements Enumeration {

    public final int kind;
    public int index;

    public MapEnumeration(final int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean hasMoreElements() {
        switch (this.kind) {
            case 0: {
                int current = this.index;
                TagInfo[] tags = TagTables.tags;
                return current < 4;
            }
            default: {
                int current = this.index;
                TagInfo[] tags = TagTables.tags;
                return current < 4;
            }
        }
    }

    @Override
    public final Object nextElement() {
        switch (this.kind) {
            case 0: {
                HashMap map = new HashMap<>();
                // A later tag with the same key replaces the earlier one in the map.
                for (TagInfo tag : TagTables.tagsByIfd[index]) {
                    map.put(tag.key, tag);
                }
                index++;
                return map;
            }
            default:
                index++;
                return new HashMap<>();
        }
    }
}
