/*
 * Gives names to a fixed set of integer IDs and contains no logic. Every member is a public static
 * final int, the class is final, and its only constructor is private, so callers can do nothing
 * with it but read fields. Most fields carry their number in the declaration and are compile-time
 * constants, which the Java compiler copies into each class that reads them. The remaining fields
 * are blank finals filled in by the static initializer, so reads of those go through this class at
 * run time and first cause it to be initialized. Values climb mostly in the character-code order
 * of the field names, and the static-block values fill gaps between the declared ones.
 */
package com.android.inputmethod.latin;

/**
 * Being final with a private constructor, the class cannot be subclassed and cannot be
 * instantiated from outside. It serves only as a namespace for the int fields below, and any
 * instance member added here would have no instance to live on.
 */
public final class R$id {
    /**
     * This is a compile-time constant: a class that reads BOTTOM_END gets 2131361793 written into
     * its own compiled code. Changing the number here therefore does not reach that class until it
     * is recompiled too. The same holds for every field below whose declaration carries a value.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * ICS takes 2131361801 while BOTTOM_START holds 2131361794, and no field in this class takes
     * 2131361795 through 2131361800. Gaps like this recur through the table, so two fields next to
     * each other in the source need not differ by one. A value cannot be worked out from a
     * neighbour's by arithmetic.
     */
    public static final int ICS = 2131361801;
    public static final int KLP = 2131361802;
    public static final int LXXDark = 2131361803;
    public static final int LXXLight = 2131361804;
    public static final int NO_DEBUG = 2131361806;
    public static final int SHOW_ALL = 2131361808;
    public static final int SHOW_PATH = 2131361809;
    public static final int SHOW_PROGRESS = 2131361810;
    public static final int TOP_END = 2131361812;
    public static final int TOP_START = 2131361813;
    /**
     * above (2131361822) follows TOP_START (2131361813), and the eight numbers between them belong
     * to no field. The all-capital names come first because upper-case letters have lower
     * character codes than lower-case ones, and the values follow that ordering.
     */
    public static final int above = 2131361822;
    public static final int accelerate = 2131361823;
    public static final int accessibility_action_clickable_span = 2131361824;
    /**
     * The 32 accessibility_custom_action_ fields are ordered by sorting their names as text, not
     * by their trailing number. So _1 is 2131361826, _10 is 2131361827, and _2 only appears at
     * 2131361837, eleven places after _1. The value for a given index therefore cannot be computed
     * as the _0 value 2131361825 plus the index; each must be read from its own field.
     */
    public static final int accessibility_custom_action_0 = 2131361825;
    public static final int accessibility_custom_action_1 = 2131361826;
    public static final int accessibility_custom_action_10 = 2131361827;
    public static final int accessibility_custom_action_11 = 2131361828;
    public static final int accessibility_custom_action_12 = 2131361829;
    public static final int accessibility_custom_action_13 = 2131361830;
    public static final int accessibility_custom_action_14 = 2131361831;
    public static final int accessibility_custom_action_15 = 2131361832;
    public static final int accessibility_custom_action_16 = 2131361833;
    public static final int accessibility_custom_action_17 = 2131361834;
    public static final int accessibility_custom_action_18 = 2131361835;
    public static final int accessibility_custom_action_19 = 2131361836;
    public static final int accessibility_custom_action_2 = 2131361837;
    public static final int accessibility_custom_action_20 = 2131361838;
    public static final int accessibility_custom_action_21 = 2131361839;
    public static final int accessibility_custom_action_22 = 2131361840;
    public static final int accessibility_custom_action_23 = 2131361841;
    public static final int accessibility_custom_action_24 = 2131361842;
    public static final int accessibility_custom_action_25 = 2131361843;
    public static final int accessibility_custom_action_26 = 2131361844;
    public static final int accessibility_custom_action_27 = 2131361845;
    public static final int accessibility_custom_action_28 = 2131361846;
    public static final int accessibility_custom_action_29 = 2131361847;
    public static final int accessibility_custom_action_3 = 2131361848;
    public static final int accessibility_custom_action_30 = 2131361849;
    public static final int accessibility_custom_action_31 = 2131361850;
    public static final int accessibility_custom_action_4 = 2131361851;
    public static final int accessibility_custom_action_5 = 2131361852;
    public static final int accessibility_custom_action_6 = 2131361853;
    public static final int accessibility_custom_action_7 = 2131361854;
    public static final int accessibility_custom_action_8 = 2131361855;
    public static final int accessibility_custom_action_9 = 2131361856;
    /**
     * From action at 2131361857 down to actionUp at 2131361869 the values run without a gap:
     * thirteen consecutive numbers for thirteen fields, each one more than the line above it.
     */
    public static final int action = 2131361857;
    public static final int actionCustomLabel = 2131361858;
    public static final int actionDone = 2131361859;
    public static final int actionDown = 2131361860;
    public static final int actionDownUp = 2131361861;
    public static final int actionGo = 2131361862;
    public static final int actionNext = 2131361863;
    public static final int actionNone = 2131361864;
    public static final int actionPrevious = 2131361865;
    public static final int actionSearch = 2131361866;
    public static final int actionSend = 2131361867;
    public static final int actionUnspecified = 2131361868;
    public static final int actionUp = 2131361869;
    /**
     * With no initializer here, action_add_style is a blank final. The static block sets it to
     * 2131361870, the single number between actionUp (2131361869) and action_bar (2131361871).
     * Because it is not a constant expression, it cannot serve as a case label in a switch,
     * whereas its neighbours on either side can.
     */
    public static final int action_add_style;
    /**
     * Every camelCase action name sorts before action_bar and the other action_ names, because
     * each upper-case letter has a lower character code than the underscore. actions comes after
     * all of them at 2131361888, since the letter s has a higher code than the underscore.
     */
    public static final int action_bar = 2131361871;
    public static final int action_bar_activity_content = 2131361872;
    public static final int action_bar_container = 2131361873;
    public static final int action_bar_root = 2131361874;
    public static final int action_bar_spinner = 2131361875;
    public static final int action_bar_subtitle = 2131361876;
    public static final int action_bar_title = 2131361877;
    public static final int action_container = 2131361878;
    public static final int action_context_bar = 2131361879;
    public static final int action_divider = 2131361880;
    public static final int action_image = 2131361881;
    public static final int action_menu_divider = 2131361882;
    public static final int action_menu_presenter = 2131361883;
    public static final int action_mode_bar = 2131361884;
    public static final int action_mode_bar_stub = 2131361885;
    public static final int action_mode_close_button = 2131361886;
    public static final int action_text = 2131361887;
    public static final int actions = 2131361888;
    /**
     * This is another blank final, and its value 2131361890 comes from the static block. It sits
     * between actions (2131361888) and activity_permission (2131361891), and 2131361889 is taken
     * by no field in this class. Until the static block runs, this field holds 0, like any static
     * int.
     */
    public static final int activity_external_action;
    public static final int activity_permission = 2131361891;
    public static final int activity_welcome_buttons = 2131361892;
    public static final int activity_welcome_info = 2131361893;
    public static final int activity_welcome_pager = 2131361894;
    public static final int add = 2131361895;
    /**
     * This field is declared among the a-names, but the static block gives it 2131361906. By value
     * that places it between allStates (2131361905) and alpha_name (2131361907), which matches
     * text order because the capital S sorts below the letter o. Its position in the source says
     * nothing about its number.
     */
    public static final int allow_button;
    public static final int image = 2131362296;
    public static final int adjust_height = 2131361897;
    public static final int adjust_width = 2131361898;
    public static final int alertTitle = 2131361899;
    public static final int aligned = 2131361903;
    public static final int allStates = 2131361905;
    public static final int alpha_name = 2131361907;
    public static final int alpha_seekbar = 2131361908;
    public static final int alpha_value = 2131361909;
    public static final int alphabet = 2131361910;
    public static final int alphabetAutomaticShifted = 2131361911;
    public static final int alphabetManualShifted = 2131361912;
    public static final int alphabetShiftLockShifted = 2131361913;
    public static final int alphabetShiftLocked = 2131361914;
    public static final int animateToEnd = 2131361918;
    public static final int animateToStart = 2131361919;
    public static final int antiClockwise = 2131361920;
    public static final int anticipate = 2131361921;
    public static final int arabic = 2131361924;
    public static final int arc = 2131361925;
    public static final int armenian = 2131361926;
    public static final int asConfigured = 2131361927;
    public static final int async = 2131361928;
    public static final int auto = 2131361929;
    public static final int autoComplete = 2131361930;
    public static final int autoCompleteToEnd = 2131361931;
    public static final int autoCompleteToStart = 2131361932;
    public static final int axisRelative = 2131361937;
    public static final int baseline = 2131361942;
    public static final int below = 2131361945;
    public static final int bengali = 2131361946;
    public static final int bestChoice = 2131361947;
    public static final int billing_license_acquisition = 2131361948;
    public static final int billing_license_form = 2131361949;
    public static final int billing_license_progress_bar = 2131361950;
    public static final int billling_license_products = 2131361951;
    public static final int blocking = 2131361952;
    public static final int blue_name = 2131361953;
    public static final int blue_seekbar = 2131361954;
    public static final int blue_value = 2131361955;
    public static final int bold = 2131361956;
    public static final int boldItalic = 2131361957;
    public static final int bottom = 2131361960;
    public static final int bounce = 2131361961;
    public static final int buttonPanel = 2131361967;
    public static final int buttons = 2131361968;
    public static final int callMeasure = 2131361970;
    public static final int cancel_button = 2131361971;
    public static final int carryVelocity = 2131361979;
    public static final int center = 2131361980;
    public static final int centerCrop = 2131361981;
    public static final int centerInside = 2131361982;
    public static final int chain = 2131361985;
    public static final int chain2 = 2131361986;
    public static final int checkbox = 2131361988;
    public static final int checked = 2131361989;
    public static final int chronometer = 2131361990;
    public static final int circle_center = 2131361991;
    public static final int clear_text = 2131361992;
    public static final int clockwise = 2131361995;
    public static final int closest = 2131361996;
    /**
     * The fields starting with commons_ form one unbroken run of 90 numbers, from 2131361998 here
     * to 2131362087 at commons_version_text, each exactly one above the field before. Within this
     * run a field's value equals 2131361998 plus its position counted from zero. For example,
     * commons_billing_activity__layError, twelve fields after this one, is 2131362010.
     */
    public static final int commons_about_btn_credits = 2131361998;
    public static final int commons_about_btn_done = 2131361999;
    public static final int commons_about_buttons = 2131362000;
    public static final int commons_about_contents = 2131362001;
    public static final int commons_application_item_image = 2131362002;
    public static final int commons_application_item_info = 2131362003;
    public static final int commons_application_item_name = 2131362004;
    public static final int commons_application_item_package = 2131362005;
    public static final int commons_ask_permission_dialog_button_no = 2131362006;
    public static final int commons_ask_permission_dialog_button_yes = 2131362007;
    public static final int commons_ask_permission_dialog_text = 2131362008;
    public static final int commons_ask_permission_dialog_title = 2131362009;
    public static final int commons_billing_activity__layError = 2131362010;
    public static final int commons_billing_activity__scroll = 2131362011;
    public static final int commons_billing_activity__tvHeadLine = 2131362012;
    public static final int commons_billing_activity_btManageSubscriptions = 2131362013;
    public static final int commons_billing_activity_btRefresh = 2131362014;
    public static final int commons_billing_activity_layButtons = 2131362015;
    public static final int commons_billing_activity_layList = 2131362016;
    public static final int commons_billing_activity_layProducts = 2131362017;
    public static final int commons_billing_activity_layWait = 2131362018;
    public static final int commons_billing_activity_progress_loading = 2131362019;
    public static final int commons_billing_activity_rvProducts = 2131362020;
    public static final int commons_billing_activity_tvDescription = 2131362021;
    public static final int commons_billing_activity_tvError = 2131362022;
    public static final int commons_billing_activity_tvErrorInList = 2131362023;
    public static final int commons_billing_activity_tvListEmpty = 2131362024;
    public static final int commons_billing_activity_tvWait = 2131362025;
    public static final int commons_billing_iabitem_iconCheckmark = 2131362026;
    public static final int commons_billing_iabitem_layLine1 = 2131362027;
    public static final int commons_billing_iabitem_tvLinkMilerio = 2131362028;
    public static final int commons_billing_iabitem_tvPurchased = 2131362029;
    public static final int commons_billing_iabitem_txtDescription = 2131362030;
    public static final int commons_billing_iabitem_txtItemType = 2131362031;
    public static final int commons_billing_iabitem_txtPrice = 2131362032;
    public static final int commons_billing_iabitem_txtTitle = 2131362033;
    public static final int commons_billing_license_product_descr = 2131362034;
    public static final int commons_billing_license_product_name = 2131362035;
    public static final int commons_billing_license_product_price = 2131362036;
    public static final int commons_billing_menu_itMoasFile = 2131362037;
    public static final int commons_billing_menu_itMoasKey = 2131362038;
    public static final int commons_dialog_demo_iab_billing_button = 2131362039;
    public static final int commons_dialog_demo_iab_billing_button_rate = 2131362040;
    public static final int commons_dialog_demo_iab_billing_iab_layList = 2131362041;
    public static final int commons_dialog_demo_iab_billing_layWait = 2131362042;
    public static final int commons_dialog_demo_iab_billing_progress = 2131362043;
    public static final int commons_dialog_demo_iab_billing_progress_loading = 2131362044;
    public static final int commons_dialog_demo_iab_billing_progressbar_demo = 2131362045;
    public static final int commons_dialog_demo_iab_billing_text_billing_title = 2131362046;
    public static final int commons_dialog_demo_iab_billing_text_billing_tvDescription = 2131362047;
    public static final int commons_dialog_demo_iab_billing_text_billing_tvError = 2131362048;
    public static final int commons_dialog_demo_iab_billing_text_billing_tvListEmpty = 2131362049;
    public static final int commons_dialog_demo_iab_billing_text_top = 2131362050;
    public static final int commons_dialog_demo_iab_billing_tvWait = 2131362051;
    public static final int commons_dialog_title_ex_tvMessage = 2131362052;
    public static final int commons_dialog_title_ex_tvTitle = 2131362053;
    public static final int commons_help_btn_back = 2131362054;
    public static final int commons_help_btn_done = 2131362055;
    public static final int commons_help_buttons = 2131362056;
    public static final int commons_help_contents = 2131362057;
    public static final int commons_permissions_accept_all_button = 2131362058;
    public static final int commons_permissions_checkbox = 2131362059;
    public static final int commons_permissions_done_button = 2131362060;
    public static final int commons_permissions_settings_button = 2131362061;
    public static final int commons_permissions_textView_details = 2131362062;
    public static final int commons_permissions_textView_title = 2131362063;
    public static final int commons_permissions_title_advanced_textview = 2131362064;
    public static final int commons_permissions_title_top_textview = 2131362065;
    public static final int commons_permissions_title_top_textview_title = 2131362066;
    public static final int commons_pwdDialog_edConfirmPwd = 2131362067;
    public static final int commons_pwdDialog_edNewPwd = 2131362068;
    public static final int commons_pwdDialog_edPwd = 2131362069;
    public static final int commons_pwdDialog_lblConfirmPwd = 2131362070;
    public static final int commons_pwdDialog_lblNewPwd = 2131362071;
    public static final int commons_pwdDialog_lblPwd = 2131362072;
    public static final int commons_pwdDialog_txtChangeDesc = 2131362073;
    public static final int commons_pwdDialog_txtDifferentPwd = 2131362074;
    public static final int commons_pwdDialog_txtEmptyPwd = 2131362075;
    public static final int commons_pwdDialog_txtEnterDesc = 2131362076;
    public static final int commons_pwdDialog_txtInvalidPwd = 2131362077;
    public static final int commons_setup_wizard_application_icon = 2131362078;
    public static final int commons_setup_wizard_application_name = 2131362079;
    public static final int commons_setup_wizard_application_title = 2131362080;
    public static final int commons_setup_wizard_back = 2131362081;
    public static final int commons_setup_wizard_content = 2131362082;
    public static final int commons_setup_wizard_next = 2131362083;
    public static final int commons_setup_wizard_title = 2131362084;
    public static final int commons_version_copyright = 2131362085;
    public static final int commons_version_link = 2131362086;
    public static final int commons_version_text = 2131362087;
    public static final int compress = 2131362089;
    public static final int confirm_button = 2131362090;
    public static final int constraint = 2131362091;
    public static final int container = 2131362092;
    public static final int content = 2131362093;
    public static final int contentPanel = 2131362094;
    public static final int contiguous = 2131362097;
    public static final int continuousVelocity = 2131362098;
    public static final int coordinator = 2131362099;
    public static final int cos = 2131362100;
    public static final int counterclockwise = 2131362101;
    public static final int cradle = 2131362102;
    public static final int currentState = 2131362103;
    public static final int custom = 2131362104;
    public static final int customPanel = 2131362105;
    public static final int cut = 2131362106;
    public static final int cyrillic = 2131362107;
    public static final int dark = 2131362108;
    public static final int date_picker_actions = 2131362109;
    public static final int decelerate = 2131362110;
    public static final int decelerateAndComplete = 2131362111;
    public static final int decor_content_parent = 2131362115;
    public static final int default_activity_button = 2131362116;
    public static final int deltaRelative = 2131362117;
    public static final int deny_button = 2131362118;
    public static final int design_bottom_sheet = 2131362120;
    public static final int design_menu_item_action_area = 2131362121;
    public static final int design_menu_item_action_area_stub = 2131362122;
    public static final int design_menu_item_text = 2131362123;
    public static final int design_navigation_view = 2131362124;
    public static final int devanagari = 2131362125;
    public static final int dialog_button = 2131362126;
    /**
     * dict_cancel_button, dict_delete_button, dict_install_button and dictionary_line_progress_bar
     * are all blank finals. The static block gives them 2131362131 to 2131362134, in that order.
     * No declared constant holds a value between dialog_button (2131362126) and disjoint
     * (2131362143), so these four are the only fields in that stretch.
     */
    public static final int dict_cancel_button;
    public static final int dict_delete_button;
    public static final int dict_install_button;
    public static final int dictionary_line_progress_bar;
    public static final int disjoint = 2131362143;
    /**
     * download_over_metered_prompt gets 2131362144 from the static block, one above disjoint
     * (2131362143) and one below dragAnticlockwise (2131362145). It fits into the value sequence
     * even though its declaration carries no number.
     */
    public static final int download_over_metered_prompt;
    public static final int dragAnticlockwise = 2131362145;
    public static final int dragClockwise = 2131362146;
    public static final int dragDown = 2131362147;
    public static final int dragEnd = 2131362148;
    public static final int dragLeft = 2131362149;
    public static final int dragRight = 2131362150;
    public static final int dragStart = 2131362151;
    public static final int dragUp = 2131362152;
    public static final int dropdown_menu = 2131362153;
    public static final int easeIn = 2131362154;
    public static final int easeInOut = 2131362155;
    public static final int easeOut = 2131362156;
    public static final int east = 2131362157;
    public static final int edge = 2131362158;
    public static final int edit_query = 2131362159;
    public static final int edit_text_id = 2131362160;
    public static final int elastic = 2131362161;
    public static final int email = 2131362162;
    public static final int embed = 2131362163;
    /**
     * Text sorting shows again here: emojiCategory1 is 2131362164, emojiCategory10 through
     * emojiCategory16 follow at 2131362165 to 2131362171, and emojiCategory2 only comes at
     * 2131362172. The sixteen category fields together with emojiRecents fill 2131362164 to
     * 2131362180 with no gap.
     */
    public static final int emojiCategory1 = 2131362164;
    public static final int emojiCategory10 = 2131362165;
    public static final int emojiCategory11 = 2131362166;
    public static final int emojiCategory12 = 2131362167;
    public static final int emojiCategory13 = 2131362168;
    public static final int emojiCategory14 = 2131362169;
    public static final int emojiCategory15 = 2131362170;
    public static final int emojiCategory16 = 2131362171;
    public static final int emojiCategory2 = 2131362172;
    public static final int emojiCategory3 = 2131362173;
    public static final int emojiCategory4 = 2131362174;
    public static final int emojiCategory5 = 2131362175;
    public static final int emojiCategory6 = 2131362176;
    public static final int emojiCategory7 = 2131362177;
    public static final int emojiCategory8 = 2131362178;
    public static final int emojiCategory9 = 2131362179;
    public static final int emojiRecents = 2131362180;
    /**
     * From emoji_action_bar to emoji_palettes_view, eleven blank finals receive 2131362181 to
     * 2131362192 from the static block. They skip only 2131362188, which emoji_keyboard_page holds
     * as a declared constant. One naming group thus mixes both kinds of field: emoji_keyboard_page
     * may be used as a switch case label, but its neighbours may not.
     */
    public static final int emoji_action_bar;
    public static final int emoji_category_page_id_view;
    public static final int emoji_category_tabhost;
    public static final int emoji_keyboard_alphabet_left;
    public static final int emoji_keyboard_alphabet_right;
    public static final int emoji_keyboard_delete;
    public static final int emoji_keyboard_dummy;
    public static final int emoji_keyboard_page = 2131362188;
    public static final int emoji_keyboard_pager;
    public static final int emoji_keyboard_space;
    public static final int emoji_keyboard_space_icon;
    public static final int emoji_palettes_view;
    /**
     * empty at 2131362193 follows directly on emoji_palettes_view (2131362192), whose value is set
     * in the static block. In this part of the table, declared constants and static-block values
     * interleave one by one.
     */
    public static final int empty = 2131362193;
    public static final int end = 2131362195;
    public static final int endToStart = 2131362196;
    public static final int escape = 2131362199;
    public static final int expand_activities_button = 2131362201;
    public static final int expanded_menu = 2131362202;
    /**
     * The external_action_ group spans 2131362203 to 2131362222, twenty numbers for twenty fields.
     * Seven of them carry their value in the declaration: layButtons, progress, scroll,
     * tvChooseAction, tvChooseApp, tvDescription and txtWait. The other thirteen are set in the
     * static block. Moving a field from one kind to the other changes whether readers keep a copy
     * of its number or fetch it through this class.
     */
    public static final int external_action_btCancel;
    public static final int external_action_btDefault;
    public static final int external_action_btOk;
    public static final int external_action_btOkNext;
    public static final int external_action_edActionStr;
    public static final int external_action_layButtons = 2131362208;
    public static final int external_action_layChooseApp;
    public static final int external_action_layWait;
    public static final int external_action_lvApps;
    public static final int external_action_progress = 2131362212;
    public static final int external_action_rbEnterAction;
    public static final int external_action_rbNoAction;
    public static final int external_action_rgActionType;
    public static final int external_action_scroll = 2131362216;
    public static final int external_action_tvChooseAction = 2131362217;
    public static final int external_action_tvChooseApp = 2131362218;
    public static final int external_action_tvDefault;
    public static final int external_action_tvDescription = 2131362220;
    public static final int external_action_txtListEmpty;
    public static final int external_action_txtWait = 2131362222;
    public static final int fade = 2131362223;
    public static final int fill = 2131362224;
    public static final int fillRight = 2131362227;
    public static final int filled = 2131362231;
    public static final int fitCenter = 2131362235;
    public static final int fitEnd = 2131362236;
    public static final int fitStart = 2131362237;
    public static final int fitXY = 2131362239;
    public static final int fixed = 2131362240;
    public static final int flip = 2131362241;
    public static final int floating = 2131362242;
    /**
     * forever takes 2131362253 while floating holds 2131362242, so ten numbers, 2131362243 through
     * 2131362252, belong to no field in this class.
     */
    public static final int forever = 2131362253;
    public static final int fragment_container_view_tag = 2131362255;
    public static final int frost = 2131362257;
    public static final int fullscreen_header = 2131362258;
    public static final int functional = 2131362259;
    public static final int georgian = 2131362260;
    public static final int ghost_view = 2131362261;
    public static final int ghost_view_holder = 2131362262;
    public static final int gone = 2131362263;
    public static final int greek = 2131362266;
    public static final int green_name = 2131362267;
    public static final int green_seekbar = 2131362268;
    public static final int green_value = 2131362269;
    public static final int group_divider = 2131362270;
    public static final int header_title = 2131362276;
    public static final int hebrew = 2131362277;
    public static final int hide_ime_id = 2131362279;
    public static final int home = 2131362283;
    public static final int honorRequest = 2131362285;
    public static final int horizontal = 2131362286;
    public static final int horizontal_only = 2131362287;
    public static final int icon = 2131362288;
    public static final int icon_group = 2131362290;
    public static final int icon_only = 2131362291;
    public static final int ignore = 2131362293;
    public static final int ignoreRequest = 2131362294;
    public static final int im = 2131362295;
    public static final int immediateStop = 2131362299;
    /**
     * important_notice_strip and important_notice_title get 2131362300 and 2131362301 from the
     * static block. That places them just above immediateStop (2131362299) and just below included
     * (2131362302).
     */
    public static final int important_notice_strip;
    public static final int important_notice_title;
    public static final int included = 2131362302;
    public static final int indeterminate = 2131362303;
    public static final int info = 2131362304;
    public static final int invisible = 2131362305;
    public static final int inward = 2131362306;
    public static final int italic = 2131362309;
    public static final int item_touch_helper_previous_elevation = 2131362310;
    public static final int jumpToEnd = 2131362312;
    public static final int jumpToStart = 2131362313;
    public static final int kannada = 2131362314;
    /**
     * keyboard_layout_set_spinner and keyboard_view are set to 2131362316 and 2131362317 in the
     * static block. kannada below them holds 2131362314, khmer above holds 2131362318, and
     * 2131362315 belongs to no field here.
     */
    public static final int keyboard_layout_set_spinner;
    public static final int keyboard_view;
    public static final int khmer = 2131362318;
    public static final int labeled = 2131362319;
    public static final int lao = 2131362320;
    public static final int latin = 2131362321;
    public static final int layout = 2131362323;
    public static final int left = 2131362324;
    public static final int leftToRight = 2131362325;
    public static final int legacy = 2131362326;
    public static final int light = 2131362327;
    public static final int line1 = 2131362328;
    public static final int line3 = 2131362329;
    public static final int linear = 2131362330;
    public static final int linear_layout = 2131362331;
    public static final int linear_layout_page_indicator = 2131362332;
    public static final int listMode = 2131362333;
    public static final int list_item = 2131362335;
    /**
     * In the list_item_choose_app_ group, only layTexts (2131362337) is declared with a number.
     * ivLogo takes 2131362336, while tvAppName and tvPackageName take 2131362338 and 2131362339
     * from the static block. loading_container then takes 2131362340, one below the constant
     * loading_progress_bar.
     */
    public static final int list_item_choose_app_ivLogo;
    public static final int list_item_choose_app_layTexts = 2131362337;
    public static final int list_item_choose_app_tvAppName;
    public static final int list_item_choose_app_tvPackageName;
    public static final int loading_container;
    public static final int loading_progress_bar = 2131362341;
    public static final int m3_side_sheet = 2131362344;
    /**
     * main_keyboard_frame gets 2131362345 in the static block, between m3_side_sheet (2131362344)
     * and malayalam (2131362346). m3_side_sheet sorts first because the digit 3 has a lower
     * character code than any letter.
     */
    public static final int main_keyboard_frame;
    public static final int malayalam = 2131362346;
    public static final int manual_license_btExecute = 2131362347;
    public static final int manual_license_edCode = 2131362348;
    public static final int manual_license_form = 2131362349;
    public static final int manual_license_layProgress = 2131362350;
    public static final int manual_license_progress_bar = 2131362351;
    public static final int manual_license_tvDeviceId = 2131362352;
    public static final int marquee = 2131362353;
    public static final int masked = 2131362354;
    public static final int match_constraint = 2131362355;
    public static final int match_parent = 2131362356;
    public static final int material_clock_display = 2131362357;
    public static final int material_clock_display_and_toggle = 2131362358;
    public static final int material_clock_face = 2131362359;
    public static final int material_clock_hand = 2131362360;
    public static final int material_clock_level = 2131362361;
    public static final int material_clock_period_am_button = 2131362362;
    public static final int material_clock_period_pm_button = 2131362363;
    public static final int material_clock_period_toggle = 2131362364;
    public static final int material_hour_text_input = 2131362365;
    public static final int material_hour_tv = 2131362366;
    public static final int material_label = 2131362367;
    public static final int material_minute_text_input = 2131362368;
    public static final int material_minute_tv = 2131362369;
    public static final int material_textinput_timepicker = 2131362370;
    public static final int material_timepicker_cancel_button = 2131362371;
    public static final int material_timepicker_container = 2131362372;
    public static final int material_timepicker_mode_button = 2131362373;
    public static final int material_timepicker_ok_button = 2131362374;
    public static final int material_timepicker_view = 2131362375;
    public static final int material_value_index = 2131362376;
    public static final int matrix = 2131362377;
    public static final int message = 2131362385;
    public static final int middle = 2131362388;
    public static final int mini = 2131362389;
    public static final int month_grid = 2131362390;
    public static final int month_navigation_bar = 2131362391;
    public static final int month_navigation_fragment_toggle = 2131362392;
    public static final int month_navigation_next = 2131362393;
    public static final int month_navigation_previous = 2131362394;
    public static final int month_title = 2131362395;
    /**
     * more_keys_keyboard_view and more_suggestions_view take 2131362396 and 2131362397 from the
     * static block. They fill the space between month_title (2131362395) and motion_base
     * (2131362398).
     */
    public static final int more_keys_keyboard_view;
    public static final int more_suggestions_view;
    public static final int motion_base = 2131362398;
    public static final int mtrl_anchor_parent = 2131362399;
    public static final int mtrl_calendar_day_selector_frame = 2131362400;
    public static final int mtrl_calendar_days_of_week = 2131362401;
    public static final int mtrl_calendar_frame = 2131362402;
    public static final int mtrl_calendar_main_pane = 2131362403;
    public static final int mtrl_calendar_months = 2131362404;
    public static final int mtrl_calendar_selection_frame = 2131362405;
    public static final int mtrl_calendar_text_input_frame = 2131362406;
    public static final int mtrl_calendar_year_selector_frame = 2131362407;
    public static final int mtrl_card_checked_layer_id = 2131362408;
    public static final int mtrl_child_content_container = 2131362409;
    public static final int mtrl_internal_children_alpha_tag = 2131362410;
    public static final int mtrl_motion_snapshot_view = 2131362411;
    public static final int mtrl_picker_fullscreen = 2131362412;
    public static final int mtrl_picker_header = 2131362413;
    public static final int mtrl_picker_header_selection_text = 2131362414;
    public static final int mtrl_picker_header_title_and_selection = 2131362415;
    public static final int mtrl_picker_header_toggle = 2131362416;
    public static final int mtrl_picker_text_input_date = 2131362417;
    public static final int mtrl_picker_text_input_range_end = 2131362418;
    public static final int mtrl_picker_text_input_range_start = 2131362419;
    public static final int mtrl_picker_title_text = 2131362420;
    public static final int mtrl_view_tag_bottom_padding = 2131362421;
    public static final int multiply = 2131362422;
    public static final int navigation_bar_item_active_indicator_view = 2131362423;
    public static final int navigation_bar_item_icon_container = 2131362424;
    public static final int navigation_bar_item_icon_view = 2131362425;
    public static final int navigation_bar_item_labels_group = 2131362426;
    public static final int navigation_bar_item_large_label_view = 2131362427;
    public static final int navigation_bar_item_small_label_view = 2131362428;
    public static final int navigation_header_container = 2131362429;
    public static final int neverCompleteToEnd = 2131362431;
    public static final int neverCompleteToStart = 2131362432;
    /**
     * noState jumps to 2131362450 from neverCompleteToStart at 2131362432. The seventeen numbers
     * 2131362433 through 2131362449 belong to no field in this class.
     */
    public static final int noState = 2131362450;
    public static final int none = 2131362451;
    public static final int normal = 2131362452;
    public static final int north = 2131362453;
    public static final int notification_background = 2131362454;
    public static final int notification_main_column = 2131362455;
    public static final int notification_main_column_container = 2131362456;
    public static final int number = 2131362457;
    public static final int off = 2131362466;
    public static final int on = 2131362467;
    public static final int open_search_bar_text_view = 2131362469;
    public static final int open_search_view_background = 2131362470;
    public static final int open_search_view_clear_button = 2131362471;
    public static final int open_search_view_content_container = 2131362472;
    public static final int open_search_view_divider = 2131362473;
    public static final int open_search_view_dummy_toolbar = 2131362474;
    public static final int open_search_view_edit_text = 2131362475;
    public static final int open_search_view_header_container = 2131362476;
    public static final int open_search_view_root = 2131362477;
    public static final int open_search_view_scrim = 2131362478;
    public static final int open_search_view_search_prefix = 2131362479;
    public static final int open_search_view_status_bar_spacer = 2131362480;
    public static final int open_search_view_toolbar = 2131362481;
    public static final int open_search_view_toolbar_container = 2131362482;
    public static final int outline = 2131362483;
    public static final int outward = 2131362484;
    public static final int overshoot = 2131362485;
    public static final int packed = 2131362486;
    public static final int pager = 2131362488;
    public static final int parallax = 2131362489;
    public static final int parent = 2131362490;
    public static final int parentPanel = 2131362491;
    public static final int parentRelative = 2131362492;
    public static final int parent_matrix = 2131362493;
    public static final int password_toggle = 2131362494;
    public static final int path = 2131362495;
    public static final int pathRelative = 2131362496;
    public static final int percent = 2131362498;
    public static final int permission_tvDummy = 2131362500;
    public static final int phone = 2131362501;
    public static final int phoneSymbols = 2131362502;
    public static final int pin = 2131362503;
    public static final int position = 2131362507;
    public static final int postLayout = 2131362508;
    public static final int pressed = 2131362513;
    public static final int preview = 2131362514;
    public static final int progress_circular = 2131362516;
    public static final int progress_horizontal = 2131362517;
    public static final int radio = 2131362524;
    /**
     * radio_button gets 2131362526 from the static block, with radio at 2131362524 and rectangles
     * at 2131362529. None of 2131362525, 2131362527 or 2131362528 belongs to any field here.
     */
    public static final int radio_button;
    public static final int rectangles = 2131362529;
    public static final int red_name = 2131362531;
    public static final int red_seekbar = 2131362532;
    public static final int red_value = 2131362533;
    public static final int relativeLayoutButton = 2131362534;
    public static final int report_drawn = 2131362535;
    public static final int reverseSawtooth = 2131362541;
    public static final int right = 2131362542;
    public static final int rightToLeft = 2131362543;
    public static final int right_icon = 2131362544;
    public static final int right_side = 2131362545;
    public static final int rounded = 2131362546;
    public static final int row_index_key = 2131362547;
    public static final int save_non_transition_alpha = 2131362549;
    public static final int save_overlay_view = 2131362550;
    public static final int sawtooth = 2131362551;
    public static final int scale = 2131362552;
    public static final int screen = 2131362553;
    public static final int scrollIndicatorDown = 2131362555;
    public static final int scrollIndicatorUp = 2131362556;
    public static final int scrollView = 2131362557;
    public static final int scrollable = 2131362558;
    public static final int search_badge = 2131362559;
    public static final int search_bar = 2131362560;
    public static final int search_button = 2131362561;
    public static final int search_close_btn = 2131362562;
    public static final int search_edit_frame = 2131362563;
    public static final int search_go_btn = 2131362564;
    public static final int search_mag_icon = 2131362565;
    public static final int search_plate = 2131362566;
    public static final int search_src_text = 2131362567;
    public static final int search_voice_btn = 2131362568;
    /**
     * seek_bar_dialog_bar and seek_bar_dialog_value are set to 2131362569 and 2131362570 in the
     * static block. They come right after search_voice_btn (2131362568) and before
     * select_dialog_listview (2131362573).
     */
    public static final int seek_bar_dialog_bar;
    public static final int seek_bar_dialog_value;
    public static final int select_dialog_listview = 2131362573;
    public static final int selected = 2131362574;
    public static final int selection_type = 2131362575;
    /**
     * The setup_ group covers the 25 numbers from 2131362580 to 2131362604 with no gap. Only
     * setup_step_bullets (2131362592), setup_steps_pane (2131362596) and setup_welcome_description
     * (2131362599) are declared with values. The other 22 are blank finals set in the static
     * block, in the same name order as here.
     */
    public static final int setup_finish;
    public static final int setup_next;
    public static final int setup_start_indicator;
    public static final int setup_start_label;
    public static final int setup_step1;
    public static final int setup_step1_bullet;
    public static final int setup_step2;
    public static final int setup_step2_bullet;
    public static final int setup_step3;
    public static final int setup_step3_bullet;
    /**
     * setup_step_action2_label (2131362590) comes before setup_step_action_label (2131362591)
     * because the digit 2 has a lower character code than the underscore.
     */
    public static final int setup_step_action2_label;
    public static final int setup_step_action_label;
    public static final int setup_step_bullets = 2131362592;
    public static final int setup_step_indicator;
    public static final int setup_step_instruction;
    public static final int setup_step_title;
    public static final int setup_steps_pane = 2131362596;
    public static final int setup_steps_screen;
    public static final int setup_title;
    public static final int setup_welcome_description = 2131362599;
    public static final int setup_welcome_image;
    public static final int setup_welcome_screen;
    public static final int setup_welcome_title;
    public static final int setup_welcome_video;
    public static final int setup_wizard;
    public static final int sharedValueSet = 2131362610;
    public static final int sharedValueUnset = 2131362611;
    public static final int shortcut = 2131362613;
    public static final int sin = 2131362617;
    public static final int sinhala = 2131362618;
    public static final int skipped = 2131362620;
    public static final int slide = 2131362621;
    public static final int snackbar_action = 2131362622;
    public static final int snackbar_text = 2131362623;
    public static final int south = 2131362627;
    public static final int spacebar = 2131362628;
    public static final int spacer = 2131362629;
    public static final int special_effects_controller_view_tag = 2131362630;
    public static final int spline = 2131362632;
    public static final int split_action_bar = 2131362633;
    public static final int spread = 2131362634;
    public static final int spread_inside = 2131362635;
    public static final int spring = 2131362636;
    public static final int square = 2131362637;
    public static final int src_atop = 2131362638;
    public static final int src_in = 2131362639;
    public static final int src_over = 2131362640;
    public static final int standard = 2131362641;
    public static final int start = 2131362642;
    public static final int startHorizontal = 2131362643;
    public static final int startToEnd = 2131362644;
    public static final int startVertical = 2131362645;
    public static final int staticLayout = 2131362646;
    public static final int staticPostLayout = 2131362647;
    public static final int stickyOff = 2131362649;
    public static final int stickyOn = 2131362650;
    public static final int stop = 2131362651;
    public static final int stretch = 2131362652;
    public static final int submenuarrow = 2131362653;
    public static final int submit_area = 2131362654;
    /**
     * subtype_locale_spinner takes 2131362655, and the six suggestion fields after it take
     * 2131362656 to 2131362661, all from the static block. symbols then resumes at 2131362664, so
     * 2131362662 and 2131362663 belong to no field in this class.
     */
    public static final int subtype_locale_spinner;
    public static final int suggestion_strip_view;
    public static final int suggestions_strip;
    public static final int suggestions_strip_barcode_scanner_key;
    public static final int suggestions_strip_settings_key;
    public static final int suggestions_strip_text_shortcut_key;
    public static final int suggestions_strip_voice_key;
    public static final int symbols = 2131362664;
    public static final int symbolsShifted = 2131362665;
    public static final int tabMode = 2131362666;
    public static final int tag_accessibility_actions = 2131362667;
    public static final int tag_accessibility_clickable_spans = 2131362668;
    public static final int tag_accessibility_heading = 2131362669;
    public static final int tag_accessibility_pane_title = 2131362670;
    public static final int tag_on_apply_window_listener = 2131362671;
    public static final int tag_on_receive_content_listener = 2131362672;
    public static final int tag_on_receive_content_mime_types = 2131362673;
    public static final int tag_screen_reader_focusable = 2131362674;
    public static final int tag_state_description = 2131362675;
    public static final int tag_transition_group = 2131362676;
    public static final int tag_unhandled_key_event_manager = 2131362677;
    public static final int tag_unhandled_key_listeners = 2131362678;
    public static final int tag_window_insets_animation_callback = 2131362679;
    public static final int tamil = 2131362680;
    public static final int telugu = 2131362681;
    public static final int text = 2131362682;
    public static final int text2 = 2131362683;
    public static final int textSpacerNoButtons = 2131362685;
    public static final int textSpacerNoTitle = 2131362686;
    public static final int textView = 2131362689;
    public static final int text_input_end_icon = 2131362690;
    public static final int text_input_error_icon = 2131362691;
    public static final int text_input_start_icon = 2131362692;
    public static final int textinput_counter = 2131362699;
    public static final int textinput_error = 2131362700;
    public static final int textinput_helper_text = 2131362701;
    public static final int textinput_placeholder = 2131362702;
    public static final int textinput_prefix_text = 2131362703;
    public static final int textinput_suffix_text = 2131362704;
    public static final int thai = 2131362705;
    public static final int time = 2131362706;
    public static final int title = 2131362708;
    public static final int titleDividerNoCustom = 2131362709;
    public static final int title_template = 2131362710;
    public static final int top = 2131362712;
    public static final int topPanel = 2131362713;
    public static final int touch_outside = 2131362714;
    public static final int transition_clip = 2131362717;
    public static final int transition_current_scene = 2131362718;
    public static final int transition_image_transform = 2131362719;
    public static final int transition_layout_save = 2131362720;
    public static final int transition_pause_alpha = 2131362721;
    public static final int transition_position = 2131362722;
    public static final int transition_scene_layoutid_cache = 2131362723;
    public static final int transition_transform = 2131362724;
    public static final int triangle = 2131362725;
    /**
     * unchecked at 2131362731 follows triangle at 2131362725, and 2131362726 through 2131362730
     * belong to no field here.
     */
    public static final int unchecked = 2131362731;
    public static final int uniform = 2131362732;
    public static final int unlabeled = 2131362733;
    public static final int up = 2131362734;
    public static final int url = 2131362735;
    public static final int user_dict_settings_add_dialog_top = 2131362737;
    /**
     * The user_dictionary_add_ fields alternate between kinds. locale (2131362738), shortcut
     * (2131362740), shortcut_label (2131362741) and word_text (2131362743) come from the static
     * block. locale_label (2131362739) and word_grid (2131362742) are declared constants, and all
     * six form one consecutive run.
     */
    public static final int user_dictionary_add_locale;
    public static final int user_dictionary_add_locale_label = 2131362739;
    public static final int user_dictionary_add_shortcut;
    public static final int user_dictionary_add_shortcut_label;
    public static final int user_dictionary_add_word_grid = 2131362742;
    public static final int user_dictionary_add_word_text;
    public static final int vertical = 2131362745;
    public static final int vertical_only = 2131362746;
    public static final int view_offset_helper = 2131362747;
    public static final int view_transition = 2131362748;
    public static final int view_tree_lifecycle_owner = 2131362749;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131362750;
    public static final int view_tree_saved_state_registry_owner = 2131362751;
    public static final int view_tree_view_model_store_owner = 2131362752;
    public static final int visible = 2131362754;
    public static final int visible_removing_fragment_view_tag = 2131362755;
    public static final int webview = 2131362756;
    public static final int west = 2131362757;
    public static final int wide = 2131362758;
    public static final int with_icon = 2131362760;
    public static final int withinBounds = 2131362761;
    /**
     * The six wn_ fields are all declared constants and take the consecutive numbers 2131362762 to
     * 2131362767.
     */
    public static final int wn_btnOk = 2131362762;
    public static final int wn_cbPrivacy = 2131362763;
    public static final int wn_cbTos = 2131362764;
    public static final int wn_tvPrivacy = 2131362765;
    public static final int wn_tvTos = 2131362766;
    public static final int wn_webView = 2131362767;
    /**
     * wordlist_button_switcher is the last blank final in the class. The static block gives it
     * 2131362768, between wn_webView (2131362767) and wrap (2131362769).
     */
    public static final int wordlist_button_switcher;
    public static final int wrap = 2131362769;
    public static final int wrap_content = 2131362770;
    public static final int wrap_content_constrained = 2131362771;
    /**
     * x_left and x_right hold 2131362772 and 2131362773, the two highest numbers in the class.
     * Every value from BOTTOM_END at 2131361793 up to here lies within a span of 981 consecutive
     * numbers.
     */
    public static final int x_left = 2131362772;
    public static final int x_right = 2131362773;

    // Assigned here rather than inline so these IDs are not compile-time constants.
    static {
        // The block is straight-line code, so each assignment runs exactly once, in the order
        // written, when the class is initialized. Java requires every blank final static field to
        // be definitely assigned here exactly once; leaving one out or assigning one twice stops
        // the class from compiling. Reading any of these fields from another class first triggers
        // this initialization, while reading a declared constant does not.
        action_add_style = 2131361870;
        activity_external_action = 2131361890;
        allow_button = 2131361906;
        dict_cancel_button = 2131362131;
        dict_delete_button = 2131362132;
        dict_install_button = 2131362133;
        dictionary_line_progress_bar = 2131362134;
        download_over_metered_prompt = 2131362144;
        // Every value assigned in this block is a plain int literal. Running it therefore cannot
        // throw or reach into any other class, and initializing this class touches nothing outside
        // it.
        emoji_action_bar = 2131362181;
        emoji_category_page_id_view = 2131362182;
        emoji_category_tabhost = 2131362183;
        emoji_keyboard_alphabet_left = 2131362184;
        emoji_keyboard_alphabet_right = 2131362185;
        emoji_keyboard_delete = 2131362186;
        emoji_keyboard_dummy = 2131362187;
        emoji_keyboard_pager = 2131362189;
        emoji_keyboard_space = 2131362190;
        emoji_keyboard_space_icon = 2131362191;
        emoji_palettes_view = 2131362192;
        // The thirteen external_action_ assignments climb from 2131362203 to 2131362221. They step
        // over exactly 2131362208, 2131362212, 2131362216 to 2131362218 and 2131362220, the
        // numbers the group's declared constants hold. The group's last number, 2131362222, also
        // belongs to a constant.
        external_action_btCancel = 2131362203;
        external_action_btDefault = 2131362204;
        external_action_btOk = 2131362205;
        external_action_btOkNext = 2131362206;
        external_action_edActionStr = 2131362207;
        external_action_layChooseApp = 2131362209;
        external_action_layWait = 2131362210;
        external_action_lvApps = 2131362211;
        external_action_rbEnterAction = 2131362213;
        external_action_rbNoAction = 2131362214;
        external_action_rgActionType = 2131362215;
        external_action_tvDefault = 2131362219;
        external_action_txtListEmpty = 2131362221;
        important_notice_strip = 2131362300;
        important_notice_title = 2131362301;
        keyboard_layout_set_spinner = 2131362316;
        keyboard_view = 2131362317;
        list_item_choose_app_ivLogo = 2131362336;
        list_item_choose_app_tvAppName = 2131362338;
        list_item_choose_app_tvPackageName = 2131362339;
        loading_container = 2131362340;
        main_keyboard_frame = 2131362345;
        more_keys_keyboard_view = 2131362396;
        more_suggestions_view = 2131362397;
        radio_button = 2131362526;
        seek_bar_dialog_bar = 2131362569;
        seek_bar_dialog_value = 2131362570;
        // These 22 assignments count up from 2131362580 to 2131362604. They step over 2131362592,
        // 2131362596 and 2131362599, which the declared setup_ constants hold, so each number in
        // that range ends up with exactly one field.
        setup_finish = 2131362580;
        setup_next = 2131362581;
        setup_start_indicator = 2131362582;
        setup_start_label = 2131362583;
        setup_step1 = 2131362584;
        setup_step1_bullet = 2131362585;
        setup_step2 = 2131362586;
        setup_step2_bullet = 2131362587;
        setup_step3 = 2131362588;
        setup_step3_bullet = 2131362589;
        setup_step_action2_label = 2131362590;
        setup_step_action_label = 2131362591;
        setup_step_indicator = 2131362593;
        setup_step_instruction = 2131362594;
        setup_step_title = 2131362595;
        setup_steps_screen = 2131362597;
        setup_title = 2131362598;
        setup_welcome_image = 2131362600;
        setup_welcome_screen = 2131362601;
        setup_welcome_title = 2131362602;
        setup_welcome_video = 2131362603;
        setup_wizard = 2131362604;
        // Unlike the setup_ run, these seven assignments take the unbroken numbers 2131362655 to
        // 2131362661, with no declared constant among them.
        subtype_locale_spinner = 2131362655;
        suggestion_strip_view = 2131362656;
        suggestions_strip = 2131362657;
        suggestions_strip_barcode_scanner_key = 2131362658;
        suggestions_strip_settings_key = 2131362659;
        suggestions_strip_text_shortcut_key = 2131362660;
        suggestions_strip_voice_key = 2131362661;
        user_dictionary_add_locale = 2131362738;
        user_dictionary_add_shortcut = 2131362740;
        user_dictionary_add_shortcut_label = 2131362741;
        user_dictionary_add_word_text = 2131362743;
        wordlist_button_switcher = 2131362768;
    }

    /**
     * Private and empty, so no other class can create an instance. Nothing here would use one,
     * since every member is static.
     */
    private R$id() {
    }
}
