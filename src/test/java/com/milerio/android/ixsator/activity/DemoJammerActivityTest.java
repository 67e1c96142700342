/*
 * Checks DemoJammerActivity in its two prompt kinds. show() builds the intent with
 * ScanDeviceWrapper.applyPromptExtras, as the keyboard does, sets the activity up, gives it window
 * focus, idles the main looper and keeps it in shown. results() registers a local receiver for
 * DemoJammerActivity.returnResultAction and returns the live list that receiver fills. The demo
 * test first spends the scan wrapper's rate-limit budget and then answers the nag dialog. The
 * rating test answers the rating AlertDialog three ways and reads RatePreferences and AppRating
 * after each answer.
 */
package com.milerio.android.ixsator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milerio.android.ixsator.CameraKeyboard;
import com.milerio.android.vending.billing.activity.IabListActivity;

import app.keyboard.PromptType;
import app.keyboard.ScanDeviceWrapper;
import app.ui2.ProgressTaskDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rate.RateManager;
import rating.AppRating;
import rating.RatePreferences;
import testing.AppTestRunner;

/**
 * The demo nag and the rating prompt: DemoJammerActivity started with the intent the keyboard's
 * scan wrapper builds (ScanDeviceWrapper.applyPromptExtras).
 */
@RunWith(AppTestRunner.class)
public class DemoJammerActivityTest {

    /**
     * This context is used both to build intents and to get the LocalBroadcastManager, so the
     * receivers listen on the same instance the activity sends on.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the activity last built by show(); ratingPromptAnswers reads it because
     * ratingPrompt() does not return the activity.
     */
    private DemoJammerActivity shown;

    private DemoJammerActivity show(PromptType kind) {
        Intent intent = new Intent(app, DemoJammerActivity.class);
        ScanDeviceWrapper.applyPromptExtras(intent, kind);
        ActivityController<DemoJammerActivity> controller = Robolectric.buildActivity(DemoJammerActivity.class, intent).setup();
        // setup() does not deliver window focus, so it is sent here before the idle runs anything
        // the activity posted.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return shown = controller.get();
    }

    /**
     * Each call adds another receiver with its own list, so a test calls this once, before the
     * actions whose results it counts.
     */
    private List<Intent> results() {
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(DemoJammerActivity.returnResultAction));
        return got;
    }

    @Test
    public void rateLimitLetsScansThroughThenShowsTheDemoNag() throws Exception {
        // create() runs the service's onCreate, which must have set scanController; the service
        // goes no further in its lifecycle.
        ScanDeviceWrapper wrapper = Robolectric.buildService(CameraKeyboard.class).create().get().scanController;
        // The budget is read before any check, so the loop spends exactly what is left.
        int budget = wrapper.rateLimiter.remaining;
        // Accepts a budget of 3, 4 or 5.
        assertTrue(budget >= 3 && budget < 6);
        for (int i = 0; i < budget; i++) {
            // While budget remains the call reports no nag; with a budget of 4, calls one to four
            // return false and the fifth returns true.
            assertFalse(wrapper.checkRateLimit(true));
        }
        // budget used up: the nag is due and the budget starts again
        assertTrue(wrapper.checkRateLimit(true));
        // Once the nag is reported, remaining is refilled into the same 3 to 5 range.
        assertTrue(wrapper.rateLimiter.remaining >= 3 && wrapper.rateLimiter.remaining < 6);
        // With false as its argument, the call does not report the nag, even right after the
        // refill.
        assertFalse(wrapper.checkRateLimit(false));

        // Registered before show(), so the result sent by the continue button is caught.
        List<Intent> results = results();
        DemoJammerActivity nag = show(PromptType.Demo);
        // The cast fails if the activity shows any other kind of dialog.
        ProgressTaskDialog dialog = (ProgressTaskDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("This is the demo version, so the scan waits a few seconds. Buy the full version to scan without waiting.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // continue is enabled only when the countdown has run (5 s)
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The countdown runs in real time, so the loop polls every 100 ms, idling the looper so
        // posted ticks run, and stops when continue is enabled or after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(50, dialog.getProgress());
        // performClick returns true only when a click listener is set on the button.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(-1, results.get(0).getIntExtra("RETURN_RESULT", 0));
        assertTrue(nag.isFinishing());

        // buy opens the licence and purchase screen
        DemoJammerActivity again = show(PromptType.Demo);
        ((ProgressTaskDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy button must have started the purchase list screen and finished the nag.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(IabListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    private AlertDialog ratingPrompt() {
        // showDialog is set on the shared RateManager before every prompt, so each of the three
        // answers starts with it on, whatever the previous answer changed.
        RateManager.getInstance(app).showDialog = true;
        show(PromptType.Rating);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingPromptAnswers() {
        // The rating state lives in RatePreferences' own store, not in the default preferences.
        SharedPreferences prefs = RatePreferences.getPreferences(app);
        List<Intent> results = results();

        // later: the time is stored, the prompt stays on, the scan goes on
        AlertDialog later = ratingPrompt();
        // Later writes a positive reminder interval, keeps the agree flag true and sends one
        // result.
        later.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getLong("android_rate_remind_interval", 0L) > 0L);
        assertTrue(prefs.getBoolean("android_rate_is_agree_show_dialog", true));
        assertEquals(1, results.size());
        // and it is not due again before the reminder days
        assertFalse(AppRating.instance.shouldPrompt());

        // rate now: the store page, then never again
        AlertDialog rate = ratingPrompt();
        // Rate now finishes the activity, starts a VIEW intent for the app's store page and clears
        // the agree flag.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isFinishing());
        Intent store = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(prefs.getBoolean("android_rate_is_agree_show_dialog", true));
        // With the flag cleared, updateState(false) leaves AppRating disabled.
        AppRating.instance.updateState(false);
        assertFalse(AppRating.instance.enabled);

        // never: asked no more
        AppRating.instance.updateState(true);
        // updateState(true) above turns prompting back on, so the never answer can be tried.
        AlertDialog never = ratingPrompt();
        never.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("android_rate_is_agree_show_dialog", true));
        // Two results arrived: one from later and one from never; rate now sent none.
        assertEquals(2, results.size());
        // The dialog count is taken here, so the next check can prove that showing a rating prompt
        // with nothing due adds no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // with no prompt due the screen shows nothing and closes
        assertTrue(show(PromptType.Rating).isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
