/*
 * Keeps entries packed in parallel keys and values arrays at indices 0 to size-1. Each links[i]
 * holds the key's high hash bits plus the 1-based index of the next entry in its bucket chain, and
 * table maps each bucket to the 1-based index of its chain head, with 0 meaning empty. Nothing is
 * allocated until the first put; until then modCount holds the expected size. Once a chain reaches
 * nine entries, get, put, remove, containsKey, containsValue, size and clear forward to the Map
 * stored in table. Serialization writes the count and the pairs and rebuilds through put.
 */
package app.barcode2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import app.barcode.CompactHashTable;
import app.barcode.KeyHashing;
import app.barcode.ObjectUtils;
import app.barcode.ValuesView;

// Hash map kept in parallel key, value and link arrays; it switches to a
// LinkedHashMap delegate once a bucket chain grows too long.
public final class CompactHashMap extends AbstractMap implements Serializable {

	/**
	 * Identity sentinel that removeEntry returns when the key is absent, so a stored null value
	 * can still be told apart from a missing entry.
	 */
	public static final Object NOT_FOUND = new Object();
	/**
	 * The entry, key and value views are created on the first call to entrySet, keySet or values
	 * and then reused.
	 */
	public transient MapViewSet entrySetView;
	public transient MapViewSet keySetView;
	public transient ValuesView valuesView;
	// Before allocation the expected size; afterwards the low five bits hold the
	// table's bit count and the higher bits count modifications.
	public transient int modCount = Math.min(Math.max(12, 1), 1073741823);

	
	/**
	 * Entry count in array mode only; once a delegate exists, size() reports the delegate's count
	 * instead of this field.
	 */
	public transient int size;
	/**
	 * The three entry arrays always have the same length, which put grows apart from the table;
	 * slots at or past size are null or 0.
	 */
	public transient Object[] keys;
	public transient Object[] values;

	/**
	 * Null before the first put and a LinkedHashMap after the switch to delegation; otherwise the
	 * bucket array of 1-based head indices, which clear handles as byte[], short[] or int[].
	 */
	public transient Object table;
	/**
	 * For entry i, the bits above mask() hold the key's high hash bits and the bits within it hold
	 * the 1-based next index, 0 at the chain end. With mask 15, link 0x1233 means high bits 0x1230
	 * and next entry at array index 2.
	 */
	public transient int[] links;

	/**
	 * Returns a non-null value only after put has replaced the table with a Map, never while
	 * uninitialized or in array mode.
	 */
	public Map getDelegate() {
		Object obj = table;
		if (obj instanceof Map) {
			return (Map) obj;
		}
		return null;
	}

	// Moves the last entry into the freed slot and repoints the link that referred to it
	public void removeEntryAt(int oi, int mask) {
		Object hashTableObject = table;
		hashTableObject.getClass();
		int[] localLinks = links;
		localLinks.getClass();
		Object[] localKeys = keys;
		localKeys.getClass();
		Object[] localValues = values;
		localValues.getClass();
		// oldSize is also the last entry's 1-based index: the value that some bucket head or
		// predecessor link points to, and that must become oi + 1.
		int oldSize = size();
		int newSize = oldSize - 1;
		// When oi is already the last slot nothing moves, and only that slot is cleared at the
		// end.
		if (oi < newSize) {
			localKeys[oi] = localKeys[newSize];
			localValues[oi] = localValues[newSize];
			localKeys[newSize] = null;
			localValues[newSize] = null;
			localLinks[oi] = localLinks[newSize];
			localLinks[newSize] = 0;
			// Rehash the moved key to find its bucket; if the bucket head is the moved entry, the
			// head is simply repointed.
			int bucket = KeyHashing.hash(localKeys[oi]) & mask;
			int headLink = CompactHashTable.tableGet(bucket, hashTableObject);
			if (headLink == oldSize) {
				CompactHashTable.tableSet(bucket, oi + 1, hashTableObject);
				return;
			}
			int prev;
			int link;
			// Otherwise walk the chain to the predecessor whose next index equals oldSize.
			do {
				prev = headLink - 1;
				link = localLinks[prev];
				headLink = link & mask;
			} while (headLink != oldSize);
			// Keeps the predecessor's high hash bits and replaces only its next index. With mask
			// 15, oi 2 and predecessor link 0x1235, the link becomes 0x1233.
			localLinks[prev] = (oi + 1) & mask | (link & ~mask);
			return;
		}
		localKeys[oi] = null;
		localValues[oi] = null;
		localLinks[oi] = 0;
	}

	public boolean isUninitialized() {
		return table == null;
	}

	@Override
	public void clear() {
		if (isUninitialized()) {
			return;
		}
		modCount += 32;
		Map delegate = getDelegate();
		if (delegate != null) {
			// Delegate mode returns to the uninitialized state; size() is read before the delegate
			// clears, so the next put allocates arrays for that many entries, at least 3.
			modCount = Math.min(Math.max(size(), 3), 1073741823);
			delegate.clear();
			table = null;
			size = 0;
		} else {
			// Array mode keeps every allocation and only clears the used slots and all buckets, so
			// the capacity survives a clear.
			Object[] localKeys = keys;
			localKeys.getClass();
			Arrays.fill(localKeys, 0, size, null);
			Object[] localValues = values;
			localValues.getClass();
			Arrays.fill(localValues, 0, size, null);
			Object table;
			table = this.table;
			table.getClass();
			if (table instanceof byte[]) {
				Arrays.fill((byte[]) table, (byte) 0);
			} else if (table instanceof short[]) {
				Arrays.fill((short[]) table, (short) 0);
			} else {
				Arrays.fill((int[]) table, 0);
			}
			int[] localLinks = links;
			localLinks.getClass();
			Arrays.fill(localLinks, 0, size, 0);
			size = 0;
		}
	}

	@Override
	public boolean containsKey(Object key) {
		Map delegate = getDelegate();
		boolean found;
		if (delegate != null) {
			found = delegate.containsKey(key);
		} else {
			found = indexOf(key) != -1;
		}
		return found;
	}

	@Override
	public boolean containsValue(Object value) {
		Map delegate = getDelegate();
		if (delegate != null) {
			return delegate.containsValue(value);
		}
		// Values have no index, so this is a full scan of the first size slots.
		for (int i = 0; i < size; i++) {
			Object[] objArr = values;
			objArr.getClass();
			if (ObjectUtils.equalsNullSafe(value, objArr[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Before allocation modCount still holds the expected size, so the result means nothing then.
	 * After allocation, for example, bit count 4 gives 15.
	 */
	public int mask() {
		return (1 << (modCount & 0x1F)) - 1;
	}

	/**
	 * Returns the array slot or -1. It reads the arrays directly, so it applies only in array
	 * mode.
	 */
	public int indexOf(Object key) {
		if (isUninitialized()) {
			return -1;
		}
		int hash = KeyHashing.hash(key);
		int mask = mask();
		Object tableObject = table;
		tableObject.getClass();
		// For example, with mask 15 and hash 0x1234 the bucket is 4 and the high bits are 0x1230.
		int lowerBits = hash & mask;
		int next = CompactHashTable.tableGet(lowerBits, tableObject);
		if (next == 0) {
			return -1;
		}
		int hashPrefix = ~mask;
		int hashHigh = hash & hashPrefix;
		do {
			int i = next - 1;
			int[] iArr = links;
			iArr.getClass();
			int i2 = iArr[i];
			// Comparing the stored high bits first avoids calling equals on keys whose hashes
			// differ above the mask.
			if ((i2 & hashPrefix) == hashHigh) {
				Object[] objArr = keys;
				objArr.getClass();
				if (ObjectUtils.equalsNullSafe(key, objArr[i])) {
					return i;
				}
			}
			next = i2 & mask;
		} while (next != 0);
		return -1;
	}

	@Override
	public Set entrySet() {
		// The view is cached after the first call; keySet builds its own view with argument 1 in
		// the same way.
		MapViewSet mapViewSet = entrySetView;
		if (mapViewSet == null) {
			mapViewSet = new MapViewSet(this, 0);
			entrySetView = mapViewSet;
		}
		return mapViewSet;
	}

	@Override
	public Object get(Object key) {
		Map delegate = getDelegate();
		if (delegate != null) {
			return delegate.get(key);
		}
		int index = indexOf(key);
		if (index == -1) {
			return null;
		}
		Object[] objArr = values;
		objArr.getClass();
		return objArr[index];
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	/**
	 * Rehashes every chain into a table of newCapacity buckets using only the high bits kept in
	 * links, updates the bit count and returns the new mask. The entry arrays are not touched. A
	 * non-zero index is installed first as the head of its new bucket.
	 */
	public int resizeTable(int oldMask, int newCapacity, int hash, int index) {
		int newMask = newCapacity - 1;
		Object newTable = CompactHashTable.createTable(newCapacity);
		int oldIndex = 0;
		if (index != 0) {
			CompactHashTable.tableSet(hash & newMask, index + 1, newTable);
		}
		Object oldTable = table;
		oldTable.getClass();
		int[] localLinks = links;
		localLinks.getClass();
		for (int i = 0; i <= oldMask; i++) {
			// Move every entry of this old bucket's chain to the head of its new bucket
			int localLink;
			for (int tableIndex = CompactHashTable.tableGet(i, oldTable); tableIndex != 0; tableIndex = localLink & oldMask) {
				oldIndex = tableIndex - 1;
				localLink = localLinks[oldIndex];
				// The stored high bits plus the old bucket number i rebuild enough of the hash.
				// With old mask 15, new mask 63, bucket 4 and stored 0x1230, newHash is 0x1234 and
				// the new bucket is 52.
				int newHash = ((~oldMask) & localLink) | i;
				int newHashLowerBits = newHash & newMask;
				int headValue = CompactHashTable.tableGet(newHashLowerBits, newTable);
				// Each moved entry becomes the head and links to the previous head, so old chains
				// come out reversed. Its link keeps only the bits above the new mask.
				CompactHashTable.tableSet(newHashLowerBits, tableIndex, newTable);
				localLinks[oldIndex] = (headValue & newMask) | (((~newMask)) & newHash);
			}
		}
		table = newTable;
		// The bit count of the new mask, for example 6 for 63, replaces the low five bits while
		// the counter bits above them stay.
		oldIndex = 32 - Integer.numberOfLeadingZeros(newMask);
		modCount = (oldIndex & 0x1f) | (modCount & (~0x1f));
		return newMask;
	}

	/**
	 * Array-mode removal: CompactHashTable.removeKey yields the slot, then removeEntryAt packs the
	 * arrays. It returns NOT_FOUND rather than null for an absent key or an uninitialized map.
	 */
	public Object removeEntry(Object key) {
		if (isUninitialized()) {
			return NOT_FOUND;
		}
		int mask = mask();
		Object tableObject = table;
		tableObject.getClass();
		int[] localLinks = links;
		Object[] localKeys = keys;
		int index = CompactHashTable.removeKey(key, null, mask, tableObject, localLinks, localKeys, null);
		if (index == -1) {
			return NOT_FOUND;
		}
		Object[] localValues = values;
		Object oldValue = localValues[index];
		removeEntryAt(index, mask);
		size--;
		modCount += 32;
		return oldValue;
	}

	@Override
	public Set keySet() {
		MapViewSet mapViewSet = keySetView;
		if (mapViewSet == null) {
			mapViewSet = new MapViewSet(this, 1);
			keySetView = mapViewSet;
		}
		return mapViewSet;
	}

	@Override
	public Object put(Object key, Object value) {
		if (isUninitialized()) {
			// First insertion: allocate the table and the entry arrays
			boolean z;
			if (!isUninitialized()) {
				throw new IllegalStateException("Arrays already allocated");
			}
			// Here newSize is the expected size carried in modCount; it sets the length of the
			// entry arrays.
			int newSize = modCount;
			// Capacity is the next power of two above the expected size, at least 4, and 2^30 if
			// doubling overflows. The default 12 gives 13, which rounds up to 16.
			int newCapacity = Math.max(newSize + 1, 2);
			int oldCapacity = Integer.highestOneBit(newCapacity);
			if (newCapacity > (int) (double) oldCapacity) {
				oldCapacity += oldCapacity;
				if (oldCapacity > 0) {
					z = true;
				} else {
					z = false;
				}
				if (!z) {
					oldCapacity = 0x40000000;
				}
			}
			newCapacity = Math.max(4, oldCapacity);
			table = CompactHashTable.createTable(newCapacity);
			// The bit count of capacity minus one, for example 4 for 16. From here on the low five
			// bits of modCount describe the table.
			oldCapacity = 32 - Integer.numberOfLeadingZeros(newCapacity - 1);
			modCount = (oldCapacity & 0x1f) | (modCount & (~0x1f));
			links = new int[newSize];
			keys = new Object[newSize];
			values = new Object[newSize];
		}
		Map delegate = getDelegate();
		if (delegate != null) {
			return delegate.put(key, value);
		}
		int[] localLinks = links;
		localLinks.getClass();
		Object[] localKeys = keys;
		localKeys.getClass();
		Object[] localValues = values;
		localValues.getClass();
		// newSize is the slot the new entry will take, and newEntryIndex is its 1-based form used
		// in the table and in links.
		int newSize = size;
		int newEntryIndex = newSize + 1;
		int hash = KeyHashing.hash(key);
		int mask = mask();
		int tableIndex = hash & mask;
		Object tableRef = table;
		tableRef.getClass();
		int next = CompactHashTable.tableGet(tableIndex, tableRef);
		int oldCapacity = 0;
		// Empty bucket: resize if the 1-based index no longer fits in the mask bits, otherwise
		// make the new entry the bucket head.
		if (next == 0) {
			if (newEntryIndex > mask) {
				Object obj;
				// Tables with mask below 32 quadruple and larger ones double; mask 15 grows to 64
				// buckets, mask 63 to 128.
				if (mask < 32) {
					obj = 1;
				} else {
					obj = null;
				}
				mask = resizeTable(mask, (mask + 1) * (obj != null ? 4 : 2), hash, newSize);
			} else {
				Object currentTable = table;
				currentTable.getClass();
				CompactHashTable.tableSet(tableIndex, newEntryIndex, currentTable);
			}
		} else { // Not empty
			// When an equal key is found, its value is replaced and the old one returned, without
			// counting a modification or changing size.
			int highHash = hash & (~mask); // High bits of hash
			int chainLength = 0;
			int mappedTableIndex;
			int entryHighHash;
			do {
				mappedTableIndex = next - 1;
				int localLink = localLinks[mappedTableIndex];
				entryHighHash = localLink & ~mask;
				if (entryHighHash == highHash && ObjectUtils.equalsNullSafe(key, localKeys[mappedTableIndex])) {
					Object nearKey = localValues[mappedTableIndex];
					localValues[mappedTableIndex] = value;
					return nearKey;
				}

				next = localLink & mask;
				chainLength++;
			} while (next != 0);
			// chainLength counts the entries already in the chain, so the ninth colliding entry
			// found triggers the switch, and the pending key goes into the delegate last.
			if (chainLength >= 9) {
				// Chain too long: move all entries into a LinkedHashMap delegate
				int capacity = mask() + 1;
				Map createdMap = new LinkedHashMap(capacity, 1.0F);
				if (isEmpty()) {
					oldCapacity = -1;
				}
				// Copies slots 0 to size-1 in array order and leaves the loop by setting newSize
				// to -1. An empty map skips the copy by starting at -1.
				newSize = oldCapacity;
				while (newSize >= 0) {
					Object[] keyArray = keys;
					keyArray.getClass();
					Object curKey = keyArray[newSize];
					Object[] objArr2 = values;
					objArr2.getClass();
					createdMap.put(curKey, objArr2[newSize]);
					newSize++;
					if (newSize < size) {
						continue;
					}
					newSize = -1;
				}
				table = createdMap;
				// With table now a Map, getDelegate routes the later Map calls to it, and the null
				// arrays are no longer read by those paths.
				links = null;
				keys = null;
				values = null;
				modCount += 32;
				return createdMap.put(key, value);
			}
			// Resize as above; otherwise append after the chain's last entry, keeping that entry's
			// high hash bits.
			if (newEntryIndex > mask) {
				Object obj;
				if (mask < 32) {
					obj = 1;
				} else {
					obj = null;
				}
				mask = resizeTable(mask, (mask + 1) * (obj != null ? 4 : 2), hash, newSize);
			} else {
				localLinks[mappedTableIndex] = (newEntryIndex & mask) | entryHighHash;
			}
		}
		int[] localLinks2 = links;
		localLinks2.getClass();
		oldCapacity = localLinks2.length;
		// Grows all three arrays to their length plus half, with the low bit set, capped at 2^30 -
		// 1. For example, 12 becomes 1 | 18 = 19.
		if (newEntryIndex > oldCapacity) {
			oldCapacity = Math.min(1073741823, 1 | (Math.max(1, oldCapacity >>> 1) + oldCapacity));
			if (oldCapacity != localLinks2.length) {
				int[] iArr3 = links;
				iArr3.getClass();
				links = Arrays.copyOf(iArr3, oldCapacity);
				Object[] objArr3 = keys;
				objArr3.getClass();
				keys = Arrays.copyOf(objArr3, oldCapacity);
				Object[] objArr4 = values;
				objArr4.getClass();
				values = Arrays.copyOf(objArr4, oldCapacity);
			}
		}
		// The new entry always ends its chain: its link holds only the high bits under the current
		// mask, with next index 0.
		oldCapacity = ~mask & hash;
		int[] iArr4 = links;
		iArr4.getClass();
		iArr4[newSize] = oldCapacity;
		Object[] objArr5 = keys;
		objArr5.getClass();
		objArr5[newSize] = key;
		Object[] objArr6 = values;
		objArr6.getClass();
		objArr6[newSize] = value;
		// size and the modification counter change only after every array slot is written.
		size = newEntryIndex;
		modCount += 32;
		return null;
	}

	@Override
	public Object remove(Object key) {
		Map delegate = getDelegate();
		if (delegate != null) {
			return delegate.remove(key);
		}
		Object thisValue = removeEntry(key);
		// Converts the sentinel back to null, which is what Map.remove returns for an absent key.
		Object notFoundValue = NOT_FOUND;
		if (thisValue == notFoundValue) {
			thisValue = null;
		}
		return thisValue;
	}

	@Override
	public int size() {
		Map delegate = getDelegate();
		if (delegate != null) {
			return delegate.size();
		}
		return size;
	}

	@Override
	public Collection values() {
		ValuesView valuesView = this.valuesView;
		if (valuesView == null) {
			valuesView = new ValuesView(this, 1);
			this.valuesView = valuesView;
		}
		return valuesView;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Every instance field is transient, so the stream carries only the count and then the key
		// and value pairs, in delegate iteration order or array slot order.
		out.defaultWriteObject();
		out.writeInt(size());
		Map delegate = getDelegate();
		if (delegate != null) {
			for (Object o : delegate.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				out.writeObject(e.getKey());
				out.writeObject(e.getValue());
			}
		} else {
			for (int i = 0; i < size; i++) {
				out.writeObject(keys[i]);
				out.writeObject(values[i]);
			}
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		int count = in.readInt();
		// Restores the uninitialized state with the expected size, as clear does.
		modCount = Math.min(Math.max(count, 3), 1073741823);
		// Each pair goes back through put, which allocates on its first call and can switch to a
		// delegate again.
		for (int i = 0; i < count; i++) {
			Object key = in.readObject();
			Object value = in.readObject();
			put(key, value);
		}
	}
}
