/*
 * Base activity that owns one CaptureDelegate and drives it from the lifecycle. The delegate
 * starts on resume, stops on pause, and restarts on a configuration change. The constructor points
 * the delegate back at this activity and clears its state. onCreate keeps the screen on, creates
 * the inactivity timer and records the current orientation.
 */
package com.milerio.zxing.client.android.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.milerio.android.preference.TextRecognizerDelegate;

import app.capture.CaptureDelegate;
import app.capture.CaptureHost;

public abstract class CaptureSkeletonActivity extends Activity implements CaptureHost {
    public final CaptureDelegate controller;

    /**
     * The delegate is built before onCreate so the final field is set. Its parts that need a
     * created activity are filled in onCreate.
     */
    public CaptureSkeletonActivity() {
        CaptureDelegate delegate = new CaptureDelegate();
        delegate.activity = this;
        delegate.captureActivity = this;
        delegate.cameraManager = null;
        delegate.decodeHandler = null;
        delegate.hasSurface = false;
        delegate.inactivityTimer = null;
        delegate.orientation = 0;
        delegate.resumed = false;
        delegate.started = false;
        this.controller = delegate;
    }

    @Override
    public final void onConfigurationChanged (final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CaptureDelegate delegate = this.controller;
        // Restarts only a started delegate. The resumed flag is read before stop, so a delegate
        // that was resumed is resumed again after the restart.
        if (delegate.started) {
            boolean wasResumed = delegate.resumed;
            delegate.stop();
            delegate.start();
            if (wasResumed) {
                delegate.resume();
            }
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptureDelegate delegate = this.controller;
        Activity activity = delegate.activity;
        // keep the screen on while capturing
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        delegate.inactivityTimer = new TextRecognizerDelegate(activity);
        delegate.orientation = activity.getResources().getConfiguration().orientation;
    }

    @Override
    public void onDestroy() {
        // Depends on onCreate having created the timer; it is cancelled before the base class
        // tears down.
        this.controller.inactivityTimer.cancelInactivityTask();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true for the focus and camera keys consumes them, so only other keys reach the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        this.controller.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.controller.start();
    }
}
