/*
 * Drives the demo-expired screen with Robolectric's main looper, advancing time by hand to check
 * the progress bar, the close button and the back key both before and after the countdown ends.
 */
package com.milerio.android.vending.billing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.milerio.android.ixsator.demo.ApplicationDemo;
import com.milerio.android.ixsator.full.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testing.AppTestRunner;

/** The demo-expired screen: it can be closed only after its countdown has run out. */
@RunWith(AppTestRunner.class)
@Config(application = ApplicationDemo.class)
public class DemoJammerActivityInAppBillingTest {

    @Test
    public void countdownReleasesTheCloseButton() {
        DemoJammerActivityInAppBilling activity = Robolectric.buildActivity(DemoJammerActivityInAppBilling.class).setup().get();
        // The countdown runs over a progress bar whose maximum is 20.
        assertEquals(20, activity.progressBar.getMax());

        // halfway: held open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(activity.button.isEnabled());
        assertTrue(activity.progressBar.getProgress() > 0);
        // the info text stays under the billing state's message
        TextView description = activity.findViewById(R.id.commons_dialog_demo_iab_billing_text_billing_tvDescription);
        assertEquals(activity.getString(R.string.commons_dialog_demo_iab_billing_text_info), description.getText().toString());
        // The back key is ignored while the countdown runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // 5500 ms more, 10500 ms in all, brings the bar to its maximum of 20 and enables the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertTrue(activity.button.isEnabled());
        assertEquals(20, activity.progressBar.getProgress());
        activity.button.performClick();
        assertTrue(activity.isFinishing());
    }
}
