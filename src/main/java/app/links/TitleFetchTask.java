/*
 * Fetches a page as HTML and finds the first title tag. Html.fromHtml decodes the captured text,
 * which is cut to 100 characters plus an ellipsis. The result is reported with the URL.
 */
package app.links;

import android.text.Html;
import android.widget.TextView;

import app.listeners.TaskListener;
import app.net.ContentKind;
import app.net.HttpFetcher;
import app.results.ParsedUri;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Task for a title fetching action.
 */
public final class TitleFetchTask extends LinkLookupTask {

    /**
     * Captures title text up to the next '<'. Matching is case-sensitive, so an uppercase TITLE
     * tag is not found.
     */
    public static final Pattern TITLE_PATTERN = Pattern.compile("<title>([^<]+)");

    public final String url;

    public TitleFetchTask(TextView textView, ParsedUri parsedUri, TaskListener listener) {
        super(textView, listener);
        this.url = parsedUri.uri;
    }

    @Override
    public final void execute() {
        String string = this.url;
        StringBuilder sb2;
        try {
            sb2 = HttpFetcher.fetch(string, ContentKind.HTML, 4096);
        } catch (IOException e) {
            // A failed fetch ends the task silently with no result.
            return;
        }
        if (sb2.length() > 0) {
            Matcher matcher = TITLE_PATTERN.matcher(sb2);
            if (matcher.find()) {
                String str2 = matcher.group(1);
                // An empty or missing capture produces no result.
                if (str2 != null && !str2.isEmpty()) {
                    String string2 = Html.fromHtml(str2).toString();
                    // Example: a 130-character title becomes its first 100 characters followed by
                    // "...", 103 characters in all.
                    if (string2.length() > 100) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(string2.substring(0, 100));
                        sb3.append("...");
                        string2 = sb3.toString();
                    }
                    // The fetched URL is passed both first and last, with the decoded title as the
                    // only detail entry.
                    addResult(string, null, new String[]{string2}, string);
                }
            }
        }
    }
}
