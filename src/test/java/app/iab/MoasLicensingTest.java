package app.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.full.ApplicationFull;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.activity.IabListActivity;
import com.milerio.license.moas.MoasServerStandIn;

import app.billing.ActivationCodeDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppTestRunner;

/**
 * MOAS activation as the licence screen runs it: the licence preference opens IabListActivity,
 * whose resume starts a licence job; the activation key and the licence file go through the menu.
 * The licence server is the stand-in, which refuses every request.
 */
@RunWith(AppTestRunner.class)
public class MoasLicensingTest {
    private MoasServerStandIn server;
    private TApplication app;

    @Before
    public void setUp() throws Exception {
        app = (TApplication) RuntimeEnvironment.getApplication();
        server = new MoasServerStandIn(MoasServerStandIn.DEFAULT_PORT);
        server.start();
        // granted at install on a device
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // the licence job that the app's start set going
        finishJob();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SharedPreferences stored() {
        return app.getSharedPreferences(app.getPackageName() + ".AVB_CLS", Context.MODE_PRIVATE);
    }

    /** Opens the licence screen with the intent the licence preference sends; waits for its job. */
    private IabListActivity openLicenceScreen() throws Exception {
        new IabPreferenceListener(app.billingAndLicensing.helper).onPreferenceClick(null);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(IabListActivity.class.getName(), sent.getComponent().getClassName());
        IabListActivity activity = Robolectric.buildActivity(IabListActivity.class, sent).setup().get();
        finishJob();
        return activity;
    }

    private void finishJob() throws Exception {
        MoasLicensingManager moas = app.billingAndLicensing.moasValidator;
        moas.task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(moas.started);
    }

    private LicenseStatus status() {
        return (LicenseStatus) app.billingAndLicensing.moasValidator.config.status;
    }

    @Test
    public void activationKeyIsRefusedByTheServer() throws Exception {
        IabListActivity activity = openLicenceScreen();
        assertEquals(0, server.requests);

        shadowOf(activity).clickMenuItem(R.id.commons_billing_menu_itMoasKey);
        shadowOf(Looper.getMainLooper()).idle();
        ActivationCodeDialog dialog = (ActivationCodeDialog) activity.getSupportFragmentManager().findFragmentByTag("dlg_activation_key");
        dialog.codeInput.setText(" AB-CD-1234 ");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        finishJob();

        assertEquals(1, server.requests);
        LicenseStatus status = status();
        assertEquals(LicenseState.Invalid, status.state);
        assertEquals(LicenseType.Manual, status.type);
        assertEquals(RequestState.ResponseReceived, status.request.second);
        // saved: the code and its source and the check time; no licence key, no expiry
        SharedPreferences prefs = stored();
        assertEquals("ABCD1234", prefs.getString("ac", null));
        assertEquals("ActivationDirect", prefs.getString("ds", null));
        assertNull(prefs.getString("lk", null));
        assertFalse(prefs.contains("ed"));
        assertTrue(prefs.getLong("tscheck", 0L) > 0L);
        assertFalse(app.licenseChecker.isLicensed());
    }

    @Test
    public void licenceFileOfAnotherProductIsRefused() throws Exception {
        IabListActivity activity = openLicenceScreen();
        File picked = new File(app.getFilesDir(), "picked/license_file.xml");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), ("<license_file version=\"1.0\"><milerio_license_list product=\"999\" kind=\"1\">"
                + "<license device_id=\"" + app.getSystemId() + "\" licensee_id=\"Test\" hash=\"0000\"/>"
                + "</milerio_license_list></license_file>").getBytes(StandardCharsets.UTF_8));

        shadowOf(activity).clickMenuItem(R.id.commons_billing_menu_itMoasFile);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        finishJob();

        // read as a licence file without a licence for this app: invalid, nothing kept
        assertEquals(LicenseType.LicenseFile, status().type);
        assertEquals(LicenseState.Invalid, status().state);
        assertEquals("LicenseFile", stored().getString("ds", null));
        assertNull(stored().getString("lk", null));
        assertFalse(new File(app.getFilesDir(), picked.getName()).exists());
        assertEquals(0, server.requests);
        assertFalse(app.licenseChecker.isLicensed());
    }

    /** The licence state that a stored licence key's expiry gives (the key itself is no key). */
    private LicenseStatus storedLicenceWithExpiry(long expiry) throws Exception {
        stored().edit().clear().putBoolean("init", true).putString("lk", "stored-key").putString("ds", "LicenseFile")
                .putLong("ed", expiry).commit();
        // the permission flow's re-check after a storage grant
        app.licenseStore.validate();
        finishJob();
        assertEquals(LicenseType.LicenseFile, status().type);
        return status();
    }

    /** The manifest's Application on a device where a licence (long expired) was stored earlier. */
    public static class StoredLicenceApplication extends ApplicationFull {
        @Override
        public void onCreate() {
            getSharedPreferences(getPackageName() + ".AVB_CLS", Context.MODE_PRIVATE).edit().putBoolean("init", true)
                    .putString("lk", "stored-key").putString("ds", "LicenseFile").putLong("ed", 1L).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = StoredLicenceApplication.class)
    public void startReadsTheStoredLicence() {
        // setUp waited for the start's licence job
        assertEquals(LicenseType.LicenseFile, status().type);
        assertEquals(LicenseState.Expired, status().state);
        assertEquals(0, server.requests);
    }

    @Test
    public void storedLicenceIsReadAsExpiredOrNearlyExpired() throws Exception {
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        assertEquals(LicenseState.Expired, storedLicenceWithExpiry(now - day).state);
        assertFalse(app.licenseChecker.isLicensed());

        // the stored expiry holds the 15 days' grace: 5 days left means the licence ran out 10 days ago
        LicenseStatus grace = storedLicenceWithExpiry(now + 5 * day);
        assertEquals(LicenseState.NearlyExpired, grace.state);
        String title = LicenseUtils.stateMessage(app, grace.state, grace.expiry);
        assertTrue(title, title.endsWith("(grace period)"));
        assertEquals(0, server.requests);
    }
}
