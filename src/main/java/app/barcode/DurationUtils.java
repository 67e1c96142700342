/*
 * Turns an int count of some time unit into a packed long duration, choosing nanosecond or
 * millisecond storage by how large the value is.
 */
package app.barcode;

import ranges.ClosedLongBounds;
import ranges.LongBounds;
import reflect.internal.Intrinsics;
import time.DurationConfig;
import time.DurationUnit;
import time.DurationValues;

public abstract class DurationUtils {
    // Nanosecond values are stored with a low bit of 0, millisecond values with a low bit of 1.
    public static final long toDuration(int value, DurationUnit unit) {
        Intrinsics.checkNotNull(unit, "unit");
        // Units up to seconds always fit as nanoseconds. The int maximum of 2,147,483,647 seconds
        // is about 2.1e18 ns, which is below 2^62 (about 4.6e18), so the shift cannot overflow.
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            long nanos = TimeUnits.convert2(value, unit, DurationUnit.NANOSECONDS) << 1;
            int marker = DurationValues.MARKER;
            int configMarker = DurationConfig.MARKER;
            return nanos;
        }
        long longValue = value;
        DurationUnit nanosUnit = DurationUnit.NANOSECONDS;
        // Larger units stay in nanoseconds only within the nanosecond limit converted to that
        // unit; for days that is roughly 53 thousand in either direction.
        long maxInUnit = TimeUnits.convert2(4611686018426999999L, nanosUnit, unit);
        long lower = -maxInUnit;
        LongBounds bounds = new ClosedLongBounds(lower, maxInUnit);
        if (lower <= longValue && longValue <= bounds.upper) {
            long nanos = TimeUnits.convert2(longValue, unit, nanosUnit) << 1;
            int marker = DurationValues.MARKER;
            int configMarker = DurationConfig.MARKER;
            return nanos;
        }
        // Beyond that range the value is kept in milliseconds, clamped to ±(2^62 − 1) and tagged
        // with a low bit of 1. For example, 100,000 days becomes 8,640,000,000,000 ms, stored as
        // 17,280,000,000,001.
        DurationUnit millisUnit = DurationUnit.MILLISECONDS;
        Intrinsics.checkNotNull(millisUnit, "targetUnit");
        long convert = millisUnit.toTimeUnit().convert(longValue, unit.toTimeUnit());
        long maxMillis = 4611686018427387903L;
        if (convert < -4611686018427387903L) {
            convert = -4611686018427387903L;
        } else if (convert > 4611686018427387903L) {
            convert = maxMillis;
        }
        long millis = (convert << 1) + 1;
        int marker = DurationValues.MARKER;
        int configMarker = DurationConfig.MARKER;
        return millis;
    }
}
