/*
 * Encodes a map as a URL query string, e.g. {q="a b", n=1} with "UTF-8" gives "q=a+b&n=1", in the
 * map's iteration order; an unknown charset throws UnsupportedEncodingException.
 */
package app.barcode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the query string of a request: URL-encoded {@code key=value} pairs joined with '&'.
 */
public final class QueryEncoder {
    private QueryEncoder() {
    }

    public static String encode(Map<?, ?> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // String.valueOf turns a null key or value into "null".
            sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), charset));
            sb.append('=');
            sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), charset));
        }
        return sb.toString();
    }
}
