/*
 * Tests ProxyActivity, which takes a scanner name from its intent. It looks the scanner up through
 * the IntentRouter singleton, starts that scanner's capture activity for a result, passes the
 * result to the scanner's ScanListener and then finishes. The first test installs a recording
 * listener on the scanner found for "zxing" and walks the proxy through pause, result and resume.
 * The second test checks the two cases in which no scan is started.
 */
package com.milerio.android.scanwrapper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milerio.android.scanwrapper.ScanException;
import com.milerio.android.zxing.activity.CaptureActivityV2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import routing.IntentRouter;
import scan.model.ScanListener;
import scan.model.ScanResult;
import scan.model.ScannerBase;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ProxyActivityTest {

    /** The explicit intent naming a scanner; the activity reads the name from the extra "". */
    private static Intent naming(String scanner) {
        return new Intent(RuntimeEnvironment.getApplication(), ProxyActivity.class).putExtra("", scanner);
    }

    @Test
    public void launchesTheNamedScannerHandsItsResultOnAndFinishesOnReturn() {
        // Collects one entry for each callback: the value of the first result's data, or a marker
        // for no result or an error.
        final ArrayList<String> read = new ArrayList<>();
        ((ScannerBase) IntentRouter.getInstance().findScanner("zxing")).listener = new ScanListener() {
            @Override public void onResults(ArrayList<ScanResult> list) { read.add(list.get(0).data.value); }
            @Override public void onNoResult() { read.add("none"); }
            @Override public void onError(ScanException exception) { read.add("error"); }
        };
        ActivityController<ProxyActivity> controller = Robolectric.buildActivity(ProxyActivity.class, naming("zxing")).setup();
        ProxyActivity proxy = controller.get();
        // The proxy starts CaptureActivityV2 for a result and stays open while it waits.
        ShadowActivity.IntentForResult scan = shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(CaptureActivityV2.class.getName(), scan.intent.getComponent().getClassName());
        assertFalse(proxy.isFinishing());

        // the scanner covers the proxy, answers, and the proxy comes back
        controller.pause();
        // The scan answer arrives as the extra "SCAN_RESULT" while the proxy is paused, as it does
        // when the scanner covers it.
        shadowOf(proxy).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4711"));
        controller.resume();

        // Exactly one callback, onResults carrying "4711", with no duplicate from the resume.
        assertEquals(1, read.size());
        assertEquals("4711", read.get(0));
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void unknownScannerOrARestoredPausedProxyFinishesWithoutScanning() {
        // A name the router does not know makes the proxy finish during setup without starting any
        // scan.
        ProxyActivity unknown = Robolectric.buildActivity(ProxyActivity.class, naming("no-such-scanner")).setup().get();
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown).getNextStartedActivityForResult());

        Bundle saved = new Bundle();
        // A saved state with "wasPaused" set to true stands for a proxy recreated after it was
        // paused; it finishes instead of starting a second scan.
        saved.putBoolean("wasPaused", true);
        ProxyActivity restored = Robolectric.buildActivity(ProxyActivity.class, naming("zxing")).setup(saved).get();
        assertTrue(restored.isFinishing());
        assertNull(shadowOf(restored).getNextStartedActivityForResult());
    }
}
