package reporting;

import android.util.Log;

/**
 * Stand-in for the crash reporter the app sends caught exceptions to (Firebase Crashlytics'
 * FirebaseCrashlytics.getInstance().recordException), which is not served here: the exception is
 * only written to the log.
 */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("ErrorReporter", "Recorded exception", throwable);
    }
}
