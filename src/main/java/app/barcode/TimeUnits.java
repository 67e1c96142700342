/*
 * Converts a value between two TimeScale units by calling convert on the target's toTimeUnit()
 * result, with the source's result as the unit converted from.
 */
package app.barcode;

import time.TimeScale;

public abstract class TimeUnits {
    public static final long convert(long value, TimeScale sourceUnit, TimeScale targetUnit) {
        qd.g_2.e(sourceUnit, "sourceUnit");
        qd.g_2.e(targetUnit, "targetUnit");
        return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit());
    }
}
