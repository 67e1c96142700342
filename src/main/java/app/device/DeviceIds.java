/*
 * Gathers device identifiers (the Android ID, the IMEI, a SHA-256 hash of the IMEI and a hardware
 * serial) from the Settings provider, TelephonyManager, Build and system properties. Each getter
 * caches its raw value in a public field and reads again only while that field is empty, so a
 * failed lookup is retried on the next call. The context field must be set before getAndroidId,
 * getImei or getHashedImei run, and getHashedImei gets its input from getImei.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import logging.Logger2;
import logging.LoggerFactory2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public final class DeviceIds {

    public static final Logger2 log = LoggerFactory2.getLogger("Device");

    /**
     * Read by getAndroidId and getImei; nothing in this class assigns it, so callers set it first.
     */
    public Context context;

    /**
     * Cached raw value without a scheme prefix; empty or null means not read yet or not available.
     */
    public String androidId;

    public String imei;

    public String hashedImei;

    public String serial;

    public String reserved;

    /**
     * Reads ril.serialnumber and, only when serialOnly is false and that is empty, falls back to
     * sys.serialnumber.
     */
    public static String readSystemProperty(boolean serialOnly) {
        String result = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // Reflection is needed because SystemProperties is not public API; the empty default
            // makes a missing key come back as an empty string.
            result = (String) get.invoke(c, "ril.serialnumber", "");
            if (!serialOnly) {
                if (TextUtils.isEmpty(result)) {
                    result = (String) get.invoke(c, "sys.serialnumber", "");
                }
            }
        } catch (Exception e) {
        }
        // After a failure the value read so far is returned: null if the first lookup failed,
        // otherwise the ril value.
        return result;
    }

    public final String getAndroidId(boolean full) {
        if (TextUtils.isEmpty(androidId)) {
            String raw = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // This fallback makes androidId non-empty after the first call, so Settings is queried
            // only once.
            if (TextUtils.isEmpty(raw)) {
                raw = "Android Emulator";
            }
            androidId = raw;
        }
        String value = androidId;
        if (full && !TextUtils.isEmpty(value)) {
            value = "AID://" + value;
        }
        return value;
    }

    public final String getHashedImei() {
        if (TextUtils.isEmpty(hashedImei)) {
            String raw = getImei(false);
            String hashed = null;
            if (!TextUtils.isEmpty(raw)) {
                try {
                    try {
                        byte[] array = raw.getBytes("UTF8");
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // DEFAULT Base64 ends with a newline that trim removes; the 32-byte digest
                        // gives 44 characters.
                        hashed = Base64.encodeToString(digest.digest(array), Base64.DEFAULT).trim();
                    } catch (UnsupportedEncodingException e) {
                        throw new NullPointerException("Internal error: encoding 'UTF8' not supported");
                    }
                } catch (GeneralSecurityException e) {
                    // We cannot use HIMEI: the hashedIMEI is kept null
                }
            }
            // A null here leaves the cache empty, so the next call computes the hash again.
            hashedImei = hashed;
        }

        String value = hashedImei;
        if (!TextUtils.isEmpty(value)) {
            value = "HIMEI://" + value;
        }
        return value;
    }

    public final String getImei(boolean full) {
        if (TextUtils.isEmpty(imei)) {
            String raw = null;
            // Only API 28 and below try to read; on newer releases this branch is skipped and the
            // value stays null.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // Up to ten attempts, stopping at the first non-empty value or after a
                    // SecurityException, since a denied read is not retried.
                    for (int i = 0; i < 10; i++) {
                        boolean security = false;
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm != null) {
                            try {
                                // getImei exists from API 26; older releases use getDeviceId.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    raw = tm.getImei();
                                } else {
                                    raw = tm.getDeviceId();
                                }
                            } catch (SecurityException e) {
                                raw = null;
                                security = true;
                                log.warn("Cannot read IMEI number");
                            }
                        }
                        if (!TextUtils.isEmpty(raw)) {
                            break;
                        }
                        if (security) {
                            break;
                        }
                    }
                }
            }
            imei = raw;
        }

        String value = imei;
        if (full && !TextUtils.isEmpty(value)) {
            value = "IMEI://" + value;
        }
        return value;
    }

    public final String getSerial() {
        if (TextUtils.isEmpty(serial)) {
            String raw = null;
            // Below API 26 the ril.serialnumber property is tried alone (true skips
            // sys.serialnumber), then Build.SERIAL.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                raw = readSystemProperty(true);
                if (TextUtils.isEmpty(raw) ) {
                    raw = Build.SERIAL;
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                try {
                    raw = Build.getSerial();
                    if (TextUtils.equals(raw, Build.UNKNOWN)) {
                        log.warn("Serial number is unknown");
                        raw = null;
                    }
                } catch (SecurityException e) {
                    log.warn("Cannot read serial number");
                }
            }
            serial = raw;
        }

        String value = serial;
        if (!TextUtils.isEmpty(value)) {
            value = "SERIAL://" + value;
        }
        return value;
    }

}
