/*
 * Defines the NFC reader's stored preferences and converts settings saved by older preference
 * versions to the current keys. The constructor hands the superclass one EventBatch per key,
 * pairing each key with its PreferenceType and a default resource, and getVersion reads the
 * current version from an integer resource. migrate acts only on versions below 3: it folds the
 * old per-technology switches into one technologies string set, turns the old reverse flags into
 * the tagIdOutputReversed set, and turns group-hex booleans into a format plus a separator. It
 * also removes obsolete keys. The conversions written here check contains first, so keys that were
 * never stored keep their defaults.
 */
package app.nfc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cc.ndef.NfcTechType;

import com.milerio.android.ixsator.full.R;
import com.milerio.android.preference.ResourceAwarePreferences;
import com.milerio.android.preference.PreferenceFilterBase;
import com.milerio.android.preference.PreferenceType;

import fields.EventBatch;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Registers the stored NFC keys with their types and default resources, and upgrades values saved
 * under earlier versions.
 */
public final class NfcPreferenceDefinitions extends PreferenceFilterBase {
    public NfcPreferenceDefinitions(Context context) {
        // The types set here must agree with how NfcSettings.load reads each key. For example,
        // nfcVDataBlockStart and nfcVDataBlockLength are STRING, so load parses them with
        // Integer.parseInt, and tagIdOutputReversed is STRING_SET, which loadReversedTechnologies
        // turns back into an EnumSet.
        super(context, new EventBatch[]{new EventBatch(PreferenceKeys.technologies, PreferenceType.STRING_SET, R.array.obnelio_preferences_technologies_entryValues, 4), new EventBatch(PreferenceKeys.tagIdReadEnabled, PreferenceType.BOOLEAN, R.bool.obnelio_default_tagid_read_enabled, 4), new EventBatch(PreferenceKeys.tagIdOutputReversed, PreferenceType.STRING_SET, R.array.obnelio_default_tagid_output_reversed, 4), new EventBatch(PreferenceKeys.tagIdOutputFormat, PreferenceType.STRING, R.string.obnelio_default_tagid_output_format, 4), new EventBatch(PreferenceKeys.tagIdOutputHexSeparator, PreferenceType.STRING, R.string.obnelio_default_tagid_output_hexSeparator, 4), new EventBatch(PreferenceKeys.tagIdOutputHexLowercase, PreferenceType.BOOLEAN, R.bool.obnelio_default_tagid_output_hexLowercase, 4), new EventBatch(PreferenceKeys.ndefReadEnabled, PreferenceType.BOOLEAN, R.bool.obnelio_default_ndef_read_enabled, 4), new EventBatch(PreferenceKeys.ndefRecordTypeTextEnabled, PreferenceType.BOOLEAN, R.bool.obnelio_default_ndef_recordType_text_enabled, 4), new EventBatch(PreferenceKeys.ndefRecordTypeUriEnabled, PreferenceType.BOOLEAN, R.bool.obnelio_default_ndef_recordType_uri_enabled, 4), new EventBatch(PreferenceKeys.ndefOutputRecordSeparator, PreferenceType.STRING, R.string.obnelio_default_ndef_output_recordSeparator, 4), new EventBatch(PreferenceKeys.nfcVReadEnabled, PreferenceType.BOOLEAN, R.bool.obnelio_default_nfc_v_read_enabled, 4), new EventBatch(PreferenceKeys.nfcVDataBlockStart, PreferenceType.STRING, R.string.obnelio_default_nfc_v_dataBlock_start, 4), new EventBatch(PreferenceKeys.nfcVDataBlockLength, PreferenceType.STRING, R.string.obnelio_default_nfc_v_dataBlock_length, 4), new EventBatch(PreferenceKeys.nfcVAddressFlag, PreferenceType.BOOLEAN, R.bool.obnelio_default_nfc_v_addressFlag, 4), new EventBatch(PreferenceKeys.nfcVOptionFlag, PreferenceType.BOOLEAN, R.bool.obnelio_default_nfc_v_optionFlag, 4), new EventBatch(PreferenceKeys.nfcVMultiBlockRead, PreferenceType.BOOLEAN, R.bool.obnelio_default_nfc_v_multiBlockRead, 4), new EventBatch(PreferenceKeys.nfcVOutputReversed, PreferenceType.BOOLEAN, R.bool.obnelio_default_nfc_v_output_reversed, 4), new EventBatch(PreferenceKeys.nfcVOutputFormat, PreferenceType.STRING, R.string.obnelio_default_nfc_v_output_format, 4), new EventBatch(PreferenceKeys.nfcVOutputHexSeparator, PreferenceType.STRING, R.string.obnelio_default_nfc_v_output_hexSeparator, 4), new EventBatch(PreferenceKeys.nfcVOutputHexLowercase, PreferenceType.BOOLEAN, R.bool.obnelio_default_nfc_v_output_hexLowercase, 4), new EventBatch(PreferenceKeys.dataPrefix, PreferenceType.STRING, R.string.obnelio_default_data_prefix, 4), new EventBatch(PreferenceKeys.dataSuffix, PreferenceType.STRING, R.string.obnelio_default_data_suffix, 4), new EventBatch(PreferenceKeys.uiVibrate, PreferenceType.STRING, R.string.obnelio_default_ui_vibrate, 4), new EventBatch(PreferenceKeys.uiConfirmNeeded, PreferenceType.BOOLEAN, R.bool.obnelio_default_ui_confirmNeeded, 4), new EventBatch(PreferenceKeys.uiShowDetails, PreferenceType.BOOLEAN, R.bool.obnelio_default_ui_showDetails, 4)});
    }

    @Override
    public final int getVersion() {
        // Read from an integer resource rather than fixed in code, while migrate itself only acts
        // on versions below 3.
        return this.context.getResources().getInteger(R.integer.obnelio_pref_version);
    }

    // Converts the settings of older preference versions to the current keys
    @Override
    public final void migrate(int version, ResourceAwarePreferences preferenceContext) {
        // Everything below runs only for stored versions below 3. From version 3 on, migrate
        // changes nothing.
        if (version < 3) {
            String replaceTech;
            // Both old switches must exist, or the technologies key is left to its default.
            // Example: nfcVEnabled true and nfcOtherEnabled false give {"NfcV"}. Both true give
            // NfcV, NDEF, NfcA, NfcB, NfcF and IsoDep.
            if (((SharedPreferences) preferenceContext.holder).contains(PreferenceKeys.nfcVEnabled) && ((SharedPreferences) preferenceContext.holder).contains(PreferenceKeys.nfcOtherEnabled)) {
                boolean nfcVEnabled = ((SharedPreferences) preferenceContext.holder).getBoolean(PreferenceKeys.nfcVEnabled, true);
                boolean nfcOtherEnabled = ((SharedPreferences) preferenceContext.holder).getBoolean(PreferenceKeys.nfcOtherEnabled, true);
                EnumSet<NfcTechType> noneOf = EnumSet.noneOf(NfcTechType.class);
                if (nfcVEnabled) {
                    noneOf.add(NfcTechType.NfcV);
                }

                // The set holds enum names as strings because technologies is a STRING_SET, which
                // NfcSettings.loadTechnologies maps back with valueOf.
                Set<String> replaceTech2 = new HashSet<>();
                Iterator<NfcTechType> iterator = noneOf.iterator();
                while (iterator.hasNext()) {
                    replaceTech = iterator.next().name();
                    replaceTech2.add(replaceTech);
                }

                if (nfcOtherEnabled) {
                    replaceTech2.add(NfcTechType.NDEF.name());
                    replaceTech2.add(NfcTechType.NfcA.name());
                    replaceTech2.add(NfcTechType.NfcB.name());
                    replaceTech2.add(NfcTechType.NfcF.name());
                    replaceTech2.add(NfcTechType.IsoDep.name());
                }

                // The new set is put and commitPending is called before either old key is removed,
                // so the replacement is written first.
                preferenceContext.getEditor().putStringSet(PreferenceKeys.technologies, replaceTech2);
                preferenceContext.commitPending();
                preferenceContext.remove2(PreferenceKeys.nfcVEnabled);
                preferenceContext.remove2(PreferenceKeys.nfcOtherEnabled);
            }
            // Both flags start false and feed the tagIdOutputReversed rebuild below only when
            // update ends up true.
            boolean nfcVReverseUid = false;
            boolean nfcOtherReverseTagId = false;
            boolean update;
            // Versions 1 and below kept two separate booleans. Both must exist for the conversion,
            // and both are removed once read.
            if (version <= 1) {
                update = ((SharedPreferences) preferenceContext.holder).contains(PreferenceKeys.nfcVReverseUid) && ((SharedPreferences) preferenceContext.holder).contains(PreferenceKeys.nfcOtherReverseTagId);
                if (update) {
                    nfcVReverseUid = ((SharedPreferences) preferenceContext.holder).getBoolean(PreferenceKeys.nfcVReverseUid, true);
                    nfcOtherReverseTagId = ((SharedPreferences) preferenceContext.holder).getBoolean(PreferenceKeys.nfcOtherReverseTagId, false);
                    preferenceContext.remove2(PreferenceKeys.nfcVReverseUid);
                    preferenceContext.remove2(PreferenceKeys.nfcOtherReverseTagId);
                }
            } else if (version == 2) {
                // In version 2, tagIdOutputReversed held a single value for all technologies, so
                // that value is copied to both flags.
                update = ((SharedPreferences) preferenceContext.holder).contains(PreferenceKeys.tagIdOutputReversed);
                if (update) {
                    try {
                        nfcVReverseUid = ((SharedPreferences) preferenceContext.holder).getBoolean(PreferenceKeys.tagIdOutputReversed, false);
                        nfcOtherReverseTagId = nfcVReverseUid;
                    } catch (Exception e) {
                        // Reached when the key does not hold a boolean; SharedPreferences throws
                        // ClassCastException in that case, for example for a stored string set.
                        // Only NfcV is then marked reversed, and nfcOtherReverseTagId stays false.
                        nfcVReverseUid = true;
                    }
                }
            } else {
                update = false;
            }
            if (update) {
                // Example: nfcOtherReverseTagId true and nfcVReverseUid false give
                // {"NfcA","NfcB","NfcF"}. Both false give an empty set, which still overwrites the
                // key.
                EnumSet<NfcTechType> noneOf2 = EnumSet.noneOf(NfcTechType.class);
                if (nfcOtherReverseTagId) {
                    noneOf2.add(NfcTechType.NfcA);
                    noneOf2.add(NfcTechType.NfcB);
                    noneOf2.add(NfcTechType.NfcF);
                }
                if (nfcVReverseUid) {
                    noneOf2.add(NfcTechType.NfcV);
                }
                Set<String> replaceTech3 = new HashSet<>();
                Iterator<NfcTechType> iterator2 = noneOf2.iterator();
                while (iterator2.hasNext()) {
                    replaceTech3.add(iterator2.next().name());
                }
                preferenceContext.getEditor().putStringSet(PreferenceKeys.tagIdOutputReversed, replaceTech3);
                preferenceContext.commitPending();
            }
            // migrateLegacyField takes the current key first and the old key second, the same
            // order as the calls at the end of this method.
            migrateLegacyField(preferenceContext, PreferenceKeys.tagIdReadEnabled, PreferenceKeys.nfcOtherSendTagId);
            if (((SharedPreferences) preferenceContext.holder).contains(PreferenceKeys.nfcOtherGroupHex)) {
                boolean nfcOtherGroupHex = ((SharedPreferences) preferenceContext.holder).getBoolean(PreferenceKeys.nfcOtherGroupHex, true);
                // The group-hex flag goes with HEX output, so the format becomes HEX and the flag
                // becomes the separator: true gives a single space, false an empty string.
                preferenceContext.putValue(OutputFormat.HEX.name(), PreferenceKeys.tagIdOutputFormat);
                preferenceContext.putValue(nfcOtherGroupHex ? " " : "", PreferenceKeys.tagIdOutputHexSeparator);
                preferenceContext.remove2(PreferenceKeys.nfcOtherGroupHex);
            }
            // These two old keys are dropped with no replacement value.
            preferenceContext.remove2(PreferenceKeys.nfcVConfirmNeeded);
            preferenceContext.remove2(PreferenceKeys.nfcVSendUid);
            if (((SharedPreferences) preferenceContext.holder).contains(PreferenceKeys.nfcVDataEnabled)) {
                // A missing block length reads as "0". Example: "4" turns NfcV reading on, while
                // "", "0" or a missing key turn it off. The old nfcVDataEnabled value itself is
                // never read, only its presence.
                String string = ((SharedPreferences) preferenceContext.holder).getString(PreferenceKeys.nfcVDataBlockLength, "0");
                preferenceContext.putBoolean2(PreferenceKeys.nfcVReadEnabled, (TextUtils.isEmpty(string) || string.equals("0")) ? false : true);
                preferenceContext.remove2(PreferenceKeys.nfcVDataEnabled);
            }
            migrateLegacyField(preferenceContext, PreferenceKeys.nfcVOutputReversed, PreferenceKeys.nfcVReverseUserData);
            // The same conversion as the tag ID group-hex step above, applied to the NfcV output
            // format and separator keys.
            if (((SharedPreferences) preferenceContext.holder).contains(PreferenceKeys.nfcVGroupHex)) {
                boolean nfcVGroupHex = ((SharedPreferences) preferenceContext.holder).getBoolean(PreferenceKeys.nfcVGroupHex, true);
                preferenceContext.putValue(OutputFormat.HEX.name(), PreferenceKeys.nfcVOutputFormat);
                preferenceContext.putValue(nfcVGroupHex ? " " : "", PreferenceKeys.nfcVOutputHexSeparator);
                preferenceContext.remove2(PreferenceKeys.nfcVGroupHex);
            }
            migrateLegacyField(preferenceContext, PreferenceKeys.uiVibrate, PreferenceKeys.nfcVibrate);
            migrateLegacyField(preferenceContext, PreferenceKeys.uiConfirmNeeded, PreferenceKeys.nfcOtherConfirmNeeded);
        }
    }

    @Override
    public final String getName() {
        // The fixed name given to the superclass, matching the obnelio prefix of the resource
        // names above.
        return "obnelio";
    }
}
