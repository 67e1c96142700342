/*
 * Holds one int identifier per drawable resource, following the Android R-class convention in
 * which each static field names a resource and its value is the identifier that resource-loading
 * calls accept. The class has no logic and keeps no state of its own; callers only read fields.
 * The fields are listed in name order, and each value is larger than the one above it. The
 * sequence still has gaps, so the constants do not form a dense range. Every field is a
 * compile-time constant, so javac copies its value into each class that reads it when that class
 * is compiled.
 */
package com.android.inputmethod.latin;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and every read goes through a static field. Java inlines static final int
 * constants. If a value here changes, classes already compiled against the old value keep it until
 * they are recompiled. Any class that reads these fields must therefore be rebuilt together with
 * this one. Because the fields are constant expressions, they can also appear as case labels in a
 * switch over an int identifier.
 */
public final class R$drawable {
    /**
     * The first and smallest identifier is 2131230761. Within a run without gaps, each following
     * field is exactly one larger: abc_ab_share_pack_mtrl_alpha is 2131230761 and the next field,
     * abc_action_bar_item_background_material, is 2131230762. Position predicts value only inside
     * such a run, so each identifier should be read from its own field rather than computed from a
     * neighbour.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;
    public static final int abc_action_bar_item_background_material = 2131230762;
    public static final int abc_btn_borderless_material = 2131230763;
    public static final int abc_btn_check_material = 2131230764;
    public static final int abc_btn_check_material_anim = 2131230765;
    /**
     * The digits 000 and 015 at the end of these two names are part of the names, not indexes. The
     * two fields hold the adjacent values 2131230766 and 2131230767, which cannot be derived from
     * 000 or 015.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;
    public static final int abc_btn_colored_material = 2131230768;
    public static final int abc_btn_default_mtrl_shape = 2131230769;
    public static final int abc_btn_radio_material = 2131230770;
    public static final int abc_btn_radio_material_anim = 2131230771;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;
    /**
     * These two switch fields show the same point. Their suffixes, 00001 and 00012, differ by
     * eleven, yet their values, 2131230774 and 2131230775, differ by one. Suffix digits in field
     * names carry no arithmetic meaning in this class.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
    public static final int abc_cab_background_internal_bg = 2131230776;
    public static final int abc_cab_background_top_material = 2131230777;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230778;
    public static final int abc_control_background_material = 2131230779;
    public static final int abc_dialog_material_background = 2131230780;
    public static final int abc_edit_text_material = 2131230781;
    public static final int abc_ic_ab_back_material = 2131230782;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;
    public static final int abc_ic_clear_material = 2131230784;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    public static final int abc_ic_go_search_api_material = 2131230786;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;
    public static final int abc_ic_menu_overflow_material = 2131230789;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;
    public static final int abc_ic_search_api_material = 2131230793;
    public static final int abc_ic_voice_search_api_material = 2131230794;
    /**
     * Dark and light variants of one name sit next to each other here because they sort next to
     * each other: abc_item_background_holo_dark is 2131230795 and abc_item_background_holo_light
     * is 2131230796. The class does not enforce that adjacency as a rule. Code that picks a
     * variant by theme should name the _dark or _light field directly rather than adding one to
     * the other.
     */
    public static final int abc_item_background_holo_dark = 2131230795;
    public static final int abc_item_background_holo_light = 2131230796;
    public static final int abc_list_divider_material = 2131230797;
    public static final int abc_list_divider_mtrl_alpha = 2131230798;
    public static final int abc_list_focused_holo = 2131230799;
    public static final int abc_list_longpressed_holo = 2131230800;
    public static final int abc_list_pressed_holo_dark = 2131230801;
    public static final int abc_list_pressed_holo_light = 2131230802;
    /**
     * The selector, transition and disabled list fields repeat the holo_dark and holo_light
     * pairing. They run through abc_list_selector_holo_light at 2131230808 with no gap, so this
     * whole abc_list_ block is consecutive.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230803;
    public static final int abc_list_selector_background_transition_holo_light = 2131230804;
    public static final int abc_list_selector_disabled_holo_dark = 2131230805;
    public static final int abc_list_selector_disabled_holo_light = 2131230806;
    public static final int abc_list_selector_holo_dark = 2131230807;
    public static final int abc_list_selector_holo_light = 2131230808;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
    public static final int abc_popup_background_mtrl_mult = 2131230810;
    public static final int abc_ratingbar_indicator_material = 2131230811;
    public static final int abc_ratingbar_material = 2131230812;
    public static final int abc_ratingbar_small_material = 2131230813;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230818;
    public static final int abc_seekbar_thumb_material = 2131230819;
    public static final int abc_seekbar_tick_mark_material = 2131230820;
    public static final int abc_seekbar_track_material = 2131230821;
    public static final int abc_spinner_mtrl_am_alpha = 2131230822;
    public static final int abc_spinner_textfield_background_material = 2131230823;
    public static final int abc_star_black_48dp = 2131230824;
    public static final int abc_star_half_black_48dp = 2131230825;
    public static final int abc_switch_thumb_material = 2131230826;
    public static final int abc_switch_track_mtrl_alpha = 2131230827;
    public static final int abc_tab_indicator_material = 2131230828;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230829;
    public static final int abc_text_cursor_material = 2131230830;
    public static final int abc_text_select_handle_left_mtrl = 2131230831;
    public static final int abc_text_select_handle_middle_mtrl = 2131230832;
    public static final int abc_text_select_handle_right_mtrl = 2131230833;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230834;
    public static final int abc_textfield_default_mtrl_alpha = 2131230835;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static final int abc_textfield_search_material = 2131230838;
    public static final int abc_vector_test = 2131230839;
    public static final int avd_hide_password = 2131230840;
    public static final int avd_show_password = 2131230841;
    /**
     * The checkbox and radio fields separate still states from transitions.
     * btn_checkbox_checked_mtrl and btn_checkbox_unchecked_mtrl are states. The two _animation
     * fields are named from one state to the other and hold their own identifiers, 2131230844 and
     * 2131230846. btn_radio_ follows the same pattern further down.
     */
    public static final int btn_check_buttonless_on = 2131230842;
    public static final int btn_checkbox_checked_mtrl = 2131230843;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230844;
    public static final int btn_checkbox_unchecked_mtrl = 2131230845;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230846;
    public static final int btn_erase_default = 2131230847;
    public static final int btn_erase_pressed = 2131230848;
    public static final int btn_erase_selected = 2131230849;
    /**
     * The btn_keyboard_key_ fields cross key states (active, functional, normal, popup, pressed,
     * with on, off, selected and action variants) with the suffixes ics, klp, lxx_dark, lxx_light,
     * holo_dark and holo_light. The grid is not complete. For example,
     * btn_keyboard_key_normal_off_holo_dark has no holo_light counterpart, and functional has bare
     * ics and klp fields besides its lxx pair. Code that chooses a field from a state and a suffix
     * must check that the combination is declared here; otherwise it will not compile.
     */
    public static final int btn_keyboard_key_active_ics_dark = 2131230850;
    public static final int btn_keyboard_key_active_klp_dark = 2131230851;
    public static final int btn_keyboard_key_active_lxx_dark = 2131230852;
    public static final int btn_keyboard_key_active_lxx_light = 2131230853;
    public static final int btn_keyboard_key_active_pressed_lxx_dark = 2131230854;
    public static final int btn_keyboard_key_active_pressed_lxx_light = 2131230855;
    public static final int btn_keyboard_key_functional_ics = 2131230856;
    public static final int btn_keyboard_key_functional_klp = 2131230857;
    public static final int btn_keyboard_key_functional_lxx_dark = 2131230858;
    public static final int btn_keyboard_key_functional_lxx_light = 2131230859;
    public static final int btn_keyboard_key_ics = 2131230860;
    public static final int btn_keyboard_key_klp = 2131230861;
    public static final int btn_keyboard_key_lxx_dark = 2131230862;
    public static final int btn_keyboard_key_lxx_light = 2131230863;
    public static final int btn_keyboard_key_normal_holo_dark = 2131230864;
    public static final int btn_keyboard_key_normal_holo_light = 2131230865;
    public static final int btn_keyboard_key_normal_off_holo_dark = 2131230866;
    public static final int btn_keyboard_key_normal_off_lxx_dark = 2131230867;
    public static final int btn_keyboard_key_normal_off_lxx_light = 2131230868;
    /**
     * The on and off fields for normal and pressed keys are separate from the plain normal and
     * pressed fields. The ics and klp suffixes appear only with _dark for on and off. So
     * btn_keyboard_key_normal_on_ics_dark exists, but no ics_light form is declared.
     */
    public static final int btn_keyboard_key_normal_on_ics_dark = 2131230869;
    public static final int btn_keyboard_key_normal_on_klp_dark = 2131230870;
    public static final int btn_keyboard_key_normal_on_lxx_dark = 2131230871;
    public static final int btn_keyboard_key_normal_on_lxx_light = 2131230872;
    public static final int btn_keyboard_key_popup_action_lxx_dark = 2131230873;
    public static final int btn_keyboard_key_popup_action_lxx_light = 2131230874;
    public static final int btn_keyboard_key_popup_ics = 2131230875;
    public static final int btn_keyboard_key_popup_klp = 2131230876;
    public static final int btn_keyboard_key_popup_lxx_dark = 2131230877;
    public static final int btn_keyboard_key_popup_lxx_light = 2131230878;
    public static final int btn_keyboard_key_popup_selected_ics = 2131230879;
    public static final int btn_keyboard_key_popup_selected_klp = 2131230880;
    public static final int btn_keyboard_key_popup_selected_lxx_dark = 2131230881;
    public static final int btn_keyboard_key_popup_selected_lxx_light = 2131230882;
    public static final int btn_keyboard_key_pressed_ics_dark = 2131230883;
    public static final int btn_keyboard_key_pressed_ics_light = 2131230884;
    public static final int btn_keyboard_key_pressed_klp_dark = 2131230885;
    public static final int btn_keyboard_key_pressed_klp_light = 2131230886;
    public static final int btn_keyboard_key_pressed_off_ics_dark = 2131230887;
    public static final int btn_keyboard_key_pressed_off_klp_dark = 2131230888;
    public static final int btn_keyboard_key_pressed_off_lxx_dark = 2131230889;
    public static final int btn_keyboard_key_pressed_off_lxx_light = 2131230890;
    public static final int btn_keyboard_key_pressed_on_ics_dark = 2131230891;
    public static final int btn_keyboard_key_pressed_on_klp_dark = 2131230892;
    public static final int btn_keyboard_key_pressed_on_lxx_dark = 2131230893;
    public static final int btn_keyboard_key_pressed_on_lxx_light = 2131230894;
    /**
     * The spacebar comes in ics, klp, lxx_dark and lxx_light forms. Separate normal and pressed
     * identifiers exist only for lxx_dark and lxx_light, so the ics and klp forms have one
     * identifier each. That gives eight fields from 2131230895 through 2131230902.
     */
    public static final int btn_keyboard_spacebar_ics = 2131230895;
    public static final int btn_keyboard_spacebar_klp = 2131230896;
    public static final int btn_keyboard_spacebar_lxx_dark = 2131230897;
    public static final int btn_keyboard_spacebar_lxx_light = 2131230898;
    public static final int btn_keyboard_spacebar_normal_lxx_dark = 2131230899;
    public static final int btn_keyboard_spacebar_normal_lxx_light = 2131230900;
    public static final int btn_keyboard_spacebar_pressed_lxx_dark = 2131230901;
    public static final int btn_keyboard_spacebar_pressed_lxx_light = 2131230902;
    public static final int btn_radio_off_mtrl = 2131230903;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230904;
    public static final int btn_radio_on_mtrl = 2131230905;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230906;
    /**
     * The suggestion button uses the same four suffixes as the spacebar, ics, klp, lxx_dark and
     * lxx_light, with no separate pressed state. Its values are 2131230907 through 2131230910.
     */
    public static final int btn_suggestion_ics = 2131230907;
    public static final int btn_suggestion_klp = 2131230908;
    public static final int btn_suggestion_lxx_dark = 2131230909;
    public static final int btn_suggestion_lxx_light = 2131230910;
    /**
     * A two-state pair: bulb_lit is 2131230911 and bulb_unlit is 2131230912.
     */
    public static final int bulb_lit = 2131230911;
    public static final int bulb_unlit = 2131230912;
    /**
     * The common_ block has nineteen fields, 2131230913 through 2131230931. After
     * common_full_open_on_phone, it holds icon and text forms. Each form has dark and light
     * variants, each with focused, normal and normal_background identifiers. Each form also has a
     * single _disabled field with no dark or light split. The bare _dark and _light fields are
     * distinct from their _normal variants.
     */
    public static final int common_full_open_on_phone = 2131230913;
    public static final int common_google_signin_btn_icon_dark = 2131230914;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230915;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230916;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230917;
    public static final int common_google_signin_btn_icon_disabled = 2131230918;
    public static final int common_google_signin_btn_icon_light = 2131230919;
    public static final int common_google_signin_btn_icon_light_focused = 2131230920;
    public static final int common_google_signin_btn_icon_light_normal = 2131230921;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230922;
    public static final int common_google_signin_btn_text_dark = 2131230923;
    public static final int common_google_signin_btn_text_dark_focused = 2131230924;
    public static final int common_google_signin_btn_text_dark_normal = 2131230925;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230926;
    public static final int common_google_signin_btn_text_disabled = 2131230927;
    public static final int common_google_signin_btn_text_light = 2131230928;
    public static final int common_google_signin_btn_text_light_focused = 2131230929;
    public static final int common_google_signin_btn_text_light_normal = 2131230930;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230931;
    /**
     * commons_, with an s, is a different prefix from common_ just above. The two sort apart only
     * on the character after "common", so a one-letter slip while editing points at a different
     * group. The button fields here cover base, disabled, enabled, focused, pressed and selected
     * states, and commons_thumb_circle27 has a _white variant.
     */
    public static final int commons_ic_apps_custom_24dp = 2131230932;
    public static final int commons_ic_apps_none_24dp = 2131230933;
    public static final int commons_ic_apps_unresolved_24dp = 2131230934;
    public static final int commons_milerio_button = 2131230935;
    public static final int commons_milerio_button_disabled = 2131230936;
    public static final int commons_milerio_button_enabled = 2131230937;
    public static final int commons_milerio_button_focused = 2131230938;
    public static final int commons_milerio_button_pressed = 2131230939;
    public static final int commons_milerio_button_selected = 2131230940;
    public static final int commons_milerio_divider = 2131230941;
    public static final int commons_milerio_logo = 2131230942;
    public static final int commons_thumb_circle27 = 2131230943;
    public static final int commons_thumb_circle27_white = 2131230944;
    /**
     * Five design_ fields sit at 2131230945 through 2131230949. design_ic_visibility and
     * design_ic_visibility_off form a pair, and design_password_eye stands apart from both.
     */
    public static final int design_fab_background = 2131230945;
    public static final int design_ic_visibility = 2131230946;
    public static final int design_ic_visibility_off = 2131230947;
    public static final int design_password_eye = 2131230948;
    public static final int design_snackbar_background = 2131230949;
    /**
     * Only three emoji_category_tab fields exist: selected in ics and klp forms, and unselected
     * only in holo_dark. There is no selected holo_dark and no unselected ics or klp field.
     */
    public static final int emoji_category_tab_selected_ics = 2131230950;
    public static final int emoji_category_tab_selected_klp = 2131230951;
    public static final int emoji_category_tab_unselected_holo_dark = 2131230952;
    public static final int googleg_disabled_color_18 = 2131230953;
    public static final int googleg_standard_color_18 = 2131230954;
    /**
     * googleg_standard_color_18 above is 2131230954, but this field is 2131230957, so two values
     * are skipped. Likewise, ic_arrow_back_black_24 at 2131230958 is followed by ic_call_answer at
     * 2131230960. These gaps are why no identifier may be reached by stepping from another.
     */
    public static final int ic_add_circle_white_24dp = 2131230957;
    public static final int ic_arrow_back_black_24 = 2131230958;
    /**
     * Six call fields form three pairs of a base name and a _low variant: answer, answer_video and
     * decline. They take 2131230960 through 2131230965 with no gap.
     */
    public static final int ic_call_answer = 2131230960;
    public static final int ic_call_answer_low = 2131230961;
    public static final int ic_call_answer_video = 2131230962;
    public static final int ic_call_answer_video_low = 2131230963;
    public static final int ic_call_decline = 2131230964;
    public static final int ic_call_decline_low = 2131230965;
    public static final int ic_clear_black_24 = 2131230966;
    public static final int ic_clock_black_24dp = 2131230967;
    /**
     * Each of the ten emoji categories (activity, emoticons, flag, food, nature, objects, people,
     * places, recents, symbols) has the same nine fields: activated, plain and normal, each in
     * holo_dark, lxx_dark and lxx_light. Ten times nine gives ninety consecutive values,
     * 2131230968 through 2131231057. Within this block, offsets from a category's first field are
     * fixed. For food, which starts at 2131230995, the plain lxx_light field at offset 5 is
     * 2131231000, matching ic_emoji_food_lxx_light.
     */
    public static final int ic_emoji_activity_activated_holo_dark = 2131230968;
    public static final int ic_emoji_activity_activated_lxx_dark = 2131230969;
    public static final int ic_emoji_activity_activated_lxx_light = 2131230970;
    public static final int ic_emoji_activity_holo_dark = 2131230971;
    public static final int ic_emoji_activity_lxx_dark = 2131230972;
    public static final int ic_emoji_activity_lxx_light = 2131230973;
    public static final int ic_emoji_activity_normal_holo_dark = 2131230974;
    public static final int ic_emoji_activity_normal_lxx_dark = 2131230975;
    public static final int ic_emoji_activity_normal_lxx_light = 2131230976;
    public static final int ic_emoji_emoticons_activated_holo_dark = 2131230977;
    public static final int ic_emoji_emoticons_activated_lxx_dark = 2131230978;
    public static final int ic_emoji_emoticons_activated_lxx_light = 2131230979;
    public static final int ic_emoji_emoticons_holo_dark = 2131230980;
    public static final int ic_emoji_emoticons_lxx_dark = 2131230981;
    public static final int ic_emoji_emoticons_lxx_light = 2131230982;
    public static final int ic_emoji_emoticons_normal_holo_dark = 2131230983;
    public static final int ic_emoji_emoticons_normal_lxx_dark = 2131230984;
    public static final int ic_emoji_emoticons_normal_lxx_light = 2131230985;
    public static final int ic_emoji_flag_activated_holo_dark = 2131230986;
    public static final int ic_emoji_flag_activated_lxx_dark = 2131230987;
    public static final int ic_emoji_flag_activated_lxx_light = 2131230988;
    public static final int ic_emoji_flag_holo_dark = 2131230989;
    public static final int ic_emoji_flag_lxx_dark = 2131230990;
    public static final int ic_emoji_flag_lxx_light = 2131230991;
    public static final int ic_emoji_flag_normal_holo_dark = 2131230992;
    public static final int ic_emoji_flag_normal_lxx_dark = 2131230993;
    public static final int ic_emoji_flag_normal_lxx_light = 2131230994;
    public static final int ic_emoji_food_activated_holo_dark = 2131230995;
    public static final int ic_emoji_food_activated_lxx_dark = 2131230996;
    public static final int ic_emoji_food_activated_lxx_light = 2131230997;
    public static final int ic_emoji_food_holo_dark = 2131230998;
    public static final int ic_emoji_food_lxx_dark = 2131230999;
    public static final int ic_emoji_food_lxx_light = 2131231000;
    public static final int ic_emoji_food_normal_holo_dark = 2131231001;
    public static final int ic_emoji_food_normal_lxx_dark = 2131231002;
    public static final int ic_emoji_food_normal_lxx_light = 2131231003;
    public static final int ic_emoji_nature_activated_holo_dark = 2131231004;
    public static final int ic_emoji_nature_activated_lxx_dark = 2131231005;
    public static final int ic_emoji_nature_activated_lxx_light = 2131231006;
    public static final int ic_emoji_nature_holo_dark = 2131231007;
    public static final int ic_emoji_nature_lxx_dark = 2131231008;
    public static final int ic_emoji_nature_lxx_light = 2131231009;
    public static final int ic_emoji_nature_normal_holo_dark = 2131231010;
    public static final int ic_emoji_nature_normal_lxx_dark = 2131231011;
    public static final int ic_emoji_nature_normal_lxx_light = 2131231012;
    public static final int ic_emoji_objects_activated_holo_dark = 2131231013;
    public static final int ic_emoji_objects_activated_lxx_dark = 2131231014;
    public static final int ic_emoji_objects_activated_lxx_light = 2131231015;
    public static final int ic_emoji_objects_holo_dark = 2131231016;
    public static final int ic_emoji_objects_lxx_dark = 2131231017;
    public static final int ic_emoji_objects_lxx_light = 2131231018;
    public static final int ic_emoji_objects_normal_holo_dark = 2131231019;
    public static final int ic_emoji_objects_normal_lxx_dark = 2131231020;
    public static final int ic_emoji_objects_normal_lxx_light = 2131231021;
    public static final int ic_emoji_people_activated_holo_dark = 2131231022;
    public static final int ic_emoji_people_activated_lxx_dark = 2131231023;
    public static final int ic_emoji_people_activated_lxx_light = 2131231024;
    public static final int ic_emoji_people_holo_dark = 2131231025;
    public static final int ic_emoji_people_lxx_dark = 2131231026;
    public static final int ic_emoji_people_lxx_light = 2131231027;
    public static final int ic_emoji_people_normal_holo_dark = 2131231028;
    public static final int ic_emoji_people_normal_lxx_dark = 2131231029;
    public static final int ic_emoji_people_normal_lxx_light = 2131231030;
    public static final int ic_emoji_places_activated_holo_dark = 2131231031;
    public static final int ic_emoji_places_activated_lxx_dark = 2131231032;
    public static final int ic_emoji_places_activated_lxx_light = 2131231033;
    public static final int ic_emoji_places_holo_dark = 2131231034;
    public static final int ic_emoji_places_lxx_dark = 2131231035;
    public static final int ic_emoji_places_lxx_light = 2131231036;
    public static final int ic_emoji_places_normal_holo_dark = 2131231037;
    public static final int ic_emoji_places_normal_lxx_dark = 2131231038;
    public static final int ic_emoji_places_normal_lxx_light = 2131231039;
    public static final int ic_emoji_recents_activated_holo_dark = 2131231040;
    public static final int ic_emoji_recents_activated_lxx_dark = 2131231041;
    public static final int ic_emoji_recents_activated_lxx_light = 2131231042;
    public static final int ic_emoji_recents_holo_dark = 2131231043;
    public static final int ic_emoji_recents_lxx_dark = 2131231044;
    public static final int ic_emoji_recents_lxx_light = 2131231045;
    public static final int ic_emoji_recents_normal_holo_dark = 2131231046;
    public static final int ic_emoji_recents_normal_lxx_dark = 2131231047;
    public static final int ic_emoji_recents_normal_lxx_light = 2131231048;
    /**
     * ic_emoji_symbols_ closes the emoji block. Its normal_lxx_light field, 2131231057, is the
     * last of the ninety consecutive values. The next field jumps to 2131231060.
     */
    public static final int ic_emoji_symbols_activated_holo_dark = 2131231049;
    public static final int ic_emoji_symbols_activated_lxx_dark = 2131231050;
    public static final int ic_emoji_symbols_activated_lxx_light = 2131231051;
    public static final int ic_emoji_symbols_holo_dark = 2131231052;
    public static final int ic_emoji_symbols_lxx_dark = 2131231053;
    public static final int ic_emoji_symbols_lxx_light = 2131231054;
    public static final int ic_emoji_symbols_normal_holo_dark = 2131231055;
    public static final int ic_emoji_symbols_normal_lxx_dark = 2131231056;
    public static final int ic_emoji_symbols_normal_lxx_light = 2131231057;
    /**
     * Gaps follow: 2131231057 to 2131231060 here, then ic_keyboard_black_24dp at 2131231061 to
     * ic_launcher_keyboard at 2131231064. Further single-value skips come before ic_m3_chip_check
     * (2131231066), ic_notify_dictionary (2131231075) and icon_external_action_dark (2131231084).
     */
    public static final int ic_ime_switcher_dark = 2131231060;
    public static final int ic_keyboard_black_24dp = 2131231061;
    public static final int ic_launcher_keyboard = 2131231064;
    /**
     * Two parallel chip icon sets follow. The ic_m3_chip_ set has check, checked_circle and close.
     * The ic_mtrl_chip_ set has checked_black, checked_circle and close_circle. Their names differ
     * beyond the prefix, so one set cannot be swapped for the other by changing only ic_m3 to
     * ic_mtrl.
     */
    public static final int ic_m3_chip_check = 2131231066;
    public static final int ic_m3_chip_checked_circle = 2131231067;
    public static final int ic_m3_chip_close = 2131231068;
    public static final int ic_menu_add = 2131231069;
    public static final int ic_mtrl_checked_circle = 2131231070;
    public static final int ic_mtrl_chip_checked_black = 2131231071;
    public static final int ic_mtrl_chip_checked_circle = 2131231072;
    public static final int ic_mtrl_chip_close_circle = 2131231073;
    public static final int ic_notify_dictionary = 2131231075;
    public static final int ic_search_black_24 = 2131231076;
    /**
     * ic_setup_step1 through step3 and ic_setup_finish are separate fields, and step3 has two
     * extra grant_permission forms. The step digits are not the values: step1 is 2131231078, step2
     * 2131231079, step3 2131231080.
     */
    public static final int ic_setup_finish = 2131231077;
    public static final int ic_setup_step1 = 2131231078;
    public static final int ic_setup_step2 = 2131231079;
    public static final int ic_setup_step3 = 2131231080;
    public static final int ic_setup_step3_grant_permission = 2131231081;
    public static final int ic_setup_step3_grant_permission_drawable = 2131231082;
    /**
     * The icon_ prefix (not ic_) holds dark and light pairs for external_action, qr_code_autoscan,
     * qr_code and text. That makes eight fields, 2131231084 through 2131231091. qr_code_autoscan
     * sorts before plain qr_code because "a" precedes "d".
     */
    public static final int icon_external_action_dark = 2131231084;
    public static final int icon_external_action_light = 2131231085;
    public static final int icon_qr_code_autoscan_dark = 2131231086;
    public static final int icon_qr_code_autoscan_light = 2131231087;
    public static final int icon_qr_code_dark = 2131231088;
    public static final int icon_qr_code_light = 2131231089;
    public static final int icon_text_dark = 2131231090;
    public static final int icon_text_light = 2131231091;
    public static final int indeterminate_static = 2131231092;
    /**
     * The keyboard background has a holo form with no dark or light split, and lxx_dark and
     * lxx_light forms. The suggest strip below has the same three.
     */
    public static final int keyboard_background_holo = 2131231093;
    public static final int keyboard_background_lxx_dark = 2131231094;
    public static final int keyboard_background_lxx_light = 2131231095;
    /**
     * The keyboard_key_feedback_ block mixes several forms. background and more_background each
     * have an unsuffixed field plus ics, klp, lxx_dark and lxx_light. left, right, left_more and
     * right_more background exist only as ics and klp. The plain feedback field has ics, klp and
     * lxx forms but no unsuffixed one.
     */
    public static final int keyboard_key_feedback_background = 2131231096;
    public static final int keyboard_key_feedback_background_ics = 2131231097;
    public static final int keyboard_key_feedback_background_klp = 2131231098;
    public static final int keyboard_key_feedback_background_lxx_dark = 2131231099;
    public static final int keyboard_key_feedback_background_lxx_light = 2131231100;
    public static final int keyboard_key_feedback_ics = 2131231101;
    public static final int keyboard_key_feedback_klp = 2131231102;
    public static final int keyboard_key_feedback_left_background_ics = 2131231103;
    public static final int keyboard_key_feedback_left_background_klp = 2131231104;
    public static final int keyboard_key_feedback_left_more_background_ics = 2131231105;
    public static final int keyboard_key_feedback_left_more_background_klp = 2131231106;
    public static final int keyboard_key_feedback_lxx_dark = 2131231107;
    public static final int keyboard_key_feedback_lxx_light = 2131231108;
    public static final int keyboard_key_feedback_more_background = 2131231109;
    public static final int keyboard_key_feedback_more_background_ics = 2131231110;
    public static final int keyboard_key_feedback_more_background_klp = 2131231111;
    public static final int keyboard_key_feedback_more_background_lxx_dark = 2131231112;
    public static final int keyboard_key_feedback_more_background_lxx_light = 2131231113;
    public static final int keyboard_key_feedback_right_background_ics = 2131231114;
    public static final int keyboard_key_feedback_right_background_klp = 2131231115;
    public static final int keyboard_key_feedback_right_more_background_ics = 2131231116;
    public static final int keyboard_key_feedback_right_more_background_klp = 2131231117;
    /**
     * The popup panel background comes in ics, klp, lxx_dark and lxx_light, values 2131231118
     * through 2131231121.
     */
    public static final int keyboard_popup_panel_background_ics = 2131231118;
    public static final int keyboard_popup_panel_background_klp = 2131231119;
    public static final int keyboard_popup_panel_background_lxx_dark = 2131231120;
    public static final int keyboard_popup_panel_background_lxx_light = 2131231121;
    public static final int keyboard_suggest_strip_holo = 2131231122;
    public static final int keyboard_suggest_strip_lxx_dark = 2131231123;
    public static final int keyboard_suggest_strip_lxx_light = 2131231124;
    /**
     * keyboard_suggest_strip_lxx_light above is 2131231124, and this field is 2131231126, one
     * value skipped. The m3_ hide and show password fields parallel avd_hide_password and
     * avd_show_password near the top, and m3_password_eye parallels design_password_eye. Each is a
     * separate identifier.
     */
    public static final int m3_avd_hide_password = 2131231126;
    public static final int m3_avd_show_password = 2131231127;
    public static final int m3_bottom_sheet_drag_handle = 2131231128;
    public static final int m3_password_eye = 2131231129;
    public static final int m3_popupmenu_background_overlay = 2131231130;
    public static final int m3_radiobutton_ripple = 2131231131;
    public static final int m3_selection_control_ripple = 2131231132;
    /**
     * The tab drawables hold four distinct identifiers: background, line indicator, rounded line
     * indicator and transparent background. mtrl_tabs_default_indicator further down is separate
     * from all of them.
     */
    public static final int m3_tabs_background = 2131231133;
    public static final int m3_tabs_line_indicator = 2131231134;
    public static final int m3_tabs_rounded_line_indicator = 2131231135;
    public static final int m3_tabs_transparent_background = 2131231136;
    public static final int material_cursor_drawable = 2131231137;
    public static final int material_ic_calendar_black_24dp = 2131231138;
    public static final int material_ic_clear_black_24dp = 2131231139;
    public static final int material_ic_edit_black_24dp = 2131231140;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231141;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231142;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231143;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231144;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231145;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231146;
    /**
     * material_ic_menu_arrow_up_black_24dp is 2131231146, and this field is 2131231148, so one
     * value is skipped before the more_ and mtrl_ fields. From here the values run without a gap
     * through notify_panel_notification_icon_bg at 2131231200.
     */
    public static final int more_keys_divider = 2131231148;
    public static final int more_suggestions_divider = 2131231149;
    public static final int mtrl_bottomsheet_drag_handle = 2131231150;
    public static final int mtrl_checkbox_button = 2131231151;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231152;
    public static final int mtrl_checkbox_button_icon = 2131231153;
    /**
     * The checkbox icon transitions are named from-state_to-state. The six fields are every
     * ordered pair of checked, indeterminate and unchecked, at 2131231154 through 2131231159. The
     * non-icon mtrl_checkbox_button has only checked_unchecked and unchecked_checked. Word order
     * matters: checked_unchecked and unchecked_checked are different fields.
     */
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231154;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231155;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231156;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231157;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231158;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231159;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231160;
    public static final int mtrl_dialog_background = 2131231161;
    public static final int mtrl_dropdown_arrow = 2131231162;
    public static final int mtrl_ic_arrow_drop_down = 2131231163;
    public static final int mtrl_ic_arrow_drop_up = 2131231164;
    public static final int mtrl_ic_cancel = 2131231165;
    public static final int mtrl_ic_check_mark = 2131231166;
    public static final int mtrl_ic_checkbox_checked = 2131231167;
    public static final int mtrl_ic_checkbox_unchecked = 2131231168;
    public static final int mtrl_ic_error = 2131231169;
    public static final int mtrl_ic_indeterminate = 2131231170;
    public static final int mtrl_navigation_bar_item_background = 2131231171;
    public static final int mtrl_popupmenu_background = 2131231172;
    public static final int mtrl_popupmenu_background_overlay = 2131231173;
    /**
     * The switch thumb has a base field, the states checked, pressed and unchecked, and all six
     * ordered transitions between them. checked_pressed (2131231176) and pressed_checked
     * (2131231179) are different identifiers, so swapping the two words in a name selects a
     * different drawable.
     */
    public static final int mtrl_switch_thumb = 2131231174;
    public static final int mtrl_switch_thumb_checked = 2131231175;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231176;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231177;
    public static final int mtrl_switch_thumb_pressed = 2131231178;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231179;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231180;
    public static final int mtrl_switch_thumb_unchecked = 2131231181;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231182;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231183;
    public static final int mtrl_switch_track = 2131231184;
    public static final int mtrl_switch_track_decoration = 2131231185;
    public static final int mtrl_tabs_default_indicator = 2131231186;
    public static final int navigation_empty_icon = 2131231187;
    /**
     * Twelve notification_ fields run from 2131231188 to 2131231199, then
     * notify_panel_notification_icon_bg at 2131231200. notify_ sorts after notification_ because
     * "y" follows "i".
     */
    public static final int notification_action_background = 2131231188;
    public static final int notification_bg = 2131231189;
    public static final int notification_bg_low = 2131231190;
    public static final int notification_bg_low_normal = 2131231191;
    public static final int notification_bg_low_pressed = 2131231192;
    public static final int notification_bg_normal = 2131231193;
    public static final int notification_bg_normal_pressed = 2131231194;
    public static final int notification_icon_background = 2131231195;
    public static final int notification_oversize_large_icon_bg = 2131231196;
    public static final int notification_template_icon_bg = 2131231197;
    public static final int notification_template_icon_low_bg = 2131231198;
    public static final int notification_tile_bg = 2131231199;
    public static final int notify_panel_notification_icon_bg = 2131231200;
    /**
     * setup_step_action_background is 2131231209, nine past the 2131231200 just above. That is the
     * widest jump in the class. suggestions_strip_divider_holo then skips one more value, to
     * 2131231211, after which the values run without a gap to the end.
     */
    public static final int setup_step_action_background = 2131231209;
    public static final int suggestions_strip_divider_holo = 2131231211;
    public static final int suggestions_strip_divider_lxx_dark = 2131231212;
    public static final int suggestions_strip_divider_lxx_light = 2131231213;
    /**
     * Most sym_keyboard_ icons have lxx_dark and lxx_light forms, and many add holo_dark. done,
     * go, next, previous and send have only the lxx pair. language_switch has an unsuffixed _dark
     * field in place of holo_dark, and space has a fully unsuffixed field besides its three
     * suffixed forms.
     */
    public static final int sym_keyboard_delete_holo_dark = 2131231214;
    public static final int sym_keyboard_delete_lxx_dark = 2131231215;
    public static final int sym_keyboard_delete_lxx_light = 2131231216;
    public static final int sym_keyboard_done_lxx_dark = 2131231217;
    public static final int sym_keyboard_done_lxx_light = 2131231218;
    public static final int sym_keyboard_go_lxx_dark = 2131231219;
    public static final int sym_keyboard_go_lxx_light = 2131231220;
    public static final int sym_keyboard_language_switch_dark = 2131231221;
    public static final int sym_keyboard_language_switch_lxx_dark = 2131231222;
    public static final int sym_keyboard_language_switch_lxx_light = 2131231223;
    public static final int sym_keyboard_next_lxx_dark = 2131231224;
    public static final int sym_keyboard_next_lxx_light = 2131231225;
    public static final int sym_keyboard_previous_lxx_dark = 2131231226;
    public static final int sym_keyboard_previous_lxx_light = 2131231227;
    public static final int sym_keyboard_return_holo_dark = 2131231228;
    public static final int sym_keyboard_return_lxx_dark = 2131231229;
    public static final int sym_keyboard_return_lxx_light = 2131231230;
    public static final int sym_keyboard_search_holo_dark = 2131231231;
    public static final int sym_keyboard_search_lxx_dark = 2131231232;
    public static final int sym_keyboard_search_lxx_light = 2131231233;
    public static final int sym_keyboard_send_lxx_dark = 2131231234;
    public static final int sym_keyboard_send_lxx_light = 2131231235;
    public static final int sym_keyboard_settings_holo_dark = 2131231236;
    public static final int sym_keyboard_settings_lxx_dark = 2131231237;
    public static final int sym_keyboard_settings_lxx_light = 2131231238;
    /**
     * Shift has a locked variant in holo_dark, lxx_dark and lxx_light. Because of name order, the
     * locked fields (2131231240 to 2131231242) sit between shift_holo_dark (2131231239) and the
     * unlocked lxx fields (2131231243 and 2131231244).
     */
    public static final int sym_keyboard_shift_holo_dark = 2131231239;
    public static final int sym_keyboard_shift_locked_holo_dark = 2131231240;
    public static final int sym_keyboard_shift_locked_lxx_dark = 2131231241;
    public static final int sym_keyboard_shift_locked_lxx_light = 2131231242;
    public static final int sym_keyboard_shift_lxx_dark = 2131231243;
    public static final int sym_keyboard_shift_lxx_light = 2131231244;
    public static final int sym_keyboard_smiley_holo_dark = 2131231245;
    public static final int sym_keyboard_smiley_lxx_dark = 2131231246;
    public static final int sym_keyboard_smiley_lxx_light = 2131231247;
    public static final int sym_keyboard_space = 2131231248;
    public static final int sym_keyboard_space_holo_dark = 2131231249;
    public static final int sym_keyboard_space_lxx_dark = 2131231250;
    public static final int sym_keyboard_space_lxx_light = 2131231251;
    public static final int sym_keyboard_tab_holo_dark = 2131231252;
    public static final int sym_keyboard_tab_lxx_dark = 2131231253;
    public static final int sym_keyboard_tab_lxx_light = 2131231254;
    /**
     * voice and voice_off share the three suffixes holo_dark, lxx_dark and lxx_light, and zwj and
     * zwnj below follow the same pattern. zwj sorts before zwnj, so zwj ends at 2131231263 and
     * zwnj starts at 2131231264.
     */
    public static final int sym_keyboard_voice_holo_dark = 2131231255;
    public static final int sym_keyboard_voice_lxx_dark = 2131231256;
    public static final int sym_keyboard_voice_lxx_light = 2131231257;
    public static final int sym_keyboard_voice_off_holo_dark = 2131231258;
    public static final int sym_keyboard_voice_off_lxx_dark = 2131231259;
    public static final int sym_keyboard_voice_off_lxx_light = 2131231260;
    public static final int sym_keyboard_zwj_holo_dark = 2131231261;
    public static final int sym_keyboard_zwj_lxx_dark = 2131231262;
    public static final int sym_keyboard_zwj_lxx_light = 2131231263;
    public static final int sym_keyboard_zwnj_holo_dark = 2131231264;
    public static final int sym_keyboard_zwnj_lxx_dark = 2131231265;
    public static final int sym_keyboard_zwnj_lxx_light = 2131231266;
    public static final int test_level_drawable = 2131231267;
    /**
     * The tooltip frame is a plain dark and light pair at 2131231268 and 2131231269.
     */
    public static final int tooltip_frame_dark = 2131231268;
    public static final int tooltip_frame_light = 2131231269;
    /**
     * Four unbundled_ names (check, earth, key, select) each have _01 and _02 forms. That gives
     * eight consecutive values, 2131231270 through 2131231277. 2131231277 is the largest
     * identifier declared in the class.
     */
    public static final int unbundled_check_01 = 2131231270;
    public static final int unbundled_check_02 = 2131231271;
    public static final int unbundled_earth_01 = 2131231272;
    public static final int unbundled_earth_02 = 2131231273;
    public static final int unbundled_key_01 = 2131231274;
    public static final int unbundled_key_02 = 2131231275;
    public static final int unbundled_select_01 = 2131231276;
    public static final int unbundled_select_02 = 2131231277;

    /**
     * Declaring this empty private constructor stops javac from adding its default public
     * no-argument one. Without it, any code could instantiate the class. Nothing in the class
     * needs an instance.
     */
    private R$drawable() {
    }
}
