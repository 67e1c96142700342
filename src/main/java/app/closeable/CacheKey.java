/*
 * Wraps an int for use as a key; equals compares the int field, and hashCode is derived from it.
 */
package app.closeable;

import java.util.Arrays;

import app.checks.ImageChecks;

public final class CacheKey {

    public final int key;

    public CacheKey(int i) {
        this.key = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        int i = ((CacheKey) obj).key;
        return this.key == i && ImageChecks.equal(null, null) && ImageChecks.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The hash comes from a four-element array whose last three entries are constant, so it
        // varies only with key.
        return Arrays.hashCode(new Object[]{Integer.valueOf(key), Boolean.FALSE, null, null});
    }


}
