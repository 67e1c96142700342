package tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.milerio.android.preference.TextRecognizerDelegate;

/**
 * Background task of the capture screens' inactivity timer (kind 2, target the mode 3
 * TextRecognizerDelegate): after INACTIVITY_DELAY_MS without being cancelled it finishes the
 * delegate's activity. Cancelling interrupts the wait.
 */
public final class StatesTask extends AsyncTask<Object, Object, Object> {

    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public final int kind;

    public final Object target;

    public StatesTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            Thread.sleep(INACTIVITY_DELAY_MS);
            ((Activity) ((TextRecognizerDelegate) target).owner).finish();
        } catch (InterruptedException e) {
            // cancelled: the user was active again
        }
        return null;
    }
}
