/*
 * Maps each named string entry to a fixed int, so other code can name an entry by field instead of
 * by a bare number. Two kinds of field sit side by side. Fields given a value in the declaration
 * are compile-time constants that javac copies into every class that reads them. Blank finals get
 * their value only when the static initializer below runs, which happens once per class loader
 * before any of them is first read. After initialization no value changes, and no instance is ever
 * created, so the numbers are the class's only state.
 */
package com.android.inputmethod.latin;

/**
 * Final with only a private constructor, so it cannot be subclassed or instantiated; callers use
 * R$string.name directly. The position of a declaration says little about its number: the
 * spoken_emoji_ constants further down carry smaller values than the spoken_emoticon_ constants
 * above them. Anyone looking for a field's neighbours must therefore search by value rather than
 * by line.
 */
public final class R$string {

    /**
     * Blank final, so not a constant expression: it cannot serve as a switch case label or an
     * annotation attribute value, and reading it first forces class initialization. It and the
     * names down to spoken_description_upper_case get their numbers in the static block, from
     * 2131953285 up to 2131953308.
     */
    public static final int spoken_description_mic;
    public static final int spoken_description_mode_alpha;
    public static final int spoken_description_mode_phone;
    public static final int spoken_description_mode_phone_shift;
    public static final int spoken_description_mode_symbol;
    public static final int spoken_description_mode_symbol_shift;
    public static final int spoken_description_return;
    public static final int spoken_description_search;
    public static final int spoken_description_settings;
    public static final int spoken_description_shift;
    public static final int spoken_description_shift_shifted;
    public static final int spoken_description_shiftmode_locked;
    public static final int spoken_description_shiftmode_on;
    public static final int spoken_description_space;
    public static final int spoken_description_symbols_shift;
    public static final int spoken_description_symbols_shift_shifted;
    public static final int spoken_description_tab;
    public static final int spoken_description_to_alpha;
    public static final int spoken_description_to_numeric;
    public static final int spoken_description_to_symbol;
    public static final int spoken_description_unknown;
    public static final int spoken_description_upper_case;

    /**
     * The six names here take 2131953309 through 2131953314 in the static block, in this order.
     * Every reference must match the spelling descrption exactly, or javac reports an unknown
     * symbol.
     */
    public static final int spoken_descrption_emoji_category_eight_activity;
    public static final int spoken_descrption_emoji_category_eight_animals_nature;
    public static final int spoken_descrption_emoji_category_eight_food_drink;
    public static final int spoken_descrption_emoji_category_eight_smiley_people;
    public static final int spoken_descrption_emoji_category_eight_travel_places;
    public static final int spoken_descrption_emoji_category_emoticons;

    /**
     * Assigned 2131954603 in the static block, one below spoken_emoticon_3A_2D_21_20 on the next
     * line. Together with the emoticon constants it forms one unbroken run from 2131954603 to
     * 2131954609.
     */
    public static final int spoken_emoji_unknown;
    /**
     * Initialized in place, as are the next five: 2131954604 through 2131954609, one per line.
     * Because readers hold a copied literal, a changed number here reaches already compiled
     * callers only when they are rebuilt. The blank finals, by contrast, are read from this class
     * at run time.
     */
    public static final int spoken_emoticon_3A_2D_21_20 = 2131954604;
    public static final int spoken_emoticon_3A_2D_24_20 = 2131954605;
    public static final int spoken_emoticon_3A_2D_2A_20 = 2131954606;
    public static final int spoken_emoticon_3A_2D_5B_20 = 2131954607;
    public static final int spoken_emoticon_3A_4F_20 = 2131954608;
    public static final int spoken_emoticon_42_2D_29_20 = 2131954609;
    /**
     * Blank final set to 2131954610 in the static block. That continues the run directly after
     * spoken_emoticon_42_2D_29_20 at 2131954609.
     */
    public static final int spoken_empty_suggestion;
    /**
     * The two spoken_letter_ fields get 2131954611 and 2131954612 in the static block. With
     * spoken_no_text_entered at 2131954613 and the two spoken_open_ fields at 2131954614 and
     * 2131954615, the sequence stays contiguous even though it mixes both declaration styles.
     */
    public static final int spoken_letter_0049;
    public static final int spoken_letter_0130;
    /**
     * The only in-place value in this stretch. Being a constant, it may appear as a switch case
     * label, where its blank-final neighbours would be rejected by the compiler.
     */
    public static final int spoken_no_text_entered = 2131954613;
    public static final int spoken_open_more_keys_keyboard;
    public static final int spoken_open_more_suggestions;
    /**
     * Constant run from 2131954616 to 2131954644, one per field in declaration order with no gaps,
     * 29 fields in all. A value can be checked by counting: spoken_symbol_2018 is the seventh
     * field, so 2131954616 + 6 = 2131954622.
     */
    public static final int spoken_symbol_00A1 = 2131954616;
    public static final int spoken_symbol_00AB = 2131954617;
    public static final int spoken_symbol_00B7 = 2131954618;
    public static final int spoken_symbol_00B9 = 2131954619;
    public static final int spoken_symbol_00BB = 2131954620;
    public static final int spoken_symbol_00BF = 2131954621;
    public static final int spoken_symbol_2018 = 2131954622;
    public static final int spoken_symbol_2019 = 2131954623;
    public static final int spoken_symbol_201A = 2131954624;
    public static final int spoken_symbol_201C = 2131954625;
    public static final int spoken_symbol_201D = 2131954626;
    public static final int spoken_symbol_2020 = 2131954627;
    public static final int spoken_symbol_2021 = 2131954628;
    public static final int spoken_symbol_2030 = 2131954629;
    public static final int spoken_symbol_2032 = 2131954630;
    public static final int spoken_symbol_2033 = 2131954631;
    public static final int spoken_symbol_2039 = 2131954632;
    public static final int spoken_symbol_203A = 2131954633;
    public static final int spoken_symbol_2074 = 2131954634;
    public static final int spoken_symbol_207F = 2131954635;
    public static final int spoken_symbol_20B1 = 2131954636;
    public static final int spoken_symbol_2105 = 2131954637;
    public static final int spoken_symbol_2192 = 2131954638;
    public static final int spoken_symbol_2193 = 2131954639;
    public static final int spoken_symbol_2205 = 2131954640;
    public static final int spoken_symbol_2206 = 2131954641;
    public static final int spoken_symbol_2264 = 2131954642;
    public static final int spoken_symbol_2265 = 2131954643;
    public static final int spoken_symbol_2605 = 2131954644;
    /**
     * spoken_symbol_unknown continues the symbol run at 2131954645 and spoken_use_headphones takes
     * 2131954646. Both are assigned in the static block, not here.
     */
    public static final int spoken_symbol_unknown;
    public static final int spoken_use_headphones;
    /**
     * Fourteen constants, 2131954589 to 2131954602, stepping by one. They lie numerically below
     * spoken_emoji_unknown at 2131954603 even though they are declared well after it.
     */
    public static final int spoken_emoji_27BF = 2131954589;
    public static final int spoken_emoji_2934 = 2131954590;
    public static final int spoken_emoji_2935 = 2131954591;
    public static final int spoken_emoji_2B05 = 2131954592;
    public static final int spoken_emoji_2B06 = 2131954593;
    public static final int spoken_emoji_2B07 = 2131954594;
    public static final int spoken_emoji_2B1B = 2131954595;
    public static final int spoken_emoji_2B1C = 2131954596;
    public static final int spoken_emoji_2B50 = 2131954597;
    public static final int spoken_emoji_2B55 = 2131954598;
    public static final int spoken_emoji_3030 = 2131954599;
    public static final int spoken_emoji_303D = 2131954600;
    public static final int spoken_emoji_3297 = 2131954601;
    public static final int spoken_emoji_3299 = 2131954602;
    /**
     * Constant 2131954648. From here the subtype_ fields rise from 2131954649, alternating between
     * in-place values and blank finals. For example, subtype_emoji at 2131954650 and
     * subtype_generic at 2131954654 are set in the static block.
     */
    public static final int status_bar_notification_info_overflow = 2131954648;
    public static final int subtype_bulgarian_bds = 2131954649;
    public static final int subtype_emoji;
    public static final int subtype_en_GB = 2131954651;
    public static final int subtype_en_US = 2131954652;
    public static final int subtype_es_US = 2131954653;
    public static final int subtype_generic;
    public static final int subtype_generic_azerty = 2131954655;
    public static final int subtype_generic_colemak  = 2131954656;
    public static final int subtype_generic_compact = 2131954657;
    public static final int subtype_generic_dvorak = 2131954658;
    public static final int subtype_generic_pcqwerty = 2131954659;
    public static final int subtype_generic_qwerty = 2131954660;
    public static final int subtype_generic_qwertz = 2131954661;
    public static final int subtype_generic_traditional = 2131954662;
    public static final int subtype_hi_ZZ = 2131954663;
    public static final int subtype_in_root_locale_hi_ZZ = 2131954664;
    public static final int subtype_in_root_locale_sr_ZZ = 2131954665;
    /**
     * Sits at 2131954666, between subtype_in_root_locale_sr_ZZ at 2131954665 and
     * subtype_no_language at 2131954667. The latter is assigned later in the static block.
     */
    public static final int subtype_locale = 2131954666;
    public static final int subtype_no_language;
    public static final int subtype_no_language_azerty = 2131954668;
    public static final int subtype_no_language_colemak = 2131954669;
    public static final int subtype_no_language_dvorak = 2131954670;
    public static final int subtype_no_language_pcqwerty = 2131954671;
    /**
     * Blank final given 2131954672, the only value in the 2131954668 to 2131954673 run of
     * subtype_no_language_ fields that is not written in place. The numbers still step by one from
     * azerty through qwertz.
     */
    public static final int subtype_no_language_qwerty;
    public static final int subtype_no_language_qwertz = 2131954673;
    public static final int subtype_sr_ZZ = 2131954674;
    /**
     * The five subtype_with_layout_ constants occupy 2131954675 to 2131954679 in declaration
     * order, directly after subtype_sr_ZZ at 2131954674.
     */
    public static final int subtype_with_layout_en_GB = 2131954675;
    public static final int subtype_with_layout_en_US = 2131954676;
    public static final int subtype_with_layout_es_US = 2131954677;
    public static final int subtype_with_layout_hi_ZZ = 2131954678;
    public static final int subtype_with_layout_sr_ZZ = 2131954679;
    /**
     * Set to 2131954680 in the static block. The next field, switch_accounts, is the constant
     * 2131954682.
     */
    public static final int suggested_punctuations;
    public static final int switch_accounts = 2131954682;
    /**
     * These six symbols_ blank finals receive 2131954683 to 2131954688 in the static block, in the
     * order declared here. sync_now_title then follows as the constant 2131954689.
     */
    public static final int symbols_clustering_together;
    public static final int symbols_followed_by_space;
    public static final int symbols_preceded_by_space;
    public static final int symbols_sentence_terminators;
    public static final int symbols_word_connectors;
    public static final int symbols_word_separators;
    public static final int sync_now_title = 2131954689;
    /**
     * These five blank finals get 2131954690 to 2131954694 in the static block. The constant two
     * lines below continues at 2131954695, and title_settings_dialog at 2131954696.
     */
    public static final int milerio_setup_step3_action_xiaomi;
    public static final int milerio_setup_step3_instruction;
    public static final int milerio_setup_step3_instruction_xiaomi;
    public static final int milerio_setup_step3_title_xiaomi;
    public static final int milerio_setup_step_title;
    public static final int milerio_setup_welcome_additional_description = 2131954695;
    public static final int title_settings_dialog = 2131954696;
    /**
     * Assigned 2131954698 in the static block. It is the only blank final between the constants
     * title_settings_dialog at 2131954696 and use_contacts_dict at 2131954701.
     */
    public static final int toast_downloading_suggestions;
    /**
     * Eight in-place constants, use_contacts_dict through use_personalized_dicts_summary, running
     * 2131954701 to 2131954708 one per line.
     */
    public static final int use_contacts_dict = 2131954701;
    public static final int use_contacts_dict_summary = 2131954702;
    public static final int use_contacts_for_spellchecking_option_summary = 2131954703;
    public static final int use_contacts_for_spellchecking_option_title = 2131954704;
    public static final int use_double_space_period = 2131954705;
    public static final int use_double_space_period_summary = 2131954706;
    public static final int use_personalized_dicts = 2131954707;
    public static final int use_personalized_dicts_summary = 2131954708;
    /**
     * Set to 2131954709 in the static block. The user_dict_settings_ fields that follow mix both
     * styles over 2131954710 to 2131954727, each one greater than the one before it.
     */
    public static final int user_dict_fast_scroll_alphabet;
    public static final int user_dict_settings_add_dialog_confirm = 2131954710;
    public static final int user_dict_settings_add_dialog_less_options = 2131954711;
    public static final int user_dict_settings_add_dialog_more_options = 2131954712;
    public static final int user_dict_settings_add_dialog_title;
    public static final int user_dict_settings_add_locale_option_name = 2131954714;
    public static final int user_dict_settings_add_menu_title;
    public static final int user_dict_settings_add_screen_title = 2131954716;
    public static final int user_dict_settings_add_shortcut_hint = 2131954717;
    public static final int user_dict_settings_add_shortcut_option_name = 2131954718;
    public static final int user_dict_settings_add_word_hint = 2131954719;
    public static final int user_dict_settings_add_word_option_name = 2131954720;
    /**
     * Blank final at 2131954721. It sits between the constants
     * user_dict_settings_add_word_option_name at 2131954720 and
     * user_dict_settings_context_menu_delete_title at 2131954722.
     */
    public static final int user_dict_settings_all_languages;
    public static final int user_dict_settings_context_menu_delete_title = 2131954722;
    public static final int user_dict_settings_context_menu_edit_title = 2131954723;
    public static final int user_dict_settings_delete;
    public static final int user_dict_settings_edit_dialog_title = 2131954725;
    public static final int user_dict_settings_empty_text;
    public static final int user_dict_settings_more_languages;
    public static final int user_dict_settings_summary = 2131954728;
    public static final int user_dictionaries = 2131954729;
    /**
     * version_text is 2131954732 from the static block. Then come the constants
     * vibrate_on_keypress and voice_input at 2131954733 and 2131954734. The two voice_ blank
     * finals take 2131954735 and 2131954736, the largest number in this class.
     */
    public static final int version_text;
    public static final int vibrate_on_keypress = 2131954733;
    public static final int voice_input = 2131954734;
    public static final int voice_input_disabled_summary;
    public static final int voice_mode_main;
    /**
     * Every declaration from here down to spoken_description_language_switch is a blank final.
     * Their values, from 2131951626 to 2131953284, are all below the smallest in-place constant
     * here, 2131954589. Each gets its number from the static block in the same order as declared.
     */
    public static final int abbreviation_unit_milliseconds;
    public static final int account_select_cancel;
    public static final int account_select_ok;
    public static final int account_select_sign_out;
    public static final int account_select_title;
    public static final int add;
    public static final int add_style;
    public static final int announce_keyboard_hidden;
    public static final int announce_keyboard_mode;
    public static final int auto_correction_threshold_mode_index_modest;
    public static final int auto_correction_threshold_mode_index_off;
    public static final int button_default;
    public static final int cancel;
    public static final int cannot_connect_to_dict_service;
    public static final int check_for_updates_now;
    public static final int clear_sync_data_confirmation;
    public static final int clear_sync_data_ok;
    public static final int clear_sync_data_title;
    public static final int cloud_sync_cancel;
    public static final int cloud_sync_opt_in_text;
    public static final int cloud_sync_summary;
    public static final int cloud_sync_summary_disabled;
    public static final int cloud_sync_title;
    public static final int custom_input_style_already_exists;
    public static final int custom_input_style_note_message;
    public static final int custom_input_styles_title;
    public static final int default_metadata_uri;
    public static final int dict_available_notification_description;
    public static final int dict_available_notification_title;
    public static final int dictionary_available;
    public static final int dictionary_disabled;
    public static final int dictionary_downloading;
    public static final int dictionary_installed;
    public static final int dictionary_pack_client_id;
    public static final int dictionary_pack_metadata_uri;
    public static final int download_description;
    public static final int download_over_metered;
    public static final int edit_personal_dictionary;
    public static final int enable;
    public static final int english_ime_input_options;
    public static final int external_action_actionstr_for_bcscanner;
    public static final int external_action_btOkNext_text_next;
    public static final int external_action_btOkNext_text_ok;
    public static final int external_action_tvDefault_text;
    public static final int external_action_txtListEmpty_text;
    public static final int external_action_url_default_app;
    public static final int help_and_feedback;
    public static final int important_notice_suggest_contact_names;
    public static final int key_preview_popup_dismiss_default_delay;
    public static final int key_preview_popup_dismiss_no_delay;
    public static final int keyboard_height_default_value;
    public static final int keyboard_mode_date;
    public static final int keyboard_mode_date_time;
    public static final int keyboard_mode_email;
    public static final int keyboard_mode_im;
    public static final int keyboard_mode_number;
    public static final int keyboard_mode_phone;
    public static final int keyboard_mode_text;
    public static final int keyboard_mode_time;
    public static final int keyboard_mode_url;
    public static final int label_done_key;
    public static final int label_go_key;
    public static final int label_next_key;
    public static final int label_previous_key;
    public static final int label_send_key;
    public static final int language_selection_title;
    public static final int no_dictionaries_available;
    public static final int not_now;
    public static final int plausibility_threshold;
    public static final int prefs_debug_mode;
    public static final int remove;
    public static final int save;
    public static final int select_language;
    public static final int settings_system_default;
    public static final int setup_keyboard_selection_activity_not_found;
    public static final int setup_step1_action;
    public static final int setup_step1_finished_instruction;
    public static final int setup_step1_instruction;
    public static final int setup_step1_title;
    public static final int setup_step2_action;
    public static final int setup_step2_instruction;
    public static final int setup_step2_title;
    public static final int setup_step3_action;
    public static final int setup_step3_title;
    public static final int setup_steps_title;
    public static final int should_download_over_metered_prompt;
    public static final int spellchecker_recommended_threshold_value;
    public static final int spoken_auto_correct;
    public static final int spoken_auto_correct_obscured;
    public static final int spoken_close_more_keys_keyboard;
    public static final int spoken_close_more_suggestions;
    public static final int spoken_description_action_next;
    public static final int spoken_description_action_previous;
    public static final int spoken_description_caps_lock;
    public static final int spoken_description_delete;
    public static final int spoken_description_dot;
    public static final int spoken_description_emoji;
    public static final int spoken_description_language_switch;

    static {
        // Runs once, when the class is first initialized, and must assign each blank final exactly
        // once; javac rejects the class if any is left unassigned or is assigned twice. Values
        // rise strictly from top to bottom, so a new line keeps that order only if its number
        // falls between its neighbours. Assignment order differs from declaration order:
        // spoken_description_mic, declared first, is set after spoken_description_language_switch.
        // That is harmless only because no assignment here reads another field.
        abbreviation_unit_milliseconds = 2131951626;
        account_select_cancel = 2131951654;
        account_select_ok = 2131951655;
        account_select_sign_out = 2131951656;
        account_select_title = 2131951657;
        add = 2131951659;
        add_style = 2131951661;
        announce_keyboard_hidden = 2131951679;
        announce_keyboard_mode = 2131951680;
        auto_correction_threshold_mode_index_modest = 2131951691;
        auto_correction_threshold_mode_index_off = 2131951692;
        button_default = 2131951946;
        cancel = 2131951972;
        cannot_connect_to_dict_service = 2131951974;
        check_for_updates_now = 2131951978;
        clear_sync_data_confirmation = 2131951979;
        clear_sync_data_ok = 2131951980;
        clear_sync_data_title = 2131951982;
        cloud_sync_cancel = 2131951984;
        cloud_sync_opt_in_text = 2131951985;
        cloud_sync_summary = 2131951986;
        cloud_sync_summary_disabled = 2131951987;
        cloud_sync_title = 2131951989;
        custom_input_style_already_exists = 2131952372;
        custom_input_style_note_message = 2131952373;
        custom_input_styles_title = 2131952374;
        default_metadata_uri = 2131952375;
        dict_available_notification_description = 2131952385;
        dict_available_notification_title = 2131952386;
        dictionary_available = 2131952387;
        dictionary_disabled = 2131952388;
        dictionary_downloading = 2131952389;
        dictionary_installed = 2131952391;
        dictionary_pack_client_id = 2131952392;
        dictionary_pack_metadata_uri = 2131952393;
        download_description = 2131952400;
        download_over_metered = 2131952402;
        edit_personal_dictionary = 2131952403;
        enable = 2131952404;
        english_ime_input_options = 2131952409;
        external_action_actionstr_for_bcscanner = 2131952416;
        external_action_btOkNext_text_next = 2131952418;
        external_action_btOkNext_text_ok = 2131952419;
        external_action_tvDefault_text = 2131952425;
        external_action_txtListEmpty_text = 2131952427;
        external_action_url_default_app = 2131952429;
        help_and_feedback = 2131952447;
        important_notice_suggest_contact_names = 2131952459;
        key_preview_popup_dismiss_default_delay = 2131952464;
        key_preview_popup_dismiss_no_delay = 2131952466;
        keyboard_height_default_value = 2131952467;
        keyboard_mode_date = 2131952470;
        keyboard_mode_date_time = 2131952471;
        keyboard_mode_email = 2131952472;
        keyboard_mode_im = 2131952473;
        keyboard_mode_number = 2131952474;
        keyboard_mode_phone = 2131952475;
        keyboard_mode_text = 2131952476;
        keyboard_mode_time = 2131952477;
        keyboard_mode_url = 2131952478;
        label_done_key = 2131952526;
        label_go_key = 2131952527;
        label_next_key = 2131952528;
        label_previous_key = 2131952530;
        label_send_key = 2131952532;
        language_selection_title = 2131952534;
        no_dictionaries_available = 2131952897;
        not_now = 2131952898;
        plausibility_threshold = 2131952907;
        prefs_debug_mode = 2131953013;
        remove = 2131953040;
        save = 2131953052;
        select_language = 2131953080;
        settings_system_default = 2131953089;
        setup_keyboard_selection_activity_not_found = 2131953091;
        setup_step1_action = 2131953094;
        setup_step1_finished_instruction = 2131953096;
        setup_step1_instruction = 2131953097;
        setup_step1_title = 2131953098;
        setup_step2_action = 2131953099;
        setup_step2_instruction = 2131953101;
        setup_step2_title = 2131953102;
        setup_step3_action = 2131953103;
        setup_step3_title = 2131953106;
        setup_steps_title = 2131953107;
        should_download_over_metered_prompt = 2131953110;
        spellchecker_recommended_threshold_value = 2131953121;
        // Values jump from 2131953121 on the line before to 2131953272 here. Further down, the
        // blank finals declared at the top of the class get their numbers, starting at 2131953285
        // for spoken_description_mic.
        spoken_auto_correct = 2131953272;
        spoken_auto_correct_obscured = 2131953273;
        spoken_close_more_keys_keyboard = 2131953274;
        spoken_close_more_suggestions = 2131953275;
        spoken_description_action_next = 2131953277;
        spoken_description_action_previous = 2131953278;
        spoken_description_caps_lock = 2131953280;
        spoken_description_delete = 2131953281;
        spoken_description_dot = 2131953282;
        spoken_description_emoji = 2131953283;
        spoken_description_language_switch = 2131953284;
        spoken_description_mic = 2131953285;
        spoken_description_mode_alpha = 2131953286;
        spoken_description_mode_phone = 2131953287;
        spoken_description_mode_phone_shift = 2131953288;
        spoken_description_mode_symbol = 2131953289;
        spoken_description_mode_symbol_shift = 2131953290;
        spoken_description_return = 2131953291;
        spoken_description_search = 2131953292;
        spoken_description_settings = 2131953293;
        spoken_description_shift = 2131953295;
        spoken_description_shift_shifted = 2131953296;
        spoken_description_shiftmode_locked = 2131953297;
        spoken_description_shiftmode_on = 2131953298;
        spoken_description_space = 2131953299;
        spoken_description_symbols_shift = 2131953300;
        spoken_description_symbols_shift_shifted = 2131953301;
        spoken_description_tab = 2131953302;
        spoken_description_to_alpha = 2131953304;
        spoken_description_to_numeric = 2131953305;
        spoken_description_to_symbol = 2131953306;
        spoken_description_unknown = 2131953307;
        spoken_description_upper_case = 2131953308;
        // From here through spoken_descrption_emoji_category_symbols the values step by one,
        // 2131953309 to 2131953321.
        spoken_descrption_emoji_category_eight_activity = 2131953309;
        spoken_descrption_emoji_category_eight_animals_nature = 2131953310;
        spoken_descrption_emoji_category_eight_food_drink = 2131953311;
        spoken_descrption_emoji_category_eight_smiley_people = 2131953312;
        spoken_descrption_emoji_category_eight_travel_places = 2131953313;
        spoken_descrption_emoji_category_emoticons = 2131953314;
        spoken_descrption_emoji_category_flags = 2131953315;
        spoken_descrption_emoji_category_nature = 2131953316;
        spoken_descrption_emoji_category_objects = 2131953317;
        spoken_descrption_emoji_category_people = 2131953318;
        spoken_descrption_emoji_category_places = 2131953319;
        spoken_descrption_emoji_category_recents = 2131953320;
        spoken_descrption_emoji_category_symbols = 2131953321;
        // Jumps to 2131954603. From here on, each blank final fills a slot between the in-place
        // constants above. For example, spoken_empty_suggestion at 2131954610 comes right after
        // the last emoticon constant at 2131954609.
        spoken_emoji_unknown = 2131954603;
        spoken_empty_suggestion = 2131954610;
        spoken_letter_0049 = 2131954611;
        spoken_letter_0130 = 2131954612;
        spoken_open_more_keys_keyboard = 2131954614;
        spoken_open_more_suggestions = 2131954615;
        spoken_symbol_unknown = 2131954645;
        spoken_use_headphones = 2131954646;
        subtype_emoji = 2131954650;
        subtype_generic = 2131954654;
        subtype_no_language = 2131954667;
        subtype_no_language_qwerty = 2131954672;
        suggested_punctuations = 2131954680;
        symbols_clustering_together = 2131954683;
        symbols_followed_by_space = 2131954684;
        symbols_preceded_by_space = 2131954685;
        symbols_sentence_terminators = 2131954686;
        symbols_word_connectors = 2131954687;
        symbols_word_separators = 2131954688;
        // The five blank finals declared just below sync_now_title, numbered 2131954690 to
        // 2131954694. sync_now_title itself is 2131954689.
        milerio_setup_step3_action_xiaomi = 2131954690;
        milerio_setup_step3_instruction = 2131954691;
        milerio_setup_step3_instruction_xiaomi = 2131954692;
        milerio_setup_step3_title_xiaomi = 2131954693;
        milerio_setup_step_title = 2131954694;
        toast_downloading_suggestions = 2131954698;
        user_dict_fast_scroll_alphabet = 2131954709;
        user_dict_settings_add_dialog_title = 2131954713;
        user_dict_settings_add_menu_title = 2131954715;
        user_dict_settings_all_languages = 2131954721;
        user_dict_settings_delete = 2131954724;
        user_dict_settings_empty_text = 2131954726;
        user_dict_settings_more_languages = 2131954727;
        version_text = 2131954732;
        voice_input_disabled_summary = 2131954735;
        // Last and largest assignment, 2131954736. Any entry added after it needs a larger number
        // to keep the rising order.
        voice_mode_main = 2131954736;
    }

    /**
     * Private and empty, so only code inside this class could call it, and none does. No instance
     * ever exists, and all access goes through the static fields.
     */
    private R$string() {}

}
