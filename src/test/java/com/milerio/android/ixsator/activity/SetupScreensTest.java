/*
 * Walks the app's setup screens. The launcher intent opens SetupActivityOverride, which starts the
 * wizard and finishes. The wizard's third step opens settings, or, when a password is stored, the
 * password activity in enter mode. Settings hosts BarcodeSettingsFragment, whose entries lead to
 * the advanced fragment and the scanner settings. Each hop builds the next activity from the
 * intent the previous one started. The last test sends the boot and package-replaced broadcasts
 * and checks that the launcher component's enabled state follows the show-setup-wizard-icon
 * preference.
 */
package com.milerio.android.ixsator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.inputmethod.latin.settings.AdvancedSettingsFragment;
import com.milerio.android.activity.SettingsPasswordActivity;
import com.milerio.android.preference.CommonPreferenceFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.ui2.BarcodeSettingsFragment;
import password.PasswordMode;
import testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SetupScreensTest {

    /**
     * The returned intent is taken off the shadow's queue, and it is null if the activity started
     * nothing.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The wizard's third step: open the keyboard's settings. */
    private static void clickOpenSettings(Activity wizard) {
        // The wizard's root view under android.R.id.content must be a LinearLayout whose child at
        // index 2 is the settings step; a different layout breaks the cast or picks the wrong
        // view.
        ViewGroup content = (ViewGroup) wizard.findViewById(android.R.id.content);
        ((LinearLayout) content.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void launcherLeadsThroughWizardToBarcodeSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The same action and category as a tap on the launcher icon.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SetupActivityOverride.class);
        Activity setup = Robolectric.buildActivity(SetupActivityOverride.class, launcher).setup().get();
        Intent toWizard = next(setup);
        assertEquals(SetupWizardActivityOverride.class.getName(), toWizard.getComponent().getClassName());
        assertTrue(setup.isFinishing());

        Activity wizard = Robolectric.buildActivity(SetupWizardActivityOverride.class, toWizard).setup().get();
        clickOpenSettings(wizard);
        Intent toSettings = next(wizard);
        assertEquals(SettingsActivityOverride.class.getName(), toSettings.getComponent().getClassName());

        SettingsActivityOverride settings = Robolectric.buildActivity(SettingsActivityOverride.class, toSettings).setup().get();
        BarcodeSettingsFragment fragment = null;
        // All fragments are scanned; if several match, the last one is kept.
        for (Fragment f : settings.getFragmentManager().getFragments()) {
            if (f instanceof BarcodeSettingsFragment) {
                fragment = (BarcodeSettingsFragment) f;
            }
        }
        assertNotNull(fragment);
        // the fork's advanced entry opens the app's own advanced fragment
        Preference advanced = fragment.findPreference("screen_advanced");
        // getFragment gives the class name of the fragment the entry opens.
        assertEquals(AdvancedSettingsFragmentOverride.class.getName(), advanced.getFragment());
        // the app entry opens the scanner settings
        Preference appEntry = fragment.preferenceScreen.findPreference("PREF_CATEGORY_BSK_SETTINGS");
        // The first child of the app's category is the scanner settings entry.
        Preference scannerSettings = ((android.preference.PreferenceCategory) appEntry).getPreference(0);
        // The listener is called directly instead of simulating a click; it throws if no listener
        // is set.
        scannerSettings.getOnPreferenceClickListener().onPreferenceClick(scannerSettings);
        assertEquals(CameraKeyboardPreferences.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void settingsPasswordIsAskedBeforeTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the wizard sees the stored password when the test
        // clicks the settings step.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(CommonPreferenceFields.PASSWORD_FIELD, "c2VjcmV0").commit();
        Activity wizard = Robolectric.buildActivity(SetupWizardActivityOverride.class,
                new Intent(app, SetupWizardActivityOverride.class)).setup().get();
        clickOpenSettings(wizard);
        Intent started = next(wizard);
        assertEquals(SettingsPasswordActivity.class.getName(), started.getComponent().getClassName());
        // The mode travels as a serializable PasswordMode extra under MODE_KEY.
        assertEquals(PasswordMode.ENTER_PASSWORD, started.getSerializableExtra(SettingsPasswordActivity.MODE_KEY));
    }

    @Test
    public void bootAndUpdateRestoreTheLauncherIconAsSet() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName(app, SetupActivityOverride.class);
        PackageManager pm = app.getPackageManager();
        // The icon preference is committed as off before the boot broadcast is sent.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(AdvancedSettingsFragment.PREF_SHOW_SETUP_WIZARD_ICON, false).commit();

        // The broadcast reaches the manifest receivers, and the idle runs their delivery before
        // the check.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(AdvancedSettingsFragment.PREF_SHOW_SETUP_WIZARD_ICON, true).commit();
        // After the preference is set back to true, the package-replaced broadcast must enable the
        // launcher component again.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
    }
}
