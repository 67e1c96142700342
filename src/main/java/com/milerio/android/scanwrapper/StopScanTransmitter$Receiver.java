/*
 * Lifecycle observer that acts only on ON_DESTROY. For a ComponentActivity it calls isFinishing
 * and discards the result, then throws. The constructor also throws, so no instance can be
 * created.
 */
package com.milerio.android.scanwrapper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class StopScanTransmitter$Receiver implements LifecycleEventObserver {

	@Override
	public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		if (event == Event.ON_DESTROY) {
			if (source instanceof ComponentActivity) {
				((ComponentActivity) source).isFinishing();
			}
			throw null;
		}
	}

	public StopScanTransmitter$Receiver() {
		throw null;
	}
}
