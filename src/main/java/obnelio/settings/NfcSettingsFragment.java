package obnelio.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import preferences.SettingsFragment2;

import com.milerio.android.ixsator.full.R;

import java.util.AbstractCollection;

import app.nfc.NfcSettings;
import app.nfc.PreferenceKeys;
import helpers.PreferenceHelper;

public class NfcSettingsFragment extends SettingsFragment2 implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public final void onPause() {
        // Stops change callbacks while paused; onResume re-registers and does a full refresh.
        listening = true;
        preferenceHost.preferenceManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        listening = true;
        preferenceHost.preferenceManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Full refresh on resume also picks up read-enabled flags changed on the sub-pages, since
        // page summaries otherwise refresh only on their page keys.
        updateRootSummaries(null);
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        addPreferencesFromResource(R.xml.nfc_preferences_root, rootKey);
    }

    /**
     * Rebuilds summaries and listeners; a null key refreshes everything, any other key only the
     * matching entry.
     */
    public final void updateRootSummaries(String key) {
        Context context = getContext();
        if (context != null) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            AbstractCollection technologies = NfcSettings.loadTechnologies(sharedPreferences, context);

            boolean tagIdReadEnabled = PreferenceHelper.readBoolean(
                    context, R.bool.obnelio_default_tagid_read_enabled, sharedPreferences, PreferenceKeys.tagIdReadEnabled);
            boolean ndefReadEnabled = PreferenceHelper.readBoolean(
                    context, R.bool.obnelio_default_ndef_read_enabled, sharedPreferences, PreferenceKeys.ndefReadEnabled);
            boolean nfcVReadEnabled = PreferenceHelper.readBoolean(
                    context, R.bool.obnelio_default_nfc_v_read_enabled, sharedPreferences, PreferenceKeys.nfcVReadEnabled);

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
                    // An empty selection shows the "none" summary; otherwise names are joined with
                    // ", ", e.g. two entries become "first, second".
                    if (technologies.isEmpty()) {
                        technologiesPreference.x(getText(R.string.obnelio_preferences_technologies_summary_none));
                    } else {
                        technologiesPreference.x(getText(
                                R.string.obnelio_preferences_technologies_summary,
                                TextUtils.join(", ", technologies)));
                    }
                }
            }
            // Keyed on the page key, not tagIdReadEnabled, so a read-enabled change appears only
            // after a full refresh.
            if (key == null ||
                    key.equals(PreferenceKeys.pageTagIdPreferences)) {
                if (tagId_pagePreference != null) {
                    tagId_pagePreference.x(tagId_pagePreference.H.getString(tagIdReadEnabled ?
                            R.string.obnelio_preferences_page_tagid_preferences_summary_on :
                            R.string.obnelio_preferences_page_tagid_preferences_summary_off));
                    // A new listener is attached each time this branch runs; mode 0 routes to tag
                    // ID settings.
                    tagId_pagePreference.U = new SettingsClickListener(this, context, 0);
                }
            }
            if (key == null ||
                    key.equals(PreferenceKeys.pageNdefPreferences)) {
                if (ndef_pagePreference != null) {
                    ndef_pagePreference.x(ndef_pagePreference.H.getString(ndefReadEnabled ?
                            R.string.obnelio_preferences_page_ndef_preferences_summary_on :
                            R.string.obnelio_preferences_page_ndef_preferences_summary_off));
                    // Mode 1 routes to NDEF settings.
                    ndef_pagePreference.U = new SettingsClickListener(this, context, 1);
                }
            }
            if (key == null ||
                    key.equals(PreferenceKeys.pageNfcVPreferences)) {
                if (nfcV_pagePreference != null) {
                    nfcV_pagePreference.x(nfcV_pagePreference.H.getString(nfcVReadEnabled ?
                            R.string.obnelio_preferences_page_nfc_v_preferences_summary_on :
                            R.string.obnelio_preferences_page_nfc_v_preferences_summary_off));
                    // Mode 2 falls into the listener's default branch, which opens NfcV settings.
                    nfcV_pagePreference.U = new SettingsClickListener(this, context, 2);
                }
            }

            if (key == null ||
                    key.equals(PreferenceKeys.dataPrefix)) {
                if (dataPrefixPreference != null) {
                    dataPrefixPreference.x(getText(
                            R.string.obnelio_preferences_data_prefix_summary, dataPrefixPreference.I0));
                    // Mode 0 keeps later summaries on the prefix string; the suffix listener below
                    // uses mode 1.
                    dataPrefixPreference.T = new PreferenceSummaryListener(this, dataPrefixPreference, 0);
                }
            }
            if (key == null ||
                    key.equals(PreferenceKeys.dataSuffix)) {
                if (dataSuffixPreference != null) {
                    dataSuffixPreference.x(getText(
                            R.string.obnelio_preferences_data_suffix_summary, dataSuffixPreference.I0));
                    dataSuffixPreference.T = new PreferenceSummaryListener(this, dataSuffixPreference, 1);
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
        updateRootSummaries(key);
    }

}
