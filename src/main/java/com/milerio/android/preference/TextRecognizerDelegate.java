package com.milerio.android.preference;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import app.ui2.EventBroadcastReceiver;
import tasks.StatesTask;

import java.util.concurrent.RejectedExecutionException;

/**
 * Plays one of two roles chosen by the constructor and recorded in mode: 0 preference wrapper,
 * 3 power-status watcher (the inactivity timer of the capture activities). owner, holder, state
 * and registered change meaning with the role, so each method works only on an instance built for
 * its role. (Roles 1, 2, 4 and 5 of the merged class, never constructed, are left out.)
 */
public class TextRecognizerDelegate {
    public static final int SOURCE_PREFERENCES = 0;

    // Selects which role this instance plays; the fields below are interpreted per mode.
    public int mode;

    public final Object owner;

    public Object holder;

    public Object state;

    public boolean registered;

    /**
     * The receiver starts unregistered, but the inactivity task is scheduled right away.
     */
    public TextRecognizerDelegate(Activity activity) {
        this.mode = 3;
        this.owner = activity;
        this.holder = new EventBroadcastReceiver(2, this);
        this.registered = false;
        scheduleInactivity();
    }

    /**
     * A mode 0 preference wrapper with auto-commit on, whatever i is.
     */
    public TextRecognizerDelegate(Context context, int i) {
        this.mode = 0;
        this.owner = context != null ? context.getApplicationContext() : null;
        this.holder = PreferenceManager.getDefaultSharedPreferences(context);
        this.registered = true;
        this.state = null;
    }

    /**
     * autoCommit turns auto-commit on or off. A null sharedPreferences falls back to the default
     * preferences of context.
     */
    public TextRecognizerDelegate(Context context, SharedPreferences sharedPreferences, boolean autoCommit) {
        this.mode = 0;
        this.owner = context != null ? context.getApplicationContext() : null;
        if (sharedPreferences == null) {
            this.holder = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            this.holder = sharedPreferences;
        }
        this.registered = autoCommit;
        this.state = null;
    }

    /**
     * Cancels with interruption and forgets the task. Does nothing when no task is pending.
     */
    public synchronized void cancelInactivityTask() {
        StatesTask task = (StatesTask) this.state;
        if (task != null) {
            task.cancel(true);
            this.state = null;
        }
    }

    /**
     * With auto-commit off, returns true and the edits stay in the shared editor. With it on,
     * commits and drops the editor. Returns false when nothing is pending or the commit fails.
     */
    public boolean commitPending() {
        if (!this.registered) {
            return true;
        }
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.state;
        boolean committed = false;
        if (editor != null) {
            committed = editor.commit();
            this.state = null;
        }
        return committed;
    }

    /**
     * One editor is reused until commitPending drops it, so successive puts go into the same
     * batch.
     */
    public SharedPreferences.Editor getEditor() {
        if (((SharedPreferences.Editor) this.state) == null) {
            this.state = ((SharedPreferences) this.holder).edit();
        }
        return (SharedPreferences.Editor) this.state;
    }

    /**
     * Cancels any earlier task first, so at most one is pending. A rejected task stays in state,
     * and the rejection is only logged.
     */
    public synchronized void scheduleInactivity() {
        cancelInactivityTask();
        StatesTask statesTask = new StatesTask(2, this);
        this.state = statesTask;
        try {
            statesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e) {
            Log.w("x", "Couldn't schedule inactivity task; ignoring");
        }
    }

    /**
     * Always cancels the inactivity task. Unregisters only when registered; otherwise it only logs
     * a warning.
     */
    public synchronized void unregisterPowerReceiver() {
        cancelInactivityTask();
        if (this.registered) {
            ((Activity) this.owner).unregisterReceiver((EventBroadcastReceiver) this.holder);
            this.registered = false;
        } else {
            Log.w("x", "PowerStatusReceiver was never registered?");
        }
    }

    /**
     * A repeated registration only logs. Either way the inactivity timer restarts.
     */
    public synchronized void registerPowerReceiver() {
        if (this.registered) {
            Log.w("x", "PowerStatusReceiver was already registered?");
        } else {
            ((Activity) this.owner).registerReceiver((EventBroadcastReceiver) this.holder, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            this.registered = true;
        }
        scheduleInactivity();
    }

    /**
     * These only stage edits when auto-commit is off, and commit them immediately when it is on.
     */
    public void remove2(String key) {
        getEditor().remove(key);
        commitPending();
    }

    public boolean putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return commitPending();
    }

    public boolean putValue(Object value, String key) {
        getEditor().putString(key, value == null ? null : value.toString());
        return commitPending();
    }
}
