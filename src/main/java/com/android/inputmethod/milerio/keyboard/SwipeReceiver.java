/*
 * Relays swipe gestures from a local broadcast to a listener. The static factory builds the
 * receiver and registers it at once with LocalBroadcastManager, with one action string per ACTION
 * constant. Each received intent is mapped back to its ACTION and handed to the listener until
 * unregister is called.
 */
package com.android.inputmethod.milerio.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.barcode.IntentUtils;

public class SwipeReceiver extends BroadcastReceiver {

	/** The swipe gestures that the keyboard view broadcasts. */
	public enum ACTION {
		SWIPE_UP,
		SWIPE_DOWN
	}

	/** Receives the swipes; the keyboard service implements it. */
	public interface Listener {
		void onSwipeReceived(ACTION action);
	}
	
	private Context context;
	private Listener listener;

	private SwipeReceiver(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
	}
	public static SwipeReceiver create(Context context, Listener listener) {
		SwipeReceiver swipeReceiver = new SwipeReceiver(context, listener);
		swipeReceiver.register();
		return swipeReceiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action string is turned back into the enum with IntentUtils, the same helper class
		// that built the filter keys in register.
		ACTION action = IntentUtils.parseEnum(ACTION.class, intent.getAction());
		listener.onSwipeReceived(action);
	}

	
	public void register() {
		IntentFilter filter = new IntentFilter();
		// The filter gets one entry per enum constant, so a constant added to ACTION is subscribed
		// without other changes here.
		for (ACTION action : ACTION.values()) {
			filter.addAction(IntentUtils.enumKey(action));
		}
		
		LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
	}

	public void unregister() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
	}
}
