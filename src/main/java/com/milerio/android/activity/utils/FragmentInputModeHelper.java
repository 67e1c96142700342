package com.milerio.android.activity.utils;

import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class FragmentInputModeHelper implements LifecycleEventObserver {

  /**
   * Stays 0 until the first ON_START, so an ON_STOP without a prior ON_START sets mode 0.
   */
  public int savedSoftInputMode;

  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    // The lifecycle owner must be a DialogFragment; any other owner makes this cast throw ClassCastException.
    Window window = ((DialogFragment) source).requireDialog().getWindow();

    if (event == Event.ON_START) {
      // Save original input mode on start ...
      savedSoftInputMode = window.getAttributes().softInputMode;
      // Mode 0 leaves both the keyboard state and the adjust behaviour unspecified while the owner
      // is started.
      window.setSoftInputMode(0);
    } else if (event == Event.ON_STOP) {
      // Restore original input mode on stop ...
      window.setSoftInputMode(savedSoftInputMode);
    }
  }
}
