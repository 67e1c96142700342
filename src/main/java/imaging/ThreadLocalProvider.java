/*
 * Per-thread values chosen by kind. Kinds 0 to 2 give each thread its own US-locale date, time or
 * date-time SimpleDateFormat, kind 4 gives a Random, and unknown kinds give 0L.
 */
package imaging;

import android.os.Handler;
import android.os.Looper;

import app.barcode.MainThreadExecutors;

import executor.HandlerExecutor;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalProvider extends ThreadLocal {

	public final int kind;

	public ThreadLocalProvider(final int kind) {
		this.kind = kind;
	}

	@Override
	public final Object initialValue() {
		switch (kind) {
			case 0:
				return new SimpleDateFormat("yyyy:MM:dd", Locale.US);
			case 1:
				return new SimpleDateFormat("HH:mm:ss", Locale.US);
			case 2:
				return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
			case 3: {
				HandlerExecutor ex = null;
				// The main thread gets the shared main executor. A thread with another looper gets
				// a HandlerExecutor on that looper, and a thread without a looper gets null.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					ex = MainThreadExecutors.mainThreadExecutor();
				} else if (Looper.myLooper() != null) {
					Handler h = new Handler(Looper.myLooper());
					ex = new HandlerExecutor(h);
				}
				return ex;
			}
			case 4:
				return new Random();
			default:
				return 0L;
		}
	}

}
