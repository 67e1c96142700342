/*
 * Regroups the keyboard settings screen after the base fragment builds it. Every top-level
 * preference is moved under one new common category, the license category is synced, and a second
 * category is added with two entries: one opens the app, the other opens its permission screen.
 * PreferenceClickListener reads the application back through the public app field to build its
 * launch intent. License sync runs in onCreate and again in each onResume, so the category follows
 * license changes made while the screen was away.
 */
package app.ui2;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import app.iab.BillingAndLicensing;
import app.shared.TaskDispatcher;
import com.android.inputmethod.latin.settings.SettingsFragment;
import com.milerio.android.ixsator.TApplicationBase;
import com.milerio.android.ixsator.full.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class BarcodeSettingsFragment extends SettingsFragment {
    public PreferenceScreen preferenceScreen;
    public TApplicationBase app;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ArrayList<Preference> prefList;
        PreferenceCategory mbkPrefCategory;
        super.onCreate(savedInstanceState);
        this.preferenceScreen = getPreferenceScreen();
        this.app = (TApplicationBase) getActivity().getApplication();
        // Move the existing preferences into a common category
        prefList = new ArrayList<>();
        // Always takes index 0, because each removal shifts the rest down; the loop drains the
        // screen while prefList keeps the original order, e.g. A, B, C come out as A, B, C.
        while (this.preferenceScreen.getPreferenceCount() > 0) {
            Preference pref = this.preferenceScreen.getPreference(0);
            this.preferenceScreen.removePreference(pref);
            prefList.add(pref);
        }
        mbkPrefCategory = new PreferenceCategory(getActivity());
        mbkPrefCategory.setTitle(R.string.keyboard_preferences_common_category_title);
        // The category joins the screen before it gets children, so each child attaches to the
        // screen's preference manager when it is added.
        this.preferenceScreen.addPreference(mbkPrefCategory);
        Iterator<Preference> it = prefList.iterator();
        while (it.hasNext()) {
            mbkPrefCategory.addPreference(it.next());
        }
        // With no license config, no license category is synced at all.
        if (this.app.licenseConfig != null) {
            TaskDispatcher taskDispatcher = this.app.licenseConfig.helper;
            BillingAndLicensing licensing = (BillingAndLicensing) taskDispatcher.first;
            // True only when the app is licensed or purchased and the checker rejects the license. Else it
            // is false.
            boolean noLicense = !licensing.isLicensed() && !licensing.isPurchased() ? false : !licensing.checker.isValid();
            taskDispatcher.syncLicenseCategory(getPreferenceScreen(), -10, noLicense);
        }
        PreferenceCategory preferenceCategory = new PreferenceCategory(getActivity());
        preferenceCategory.setKey("PREF_CATEGORY_BSK_SETTINGS");
        preferenceCategory.setOrder(0);
        preferenceCategory.setTitle(R.string.ixsator_preferences_category);
        this.preferenceScreen.addPreference(preferenceCategory);
        Preference appPref = new Preference(getActivity());
        // Lower order sorts first, so -9000 puts this entry above the permissions entry at -8000.
        appPref.setOrder(-9000);
        appPref.setTitle(R.string.ixsator_preferences_title);
        appPref.setOnPreferenceClickListener(new PreferenceClickListener(this, 0));
        preferenceCategory.addPreference(appPref);
        appPref = new Preference(getActivity());
        appPref.setOrder(-8000);
        appPref.setTitle(R.string.commons_preferences_permissions_settings_title);
        appPref.setSummary(R.string.commons_preferences_permissions_settings_summary);
        appPref.setOnPreferenceClickListener(new PreferenceClickListener(this, 1));
        preferenceCategory.addPreference(appPref);
    }

    @Override
    public final void onResume() {
        if (this.app.licenseConfig != null) {
            TaskDispatcher taskDispatcher = this.app.licenseConfig.helper;
            BillingAndLicensing licensing = (BillingAndLicensing) taskDispatcher.first;
            boolean noLicense = !licensing.isLicensed() && !licensing.isPurchased() ? false : !licensing.checker.isValid();
            taskDispatcher.syncLicenseCategory(getPreferenceScreen(), -10, noLicense);
        }
        super.onResume();
    }
}
