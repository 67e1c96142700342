/*
 * Robolectric tests of the welcome tour and the terms screen. The tour test starts from the about
 * screen's welcome entry and adds a main-activity extra. It then moves through the pager and
 * checks that the last version code is stored only when the final page is reached, after which the
 * named activity starts. The terms test checks that OK is enabled only with both boxes ticked,
 * that accepting stores the current URLs, and that a new instance restores the accepted state.
 */
package com.milerio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.milerio.android.ixsator.activity.CameraKeyboardPreferences;
import com.milerio.android.ixsator.full.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testing.AppTestRunner;
import testing.Screens;

@RunWith(AppTestRunner.class)
public class WelcomeAndTermsTest {

    @Test
    public void welcomeTourLastPageSavesVersionAndStartsTheNamedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        CommonPreferences_About about = Robolectric.buildActivity(CommonPreferences_About.class,
                new Intent(app, CommonPreferences_About.class)).setup().get();
        Screens.click(about, "COMMON_WELCOME");
        // the entry names no main activity; a first-run starter names the one to open after the tour
        Intent intent = shadowOf(about).getNextStartedActivity()
                .putExtra("main-activity", CameraKeyboardPreferences.class.getName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // Four pages: three content pages and a final wait page, which is reached as index 3
        // below.
        assertEquals(4, welcome.pagerAdapter.getCount());

        // the dots lead through the three pages; the last one hints at the start
        welcome.pagerAdapter.dotsGroup.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.commons_welcome_activity_swipe_start), welcome.infoView.getText().toString());
        assertFalse(welcome.isFinishing());
        // Reaching the last content page neither ends the tour nor stores the version.
        assertFalse(prefs.contains("LAST_VERSION_CODE"));

        // swiping on to the wait page ends the tour
        welcome.pagerAdapter.pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.isFinishing());
        // The stored version code is expected to be 1 in the test build, read with 0 as the
        // fallback so an absent key fails the assertion.
        assertEquals(1, prefs.getInt("LAST_VERSION_CODE", 0));
        assertEquals(CameraKeyboardPreferences.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsAreAcceptedWithBothBoxesAndRemembered() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        WhatsNewActivity terms = Robolectric.buildActivity(WhatsNewActivity.class, new Intent(app, WhatsNewActivity.class)).setup().get();
        assertFalse(terms.okButton.isEnabled());
        terms.findViewById(R.id.wn_tvTos).performClick();
        // Tapping the terms text starts an intent whose data is the terms URL resource.
        assertEquals(app.getString(R.string.commons_terms_of_service_url), shadowOf(terms).getNextStartedActivity().getDataString());

        terms.tosCheckBox.performClick();
        // Ticking one box alone is not enough to enable OK.
        assertFalse(terms.okButton.isEnabled());
        terms.privacyCheckBox.performClick();
        assertTrue(terms.okButton.isEnabled());
        terms.okButton.performClick();
        assertTrue(terms.isFinishing());
        // The accepted versions are stored as the URL resource strings themselves.
        assertEquals(app.getString(R.string.commons_terms_of_service_url), prefs.getString("tos_version", ""));
        assertEquals(app.getString(R.string.commons_privacy_policy_url), prefs.getString("privacy_policy_version", ""));

        // accepted terms stay checked and can no longer be unchecked
        terms = Robolectric.buildActivity(WhatsNewActivity.class, new Intent(app, WhatsNewActivity.class)).setup().get();
        // A fresh instance reads those stored values, so both boxes start ticked and disabled and
        // OK is enabled at once.
        assertTrue(terms.tosCheckBox.isChecked() && !terms.tosCheckBox.isEnabled());
        assertTrue(terms.privacyCheckBox.isChecked() && !terms.privacyCheckBox.isEnabled());
        assertTrue(terms.okButton.isEnabled());
    }
}
