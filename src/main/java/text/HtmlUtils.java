package text;

import android.text.Html;
import android.text.Spanned;

/**
 * HTML to styled text on Android N and later (HtmlTextView's only call).
 */
public final class HtmlUtils {

    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
