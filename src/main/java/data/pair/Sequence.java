/*
 * Holds a copy of an item list and a checksum. Equality and hashing use only the items and the
 * flag.
 */
package data.pair;

import java.util.ArrayList;
import java.util.List;

public final class Sequence {
	public final ArrayList items;
	public final int seqChecksum;
	public final boolean flag;

	public Sequence(int seqChecksum, List items) {
		// Copies the list, so later changes to the caller's list do not show here.
		this.items = new ArrayList<>(items);
		this.seqChecksum = seqChecksum;
		flag = false;
	}

	@Override
	public boolean equals(Object o) {
		// seqChecksum has no part in equality, so two sequences with equal items but different
		// checksums compare equal.
		return o instanceof Sequence && items.equals(((Sequence) o).items) && flag == ((Sequence) o).flag;
	}

	@Override
	public int hashCode() {
		return items.hashCode() ^ Boolean.valueOf(flag).hashCode();
	}

	@Override
	public String toString() {
		return "{ " + items + " }";
	}
}
