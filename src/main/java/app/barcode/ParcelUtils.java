/*
 * Reads and writes enums, enum sets and byte arrays in a Parcel, storing each enum as its ordinal
 * and null as -1. Each reader must consume data from its matching writer in the same order.
 * Ordinals are resolved against the enum's current constant order.
 */
package app.barcode;

import android.os.Parcel;

import java.util.EnumSet;
import java.util.Iterator;

public abstract class ParcelUtils {
    public static Enum readEnum(Parcel parcel, Class enumClass) {
        int readInt = parcel.readInt();
        if (readInt != -1) {
            // An ordinal outside the enum's constants raises ArrayIndexOutOfBoundsException.
            return (Enum) enumClass.getEnumConstants()[readInt];
        }
        return null;
    }

    public static EnumSet readEnumSet(Parcel parcel, Class enumClass) {
        int readInt = parcel.readInt();
        if (readInt != -1) {
            int[] ordinals = new int[readInt];
            // readIntArray reads the length prefix written by writeIntArray and throws if it
            // differs from the count read just above.
            parcel.readIntArray(ordinals);
            EnumSet set = EnumSet.noneOf(enumClass);
            for (int i = 0; i < readInt; i++) {
                set.add((Enum) enumClass.getEnumConstants()[ordinals[i]]);
            }
            return set;
        }
        return null;
    }

    public static void writeNullableByteArray(Parcel parcel, byte[] bytes) {
        int length;
        // Null is written as length 0 followed by an empty array, so readers cannot tell null from
        // an empty array.
        if (bytes == null) {
            length = 0;
        } else {
            length = bytes.length;
        }
        parcel.writeInt(length);
        if (bytes == null) {
            bytes = new byte[0];
        }
        parcel.writeByteArray(bytes);
    }

    public static void writeEnum(Parcel parcel, Enum value) {
        if (value != null) {
            parcel.writeInt(value.ordinal());
        } else {
            parcel.writeInt(-1);
        }
    }

    public static void writeEnumSet(Parcel parcel, EnumSet enumSet) {
        int size;
        if (enumSet == null) {
            size = -1;
        } else {
            size = enumSet.size();
        }
        parcel.writeInt(size);
        if (size != -1) {
            int[] ordinals = new int[size];
            // EnumSet iterates in ordinal order, so the ordinals go out sorted.
            Iterator iterator = enumSet.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                ordinals[index] = ((Enum) iterator.next()).ordinal();
                index++;
            }
            parcel.writeIntArray(ordinals);
        }
    }
}
