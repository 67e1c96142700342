package app.util;

import android.util.Base64;

import com.milerio.license.util.Base64DecoderException;

/**
 * Base64 decoding for licence keys, reporting bad input as a checked exception.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
