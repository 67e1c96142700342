/*
 * Helpers for opening links and for turning enum constants into dotted text keys and back. openUrl
 * parses the text, lets createViewIntent pick an action from the scheme and file type, starts the
 * activity, and shows a separate long toast for each kind of failure instead of letting it escape.
 * enumKey and parseEnum round-trip through the text after the last dot.
 */
package app.barcode;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;


import com.milerio.android.ixsator.full.R;

import java.security.InvalidParameterException;

public abstract class IntentUtils {
    public static Intent createViewIntent(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("URL may not be null");
        }
        if (uri.getScheme() == null) {
            throw new InvalidParameterException("Invalid URL: missing scheme");
        }
        // Scheme checks ignore case, so "MAILTO:" also gets SENDTO and "TEL:" gets DIAL.
        if (uri.getScheme().equalsIgnoreCase("mailto")) {
            return new Intent("android.intent.action.SENDTO", uri);
        }
        if (uri.getScheme().equalsIgnoreCase("tel")) {
            return new Intent("android.intent.action.DIAL", uri);
        }
        String mimeType = null;
        String path = uri.getPath();
        if (path != null) {
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(path);
            if (fileExtensionFromUrl != null) {
                String extension;
                if (fileExtensionFromUrl.startsWith(".")) {
                    extension = fileExtensionFromUrl.substring(1);
                } else {
                    extension = fileExtensionFromUrl;
                }
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        // Only PDF gets an explicit type: a path such as "/files/report.pdf" has the extension
        // "pdf", which maps to application/pdf, so the intent carries both data and type and
        // viewers that match on MIME type can handle it; every other URI gets a plain VIEW with
        // data only.
        if (mimeType != null && mimeType.equals("application/pdf")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, mimeType);
            return intent;
        }
        return new Intent("android.intent.action.VIEW", uri);
    }

    public static String enumKey(Enum<?> value) {
        // For a constant FAST of enum a.b.Mode this gives "a.b.Mode.FAST".
        return qualifiedName(value.getClass(), value.name());
    }

    public static String qualifiedName(Class<?> cls, String name) {
        return cls.getCanonicalName() + "." + name;
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = createViewIntent(Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.commons_toast_cannot_resolve_activity_openUrl, Toast.LENGTH_LONG).show();
            } catch (SecurityException e) {
                Toast.makeText(context, R.string.commons_toast_cannot_open_URL_securityException, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(context, R.string.commons_toast_cannot_open_URL_unexpectedException, Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException | InvalidParameterException e) {
            Toast.makeText(context, R.string.commons_toast_cannot_open_URL_invalidSyntax, Toast.LENGTH_LONG).show();
        }
    }

    public static <T extends Enum<T>> T parseEnum(Class<T> cls, String key) {
        if (key == null) {
            throw new NullPointerException("sParam == null");
        }
        // 46 is '.', and the text after the last dot must be non-empty: "a.b.Mode.FAST" gives
        // FAST, while "FAST" or "Mode." throw; an unknown name makes Enum.valueOf throw
        // IllegalArgumentException.
        int lastDot = key.lastIndexOf(46);
        if (lastDot >= 0 && lastDot < key.length() - 1) {
            return (T) Enum.valueOf(cls, key.substring(lastDot + 1));
        }
        throw new IllegalArgumentException("Invalid parameter: " + key);
    }
}
