/*
 * Maps names to int constants, grouped by prefix and sorted by name, with values that rise
 * strictly down the list and leave gaps. Most fields are compile-time constants written inline.
 * Eleven ymyy_text_ fields are declared blank and assigned in the static initializer instead.
 * Nothing here computes, checks or changes the values.
 */
package app.drawables;

/**
 * Every field is public static final int, so other code can read the values but cannot reassign
 * them.
 */
public final class StringResources {

    /**
     * The abc_ group runs in steps of one from 2131820548 to 2131820574, twenty-seven names in a
     * row.
     */
    public static final int abc_action_bar_home_description = 2131820548;

    public static final int abc_action_bar_up_description = 2131820549;

    public static final int abc_action_menu_overflow_description = 2131820550;

    public static final int abc_action_mode_done = 2131820551;

    public static final int abc_activity_chooser_view_see_all = 2131820552;

    public static final int abc_activitychooserview_choose_application = 2131820553;

    public static final int abc_capital_off = 2131820554;

    public static final int abc_capital_on = 2131820555;

    public static final int abc_menu_alt_shortcut_label = 2131820556;

    public static final int abc_menu_ctrl_shortcut_label = 2131820557;

    public static final int abc_menu_delete_shortcut_label = 2131820558;

    public static final int abc_menu_enter_shortcut_label = 2131820559;

    public static final int abc_menu_function_shortcut_label = 2131820560;

    public static final int abc_menu_meta_shortcut_label = 2131820561;

    public static final int abc_menu_shift_shortcut_label = 2131820562;

    public static final int abc_menu_space_shortcut_label = 2131820563;

    public static final int abc_menu_sym_shortcut_label = 2131820564;

    public static final int abc_prepend_shortcut_label = 2131820565;

    public static final int abc_search_hint = 2131820566;

    public static final int abc_searchview_description_clear = 2131820567;

    public static final int abc_searchview_description_query = 2131820568;

    public static final int abc_searchview_description_search = 2131820569;

    public static final int abc_searchview_description_submit = 2131820570;

    public static final int abc_searchview_description_voice = 2131820571;

    public static final int abc_shareactionprovider_share_with = 2131820572;

    public static final int abc_shareactionprovider_share_with_application = 2131820573;

    public static final int abc_toolbar_collapse_description = 2131820574;

    /**
     * The jump from 2131820574 to 2131820936 separates this group from the abc_ block; app_name
     * and appbar_scrolling_view_behavior differ by one, while the next value skips 2131820938.
     */
    public static final int app_name = 2131820936;

    public static final int appbar_scrolling_view_behavior = 2131820937;

    public static final int bottom_sheet_behavior = 2131820939;

    public static final int brvah_app_name = 2131820940;

    public static final int brvah_load_end = 2131820941;

    public static final int brvah_load_failed = 2131820942;

    public static final int brvah_loading = 2131820943;

    public static final int character_counter_content_description = 2131820944;

    public static final int character_counter_pattern = 2131820945;

    /**
     * Sits at 2131820973, twenty-eight past character_counter_pattern, and the next value skips
     * 2131820974 to 2131820976.
     */
    public static final int common_cancel = 2131820973;

    public static final int fab_transformation_scrim_behavior = 2131820977;

    public static final int fab_transformation_sheet_behavior = 2131820978;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820981;

    /**
     * The next value skips 2131821200, so this field and the one after it differ by two.
     */
    public static final int meitu_common_library_language_compat = 2131821199;

    public static final int meitu_webview_choose_file = 2131821201;

    public static final int meitu_webview_download_failed = 2131821202;

    public static final int meitu_webview_pic_save_at = 2131821203;

    public static final int meitu_webview_pic_save_pop = 2131821204;

    public static final int meitu_webview_saving = 2131821205;

    public static final int meitu_webview_start_download = 2131821206;

    /**
     * Values from 2131821214 through 2131821223 are consecutive, and no field here uses
     * 2131821224.
     */
    public static final int mtpay_alipay = 2131821214;

    public static final int mtpay_alipay_hint = 2131821215;

    public static final int mtpay_buy_gold_count = 2131821216;

    public static final int mtpay_fee = 2131821217;

    public static final int mtpay_internet_permission = 2131821218;

    public static final int mtpay_loading = 2131821219;

    public static final int mtpay_repeat_pay = 2131821220;

    public static final int mtpay_select_pay_channel = 2131821221;

    public static final int mtpay_wxpay = 2131821222;

    public static final int mtrl_chip_close_icon_content_description = 2131821223;

    /**
     * From 2131821225 to 2131821241 the values run without a gap across the password, path and
     * permission names, seventeen in all.
     */
    public static final int password_toggle_content_description = 2131821225;

    public static final int path_password_eye = 2131821226;

    public static final int path_password_eye_mask_strike_through = 2131821227;

    public static final int path_password_eye_mask_visible = 2131821228;

    public static final int path_password_strike_through = 2131821229;

    public static final int permission_name_activity_recognition = 2131821230;

    public static final int permission_name_calendar = 2131821231;

    public static final int permission_name_call_log = 2131821232;

    public static final int permission_name_camera = 2131821233;

    public static final int permission_name_contacts = 2131821234;

    public static final int permission_name_location = 2131821235;

    public static final int permission_name_microphone = 2131821236;

    public static final int permission_name_phone = 2131821237;

    public static final int permission_name_sensors = 2131821238;

    public static final int permission_name_sms = 2131821239;

    public static final int permission_name_storage = 2131821240;

    public static final int permission_requesting = 2131821241;

    public static final int search_menu_title = 2131821248;

    /**
     * The srl_ fields take 2131821333 to 2131821349 in one unbroken run of seventeen.
     */
    public static final int srl_component_falsify = 2131821333;

    public static final int srl_content_empty = 2131821334;

    public static final int srl_footer_failed = 2131821335;

    public static final int srl_footer_finish = 2131821336;

    public static final int srl_footer_loading = 2131821337;

    public static final int srl_footer_nothing = 2131821338;

    public static final int srl_footer_pulling = 2131821339;

    public static final int srl_footer_refreshing = 2131821340;

    public static final int srl_footer_release = 2131821341;

    public static final int srl_header_failed = 2131821342;

    public static final int srl_header_finish = 2131821343;

    public static final int srl_header_loading = 2131821344;

    public static final int srl_header_pulling = 2131821345;

    public static final int srl_header_refreshing = 2131821346;

    public static final int srl_header_release = 2131821347;

    public static final int srl_header_secondary = 2131821348;

    public static final int srl_header_update = 2131821349;

    public static final int status_bar_notification_info_overflow = 2131821350;

    /**
     * The ymyy_ group starts at 2131821505 and, unlike the blocks above, leaves several gaps
     * inside itself, for example from 2131821509 to 2131821520.
     */
    public static final int ymyy_empty_and_go_order = 2131821505;

    public static final int ymyy_error_view_empty = 2131821506;

    public static final int ymyy_error_view_oops = 2131821507;

    public static final int ymyy_error_view_retry = 2131821508;

    public static final int ymyy_error_wechat_uninstall = 2131821509;

    public static final int ymyy_load_failed = 2131821520;

    public static final int ymyy_load_more = 2131821521;

    public static final int ymyy_no_more_data = 2131821527;

    public static final int ymyy_no_more_data_black_bg = 2131821528;

    public static final int ymyy_price_tag = 2131821561;

    public static final int ymyy_pull_to_refresh = 2131821563;

    public static final int ymyy_refreshing = 2131821573;

    public static final int ymyy_release_to_refresh = 2131821574;

    public static final int ymyy_srl_footer_finish = 2131821584;

    public static final int ymyy_srl_footer_pulling = 2131821585;

    public static final int ymyy_srl_footer_release = 2131821586;

    /**
     * A blank final assigned in the static initializer is not a constant variable in Java. Code
     * that reads it therefore fetches it at run time instead of having the value copied in at
     * compile time, and it cannot serve as a switch case label.
     */
    public static final int ymyy_text_cancel_send_by_to_unpressed;

    public static final int ymyy_text_cancel_send_by_to_upward;

    public static final int ymyy_text_delete = 2131821627;

    public static final int ymyy_text_get_phone_number_by_user = 2131821643;

    public static final int ymyy_text_get_report_of_skin_by_user = 2131821644;

    public static final int ymyy_text_input_content_that_you_want_know_please = 2131821652;

    public static final int ymyy_text_move_up_send;

    public static final int ymyy_text_msg_is_not_read;

    public static final int ymyy_text_net_work_error_tips = 2131821666;

    public static final int ymyy_text_not_found_the_phone_number_for_you;

    public static final int ymyy_text_open = 2131821677;

    public static final int ymyy_text_open_the_push_notify = 2131821679;

    public static final int ymyy_text_other_one_want_to_get_your_phone_number;

    public static final int ymyy_text_other_one_want_to_get_your_report_of_skin = 2131821686;

    public static final int ymyy_text_overall_score;

    public static final int ymyy_text_photograph;

    public static final int ymyy_text_photographer;

    public static final int ymyy_text_pressed_speak;

    public static final int ymyy_text_quick_reply = 2131821698;

    public static final int ymyy_text_resend_failed = 2131821700;

    public static final int ymyy_text_select_report_of_skin = 2131821704;

    public static final int ymyy_text_send_phone = 2131821710;

    /**
     * Holds the highest value in the class, 2131821724, once the static initializer has run.
     */
    public static final int ymyy_text_the_audio_is_so_short;

    static {
        // Runs once during class initialization, before any outside code can read these eleven
        // fields, so each is seen only with the value assigned here; for example,
        // ymyy_text_pressed_speak reads 2131821691.
        ymyy_text_cancel_send_by_to_unpressed = 2131821602;
        ymyy_text_cancel_send_by_to_upward = 2131821603;
        ymyy_text_move_up_send = 2131821662;
        ymyy_text_msg_is_not_read = 2131821663;
        ymyy_text_not_found_the_phone_number_for_you = 2131821674;
        ymyy_text_other_one_want_to_get_your_phone_number = 2131821685;
        ymyy_text_overall_score = 2131821687;
        ymyy_text_photograph = 2131821688;
        ymyy_text_photographer = 2131821689;
        ymyy_text_pressed_speak = 2131821691;
        ymyy_text_the_audio_is_so_short = 2131821724;
    }
}
