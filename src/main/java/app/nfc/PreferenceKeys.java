/*
 * Names the SharedPreferences keys of the NFC reader settings as string constants, each starting
 * with obnelio_. The abstract class has no members other than these strings, so it serves only to
 * group them. Changing a value means a setting stored under the old key is no longer found through
 * the new one. The first block holds the current keys, grouped by the word after the prefix; the
 * last block holds the legacy keys.
 */
package app.nfc;

/**
 * Keys of the obnelio NFC preferences. The upper-case names are the legacy keys that
 * IxsaTorPreferences.migrateNfcField moved from "IXSATOR." to "obnelio_"; the block, address,
 * option and multi-block keys kept those names.
 */
public abstract class PreferenceKeys {
    /**
     * This key holds the selected tag technologies. The keys below group by the word after
     * obnelio_: tagid, ndef, nfc_v, data, ui and page.
     */
    public static final String technologies = "obnelio_technologies";
    /**
     * The tagid keys: whether the tag ID is read, and how it is output (reversed, format, hex
     * separator, lower-case hex).
     */
    public static final String tagIdReadEnabled = "obnelio_tagid_read_enabled";
    public static final String tagIdOutputReversed = "obnelio_tagid_output_reversed";
    public static final String tagIdOutputFormat = "obnelio_tagid_output_format";
    public static final String tagIdOutputHexSeparator = "obnelio_tagid_output_hexSeparator";
    public static final String tagIdOutputHexLowercase = "obnelio_tagid_output_hexLowercase";
    /**
     * The ndef keys: whether NDEF is read and given priority, whether text and URI record types
     * are enabled, and the separator placed between records.
     */
    public static final String ndefReadEnabled = "obnelio_ndef_read_enabled";
    public static final String ndefReadPrioritized = "obnelio_ndef_read_prioritized";
    public static final String ndefRecordTypeTextEnabled = "obnelio_ndef_recordType_text_enabled";
    public static final String ndefRecordTypeUriEnabled = "obnelio_ndef_recordType_uri_enabled";
    public static final String ndefOutputRecordSeparator = "obnelio_ndef_output_recordSeparator";
    /**
     * The nfc_v keys: whether it is read, the data block start and length, the address, option and
     * multi-block flags, and the same four output settings as the tag ID.
     */
    public static final String nfcVReadEnabled = "obnelio_nfc_v_read_enabled";
    public static final String nfcVDataBlockStart = "obnelio_NFC_V_DATA_BLOCK_START";
    public static final String nfcVDataBlockLength = "obnelio_NFC_V_DATA_BLOCK_LENGTH";
    public static final String nfcVAddressFlag = "obnelio_NFC_V_ADDRESS_FLAG";
    public static final String nfcVOptionFlag = "obnelio_NFC_V_OPTION_FLAG";
    public static final String nfcVMultiBlockRead = "obnelio_NFC_V_MULTI_BLOCK_READ";
    public static final String nfcVOutputReversed = "obnelio_nfc_v_output_reversed";
    public static final String nfcVOutputFormat = "obnelio_nfc_v_output_format";
    public static final String nfcVOutputHexSeparator = "obnelio_nfc_v_output_hexSeparator";
    public static final String nfcVOutputHexLowercase = "obnelio_nfc_v_output_hexLowercase";
    /**
     * Text to put before and after the output data.
     */
    public static final String dataPrefix = "obnelio_data_prefix";
    public static final String dataSuffix = "obnelio_data_suffix";
    /**
     * The ui keys: vibrate, confirmation needed and details shown.
     */
    public static final String uiVibrate = "obnelio_ui_vibrate";
    public static final String uiConfirmNeeded = "obnelio_ui_confirmNeeded";
    public static final String uiShowDetails = "obnelio_ui_showDetails";
    /**
     * Keys of the tagid, ndef and nfc_v settings pages.
     */
    public static final String pageTagIdPreferences = "obnelio_page_tagid";
    public static final String pageNdefPreferences = "obnelio_page_ndef";
    public static final String pageNfcVPreferences = "obnelio_page_nfc_v";
    // legacy keys, read and removed by NfcPreferenceDefinitions.migrate
    public static final String nfcVibrate = "obnelio_NFC_VIBRATE";
    /**
     * The NFC_V legacy keys, kept in upper case after the obnelio_ prefix.
     */
    public static final String nfcVEnabled = "obnelio_NFC_V_ENABLED";
    public static final String nfcVConfirmNeeded = "obnelio_NFC_V_CONFIRM_NEEDED";
    public static final String nfcVGroupHex = "obnelio_NFC_V_GROUP_HEX";
    public static final String nfcVReverseUid = "obnelio_NFC_V_REVERSE_UID";
    public static final String nfcVReverseUserData = "obnelio_NFC_V_REVERSE_USER_DATA";
    public static final String nfcVSendUid = "obnelio_NFC_V_SEND_UID";
    public static final String nfcVDataEnabled = "obnelio_NFC_V_DATA_ENABLED";
    /**
     * The NFC_OTHER legacy keys, spelled the same way as the NFC_V ones.
     */
    public static final String nfcOtherEnabled = "obnelio_NFC_OTHER_ENABLED";
    public static final String nfcOtherConfirmNeeded = "obnelio_NFC_OTHER_CONFIRM_NEEDED";
    public static final String nfcOtherGroupHex = "obnelio_NFC_OTHER_GROUP_HEX";
    public static final String nfcOtherReverseTagId = "obnelio_NFC_OTHER_REVERSE_TAGID";
    public static final String nfcOtherSendTagId = "obnelio_NFC_OTHER_SEND_TAGID";
}
