/*
 * Collects keyed app states for enterprise feedback and records how a report ended. The
 * constructor binds a KeyedAppStatesReporter to the application context. addEntry builds an
 * info-severity state, checks its lengths and keeps it in a set. onResult, the reporter's
 * callback, stores the last error text or clears it on success.
 */
package app.feedback;

import android.content.Context;

import androidx.enterprise.feedback.KeyedAppState;
import androidx.enterprise.feedback.KeyedAppStatesCallback;
import androidx.enterprise.feedback.KeyedAppStatesReporter;

import java.util.HashSet;
import java.util.Locale;

import logging.Logger2;

public final class FeedbackReporter implements KeyedAppStatesCallback {

    public static final Logger2 log = ManagedConfig.log;

    /**
     * A set, so adding a state equal to one already held leaves it unchanged.
     */
    public final HashSet entries;

    public final KeyedAppStatesReporter client;

    /**
     * Empty before any result and after a successful one; otherwise holds the text built in
     * onResult.
     */
    public String lastError;

    public FeedbackReporter(Context context) {
        super();
        Context appContext = context.getApplicationContext();
        this.client = KeyedAppStatesReporter.create(appContext);
        this.entries = new HashSet();
        this.lastError = "";
    }

    public final void addEntry(String key, String messageText) {
        KeyedAppState entry = KeyedAppState.builder().setKey(key).setMessage(messageText).setData(null).setSeverity(KeyedAppState.SEVERITY_INFO).build();
        // The limits are checked after the state is built, so a key over 100 characters or a
        // message over 1000 throws and nothing is added; a null message passes the check.
        if (key.length() > 100) {
            throw new IllegalStateException("Key length can be at most 100");
        }
        if (messageText != null && messageText.length() > 1000) {
            throw new IllegalStateException("Message length can be at most 1000");
        }
        this.entries.add(entry);
    }

    @Override
    public final void onResult(int errorCode, Throwable remoteException) {
        String tmpMsg;
        // Code 0 clears the previous error. For code 3 the text is "Error on Feedback. Error Code:
        // 3." with the exception's localized message appended directly after the period.
        if (errorCode == 0) {
            this.lastError = "";
        } else {
            Locale locale = Locale.US;
            this.lastError = "Error on Feedback. Error Code: " + errorCode + ".";
            if (remoteException != null) {
                tmpMsg = this.lastError;
                this.lastError = tmpMsg + remoteException.getLocalizedMessage();
            }
            log.error(this.lastError, remoteException);
        }
    }
}
