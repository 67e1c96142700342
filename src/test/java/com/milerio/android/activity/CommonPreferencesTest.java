/*
 * Robolectric tests that drive the about screen reached from the keyboard preferences, and the
 * HTML about and credits activities. The first test clicks preference keys through the Screens
 * helper and reads each started intent or latest dialog from Robolectric shadows. It then builds
 * the next activity from that intent, so each step depends on the step before it having started
 * the expected component. The second test reads the web view and credits button straight from the
 * activities' fields.
 */
package com.milerio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.milerio.android.TApplication;
import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;
import com.milerio.android.ixsator.full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testing.AppTestRunner;
import testing.Screens;

@RunWith(AppTestRunner.class)
public class CommonPreferencesTest {

    @Test
    public void aboutEntriesShowVersionAndCreditsOpenLinksAndCopySystemId() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so its preference screen
        // exists before the click below.
        CameraKeyboardPreferences settings = Robolectric.buildActivity(CameraKeyboardPreferences.class,
                new Intent(app, CameraKeyboardPreferences.class)).setup().get();
        Screens.click(settings, "COMMON_ABOUT");
        // getNextStartedActivity removes the oldest recorded start, so it has to be read before
        // anything else starts an activity from the settings screen.
        Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonPreferences_About.class.getName(), aboutIntent.getComponent().getClassName());
        CommonPreferences_About about = Robolectric.buildActivity(CommonPreferences_About.class, aboutIntent).setup().get();

        // the version dialog (commons_aboutbox_as_html is false): versionName.buildNumber
        Screens.click(about, "COMMON_VERSION");
        AlertDialog version = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView versionText = version.findViewById(R.id.commons_version_text);
        // The expected text is the formatted resource with 1.0.1, which is the version name and
        // build number joined by a dot in the test build.
        assertEquals(about.getString(R.string.commons_version_text, "1.0.1"), versionText.getText().toString());
        // its credits button opens the credits page in a web view
        version.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The credits dialog is shown through the main looper, so the looper is idled first.
        // Without this, getLatestDialog would still return the version dialog and assertNotSame
        // would fail.
        ShadowLooper.idleMainLooper();
        AlertDialog credits = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(version, credits);
        WebView creditsView = (WebView) shadowOf(credits).getView();
        assertEquals("file:///android_asset/credits.html", shadowOf(creditsView).getLastLoadedUrl());
        // Both dialogs are dismissed so that the later clicks on the about screen are not made
        // with dialogs on top.
        credits.dismiss();
        version.dismiss();

        // the links open in a browser
        Screens.click(about, "COMMON_MANUAL");
        Intent manual = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manual.getAction());
        assertEquals(about.getString(R.string.commons_preferences_manual_link), manual.getDataString());
        Screens.click(about, "COMMON_PRIVACY_POLICY");
        // Each link entry starts its own view intent, and its data must equal the link held in
        // resources.
        assertEquals(about.getString(R.string.commons_preferences_privacy_policy_link),
                shadowOf(about).getNextStartedActivity().getDataString());

        // the welcome tour starts from here
        Screens.click(about, "COMMON_WELCOME");
        assertEquals(WelcomeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // the system id is shown and copied to the clipboard
        Screens.click(about, "COMMON_SYSTEMID");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected clipboard text falls back to the unavailable message when the application
        // reports a null or empty system id, so the assertion holds in either case.
        String expected = app.getSystemId() == null || app.getSystemId().isEmpty()
                ? app.getString(R.string.commons_preferences_unavailable) : app.getSystemId();
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void htmlAboutShowsLocalizedPageAndOpensCredits() {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
        // The loaded HTML is only checked for containing a fixed title, not for equality, so the
        // text around it may differ.
        assertTrue(shadowOf(about.webView).getLastLoadDataWithBaseURL().data.contains("Barcode Keyboard"));
        about.creditsButton.performClick();
        Intent creditsIntent = shadowOf(about).getNextStartedActivity();
        assertEquals(CreditsActivity.class.getName(), creditsIntent.getComponent().getClassName());

        // The credits activity is built from the exact intent the about activity started, so any
        // extras it carries reach it.
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class, creditsIntent).setup().get();
        assertTrue(shadowOf(credits.webView).getLastLoadDataWithBaseURL().data.contains("<h1>Credits</h1>"));
        // The credits page hides its own credits button.
        assertEquals(View.GONE, credits.creditsButton.getVisibility());
    }
}
