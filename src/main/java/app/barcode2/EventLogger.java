/*
 * Throttles events per EventKey. logEvent proceeds only when shouldDeduplicate returns true; it
 * then stores the current time in lastSentTimes and hands x8.k_2.INSTANCE a DispatchTask carrying
 * the source's task and an instance id. That id comes from a task built in the constructor, or
 * from an apiKey lookup when that task's h() is false.
 */
package app.barcode2;

import android.content.Context;
import android.os.SystemClock;

import app.barcode.ConstantMap;
import app.barcode.DispatchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class EventLogger {

    public final HashMap lastSentTimes = new HashMap();
    public final HashMap pendingCounts = new HashMap();

    public final int moduleId;
    public final String packageName;
    public final String appSignature;
    public final String apiKey;
    public final x8.i dataSource;
    public final Transport store;
    public final k5.n_2 instanceIdTask;
    public final k5.n_2 fallbackTask;

    public static AppConfigSync sharedInstance;

    public static final ConstantMap optionalModulePackages;

    static {
        // Key/value pairs: library name, then the optional module that provides it.
        Object[] entries = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        optionalModulePackages = new ConstantMap(2, entries);
    }

    public EventLogger(Context context, x8.i dataSource, TransportFactory transportFactory, String apiKey) {
        this.packageName = context.getPackageName();
        this.appSignature = x8.c_2.a(context);
        this.dataSource = dataSource;
        this.store = transportFactory;
        ClockSource.getInstance();
        this.apiKey = apiKey;
        x8.e_2 helper = x8.e_2.a();
        c5.q_2 supplier = new c5.q_2(5, this);
        helper.getClass();
        this.instanceIdTask = x8.e_2.b(supplier);
        x8.e_2 helper2 = x8.e_2.a();
        c5.r_2 supplier2 = new c5.r_2(dataSource, 3);
        helper2.getClass();
        this.fallbackTask = x8.e_2.b(supplier2);
        // apiKey must already be assigned before this line. Only an apiKey present in
        // optionalModulePackages gets y4.d_2.d's result for the mapped module name; any other
        // apiKey gives -1.
        this.moduleId = optionalModulePackages.containsKey(this.apiKey) ? y4.d_2.d(context, (String) optionalModulePackages.get(this.apiKey), false) : -1;
    }

    public static long percentile(ArrayList values, double percent) {
        int n = values.size();
        // Computes a nearest-rank index without sorting, so the list must already be ascending.
        // For example, with n = 10 and percent = 50, ceil(5) - 1 = 4, the fifth element; percent 0
        // clamps to 0. An empty list, or a percent above 100, makes get throw
        // IndexOutOfBoundsException.
        int rank = Math.max((int) Math.ceil(percent / 100.0 * n) - 1, 0);
        return (Long) values.get(rank);
    }

    public final void logEvent(TaskSource source, EventKey key) {
        long now = SystemClock.elapsedRealtime();
        if (shouldDeduplicate(key, now)) {
            // The time is stored before the handoff, so a repeat of this key within 30 seconds is
            // skipped, whatever the task later does.
            lastSentTimes.put(key, now);
            c5.f_2 batch = source.getTask();
            String instanceId = this.getInstanceId();
            DispatchTask task = new DispatchTask(this, batch, key, instanceId, 2);
            x8.k_2.INSTANCE.execute(task);
        }
    }

    public final String getInstanceId() {
        k5.n_2 task = this.instanceIdTask;
        if (task.h()) {
            return (String) task.f();
        }
        return n4.g_2.c.a(this.apiKey);
    }

    public final boolean shouldDeduplicate(EventKey key, long now) {
        Long lastSent = (Long) lastSentTimes.get(key);
        if (lastSent == null) return true;
        // Example: with the last send at 1,000 ms, a call at 20,000 ms has 19,000 elapsed and
        // returns false, while a call at 31,001 ms has 30,001 elapsed and returns true. Exactly
        // 30,000 elapsed still returns false.
        long elapsed = now - lastSent;
        if (elapsed > TimeUnit.SECONDS.toMillis(30L)) return true;
        return false;
    }
}
