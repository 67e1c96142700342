/*
 * Follows a chain of redirects from a parsed URI and reports each hop as a result. It parses the
 * source string, passes the current URI to HttpFetcher.resolveRedirect, and continues while the
 * returned URI differs from the current one, up to five hops.
 */
package app.links;

import android.content.Context;
import android.widget.TextView;

import app.listeners.TaskListener;
import app.net.HttpFetcher;
import app.results.ParsedUri;

import com.milerio.android.ixsator.full.R;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Task for a redirect following action.
 */
public final class RedirectFollowTask extends LinkLookupTask {

    public final String redirectMessage;

    public final ParsedUri source;

    public RedirectFollowTask(TextView textView, ParsedUri parsedUri, TaskListener listener, Context context) {
        super(textView, listener);
        this.redirectMessage = context.getString(R.string.msg_redirect);
        this.source = parsedUri;
    }

    @Override
    public final void execute() throws IOException {
        URI uri;
        String string = this.source.uri;
        try {
            uri = new URI(string);
        } catch (URISyntaxException e) {
            // A source string that is not a valid URI ends the task with no results.
            return;
        }
        URI uri2 = uri;
        URI next = HttpFetcher.resolveRedirect(uri);
        int count = 0;
        while (true) {
            int nextCount = count + 1;
            // count is checked before it is incremented, so at most five hops are reported. A
            // result equal to the current URI ends the chain: for A→B→B, B is reported once.
            if (count >= 5 || uri2.equals(next)) {
                break;
            }
            // Each hop reuses the source's display text and passes the new URI as the last
            // argument.
            addResult(this.source.displayText(), null, new String[0], next.toString());
            uri2 = next;
            next = HttpFetcher.resolveRedirect(next);
            count = nextCount;
        }
    }
}
