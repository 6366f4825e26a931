/*
 * Holds int ids for string resources as public static final constants, one per resource name, with
 * no methods and no state. Each initializer is a constant expression, so Java copies the value
 * into any class that reads it when that class is compiled; a changed value here reaches callers
 * only after they are recompiled. Names are in alphabetical order, and the values rise strictly in
 * the same order with gaps between groups, so no two names share an id. Names that share a prefix
 * sit together as one group.
 */
package app.ui.base;

// String resource ids.
public final class StringResources {
    /**
     * Twenty-seven abc_ ids run one apart with no gaps, covering action bar, action mode, chooser,
     * capital on and off, menu shortcut label, search view, share and toolbar text.
     */
    public static final int abc_action_bar_home_description = 0x7f110004;
    public static final int abc_action_bar_up_description = 0x7f110005;
    public static final int abc_action_menu_overflow_description = 0x7f110006;
    public static final int abc_action_mode_done = 0x7f110007;
    public static final int abc_activity_chooser_view_see_all = 0x7f110008;
    public static final int abc_activitychooserview_choose_application = 0x7f110009;
    public static final int abc_capital_off = 0x7f11000a;
    public static final int abc_capital_on = 0x7f11000b;
    /**
     * Nine menu shortcut label ids, one per key named in the suffix, then a separate prepend label
     * id.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f11000c;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f11000d;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000e;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000f;
    public static final int abc_menu_function_shortcut_label = 0x7f110010;
    public static final int abc_menu_meta_shortcut_label = 0x7f110011;
    public static final int abc_menu_shift_shortcut_label = 0x7f110012;
    public static final int abc_menu_space_shortcut_label = 0x7f110013;
    public static final int abc_menu_sym_shortcut_label = 0x7f110014;
    public static final int abc_prepend_shortcut_label = 0x7f110015;
    public static final int abc_search_hint = 0x7f110016;
    public static final int abc_searchview_description_clear = 0x7f110017;
    public static final int abc_searchview_description_query = 0x7f110018;
    public static final int abc_searchview_description_search = 0x7f110019;
    public static final int abc_searchview_description_submit = 0x7f11001a;
    public static final int abc_searchview_description_voice = 0x7f11001b;
    public static final int abc_shareactionprovider_share_with = 0x7f11001c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f11001d;
    public static final int abc_toolbar_collapse_description = 0x7f11001e;
    /**
     * Five adjust_status_bar_view_by_ ids, one apart, named for height, top margin (a plain one
     * and two numbered variants) and top padding.
     */
    public static final int adjust_status_bar_view_by_height = 0x7f110162;
    public static final int adjust_status_bar_view_by_marginTop = 0x7f110163;
    public static final int adjust_status_bar_view_by_marginTop_0 = 0x7f110164;
    public static final int adjust_status_bar_view_by_marginTop_1 = 0x7f110165;
    public static final int adjust_status_bar_view_by_paddingTop = 0x7f110166;
    /**
     * app_name sits between the status bar group and appbar_ only because of name order; its id
     * jumps past the gap after the group above.
     */
    public static final int app_name = 0x7f110188;
    /**
     * This and the four other names ending in _behavior hold only an int id each, like every other
     * field here.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f110189;
    public static final int bottom_sheet_behavior = 0x7f11018b;
    /**
     * Four brvah_ ids: an app name and three load states, end, failed and loading.
     */
    public static final int brvah_app_name = 0x7f11018c;
    public static final int brvah_load_end = 0x7f11018d;
    public static final int brvah_load_failed = 0x7f11018e;
    public static final int brvah_loading = 0x7f11018f;
    /**
     * Two character counter ids, a content description and a pattern.
     */
    public static final int character_counter_content_description = 0x7f110190;
    public static final int character_counter_pattern = 0x7f110191;
    /**
     * These two common_ ids are distinct from medical_common_cancel further down, even though the
     * names overlap.
     */
    public static final int common_cancel = 0x7f1101ad;
    public static final int common_google_play_services_unknown_issue = 0x7f1101ae;
    public static final int fab_transformation_scrim_behavior = 0x7f1101b1;
    public static final int fab_transformation_sheet_behavior = 0x7f1101b2;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1101b5;
    /**
     * Twelve medical_ ids run one apart, then medical_setting_prompt jumps well ahead to a later
     * value.
     */
    public static final int medical_common_after = 0x7f11021d;
    public static final int medical_common_cancel = 0x7f11021e;
    public static final int medical_common_effect_unzip_error = 0x7f11021f;
    /**
     * A network confirm text followed by three network error texts, for illegal data, network and
     * server exception.
     */
    public static final int medical_common_network_confirm_network_1 = 0x7f110220;
    public static final int medical_common_network_error_data_illegal = 0x7f110221;
    public static final int medical_common_network_error_network = 0x7f110222;
    public static final int medical_common_network_error_server_exception = 0x7f110223;
    public static final int medical_common_ok = 0x7f110224;
    /**
     * A permission request message and title, followed by a setting label and a dialog close icon
     * text.
     */
    public static final int medical_common_request_permission_msg = 0x7f110225;
    public static final int medical_common_request_permission_title = 0x7f110226;
    public static final int medical_common_setting = 0x7f110227;
    public static final int medical_dialog_close_ic = 0x7f110228;
    public static final int medical_setting_prompt = 0x7f11025a;
    /**
     * Eight ids one apart: a language compat text, a remote app id, and six webview texts for
     * choosing a file, downloading and saving pictures.
     */
    public static final int meitu_common_library_language_compat = 0x7f11028f;
    public static final int meitu_remote_app_id = 0x7f110290;
    public static final int meitu_webview_choose_file = 0x7f110291;
    public static final int meitu_webview_download_failed = 0x7f110292;
    public static final int meitu_webview_pic_save_at = 0x7f110293;
    public static final int meitu_webview_pic_save_pop = 0x7f110294;
    public static final int meitu_webview_saving = 0x7f110295;
    public static final int meitu_webview_start_download = 0x7f110296;
    /**
     * Seven mtcamera_system_ ids, one per system name in the suffix, one apart.
     */
    public static final int mtcamera_system_htc = 0x7f110297;
    public static final int mtcamera_system_huawei = 0x7f110298;
    public static final int mtcamera_system_meitu = 0x7f110299;
    public static final int mtcamera_system_meizu = 0x7f11029a;
    public static final int mtcamera_system_oppo = 0x7f11029b;
    public static final int mtcamera_system_samsung = 0x7f11029c;
    public static final int mtcamera_system_xiaomi = 0x7f11029d;
    /**
     * Nine mtpay_ ids, one apart, for two channel names with a hint, a gold count, a fee, an
     * internet permission text, loading, repeat pay and channel selection.
     */
    public static final int mtpay_alipay = 0x7f11029e;
    public static final int mtpay_alipay_hint = 0x7f11029f;
    public static final int mtpay_buy_gold_count = 0x7f1102a0;
    public static final int mtpay_fee = 0x7f1102a1;
    public static final int mtpay_internet_permission = 0x7f1102a2;
    public static final int mtpay_loading = 0x7f1102a3;
    public static final int mtpay_repeat_pay = 0x7f1102a4;
    public static final int mtpay_select_pay_channel = 0x7f1102a5;
    public static final int mtpay_wxpay = 0x7f1102a6;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1102a7;
    /**
     * Password toggle and path_password_ ids, with a one-value gap after the chip close icon id
     * above.
     */
    public static final int password_toggle_content_description = 0x7f1102a9;
    public static final int path_password_eye = 0x7f1102aa;
    public static final int path_password_eye_mask_strike_through = 0x7f1102ab;
    public static final int path_password_eye_mask_visible = 0x7f1102ac;
    public static final int path_password_strike_through = 0x7f1102ad;
    /**
     * Eleven permission_name_ ids, one per permission group named in the suffix, followed by
     * permission_requesting.
     */
    public static final int permission_name_activity_recognition = 0x7f1102ae;
    public static final int permission_name_calendar = 0x7f1102af;
    public static final int permission_name_call_log = 0x7f1102b0;
    public static final int permission_name_camera = 0x7f1102b1;
    public static final int permission_name_contacts = 0x7f1102b2;
    public static final int permission_name_location = 0x7f1102b3;
    public static final int permission_name_microphone = 0x7f1102b4;
    public static final int permission_name_phone = 0x7f1102b5;
    public static final int permission_name_sensors = 0x7f1102b6;
    public static final int permission_name_sms = 0x7f1102b7;
    public static final int permission_name_storage = 0x7f1102b8;
    public static final int permission_requesting = 0x7f1102b9;
    public static final int search_menu_title = 0x7f1102c0;
    /**
     * The srl_ group has two general texts, seven footer states (failed, finish, loading, nothing,
     * pulling, refreshing, release) and eight header states, which add secondary and update but
     * have no nothing.
     */
    public static final int srl_component_falsify = 0x7f110315;
    public static final int srl_content_empty = 0x7f110316;
    public static final int srl_footer_failed = 0x7f110317;
    public static final int srl_footer_finish = 0x7f110318;
    public static final int srl_footer_loading = 0x7f110319;
    public static final int srl_footer_nothing = 0x7f11031a;
    public static final int srl_footer_pulling = 0x7f11031b;
    public static final int srl_footer_refreshing = 0x7f11031c;
    public static final int srl_footer_release = 0x7f11031d;
    public static final int srl_header_failed = 0x7f11031e;
    public static final int srl_header_finish = 0x7f11031f;
    public static final int srl_header_loading = 0x7f110320;
    public static final int srl_header_pulling = 0x7f110321;
    public static final int srl_header_refreshing = 0x7f110322;
    public static final int srl_header_release = 0x7f110323;
    public static final int srl_header_secondary = 0x7f110324;
    public static final int srl_header_update = 0x7f110325;
    public static final int status_bar_notification_info_overflow = 0x7f110326;
    /**
     * Eight teemo_ ids in two sets of four, ab_aes_key, app_key, app_password and rsa_key, then
     * the same four with test_ inserted; this class stores only their int ids.
     */
    public static final int teemo_ab_aes_key = 0x7f110327;
    public static final int teemo_app_key = 0x7f110328;
    public static final int teemo_app_password = 0x7f110329;
    public static final int teemo_rsa_key = 0x7f11032a;
    public static final int teemo_test_ab_aes_key = 0x7f11032b;
    public static final int teemo_test_app_key = 0x7f11032c;
    public static final int teemo_test_app_password = 0x7f11032d;
    public static final int teemo_test_rsa_key = 0x7f11032e;
    /**
     * Forty-six ymyy_ ids, the largest group and the last, with many gaps between values.
     */
    public static final int ymyy_empty_and_go_order = 0x7f1103c1;
    public static final int ymyy_error_view_empty = 0x7f1103c2;
    public static final int ymyy_error_view_oops = 0x7f1103c3;
    public static final int ymyy_error_view_retry = 0x7f1103c4;
    public static final int ymyy_error_wechat_uninstall = 0x7f1103c5;
    public static final int ymyy_home_go_open = 0x7f1103c9;
    public static final int ymyy_home_location_permission_tips = 0x7f1103ca;
    public static final int ymyy_i_know = 0x7f1103cb;
    public static final int ymyy_load_failed = 0x7f1103d0;
    public static final int ymyy_load_more = 0x7f1103d1;
    public static final int ymyy_no_more_data = 0x7f1103d7;
    public static final int ymyy_no_more_data_black_bg = 0x7f1103d8;
    public static final int ymyy_operation_x_days = 0x7f1103db;
    public static final int ymyy_price_tag = 0x7f1103f9;
    /**
     * These refresh and footer ids are separate from the srl_ header and footer ids above, even
     * though the names are parallel.
     */
    public static final int ymyy_pull_to_refresh = 0x7f1103fb;
    public static final int ymyy_refreshing = 0x7f110405;
    public static final int ymyy_release_to_refresh = 0x7f110406;
    public static final int ymyy_srl_footer_finish = 0x7f110410;
    public static final int ymyy_srl_footer_pulling = 0x7f110411;
    public static final int ymyy_srl_footer_release = 0x7f110412;
    /**
     * ymyy_text_ ids run from here to the end in name order, mixing voice recording prompts, phone
     * number and skin report requests, and chat message states.
     */
    public static final int ymyy_text_cancel_send_by_to_unpressed = 0x7f110422;
    public static final int ymyy_text_cancel_send_by_to_upward = 0x7f110423;
    public static final int ymyy_text_delete = 0x7f11043b;
    public static final int ymyy_text_get_phone_number_by_user = 0x7f11044b;
    public static final int ymyy_text_get_report_of_skin_by_user = 0x7f11044c;
    public static final int ymyy_text_input_content_that_you_want_know_please = 0x7f110454;
    public static final int ymyy_text_move_up_send = 0x7f11045e;
    public static final int ymyy_text_msg_is_not_read = 0x7f11045f;
    public static final int ymyy_text_net_work_error_tips = 0x7f110462;
    public static final int ymyy_text_not_found_the_phone_number_for_you = 0x7f11046a;
    public static final int ymyy_text_open = 0x7f11046d;
    public static final int ymyy_text_open_the_push_notify = 0x7f11046f;
    public static final int ymyy_text_other_one_want_to_get_your_phone_number = 0x7f110475;
    public static final int ymyy_text_other_one_want_to_get_your_report_of_skin = 0x7f110476;
    public static final int ymyy_text_overall_score = 0x7f110477;
    public static final int ymyy_text_photograph = 0x7f110478;
    public static final int ymyy_text_photographer = 0x7f110479;
    public static final int ymyy_text_pressed_speak = 0x7f11047b;
    public static final int ymyy_text_quick_reply = 0x7f110482;
    public static final int ymyy_text_resend_failed = 0x7f110484;
    public static final int ymyy_text_select_report_of_skin = 0x7f110488;
    public static final int ymyy_text_send_phone = 0x7f11048e;
    public static final int ymyy_text_the_audio_is_so_short = 0x7f11049c;
    public static final int ymyy_text_warm_prompt = 0x7f11049d;
    /**
     * Two account-forbidden ids, the second with a _because_x suffix, close the table with its
     * highest value.
     */
    public static final int ymyy_text_your_account_was_forbidden_by_system = 0x7f1104a1;
    public static final int ymyy_text_your_account_was_forbidden_by_system_because_x = 0x7f1104a2;
}
