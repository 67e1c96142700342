package com.milerio.android.vending.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import broadcast.IntentNames;

import iab.TIabAction;
import iab.TIabBroadcastListener;
import iab.TIabEnvironment;

import logging.Logger2;

import localbroadcast.LocalBroadcastHelper;

/**
 * The broadcast receiver class to handle information from other parts
 * of the app.
 */
public class TIabBroadcastReceiver extends BroadcastReceiver {

    public static final String ERROR_MSG_KEY = IntentNames.qualifiedName(TIabBroadcastReceiver.class, "ERROR_MSG");

    public static Logger2 logger = TIabEnvironment.logger;

    public final TIabBroadcastListener callback;
    public final Context appContext;

    /**
     * Constructs a broadcast for local broadcasts. To handle the broadcasts the calling
     * has to register the receiver for the required actions.
     *
     * @param aCallback
     *      the callback to handle the received event
     */
    public TIabBroadcastReceiver(Context anActivity, TIabBroadcastListener aCallback) {
        // Keeps the application context, so the receiver never holds on to the passed activity.
        appContext = anActivity.getApplicationContext();
        callback = aCallback;
    }

    /**
     * Register broadcaster for {@link TIabAction} which are delegated
     * to the given {@link TIabBroadcastListener}.
     */
    public void register() {
        final IntentFilter intentFilter = new IntentFilter();
        // Every TIabAction constant is added, so each one reaches onReceive after registration.
        for (TIabAction action: TIabAction.values()) {
            final String intentAction = IntentNames.actionOf(action);
            intentFilter.addAction(intentAction);
        }
        LocalBroadcastHelper.getInstance(appContext).registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();

        // Maps the action string back to its enum constant. The switch below depends on the
        // declaration order of TIabAction.
        final TIabAction action = (TIabAction) IntentNames.valueOfAction(TIabAction.class, intentAction);

        // Dispatch is by ordinal. Constant 0 carries an error message, ordinals 1 to 7 go to
        // onAction, and any later constant is dropped.
        switch(action.ordinal()) {
            case 0:
                // an error message is delivered with the broadcast
                final String errorMsg = intent.getStringExtra(ERROR_MSG_KEY);
                // A null callback is allowed, and the broadcast is then ignored.
                if (callback != null)
                    callback.onError(errorMsg);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
               if (callback != null)
                    callback.onAction(action);
               break;
            default:
                break;
        }
    }
}
