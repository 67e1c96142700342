/*
 * Turns a string into a stored form chosen by an EncodingType: unchanged, Base64, or a Base64
 * SHA-256 digest. getInstance keeps one shared Encoder, so the context and type passed on the
 * first call decide every later result.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.milerio.android.preference.CommonPreferenceFields;
import com.milerio.android.preference.ResourceAwarePreferences;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Encoder {

    public static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * Set by the first getInstance call and never replaced by this class.
     */
    public static Encoder instance = null;

    public final ResourceAwarePreferences preferences;

    public final EncodingType type;

    public final String prefix;

    public Encoder(Context context, EncodingType type) {
        super();
        this.prefix = CommonPreferenceFields.PASSWORD_FIELD;
        this.preferences = new ResourceAwarePreferences(context);
        this.type = type;
    }

    public static Encoder getInstance(Context context, EncodingType type) {
        if (instance == null) {
            instance = new Encoder(context, type);
        }
        return instance;
    }

    /**
     * Null or empty input gives an empty string for every type, so callers never get null back.
     */
    public final String encode(String value) {
        String result = value;
        if (TextUtils.isEmpty(result)) {
            result = "";
        } else {
            switch (type) {
                case BASE64:
                    // DEFAULT wraps every 76 characters and trim drops only the final newline, so
                    // inputs over 57 bytes keep inner line breaks; for example abc gives YWJj.
                    result = Base64.encodeToString(result.getBytes(UTF8), Base64.DEFAULT).trim();
                    break;
                case SHA256:
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // NO_WRAP gives one 44-character line for the 32-byte digest, so no trim
                        // is needed.
                        result = Base64.encodeToString(digest.digest(result.getBytes(UTF8)), Base64.NO_WRAP);
                    } catch (NoSuchAlgorithmException e) {
                        // this should not happen...
                        throw new RuntimeException("Missing algorithm");
                    }
                    break;
                case NONE:
                    // no-op
                    break;
                // Every current constant has its own case, so this runs only for constants beyond
                // those three.
                default:
                    throw new RuntimeException("Encoding not implemented");
            }
        }
        return result;
    }
}
