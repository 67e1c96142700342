/*
 * Maps named string resources to the integer identifiers that Android uses to look them up. Code
 * passes these constants to Context.getString or Resources.getText rather than holding literal
 * text. The class has only public static final int fields and no methods, so every use is a direct
 * static field read. Related names sit next to each other, such as the auto-correction modes,
 * Google Play services prompts, billing messages, buttons and permission texts. Declaration order
 * does not always match numeric order, so nothing can rely on a field's position to find its
 * value.
 */
package com.android.inputmethod.latin;

/**
 * Final and made only of static members, so it acts as a namespace: nothing subclasses it, no
 * instance is ever needed, and a lookup is written as R$string.app_name.
 */
public final class R$string {
    public static final int abbreviation_unit_milliseconds;
    /**
     * A static final int with an int literal initializer is a compile-time constant, so javac
     * copies the number into every class that reads it. If these numbers change, the classes that
     * use them must be recompiled with this one, or they keep the old identifiers.
     */
    public static final int abc_action_bar_home_description = 2131951627;
    /**
     * Neighbouring entries often differ by exactly one, as here: 2131951628 is 2131951627 plus 1.
     * That spacing is not a rule, as the jumps further down show, so look values up by field name
     * only.
     */
    public static final int abc_action_bar_up_description = 2131951628;
    public static final int abc_action_menu_overflow_description = 2131951629;
    public static final int abc_action_mode_done = 2131951630;
    public static final int abc_activity_chooser_view_see_all = 2131951631;
    public static final int abc_activitychooserview_choose_application = 2131951632;
    /**
     * The off and on labels are adjacent values, 2131951633 and 2131951634. Code that picks one
     * from a boolean has to name each field, because the declarations do not guarantee the offset.
     */
    public static final int abc_capital_off = 2131951633;
    public static final int abc_capital_on = 2131951634;
    public static final int abc_menu_alt_shortcut_label = 2131951635;
    public static final int abc_menu_ctrl_shortcut_label = 2131951636;
    public static final int abc_menu_delete_shortcut_label = 2131951637;
    public static final int abc_menu_enter_shortcut_label = 2131951638;
    public static final int abc_menu_function_shortcut_label = 2131951639;
    public static final int abc_menu_meta_shortcut_label = 2131951640;
    public static final int abc_menu_shift_shortcut_label = 2131951641;
    public static final int abc_menu_space_shortcut_label = 2131951642;
    public static final int abc_menu_sym_shortcut_label = 2131951643;
    public static final int abc_prepend_shortcut_label = 2131951644;
    public static final int abc_search_hint = 2131951645;
    public static final int abc_searchview_description_clear = 2131951646;
    public static final int abc_searchview_description_query = 2131951647;
    public static final int abc_searchview_description_search = 2131951648;
    public static final int abc_searchview_description_submit = 2131951649;
    public static final int abc_searchview_description_voice = 2131951650;
    public static final int abc_shareactionprovider_share_with = 2131951651;
    public static final int abc_shareactionprovider_share_with_application = 2131951652;
    public static final int abc_toolbar_collapse_description = 2131951653;
    public static final int account_select_title;
    public static final int account_select_ok;
    public static final int account_select_cancel;
    public static final int account_select_sign_out;
    /**
     * Only this account_ entry carries an initializer among the account selection names. It sits
     * at 2131951658, two below add_account_to_enable_sync at 2131951660.
     */
    public static final int account_selected = 2131951658;
    public static final int add;
    /**
     * From 2131951660 here the values jump to 2131951677 two lines below, a gap of 17. An
     * identifier cannot be computed from a base value plus an index; the named field is the only
     * dependable way to reach it.
     */
    public static final int add_account_to_enable_sync = 2131951660;
    public static final int add_style;
    public static final int android_spell_checker_settings = 2131951677;
    public static final int announce_keyboard_hidden;
    public static final int announce_keyboard_mode;
    public static final int app_name = 2131951681;
    public static final int appbar_scrolling_view_behavior = 2131951683;
    /**
     * Settings entries pair a title with a _summary companion one value higher: auto_cap
     * 2131951685 and auto_cap_summary 2131951686. The same pattern repeats for auto_correction at
     * 2131951687/2131951688 and bigram_prediction at 2131951932/2131951933.
     */
    public static final int auto_cap = 2131951685;
    public static final int auto_cap_summary = 2131951686;
    public static final int auto_correction = 2131951687;
    public static final int auto_correction_summary = 2131951688;
    /**
     * Two parallel sets cover the four threshold levels: the mode_ names (aggressive, modest, off,
     * very_aggressive) and the mode_index_ names for the same levels. Adding a level means adding
     * an entry to each set, so the two stay matched one to one.
     */
    public static final int auto_correction_threshold_mode_aggressive = 2131951689;
    public static final int auto_correction_threshold_mode_index_aggressive = 2131951690;
    public static final int auto_correction_threshold_mode_index_off;
    public static final int auto_correction_threshold_mode_index_modest;
    public static final int auto_correction_threshold_mode_index_very_aggressive = 2131951693;
    /**
     * The mode_ names with values run from aggressive 2131951689 to very_aggressive 2131951696.
     * modest (2131951694) and off (2131951695) fall between them, so their numbers follow
     * alphabetical order, not strength.
     */
    public static final int auto_correction_threshold_mode_modest = 2131951694;
    public static final int auto_correction_threshold_mode_off = 2131951695;
    public static final int auto_correction_threshold_mode_very_aggressive = 2131951696;
    /**
     * This value is 236 above the very-aggressive mode at 2131951696 (2131951932 minus
     * 2131951696), another gap showing that declaration neighbours need not be numeric neighbours.
     */
    public static final int bigram_prediction = 2131951932;
    public static final int bigram_prediction_summary = 2131951933;
    public static final int bottom_sheet_behavior = 2131951935;
    /**
     * The three bottomsheet_action_ entries, collapse, expand and expand_halfway, take 2131951936
     * to 2131951938 in a row, right after bottom_sheet_behavior at 2131951935.
     */
    public static final int bottomsheet_action_collapse = 2131951936;
    public static final int bottomsheet_action_expand = 2131951937;
    public static final int bottomsheet_action_expand_halfway = 2131951938;
    public static final int bottomsheet_drag_handle_clicked = 2131951939;
    public static final int bottomsheet_drag_handle_content_description = 2131951940;
    public static final int button_default;
    /**
     * Seven call notification strings take the consecutive values 2131951965 through 2131951971:
     * answer, answer with video, decline, hang up, and the incoming, ongoing and screening texts.
     * 2131951965 plus 6 gives the last one.
     */
    public static final int call_notification_answer_action = 2131951965;
    public static final int call_notification_answer_video_action = 2131951966;
    public static final int call_notification_decline_action = 2131951967;
    public static final int call_notification_hang_up_action = 2131951968;
    public static final int call_notification_incoming_text = 2131951969;
    public static final int call_notification_ongoing_text = 2131951970;
    public static final int call_notification_screening_text = 2131951971;
    public static final int cancel;
    public static final int cancel_download_dict = 2131951973;
    public static final int cannot_connect_to_dict_service;
    /**
     * The character counter entries hold 2131951975 to 2131951977: a content description, an
     * overflowed variant and a pattern.
     */
    public static final int character_counter_content_description = 2131951975;
    public static final int character_counter_overflowed_content_description = 2131951976;
    public static final int character_counter_pattern = 2131951977;
    public static final int check_for_updates_now;
    public static final int clear_sync_data_ok;
    public static final int clear_sync_data_confirmation;
    public static final int clear_sync_data_summary = 2131951981;
    public static final int clear_sync_data_title;
    public static final int clear_text_end_icon_content_description = 2131951983;
    public static final int cloud_sync_cancel;
    public static final int cloud_sync_opt_in_text;
    public static final int cloud_sync_summary;
    public static final int cloud_sync_summary_disabled;
    public static final int cloud_sync_summary_disabled_work_profile = 2131951988;
    public static final int cloud_sync_title;
    /**
     * Prompts about Google Play services: enable, install and update each have a button, text and
     * title entry. The block runs from 2131951991 to 2131952005, fifteen consecutive values across
     * fifteen declarations.
     */
    public static final int common_google_play_services_enable_button = 2131951991;
    public static final int common_google_play_services_enable_text = 2131951992;
    public static final int common_google_play_services_enable_title = 2131951993;
    public static final int common_google_play_services_install_button = 2131951994;
    public static final int common_google_play_services_install_text = 2131951995;
    public static final int common_google_play_services_install_title = 2131951996;
    public static final int common_google_play_services_notification_channel_name = 2131951997;
    public static final int common_google_play_services_notification_ticker = 2131951998;
    public static final int common_google_play_services_unknown_issue = 2131951999;
    public static final int common_google_play_services_unsupported_text = 2131952000;
    public static final int common_google_play_services_update_button = 2131952001;
    public static final int common_google_play_services_update_text = 2131952002;
    public static final int common_google_play_services_update_title = 2131952003;
    public static final int common_google_play_services_updating_text = 2131952004;
    public static final int common_google_play_services_wear_update_text = 2131952005;
    public static final int common_open_on_phone = 2131952006;
    public static final int common_signin_button_text = 2131952007;
    public static final int common_signin_button_text_long = 2131952008;
    /**
     * Every remaining entry, from here to the end of the class, starts with commons_, beginning at
     * 2131952009. Within that prefix the fields are grouped by feature, such as billing, buttons,
     * permissions and preferences, rather than sorted by value.
     */
    public static final int commons_MOAS_product_name = 2131952009;
    public static final int commons_MOAS_product_namefolder = 2131952010;
    public static final int commons_MOAS_server_url = 2131952011;
    public static final int commons_MOAS_activationFile = 2131952012;
    public static final int commons_MOAS_licenseFile = 2131952013;
    public static final int commons_MOAS_version_download = 2131952014;
    public static final int commons_MOAS_version_web = 2131952015;
    public static final int commons_application_manager_custom_name = 2131952016;
    public static final int commons_application_manager_custom_package = 2131952017;
    public static final int commons_application_manager_none_name = 2131952018;
    public static final int commons_application_manager_none_package = 2131952019;
    /**
     * Declared before full_version_market, yet 2131952021 is one higher than its 2131952020.
     * Reading this list top to bottom does not give rising identifiers.
     */
    public static final int commons_homepage = 2131952021;
    public static final int commons_full_version_market = 2131952020;
    public static final int commons_agreement_btn_agree = 2131952023;
    public static final int commons_agreement_btn_decline = 2131952024;
    public static final int commons_agreement_title = 2131952025;
    public static final int commons_app_rating_button_text_later = 2131952026;
    public static final int commons_app_rating_button_text_never = 2131952027;
    public static final int commons_app_rating_button_text_rate = 2131952028;
    public static final int commons_app_rating_message = 2131952029;
    public static final int commons_app_rating_title = 2131952030;
    public static final int commons_ask_permission_dialog_button_no_text = 2131952031;
    public static final int commons_ask_permission_dialog_button_yes_text = 2131952032;
    public static final int commons_ask_permission_dialog_text = 2131952033;
    public static final int commons_ask_permission_dialog_title = 2131952034;
    /**
     * The dialog title (2131952036) comes before the dialog text (2131952035) in the source,
     * though the text holds the lower value.
     */
    public static final int commons_billing_activation_dialog_title = 2131952036;
    public static final int commons_billing_activation_dialog_text = 2131952035;
    /**
     * The billing activity strings cover 2131952037 through 2131952049. The two button texts at
     * 2131952037 and 2131952038 are declared last in their run, and the description entries are
     * interleaved with the title entries.
     */
    public static final int commons_billing_activity_title = 2131952039;
    public static final int commons_billing_activity_tvDescription_demo_hint_part = 2131952043;
    public static final int commons_billing_activity_tvDescription_text_moas = 2131952046;
    public static final int commons_billing_activity_tvDescription_text_iab_onetime = 2131952044;
    public static final int commons_billing_activity_tvDescription_text_iab_subscription = 2131952045;
    public static final int commons_billing_activity_title_moas = 2131952042;
    public static final int commons_billing_activity_title_iab_onetime = 2131952040;
    public static final int commons_billing_activity_title_iab_subscription = 2131952041;
    public static final int commons_billing_activity_btManageSubscriptions_text = 2131952037;
    public static final int commons_billing_activity_btRefresh_text = 2131952038;
    public static final int commons_billing_activity_tvHeadLine_text = 2131952047;
    public static final int commons_billing_activity_tvListEmpty_text = 2131952048;
    public static final int commons_billing_activity_tvWait_text = 2131952049;
    /**
     * This error entry, 2131952050, is one above tvWait_text at 2131952049, which ends the billing
     * activity block. The billing dialog entries that follow again run in reverse order: the
     * message at 2131952053 is declared before the btLink at 2131952051.
     */
    public static final int commons_billing_and_licensing_error_busy_requerying = 2131952050;
    public static final int commons_billing_dialog_moasLicensedViaAppConfig_message = 2131952053;
    public static final int commons_billing_dialog_moasBuildRequired_message = 2131952052;
    public static final int commons_billing_dialog_moasBuildRequired_btLink = 2131952051;
    /**
     * The iab error messages take 2131952054 through 2131952071 in declaration order, eighteen
     * entries. A caller that turns a failure into a message picks one of these fields by name.
     */
    public static final int commons_billing_iab_error_acknowledge_purchase = 2131952054;
    public static final int commons_billing_iab_error_connection_lost = 2131952055;
    public static final int commons_billing_iab_error_consume_purchase = 2131952056;
    public static final int commons_billing_iab_error_no_subscription = 2131952057;
    public static final int commons_billing_iab_error_not_connected = 2131952058;
    public static final int commons_billing_iab_error_product_already_purchased = 2131952059;
    public static final int commons_billing_iab_error_purchase = 2131952060;
    public static final int commons_billing_iab_error_purchase_authenticity = 2131952061;
    public static final int commons_billing_iab_error_query_inventory = 2131952062;
    public static final int commons_billing_iab_error_query_owned_item = 2131952063;
    public static final int commons_billing_iab_error_query_purchase_history = 2131952064;
    public static final int commons_billing_iab_error_setup = 2131952065;
    public static final int commons_billing_iab_error_setup_not_done = 2131952066;
    public static final int commons_billing_iab_error_start_consume_purchase = 2131952067;
    public static final int commons_billing_iab_error_start_purchase = 2131952068;
    public static final int commons_billing_iab_error_start_query_inventory = 2131952069;
    public static final int commons_billing_iab_error_start_query_owned_item = 2131952070;
    public static final int commons_billing_iab_error_subscription_already_purchased = 2131952071;
    public static final int commons_billing_iab_purchase_type_inapp = 2131952072;
    public static final int commons_billing_iab_purchase_type_inapp_purchased = 2131952073;
    public static final int commons_billing_iab_purchase_type_subscription = 2131952074;
    public static final int commons_billing_iab_purchase_type_subscription_notSubscribed = 2131952075;
    public static final int commons_billing_iab_purchase_type_subscription_recentlySubscribed = 2131952076;
    public static final int commons_billing_iab_purchase_type_subscription_subscribed = 2131952077;
    public static final int commons_billing_license_checking_license = 2131952079;
    public static final int commons_billing_license_info = 2131952080;
    /**
     * Nine ERR_ messages use 2131952081 to 2131952089. UNKNOWN_ERROR (2131952087), USER_CANCELLED
     * and VERIFICATION_FAILED are declared before SUBSCRIPTIONS_NOT_AVAILABLE (2131952086) and
     * SERVICE_UNAVAILABLE (2131952085), so the source order differs from the value order.
     */
    public static final int commons_billing_license_msg_ERR_BAD_RESPONSE = 2131952081;
    public static final int commons_billing_license_msg_ERR_REMOTE_EXCEPTION = 2131952082;
    public static final int commons_billing_license_msg_ERR_SEND_INTENT_FAILED = 2131952083;
    public static final int commons_billing_license_msg_ERR_SERVICE_ERROR = 2131952084;
    public static final int commons_billing_license_msg_ERR_UNKNOWN_ERROR = 2131952087;
    public static final int commons_billing_license_msg_ERR_USER_CANCELLED = 2131952088;
    public static final int commons_billing_license_msg_ERR_VERIFICATION_FAILED = 2131952089;
    public static final int commons_billing_license_msg_ERR_SUBSCRIPTIONS_NOT_AVAILABLE = 2131952086;
    public static final int commons_billing_license_msg_ERR_SERVICE_UNAVAILABLE = 2131952085;
    public static final int commons_billing_license_msg_just_purchase = 2131952090;
    public static final int commons_billing_license_msg_success = 2131952091;
    public static final int commons_billing_license_msg_unsupported = 2131952092;
    public static final int commons_billing_license_msg_unsupported_google_play_service = 2131952093;
    public static final int commons_billing_license_title = 2131952094;
    public static final int commons_billing_menu_itMoasFile_title = 2131952096;
    public static final int commons_billing_menu_itMoasKey_title = 2131952097;
    /**
     * Of the four error entries in this run, app_config_invalid is declared last but holds the
     * lowest value, 2131952098. The other three run from 2131952099 to 2131952101.
     */
    public static final int commons_billing_moas_error_cannot_copy_activation_file = 2131952099;
    public static final int commons_billing_moas_error_cannot_copy_license_file = 2131952100;
    public static final int commons_billing_moas_error_request_rejected_by_server = 2131952101;
    public static final int commons_billing_moas_error_app_config_invalid = 2131952098;
    /**
     * Ten license state texts fill 2131952102 through 2131952111 in declaration order. The six
     * license type texts that follow continue directly at 2131952112 to 2131952117.
     */
    public static final int commons_billing_moas_license_state_cannotValidate = 2131952102;
    public static final int commons_billing_moas_license_state_expired = 2131952103;
    public static final int commons_billing_moas_license_state_invalid = 2131952104;
    public static final int commons_billing_moas_license_state_link_milerio = 2131952105;
    public static final int commons_billing_moas_license_state_nearlyExpired = 2131952106;
    public static final int commons_billing_moas_license_state_nearlyExpired_grace_period = 2131952107;
    public static final int commons_billing_moas_license_state_notInit = 2131952108;
    public static final int commons_billing_moas_license_state_valid = 2131952109;
    public static final int commons_billing_moas_license_state_valid_unlimited = 2131952110;
    public static final int commons_billing_moas_license_state_validating = 2131952111;
    public static final int commons_billing_moas_license_type_activationConfig = 2131952112;
    public static final int commons_billing_moas_license_type_activationFile = 2131952113;
    public static final int commons_billing_moas_license_type_licenseConfig = 2131952114;
    public static final int commons_billing_moas_license_type_licenseFile = 2131952115;
    public static final int commons_billing_moas_license_type_manual = 2131952116;
    public static final int commons_billing_moas_license_type_notInit = 2131952117;
    public static final int commons_billing_moas_purchase_description = 2131952118;
    public static final int commons_billing_moas_purchase_title = 2131952119;
    public static final int commons_billing_toast_moas_nearlyexpired = 2131952120;
    /**
     * The twelve button labels span 2131952121 to 2131952132. Their values follow the alphabetical
     * order of the suffixes, from abort 2131952121 through yes 2131952132, not the order written
     * here. For example, close is 2131952124 but is declared before yes at 2131952132.
     */
    public static final int commons_button_close = 2131952124;
    public static final int commons_button_yes = 2131952132;
    public static final int commons_button_no = 2131952125;
    public static final int commons_button_cancel = 2131952123;
    public static final int commons_button_abort = 2131952121;
    public static final int commons_button_ok = 2131952126;
    public static final int commons_button_buy = 2131952122;
    public static final int commons_button_reset = 2131952127;
    public static final int commons_button_retry = 2131952128;
    public static final int commons_button_revert = 2131952129;
    public static final int commons_button_save = 2131952130;
    public static final int commons_button_settings = 2131952131;
    public static final int commons_check_dont_show_again = 2131952133;
    /**
     * The six color picker entries take 2131952134 to 2131952139, again in alphabetical order of
     * their suffixes: alpha, blue, green, preview, red, value.
     */
    public static final int commons_color_picker_alpha = 2131952134;
    public static final int commons_color_picker_blue = 2131952135;
    public static final int commons_color_picker_green = 2131952136;
    public static final int commons_color_picker_preview = 2131952137;
    public static final int commons_color_picker_red = 2131952138;
    public static final int commons_color_picker_value = 2131952139;
    public static final int commons_credits_title = 2131952140;
    public static final int commons_default_regex_pattern = 2131952141;
    public static final int commons_default_regex_template = 2131952142;
    /**
     * The demo dialog entries occupy 2131952143 to 2131952148. rate_market (2131952146) and
     * text_demo (2131952147) are declared before the two button entries at 2131952144 and
     * 2131952145.
     */
    public static final int commons_dialog_demo_buy_bulk = 2131952143;
    public static final int commons_dialog_demo_iab_billing_rate_market = 2131952146;
    public static final int commons_dialog_demo_iab_billing_text_demo = 2131952147;
    public static final int commons_dialog_demo_iab_billing_button_demo_rate = 2131952145;
    public static final int commons_dialog_demo_iab_billing_button_demo_continue = 2131952144;
    public static final int commons_dialog_demo_iab_billing_text_info = 2131952148;
    public static final int commons_error_fatal = 2131952149;
    public static final int commons_error_ioexception = 2131952150;
    public static final int commons_error_no_internet = 2131952151;
    /**
     * unexpected at 2131952153 is declared before no_productPage at 2131952152, so the five error
     * strings from 2131952149 are not listed in value order.
     */
    public static final int commons_error_unexpected = 2131952153;
    public static final int commons_error_no_productPage = 2131952152;
    public static final int commons_help_btn_back = 2131952154;
    public static final int commons_help_btn_done = 2131952155;
    public static final int commons_imageFileChooser_error_unsupportedAcceptType = 2131952156;
    /**
     * The manual license title is declared first but holds 2131952168, close to the top of the
     * block. The entries after it start back at 2131952157, and edCode_hint ends the run at
     * 2131952169.
     */
    public static final int commons_manual_license_title = 2131952168;
    public static final int commons_manual_license_info = 2131952160;
    public static final int commons_manual_license_device_id = 2131952158;
    public static final int commons_manual_license_import = 2131952159;
    public static final int commons_manual_license_checking_license = 2131952157;
    public static final int commons_manual_license_msg_license_reset = 2131952165;
    public static final int commons_manual_license_msg_license_saved = 2131952166;
    public static final int commons_manual_license_msg_license_empty = 2131952161;
    public static final int commons_manual_license_msg_license_exception = 2131952162;
    public static final int commons_manual_license_msg_license_google_ko = 2131952163;
    public static final int commons_manual_license_msg_license_google_ok = 2131952164;
    public static final int commons_manual_license_msg_license_unknown = 2131952167;
    public static final int commons_manual_license_edCode_hint = 2131952169;
    public static final int commons_message_device_util_confirm_enable_gps = 2131952170;
    public static final int commons_message_invalid_format = 2131952171;
    public static final int commons_message_invalid_preference_value = 2131952172;
    public static final int commons_message_invalid_value = 2131952173;
    public static final int commons_message_please_wait = 2131952174;
    /**
     * Six licensing toast texts take the consecutive values 2131952175 to 2131952180 in
     * declaration order.
     */
    public static final int commons_moas_licensing__toast_activation_file_required = 2131952175;
    public static final int commons_moas_licensing__toast_activation_or_license_file_required = 2131952176;
    public static final int commons_moas_licensing__toast_activation_successful = 2131952177;
    public static final int commons_moas_licensing__toast_app_config_invalid = 2131952178;
    public static final int commons_moas_licensing__toast_license_file_required = 2131952179;
    public static final int commons_moas_licensing__toast_query_notstarted = 2131952180;
    /**
     * The permission strings cover thirty-eight declarations and thirty-eight consecutive values,
     * from 2131952181 to 2131952218 (2131952218 minus 2131952181 is 37).
     */
    public static final int commons_permission_msg_BluetoothNotActivated = 2131952181;
    public static final int commons_permission_msg_GpsNotActivated = 2131952182;
    public static final int commons_permission_msg_PermissionsNotAccepted = 2131952183;
    public static final int commons_permission_msg_confirm_activate_gps = 2131952184;
    public static final int commons_permissions_accept_all_button_text = 2131952185;
    public static final int commons_permissions_button_ask_allow = 2131952186;
    public static final int commons_permissions_button_ask_denied = 2131952187;
    public static final int commons_permissions_button_ask_granted = 2131952188;
    public static final int commons_permissions_denialUndoHint_message = 2131952189;
    public static final int commons_permissions_denialUndoHint_title = 2131952190;
    public static final int commons_permissions_done_button_text = 2131952191;
    /**
     * Each permission group has a name entry followed by one or more _explanation entries.
     * Contacts and phone have two explanations each, so the groups are not all the same size.
     */
    public static final int commons_permissions_group_Send_SMS = 2131952192;
    public static final int commons_permissions_group_Send_SMS_explanation = 2131952193;
    public static final int commons_permissions_group_camera = 2131952194;
    public static final int commons_permissions_group_camera_explanation = 2131952195;
    public static final int commons_permissions_group_contacts = 2131952196;
    public static final int commons_permissions_group_contacts_accounts_explanation = 2131952197;
    public static final int commons_permissions_group_contacts_explanation = 2131952198;
    public static final int commons_permissions_group_location = 2131952199;
    public static final int commons_permissions_group_location_explanation = 2131952200;
    public static final int commons_permissions_group_phone = 2131952201;
    public static final int commons_permissions_group_phone_call_explanation = 2131952202;
    public static final int commons_permissions_group_phone_explanation = 2131952203;
    public static final int commons_permissions_group_storage = 2131952204;
    public static final int commons_permissions_group_storage_explanation = 2131952205;
    /**
     * The rationale_ entries, seven values from 2131952206 to 2131952212, are separate from the
     * group explanations above them.
     */
    public static final int commons_permissions_rationale_autoImport_license = 2131952206;
    public static final int commons_permissions_rationale_autoImport_settings = 2131952207;
    public static final int commons_permissions_rationale_camera = 2131952208;
    public static final int commons_permissions_rationale_google_signIn = 2131952209;
    public static final int commons_permissions_rationale_licensing_imei = 2131952210;
    public static final int commons_permissions_rationale_location = 2131952211;
    public static final int commons_permissions_rationale_post_notifications = 2131952212;
    public static final int commons_permissions_settings_button_text = 2131952213;
    public static final int commons_permissions_show_again_warn_description_text = 2131952214;
    public static final int commons_permissions_show_again_warn_title_text = 2131952215;
    public static final int commons_permissions_title_advanced_textview_text = 2131952216;
    public static final int commons_permissions_title_top_textview_text = 2131952217;
    public static final int commons_permissions_title_top_textview_title_text = 2131952218;
    public static final int commons_preference_file_name = 2131952219;
    public static final int commons_preferences_about_button_summary = 2131952220;
    public static final int commons_preferences_about_button_title = 2131952221;
    /**
     * The category entries jump to 2131952259, 38 above about_button_title at 2131952221 two lines
     * earlier. The error entry at 2131952264 continues that jump.
     */
    public static final int commons_preferences_category_about = 2131952259;
    public static final int commons_preferences_category_configuration = 2131952260;
    public static final int commons_preferences_category_general = 2131952261;
    public static final int commons_preferences_category_license = 2131952262;
    public static final int commons_preferences_category_links = 2131952263;
    public static final int commons_preferences_error_value_empty = 2131952264;
    /**
     * This entry falls back to 2131952224, lower than the six lines before it, which confirms that
     * the last group of the class is not in numeric order either.
     */
    public static final int commons_preferences_export_preferences_button_summary = 2131952224;
}
