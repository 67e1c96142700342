/*
 * Drives the root NFC settings screen: it inflates the preference hierarchy, then keeps the
 * summaries of the technologies entry, the three sub-page entries and the data prefix and suffix
 * fields in step with the stored values. onResume registers for shared-preference changes and
 * refreshes everything. Each later change calls updateRootSummaries with the changed key, so only
 * the matching entry is redrawn, and onPause unregisters. Clicks on sub-page entries go to
 * SettingsClickListener, and edits to the prefix or suffix go to PreferenceSummaryListener.
 */
package obnelio.settings;

import android.os.Bundle;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import androidx.preference.PreferenceFragmentCompat;

import com.milerio.android.ixsator.full.R;

import java.util.AbstractCollection;

import app.nfc.NfcSettings;
import app.nfc.PreferenceKeys;
import prefutil.PreferenceHelper;

public class NfcSettingsFragment extends PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; without it the fragment would keep being called
        // back while it is not shown.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // A null key selects every branch in updateRootSummaries, so all summaries are rebuilt,
        // including those for changes made while paused.
        updateRootSummaries(null);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.nfc_preferences_root, rootKey);
    }

    /**
     * Refreshes the summary and listener of the entry whose preference key equals key, or of all
     * entries when key is null; a key that matches none of them changes nothing. Every stored
     * value is read up front on each call, even when only one branch then uses it.
     */
    public final void updateRootSummaries(String key) {
        Context context = getContext();
        // getContext is null once the fragment is detached, and then the call does nothing.
        if (context != null) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            AbstractCollection technologies = NfcSettings.loadTechnologies(sharedPreferences, context);

            // Each flag is read through the helper with a boolean resource id next to its key, and
            // it picks the on or off summary for the matching sub-page entry.
            boolean tagIdReadEnabled = PreferenceHelper.getBoolean(
                    context, R.bool.obnelio_default_tagid_read_enabled, sharedPreferences, PreferenceKeys.tagIdReadEnabled);
            boolean ndefReadEnabled = PreferenceHelper.getBoolean(
                    context, R.bool.obnelio_default_ndef_read_enabled, sharedPreferences, PreferenceKeys.ndefReadEnabled);
            boolean nfcVReadEnabled = PreferenceHelper.getBoolean(
                    context, R.bool.obnelio_default_nfc_v_read_enabled, sharedPreferences, PreferenceKeys.nfcVReadEnabled);

            // A lookup returns null when the inflated XML has no preference with that key, which
            // is why each branch checks before use.
            final Preference tagId_pagePreference = findPreference(PreferenceKeys.pageTagIdPreferences);
            final Preference ndef_pagePreference = findPreference(PreferenceKeys.pageNdefPreferences);
            final Preference nfcV_pagePreference = findPreference(PreferenceKeys.pageNfcVPreferences);

            final EditTextPreference dataPrefixPreference = (EditTextPreference) findPreference(PreferenceKeys.dataPrefix);
            final EditTextPreference dataSuffixPreference = (EditTextPreference) findPreference(PreferenceKeys.dataSuffix);

            // Update summary of the Preferences
            if (key == null ||
                    key.equals(PreferenceKeys.technologies)) {
                final Preference technologiesPreference = findPreference(PreferenceKeys.technologies);
                if (technologiesPreference != null) {
                    // An empty collection gives the fixed "none" text; otherwise the entries are
                    // joined with a comma and a space, so two entries A and B become "A, B" inside
                    // the formatted summary.
                    if (technologies.isEmpty()) {
                        technologiesPreference.setSummary(getText(R.string.obnelio_preferences_technologies_summary_none));
                    } else {
                        technologiesPreference.setSummary(getString(
                                R.string.obnelio_preferences_technologies_summary,
                                TextUtils.join(", ", technologies)));
                    }
                }
            }
            if (key == null ||
                    key.equals(PreferenceKeys.pageTagIdPreferences)) {
                if (tagId_pagePreference != null) {
                    tagId_pagePreference.setSummary(tagId_pagePreference.getContext().getString(tagIdReadEnabled ?
                            R.string.obnelio_preferences_page_tagid_preferences_summary_on :
                            R.string.obnelio_preferences_page_tagid_preferences_summary_off));
                    // The click listener is recreated on every refresh: mode 0 opens the tag ID
                    // screen, 1 below opens the NDEF screen and 2 opens the NFC-V screen.
                    tagId_pagePreference.setOnPreferenceClickListener(new SettingsClickListener(this, context, 0));
                }
            }
            if (key == null ||
                    key.equals(PreferenceKeys.pageNdefPreferences)) {
                if (ndef_pagePreference != null) {
                    ndef_pagePreference.setSummary(ndef_pagePreference.getContext().getString(ndefReadEnabled ?
                            R.string.obnelio_preferences_page_ndef_preferences_summary_on :
                            R.string.obnelio_preferences_page_ndef_preferences_summary_off));
                    ndef_pagePreference.setOnPreferenceClickListener(new SettingsClickListener(this, context, 1));
                }
            }
            if (key == null ||
                    key.equals(PreferenceKeys.pageNfcVPreferences)) {
                if (nfcV_pagePreference != null) {
                    nfcV_pagePreference.setSummary(nfcV_pagePreference.getContext().getString(nfcVReadEnabled ?
                            R.string.obnelio_preferences_page_nfc_v_preferences_summary_on :
                            R.string.obnelio_preferences_page_nfc_v_preferences_summary_off));
                    nfcV_pagePreference.setOnPreferenceClickListener(new SettingsClickListener(this, context, 2));
                }
            }

            if (key == null ||
                    key.equals(PreferenceKeys.dataPrefix)) {
                if (dataPrefixPreference != null) {
                    // The summary starts from the text currently stored, and the change listener
                    // then updates it as soon as the user enters a new value.
                    dataPrefixPreference.setSummary(getString(
                            R.string.obnelio_preferences_data_prefix_summary, dataPrefixPreference.getText()));
                    // Mode 0 selects the prefix string in the listener; the suffix field below
                    // passes 1.
                    dataPrefixPreference.setOnPreferenceChangeListener(new PreferenceSummaryListener(this, dataPrefixPreference, 0));
                }
            }
            if (key == null ||
                    key.equals(PreferenceKeys.dataSuffix)) {
                if (dataSuffixPreference != null) {
                    dataSuffixPreference.setSummary(getString(
                            R.string.obnelio_preferences_data_suffix_summary, dataSuffixPreference.getText()));
                    dataSuffixPreference.setOnPreferenceChangeListener(new PreferenceSummaryListener(this, dataSuffixPreference, 1));
                }
            }
        }
    }

    /**
     * Triggered when one of the SharedPreferences change.
     */
    @Override
    public final void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key) {
        // key names the preference that changed, and passing it on limits the refresh to the
        // matching branch.
        updateRootSummaries(key);
    }

}
