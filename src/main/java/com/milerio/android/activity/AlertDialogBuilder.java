/*
 * Watches a lifecycle owner and, once it is destroyed, finds an AlertDialogFragment through that
 * owner and clears the fragment's click, cancel and dismiss listeners.
 */
package com.milerio.android.activity;

import dialog.AlertDialogFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.z_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Helper class to manage the {@link AlertDialogFragment}.
 */
public class AlertDialogBuilder implements LifecycleEventObserver {

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY is handled; every other event is ignored.
        if(event == Lifecycle.Event.ON_DESTROY) {

            // Stays null when the source is neither a FragmentActivity nor a z_2, or when the
            // lookup finds nothing, and then no listener is touched.
            AlertDialogFragment f = null;

            // extract the fragment
            if(source instanceof FragmentActivity) {
                final FragmentActivity activity = (FragmentActivity)source;
                f = (AlertDialogFragment)activity.H().I(null);
            } else if(source instanceof z_2) {
                final z_2 frag = (z_2)source;
                f = (AlertDialogFragment)frag.j().I(null);
            }

            // reset the listeners
            if(f != null) {
                // Clearing all three drops the fragment's references to these listeners once the
                // owner is gone.
                f.onClickListener = null;
                f.onCancelListener = null;
                f.onDismissListener = null;
            }
        }
    }
}
