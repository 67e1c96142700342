/*
 * Relays Android's application-restrictions-changed broadcast to a config listener. The
 * constructor keeps weak references to the application context and the listener. register()
 * subscribes this receiver for that one action, and onReceive forwards each matching broadcast to
 * the listener while it is still reachable. Nothing is delivered until register() has been called.
 */
package com.milerio.android.configuration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.feedback.ConfigChangeListener;
import app.feedback.ManagedConfig;

import java.lang.ref.WeakReference;

import logging.Logger2;

public class TAppConfigCallback extends BroadcastReceiver {

    public static final Logger2 LOG = ManagedConfig.log;

    public final WeakReference<Context> context;
    public final WeakReference<ConfigChangeListener> listener;

    public TAppConfigCallback(Context context, ConfigChangeListener listener) {
        // The application context is stored rather than the caller's context, so no activity is
        // held; the weak references let both be collected.
        this.context = new WeakReference<>(context.getApplicationContext());
        this.listener = new WeakReference<>(listener);
    }

    public final void register() {
        Context ctx = context.get();
        // If the context has already been collected, register quietly does nothing.
        if(ctx != null) {
            ctx.registerReceiver(this, new IntentFilter("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED"));
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts with any other action, or with a null action, are ignored.
        if(action != null && action.equals("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED")) {

            ConfigChangeListener listener = this.listener.get();
            // A collected listener means the change is dropped without any error.
            if(listener != null) {
                listener.onConfigChanged();
            }
        }

    }
}
