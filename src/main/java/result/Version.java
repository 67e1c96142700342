/*
 * Packs a fixed major, minor and bugfix into one int code, rejecting any component outside 0 to
 * 255 so that each fits in one byte. Versions are ordered, compared, hashed and printed through
 * that code.
 */
package result;

import reflect.internal.Intrinsics;
import ranges.NumberRange;

/**
 * Version 1.9.24, stored as the single code (major << 16) + (minor << 8) + bugfix.
 */
public final class Version implements Comparable<Version> {

    /// Data

    /**
     * Version code
     */
    public final int code;

    /// Factory

    /**
     * Current version.
     */
    public static final Version CURRENT = new Version();

    /**
     * Constructor
     */
    public Version() {
        final int appMajor = 1;
        final int appMinor = 9;
        final int appBugfix = 24;
        if (!new NumberRange(0, 255, 1).contains(appMajor) || !new NumberRange(0, 255, 1).contains(appMinor) || !new NumberRange(0, 255, 1).contains(appBugfix)) {
            throw new IllegalArgumentException("Version components are out of range: " + appMajor + '.' + appMinor + '.' + appBugfix);
        }
        // Example: 1.9.24 gives 65536 + 2304 + 24 = 67864.
        this.code = (appMajor << 16) + (appMinor << 8) + appBugfix;
    }
    
    @Override
    public int compareTo(Version other) {
        Intrinsics.checkParameter(other, "other");
        // Subtraction cannot overflow, because codes are never negative and stay below 2^24.
        return code - other.code;
    }
    
    // From attributes of type Version
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        final Version other_ = other instanceof Version ? (Version) other : null;
        final boolean ac = other_ != null;
        if (ac) {
            return code == other_.code;
        }
        return false;
    }
    
    // From attributes of type Version
    @Override
    public int hashCode() {
        return (int) (code);
    }
    
    // From attributes of type Version
    @Override
    public String toString() {
        // Unpacks each byte by shifting and masking. For 67864, shifting by 16 gives 1, (67864 >>>
        // 8) & 0xff gives 9, and 67864 & 0xff gives 24.
        int x = 0xff & (code >>> 16);
        int y = 0xff & (code >>> 8);
        int z = 0xff & code;
        return x + "." + y + "." + z;
    }

}
