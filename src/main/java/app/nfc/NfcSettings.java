/*
 * Holds one snapshot of the NFC reader settings and passes it between Android components as a
 * Parcelable. load reads each value from the default SharedPreferences, falling back to resource
 * defaults. It maps stored enum names with valueOf, replacing or dropping names that don't match,
 * and decodes escape sequences in the NDEF record separator. loadTechnologies and
 * loadReversedTechnologies turn stored string sets into EnumSets. writeToParcel writes the fields
 * in a fixed order that reading must follow.
 */
package app.nfc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cc.ndef.NdefRecordKind;
import cc.ndef.NfcTechType;

import com.milerio.android.ixsator.full.R;

import app.barcode.ParcelUtils;

import prefutil.PreferenceHelper;

import parcel.ParcelCreator;

import v4.EscapeSequences;
import v4.HexEscapeSequences;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NfcSettings implements Parcelable {
    /**
     * Rebuilds instances from a Parcel whose content comes from writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator(23);
    /**
     * Filled from the technologies string set; stored names that are not NfcTechType constants are
     * left out.
     */
    public EnumSet<NfcTechType> technologies;
    public OutputFormat tagIdOutputFormat;
    public String tagIdHexSeparator;
    public boolean tagIdHexLowercase;
    public boolean tagIdReadEnabled;
    public boolean ndefReadEnabled;
    public boolean ndefReadPrioritized;
    /**
     * Holds TEXT, URI, both or neither, depending on the two record-type switches read in load.
     */
    public EnumSet<NdefRecordKind> ndefRecordTypes;
    public String ndefRecordSeparator;
    public EnumSet<NfcTechType> tagIdReversedTechnologies;
    public boolean nfcVAddressFlag;
    /**
     * Like nfcVDataBlockStart, parsed from a stored string, with an empty string replaced by the
     * resource default.
     */
    public int nfcVDataBlockLength;
    public int nfcVDataBlockStart;
    public OutputFormat nfcVOutputFormat;
    public boolean nfcVOutputReversed;
    public String nfcVHexSeparator;
    public boolean nfcVHexLowercase;
    public boolean nfcVMultiBlockRead;
    public boolean nfcVOptionFlag;
    public boolean nfcVReadEnabled;
    public String dataPrefix;
    public String dataSuffix;
    public IndicatorState vibrateMode;
    public boolean confirmNeeded;
    public boolean showDetails;

    /**
     * Builds a fresh instance on each call and caches nothing, so preferences changed afterwards
     * need another call to load.
     */
    public static NfcSettings load(Context context) {
        NfcSettings nfcSettings = new NfcSettings();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        nfcSettings.technologies = loadTechnologies(defaultSharedPreferences, context);
        nfcSettings.tagIdReadEnabled = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_tagid_read_enabled, defaultSharedPreferences, PreferenceKeys.tagIdReadEnabled);
        nfcSettings.tagIdReversedTechnologies = loadReversedTechnologies(defaultSharedPreferences, context);
        String tagIdFormatName = defaultSharedPreferences.getString(PreferenceKeys.tagIdOutputFormat, context.getResources().getString(R.string.obnelio_default_tagid_output_format));
        // HEX stays when the stored name is null or not an OutputFormat constant, because valueOf
        // then throws IllegalArgumentException, which is ignored.
        OutputFormat tagIdOutputFormat = OutputFormat.HEX;
        if (tagIdFormatName != null) {
            try {
                tagIdOutputFormat = OutputFormat.valueOf(tagIdFormatName);
            } catch (IllegalArgumentException ignored) {
            }
        }
        nfcSettings.tagIdOutputFormat = tagIdOutputFormat;
        nfcSettings.tagIdHexSeparator = defaultSharedPreferences.getString(PreferenceKeys.tagIdOutputHexSeparator, context.getResources().getString(R.string.obnelio_default_tagid_output_hexSeparator));
        nfcSettings.tagIdHexLowercase = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_tagid_output_hexLowercase, defaultSharedPreferences, PreferenceKeys.tagIdOutputHexLowercase);
        nfcSettings.ndefReadEnabled = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_ndef_read_enabled, defaultSharedPreferences, PreferenceKeys.ndefReadEnabled);
        nfcSettings.ndefReadPrioritized = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_ndef_read_prioritized, defaultSharedPreferences, PreferenceKeys.ndefReadPrioritized);
        // Example: text on and URI off give {TEXT}; both off give an empty set.
        EnumSet recordTypes = EnumSet.noneOf(NdefRecordKind.class);
        boolean textEnabled = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_ndef_recordType_text_enabled, defaultSharedPreferences, PreferenceKeys.ndefRecordTypeTextEnabled);
        boolean uriEnabled = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_ndef_recordType_uri_enabled, defaultSharedPreferences, PreferenceKeys.ndefRecordTypeUriEnabled);
        if (textEnabled) {
            recordTypes.add(NdefRecordKind.TEXT);
        }
        if (uriEnabled) {
            recordTypes.add(NdefRecordKind.URI);
        }
        nfcSettings.ndefRecordTypes = recordTypes;
        // The separator is stored as typed text, so escapes in it are decoded here. A null or
        // empty value skips decoding and is kept as is.
        String recordSeparator = defaultSharedPreferences.getString(PreferenceKeys.ndefOutputRecordSeparator, context.getResources().getString(R.string.obnelio_default_ndef_output_recordSeparator));
        // Resolve the hexadecimal escapes first, then the backslash escapes
        if (!TextUtils.isEmpty(recordSeparator)) {
            Pattern pattern = EscapeSequences.pattern;
            if (!TextUtils.isEmpty(recordSeparator)) {
                if (!TextUtils.isEmpty(recordSeparator)) {
                    // sb stays null until the first match, so a separator without any hex escape
                    // keeps its original String.
                    Matcher hexMatcher = HexEscapeSequences.pattern.matcher(recordSeparator);
                    StringBuilder sb = null;
                    int copiedUpTo = 0;
                    while (hexMatcher.find()) {
                        if (sb == null) {
                            sb = new StringBuilder();
                        }
                        int start = hexMatcher.start();
                        // Walks back from the match start over consecutive backslashes, so start -
                        // beforeBackslashes is the count of backslashes ending at start. One
                        // backslash gives 1 (an escape); two give 2 (a literal backslash followed
                        // by plain text).
                        int beforeBackslashes = start;
                        while (beforeBackslashes >= 0 && recordSeparator.charAt(beforeBackslashes) == '\\') {
                            beforeBackslashes--;
                        }
                        // only an odd number of backslashes starts a real escape
                        if ((start - beforeBackslashes) % 2 != 0) {
                            // substring(2) drops the first two characters of the match, and the
                            // rest is parsed as base 16.
                            int codePoint = Integer.parseInt(hexMatcher.group().substring(2), 16);
                            // A skipped match is not copied here. It stays in the range after
                            // copiedUpTo and goes out with the next copied segment or with the
                            // tail.
                            sb.append(recordSeparator, copiedUpTo, hexMatcher.start());
                            // A decoded backslash is written doubled so that the backslash-escape
                            // pass below reduces it to one, instead of pairing it with the
                            // character after it.
                            if (codePoint == '\\') {
                                sb.append("\\\\");
                            } else {
                                // Character.toChars returns two chars for code points above
                                // 0xFFFF.
                                sb.append(Character.toChars(codePoint));
                            }
                            copiedUpTo = hexMatcher.end();
                        }
                    }
                    if (sb != null) {
                        // The matcher's region was never changed, so regionEnd is the string
                        // length. Example: in a 10-char string whose only decoded escape spans 3
                        // to 9, chars 0 to 3 are copied, then the decoded char, then char 9.
                        if (copiedUpTo < hexMatcher.regionEnd()) {
                            sb.append(recordSeparator, copiedUpTo, hexMatcher.regionEnd());
                        }
                        recordSeparator = sb.toString();
                    }
                }
                // appendReplacement and appendTail take a StringBuffer. stringBuffer stays null
                // when nothing matches, and the string then stays unchanged.
                Matcher matcher = EscapeSequences.pattern.matcher(recordSeparator);
                StringBuffer stringBuffer = null;
                while (matcher.find()) {
                    if (stringBuffer == null) {
                        stringBuffer = new StringBuffer();
                    }
                    // The character after the backslash picks the replacement.
                    char escaped = matcher.group().charAt(1);
                    if (escaped != '\"') {
                        if (escaped != '/') {
                            if (escaped != '\\') {
                                if (escaped != 'b') {
                                    if (escaped != 'f') {
                                        if (escaped != 'n') {
                                            if (escaped != 'r') {
                                                if (escaped != 't') {
                                                    // Any other character is treated as impossible, so
                                                    // the escapes matched by EscapeSequences.pattern
                                                    // must be the same eight characters handled here.
                                                    throw new IllegalStateException("Found an escaped character that should never be.");
                                                }
                                                matcher.appendReplacement(stringBuffer, "\t");
                                            } else {
                                                matcher.appendReplacement(stringBuffer, "\r");
                                            }
                                        } else {
                                            matcher.appendReplacement(stringBuffer, "\n");
                                        }
                                    } else {
                                        matcher.appendReplacement(stringBuffer, "\f");
                                    }
                                } else {
                                    matcher.appendReplacement(stringBuffer, "\b");
                                }
                            } else {
                                // In an appendReplacement string a backslash escapes the next
                                // character, so this two-backslash literal yields one backslash.
                                matcher.appendReplacement(stringBuffer, "\\\\");
                            }
                        } else {
                            matcher.appendReplacement(stringBuffer, "/");
                        }
                    } else {
                        matcher.appendReplacement(stringBuffer, "\"");
                    }
                }
                if (stringBuffer != null) {
                    matcher.appendTail(stringBuffer);
                    recordSeparator = stringBuffer.toString();
                }
            }
        }
        nfcSettings.ndefRecordSeparator = recordSeparator;
        nfcSettings.nfcVReadEnabled = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_nfc_v_read_enabled, defaultSharedPreferences, PreferenceKeys.nfcVReadEnabled);
        // The resource default is parsed first and also serves as the getString fallback.
        int defaultBlockStart = Integer.parseInt(context.getString(R.string.obnelio_default_nfc_v_dataBlock_start));
        String storedBlockStart = defaultSharedPreferences.getString(PreferenceKeys.nfcVDataBlockStart, String.valueOf(defaultBlockStart));
        // An empty stored string falls back to the default. Other non-numeric text makes
        // Integer.parseInt throw NumberFormatException, which load does not catch.
        nfcSettings.nfcVDataBlockStart = !TextUtils.isEmpty(storedBlockStart) ? Integer.parseInt(storedBlockStart) : defaultBlockStart;
        int defaultBlockLength = Integer.parseInt(context.getString(R.string.obnelio_default_nfc_v_dataBlock_length));
        String storedBlockLength = defaultSharedPreferences.getString(PreferenceKeys.nfcVDataBlockLength, String.valueOf(defaultBlockLength));
        nfcSettings.nfcVDataBlockLength = !TextUtils.isEmpty(storedBlockLength) ? Integer.parseInt(storedBlockLength) : defaultBlockLength;
        nfcSettings.nfcVAddressFlag = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_nfc_v_addressFlag, defaultSharedPreferences, PreferenceKeys.nfcVAddressFlag);
        nfcSettings.nfcVMultiBlockRead = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_nfc_v_multiBlockRead, defaultSharedPreferences, PreferenceKeys.nfcVMultiBlockRead);
        nfcSettings.nfcVOptionFlag = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_nfc_v_optionFlag, defaultSharedPreferences, PreferenceKeys.nfcVOptionFlag);
        nfcSettings.nfcVOutputReversed = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_nfc_v_output_reversed, defaultSharedPreferences, PreferenceKeys.nfcVOutputReversed);
        String nfcVFormatName = defaultSharedPreferences.getString(PreferenceKeys.nfcVOutputFormat, context.getResources().getString(R.string.obnelio_default_nfc_v_output_format));
        // Same fallback as for the tag ID format: HEX for a null or unknown name.
        OutputFormat nfcVOutputFormat = OutputFormat.HEX;
        if (nfcVFormatName != null) {
            try {
                nfcVOutputFormat = OutputFormat.valueOf(nfcVFormatName);
            } catch (IllegalArgumentException ignored) {
            }
        }
        nfcSettings.nfcVOutputFormat = nfcVOutputFormat;
        nfcSettings.nfcVHexSeparator = defaultSharedPreferences.getString(PreferenceKeys.nfcVOutputHexSeparator, context.getResources().getString(R.string.obnelio_default_nfc_v_output_hexSeparator));
        nfcSettings.nfcVHexLowercase = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_nfc_v_output_hexLowercase, defaultSharedPreferences, PreferenceKeys.nfcVOutputHexLowercase);
        // Prefix and suffix are kept as stored, with no escape decoding, unlike the record
        // separator.
        nfcSettings.dataPrefix = defaultSharedPreferences.getString(PreferenceKeys.dataPrefix, context.getResources().getString(R.string.obnelio_default_data_prefix));
        nfcSettings.dataSuffix = defaultSharedPreferences.getString(PreferenceKeys.dataSuffix, context.getResources().getString(R.string.obnelio_default_data_suffix));
        String vibrateName = defaultSharedPreferences.getString(PreferenceKeys.uiVibrate, context.getResources().getString(R.string.obnelio_default_ui_vibrate));
        // OFF is used when the stored vibrate name is null or is not an IndicatorState constant.
        IndicatorState vibrateMode = IndicatorState.OFF;
        if (vibrateName != null) {
            try {
                vibrateMode = IndicatorState.valueOf(vibrateName);
            } catch (IllegalArgumentException ignored) {
            }
        }
        nfcSettings.vibrateMode = vibrateMode;
        nfcSettings.confirmNeeded = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_ui_confirmNeeded, defaultSharedPreferences, PreferenceKeys.uiConfirmNeeded);
        nfcSettings.showDetails = PreferenceHelper.getBoolean(context, R.bool.obnelio_default_ui_showDetails, defaultSharedPreferences, PreferenceKeys.uiShowDetails);
        return nfcSettings;
    }

    /**
     * The resource array default applies only when the key is absent, so a stored empty set yields
     * an empty EnumSet. Names that are null or not NfcTechType constants are skipped.
     */
    public static EnumSet<NfcTechType> loadReversedTechnologies(SharedPreferences sharedPreferences, Context context) {
        EnumSet<NfcTechType> technologies = EnumSet.noneOf(NfcTechType.class);
        String[] stringArray = context.getResources().getStringArray(R.array.obnelio_default_tagid_output_reversed);
        HashSet<String> hashSet = new HashSet<>();
        Collections.addAll(hashSet, stringArray);
        for (Iterator<String> iterator = sharedPreferences.getStringSet(PreferenceKeys.tagIdOutputReversed, hashSet).iterator(); iterator.hasNext();) {
            String name = iterator.next();
            NfcTechType nfcTechType = null;
            if (name != null) {
                try {
                    nfcTechType = NfcTechType.valueOf(name);
                } catch (IllegalArgumentException ignored) {
                }
            }
            if (nfcTechType != null) {
                technologies.add(nfcTechType);
            }
        }
        return technologies;
    }

    /**
     * Same mapping as loadReversedTechnologies, but it reads the technologies key with the
     * technologies entry values as the default.
     */
    public static EnumSet<NfcTechType> loadTechnologies(SharedPreferences sharedPreferences, Context context) {
        EnumSet<NfcTechType> technologies = EnumSet.noneOf(NfcTechType.class);
        HashSet<String> hashSet = new HashSet<>();
        Collections.addAll(hashSet, context.getResources().getStringArray(R.array.obnelio_preferences_technologies_entryValues));
        for (Iterator<String> iterator = sharedPreferences.getStringSet(PreferenceKeys.technologies, hashSet).iterator(); iterator.hasNext();) {
            String name = iterator.next();
            NfcTechType nfcTechType = null;
            if (name != null) {
                try {
                    nfcTechType = NfcTechType.valueOf(name);
                } catch (IllegalArgumentException ignored) {
                }
            }
            if (nfcTechType != null) {
                technologies.add(nfcTechType);
            }
        }
        return technologies;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Parcel values carry no keys, so reading must take them in exactly this order, which
        // differs from the field declaration order. Each boolean goes as one byte, 1 for true and
        // 0 for false.
        ParcelUtils.writeEnumSet(parcel, this.technologies);
        parcel.writeByte(this.tagIdReadEnabled ? (byte) 1 : 0);
        ParcelUtils.writeEnumSet(parcel, this.tagIdReversedTechnologies);
        ParcelUtils.writeEnum(parcel, this.tagIdOutputFormat);
        parcel.writeString(this.tagIdHexSeparator);
        parcel.writeByte(this.tagIdHexLowercase ? (byte) 1 : 0);
        parcel.writeByte(this.ndefReadEnabled ? (byte) 1 : 0);
        parcel.writeByte(this.ndefReadPrioritized ? (byte) 1 : 0);
        ParcelUtils.writeEnumSet(parcel, this.ndefRecordTypes);
        // Written after load has decoded its escapes, so the parcel carries the decoded separator.
        parcel.writeString(this.ndefRecordSeparator);
        parcel.writeByte(this.nfcVReadEnabled ? (byte) 1 : 0);
        parcel.writeInt(this.nfcVDataBlockStart);
        parcel.writeInt(this.nfcVDataBlockLength);
        parcel.writeByte(this.nfcVAddressFlag ? (byte) 1 : 0);
        parcel.writeByte(this.nfcVMultiBlockRead ? (byte) 1 : 0);
        parcel.writeByte(this.nfcVOptionFlag ? (byte) 1 : 0);
        parcel.writeByte(this.nfcVOutputReversed ? (byte) 1 : 0);
        ParcelUtils.writeEnum(parcel, this.nfcVOutputFormat);
        parcel.writeString(this.nfcVHexSeparator);
        parcel.writeByte(this.nfcVHexLowercase ? (byte) 1 : 0);
        parcel.writeString(this.dataPrefix);
        parcel.writeString(this.dataSuffix);
        ParcelUtils.writeEnum(parcel, this.vibrateMode);
        parcel.writeByte(this.confirmNeeded ? (byte) 1 : 0);
        parcel.writeByte(this.showDetails ? (byte) 1 : 0);
    }
}
