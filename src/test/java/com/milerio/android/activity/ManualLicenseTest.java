/*
 * Robolectric test that types an activation key into the manual licence screen and checks that a
 * local licence server refuses it. The server runs on its default port for the whole test and is
 * stopped in the finally block. The application's validator task is awaited twice: first for the
 * check that application start set going, then for the one the button starts. Each wait is
 * followed by a main-looper idle so the results reach the UI.
 */
package com.milerio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.R;
import com.milerio.license.moas.MoasServerStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ManualLicenseTest {

    @Test
    public void typedActivationKeyIsRefusedByTheServer() throws Exception {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        MoasServerStandIn server = new MoasServerStandIn(MoasServerStandIn.DEFAULT_PORT);
        server.start();
        try {
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
            // the licence job that the app's start set going
            app.billingAndLicensing.moasValidator.task.get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            ManualLicense screen = Robolectric.buildActivity(ManualLicense.class, new Intent(app, ManualLicense.class)).setup().get();
            screen.codeField.setText("ABCD1234");
            screen.executeButton.performClick();
            assertEquals(View.VISIBLE, screen.progressView.getVisibility());

            // The wait before the click drained the start-up job, so this wait picks up the job
            // the click started. Across both jobs, the server is expected to have seen exactly one
            // request.
            app.billingAndLicensing.moasValidator.task.get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, server.requests);
            assertFalse(app.licenseChecker.isLicensed());
            assertEquals(View.VISIBLE, screen.contentView.getVisibility());
            assertEquals(app.getString(R.string.commons_manual_license_msg_license_exception,
                    app.getString(R.string.commons_billing_moas_license_state_invalid)), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
