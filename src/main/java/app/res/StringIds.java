/*
 * Holds int constants, one public static final field per name, with no methods and no state to set
 * up. The fields are grouped by name prefix, their values rise in declaration order, and no two
 * fields share a value. Each field is initialized with a literal, so Java treats it as a
 * compile-time constant and copies the number into every class that reads it. A changed value
 * therefore reaches a caller only once that caller is recompiled.
 */
package app.res;

/**
 * Final with only static members: nothing here needs an instance, and no subclass can add or
 * shadow a constant.
 */
public final class StringIds {
    /**
     * This first block runs from 2131820548 to 2131820574 in steps of one, and the next field
     * jumps to 2131820936. A field's position in the list does not give its value, so each number
     * has to be read from its own line.
     */
    public final static int abc_action_bar_home_description = 2131820548;
    public final static int abc_action_bar_up_description = 2131820549;
    public final static int abc_action_menu_overflow_description = 2131820550;
    public final static int abc_action_mode_done = 2131820551;
    public final static int abc_activity_chooser_view_see_all = 2131820552;
    public final static int abc_activitychooserview_choose_application = 2131820553;
    public final static int abc_capital_off = 2131820554;
    public final static int abc_capital_on = 2131820555;
    public final static int abc_menu_alt_shortcut_label = 2131820556;
    public final static int abc_menu_ctrl_shortcut_label = 2131820557;
    public final static int abc_menu_delete_shortcut_label = 2131820558;
    public final static int abc_menu_enter_shortcut_label = 2131820559;
    public final static int abc_menu_function_shortcut_label = 2131820560;
    public final static int abc_menu_meta_shortcut_label = 2131820561;
    public final static int abc_menu_shift_shortcut_label = 2131820562;
    public final static int abc_menu_space_shortcut_label = 2131820563;
    public final static int abc_menu_sym_shortcut_label = 2131820564;
    public final static int abc_prepend_shortcut_label = 2131820565;
    public final static int abc_search_hint = 2131820566;
    public final static int abc_searchview_description_clear = 2131820567;
    public final static int abc_searchview_description_query = 2131820568;
    public final static int abc_searchview_description_search = 2131820569;
    public final static int abc_searchview_description_submit = 2131820570;
    public final static int abc_searchview_description_voice = 2131820571;
    public final static int abc_shareactionprovider_share_with = 2131820572;
    public final static int abc_shareactionprovider_share_with_application = 2131820573;
    public final static int abc_toolbar_collapse_description = 2131820574;
    /**
     * Values inside a group are not always consecutive either: 2131820937 is followed by
     * 2131820939, and no field here holds 2131820938.
     */
    public final static int app_name = 2131820936;
    public final static int appbar_scrolling_view_behavior = 2131820937;
    public final static int bottom_sheet_behavior = 2131820939;
    public final static int brvah_app_name = 2131820940;
    public final static int brvah_load_end = 2131820941;
    public final static int brvah_load_failed = 2131820942;
    public final static int brvah_loading = 2131820943;
    public final static int character_counter_content_description = 2131820944;
    public final static int character_counter_pattern = 2131820945;
    /**
     * Skips from 2131820945 on the line above to 2131820973, leaving a range that no field uses.
     */
    public final static int common_cancel = 2131820973;
    public final static int fab_transformation_scrim_behavior = 2131820977;
    public final static int fab_transformation_sheet_behavior = 2131820978;
    public final static int hide_bottom_view_on_scroll_behavior = 2131820981;
    /**
     * Another skip: 2131821199 here and 2131821201 on the next line. A new field must still take a
     * number that no other field holds.
     */
    public final static int meitu_common_library_language_compat = 2131821199;
    public final static int meitu_webview_choose_file = 2131821201;
    public final static int meitu_webview_download_failed = 2131821202;
    public final static int meitu_webview_pic_save_at = 2131821203;
    public final static int meitu_webview_pic_save_pop = 2131821204;
    public final static int meitu_webview_saving = 2131821205;
    public final static int meitu_webview_start_download = 2131821206;
    /**
     * The nine mtpay fields are consecutive, 2131821214 through 2131821222, and the next line
     * continues at 2131821223.
     */
    public final static int mtpay_alipay = 2131821214;
    public final static int mtpay_alipay_hint = 2131821215;
    public final static int mtpay_buy_gold_count = 2131821216;
    public final static int mtpay_fee = 2131821217;
    public final static int mtpay_internet_permission = 2131821218;
    public final static int mtpay_loading = 2131821219;
    public final static int mtpay_repeat_pay = 2131821220;
    public final static int mtpay_select_pay_channel = 2131821221;
    public final static int mtpay_wxpay = 2131821222;
    public final static int mtrl_chip_close_icon_content_description = 2131821223;
    public final static int password_toggle_content_description = 2131821225;
    public final static int path_password_eye = 2131821226;
    public final static int path_password_eye_mask_strike_through = 2131821227;
    public final static int path_password_eye_mask_visible = 2131821228;
    public final static int path_password_strike_through = 2131821229;
    /**
     * The eleven permission_name fields run without gaps from 2131821230 to 2131821240, and
     * permission_requesting takes the next number, 2131821241.
     */
    public final static int permission_name_activity_recognition = 2131821230;
    public final static int permission_name_calendar = 2131821231;
    public final static int permission_name_call_log = 2131821232;
    public final static int permission_name_camera = 2131821233;
    public final static int permission_name_contacts = 2131821234;
    public final static int permission_name_location = 2131821235;
    public final static int permission_name_microphone = 2131821236;
    public final static int permission_name_phone = 2131821237;
    public final static int permission_name_sensors = 2131821238;
    public final static int permission_name_sms = 2131821239;
    public final static int permission_name_storage = 2131821240;
    public final static int permission_requesting = 2131821241;
    public final static int search_menu_title = 2131821248;
    /**
     * The seventeen srl fields run without gaps from 2131821333 to 2131821349, and
     * status_bar_notification_info_overflow follows at 2131821350.
     */
    public final static int srl_component_falsify = 2131821333;
    public final static int srl_content_empty = 2131821334;
    public final static int srl_footer_failed = 2131821335;
    public final static int srl_footer_finish = 2131821336;
    public final static int srl_footer_loading = 2131821337;
    public final static int srl_footer_nothing = 2131821338;
    public final static int srl_footer_pulling = 2131821339;
    public final static int srl_footer_refreshing = 2131821340;
    public final static int srl_footer_release = 2131821341;
    public final static int srl_header_failed = 2131821342;
    public final static int srl_header_finish = 2131821343;
    public final static int srl_header_loading = 2131821344;
    public final static int srl_header_pulling = 2131821345;
    public final static int srl_header_refreshing = 2131821346;
    public final static int srl_header_release = 2131821347;
    public final static int srl_header_secondary = 2131821348;
    public final static int srl_header_update = 2131821349;
    public final static int status_bar_notification_info_overflow = 2131821350;

    /**
     * The eighteen ymyy fields are sparse, spanning 2131821505 to 2131821666 with wide skips such
     * as 2131821509 to 2131821520, so neighbours in this block seldom differ by one.
     */
    public final static int ymyy_empty_and_go_order = 2131821505;
    public final static int ymyy_error_view_empty = 2131821506;
    public final static int ymyy_error_view_oops = 2131821507;
    public final static int ymyy_error_view_retry = 2131821508;
    public final static int ymyy_error_wechat_uninstall = 2131821509;
    public final static int ymyy_load_failed = 2131821520;
    public final static int ymyy_load_more = 2131821521;
    public final static int ymyy_no_more_data = 2131821527;
    public final static int ymyy_no_more_data_black_bg = 2131821528;
    public final static int ymyy_price_tag = 2131821561;
    public final static int ymyy_pull_to_refresh = 2131821563;
    public final static int ymyy_refreshing = 2131821573;
    public final static int ymyy_release_to_refresh = 2131821574;
    public final static int ymyy_srl_footer_finish = 2131821584;
    public final static int ymyy_srl_footer_pulling = 2131821585;
    public final static int ymyy_srl_footer_release = 2131821586;
    public final static int ymyy_text_msg_is_not_read = 2131821663;
    public final static int ymyy_text_net_work_error_tips = 2131821666;
}
