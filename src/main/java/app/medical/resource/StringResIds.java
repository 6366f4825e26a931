/*
 * Maps string-resource names to fixed int ids so code can refer to localized text by constant.
 * NetworkErrorTipController passes several medical_common ids and medical_setting_prompt to its
 * dialog builder and to CommonUtils.getString2. Most fields get their value where they are
 * declared. A few are declared without a value and are filled in by the static initializer at the
 * end of the class. The class has no methods, so nothing depends on call order beyond class
 * initialization.
 */
package app.medical.resource;

/**
 * Final, so it cannot be subclassed. The values ascend in the same order as the names, with gaps.
 * For example, abc_action_bar_home_description is 0x7f110004 and the next name,
 * abc_action_bar_up_description, is 0x7f110005. Changing a value changes which string every caller
 * resolves.
 */
public final class StringResIds {
    public static final int abc_action_bar_home_description = 0x7f110004;
    public static final int abc_action_bar_up_description = 0x7f110005;
    public static final int abc_action_menu_overflow_description = 0x7f110006;
    public static final int abc_action_mode_done = 0x7f110007;
    public static final int abc_activity_chooser_view_see_all = 0x7f110008;
    public static final int abc_activitychooserview_choose_application = 0x7f110009;
    public static final int abc_capital_off = 0x7f11000a;
    public static final int abc_capital_on = 0x7f11000b;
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
     * Blank final: it is declared without a value and assigned once in the static block below.
     * Java requires exactly one such assignment before class initialization ends, so dropping it
     * there fails compilation. Unlike the initialized fields, it is not a compile-time constant,
     * so callers read it at run time and it cannot be used as a switch case label.
     */
    public static final int adjust_status_bar_view_by_height;
    public static final int adjust_status_bar_view_by_marginTop;
    /**
     * The _0 and _1 variants take the two ids between adjust_status_bar_view_by_marginTop
     * (0x7f110163, set in the static block) and adjust_status_bar_view_by_paddingTop (0x7f110166).
     */
    public static final int adjust_status_bar_view_by_marginTop_0 = 0x7f110164;
    public static final int adjust_status_bar_view_by_marginTop_1 = 0x7f110165;
    public static final int adjust_status_bar_view_by_paddingTop;
    public static final int app_name = 0x7f110188;
    public static final int appbar_scrolling_view_behavior = 0x7f110189;
    public static final int bottom_sheet_behavior = 0x7f11018b;
    public static final int character_counter_content_description = 0x7f110190;
    public static final int character_counter_pattern = 0x7f110191;
    public static final int common_google_play_services_unknown_issue = 0x7f1101ae;
    public static final int fab_transformation_scrim_behavior = 0x7f1101b1;
    public static final int fab_transformation_sheet_behavior = 0x7f1101b2;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1101b5;
    public static final int medical_common_after = 0x7f11021d;
    public static final int medical_common_cancel = 0x7f11021e;
    /**
     * Set in the static block. NetworkErrorTipController.showErrorTip picks this message when a
     * DownloadError has errorCode -2.
     */
    public static final int medical_common_effect_unzip_error;
    /**
     * Serves as the confirm dialog's message and as the default message of the setting dialog in
     * NetworkErrorTipController.
     */
    public static final int medical_common_network_confirm_network_1;
    public static final int medical_common_network_error_data_illegal;
    public static final int medical_common_network_error_network;
    public static final int medical_common_network_error_server_exception;
    /**
     * Positive-button label for both dialogs built in NetworkErrorTipController.
     */
    public static final int medical_common_ok;
    public static final int medical_common_request_permission_msg = 0x7f110225;
    public static final int medical_common_request_permission_title = 0x7f110226;
    public static final int medical_common_setting = 0x7f110227;
    public static final int medical_dialog_close_ic = 0x7f110228;
    /**
     * Title of the setting dialog that NetworkErrorTipController.showErrorTip builds.
     */
    public static final int medical_setting_prompt;
    public static final int meitu_common_library_language_compat = 0x7f11028f;
    public static final int meitu_remote_app_id = 0x7f110290;
    public static final int meitu_webview_choose_file = 0x7f110291;
    public static final int meitu_webview_download_failed = 0x7f110292;
    public static final int meitu_webview_pic_save_at = 0x7f110293;
    public static final int meitu_webview_pic_save_pop = 0x7f110294;
    public static final int meitu_webview_saving = 0x7f110295;
    public static final int meitu_webview_start_download = 0x7f110296;
    public static final int mtcamera_system_htc = 0x7f110297;
    public static final int mtcamera_system_huawei = 0x7f110298;
    public static final int mtcamera_system_meitu = 0x7f110299;
    public static final int mtcamera_system_meizu = 0x7f11029a;
    public static final int mtcamera_system_oppo = 0x7f11029b;
    public static final int mtcamera_system_samsung = 0x7f11029c;
    public static final int mtcamera_system_xiaomi = 0x7f11029d;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1102a7;
    public static final int password_toggle_content_description = 0x7f1102a9;
    public static final int path_password_eye = 0x7f1102aa;
    public static final int path_password_eye_mask_strike_through = 0x7f1102ab;
    public static final int path_password_eye_mask_visible = 0x7f1102ac;
    public static final int path_password_strike_through = 0x7f1102ad;
    public static final int search_menu_title = 0x7f1102c0;
    public static final int status_bar_notification_info_overflow = 0x7f110326;
    public static final int teemo_ab_aes_key = 0x7f110327;
    public static final int teemo_app_key = 0x7f110328;
    public static final int teemo_app_password = 0x7f110329;
    public static final int teemo_rsa_key = 0x7f11032a;
    public static final int teemo_test_ab_aes_key = 0x7f11032b;
    public static final int teemo_test_app_key = 0x7f11032c;
    public static final int teemo_test_app_password = 0x7f11032d;
    public static final int teemo_test_rsa_key = 0x7f11032e;

    static {
        // Runs once, when the class is initialized and before any of these fields can be read. It
        // gives each blank final above its single assignment. The values continue the ascending
        // sequence: 0x7f110162 and 0x7f110163 here come just before the declared 0x7f110164 for
        // adjust_status_bar_view_by_marginTop_0.
        adjust_status_bar_view_by_height = 0x7f110162;
        adjust_status_bar_view_by_marginTop = 0x7f110163;
        adjust_status_bar_view_by_paddingTop = 0x7f110166;
        medical_common_effect_unzip_error = 0x7f11021f;
        medical_common_network_confirm_network_1 = 0x7f110220;
        medical_common_network_error_data_illegal = 0x7f110221;
        medical_common_network_error_network = 0x7f110222;
        medical_common_network_error_server_exception = 0x7f110223;
        medical_common_ok = 0x7f110224;
        medical_setting_prompt = 0x7f11025a;
    }
}
