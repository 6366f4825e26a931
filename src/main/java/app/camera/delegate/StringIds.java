/*
 * Maps string resource names to fixed integer ids, as one class of static final ints with no
 * methods or state.
 */
package app.camera.delegate;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it;
 * changing a value here takes effect elsewhere only after those classes are recompiled.
 */
public final class StringIds {
  /**
   * The abc_ entries take the consecutive values 2131820548 to 2131820574, one per name in
   * alphabetical order.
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
   * Values jump here and keep rising in name order; the five adjust_status_bar_view_by_ entries
   * are consecutive, 2131820898 to 2131820902.
   */
  public static final int adjust_status_bar_view_by_height = 2131820898;
  public static final int adjust_status_bar_view_by_marginTop = 2131820899;
  public static final int adjust_status_bar_view_by_marginTop_0 = 2131820900;
  public static final int adjust_status_bar_view_by_marginTop_1 = 2131820901;
  public static final int adjust_status_bar_view_by_paddingTop = 2131820902;
  /**
   * app_name and appbar_scrolling_view_behavior are consecutive, and the ids after them keep
   * rising with gaps between groups.
   */
  public static final int app_name = 2131820936;
  public static final int appbar_scrolling_view_behavior = 2131820937;
  public static final int bottom_sheet_behavior = 2131820939;
  public static final int character_counter_content_description = 2131820944;
  public static final int character_counter_pattern = 2131820945;
  public static final int common_google_play_services_unknown_issue = 2131820974;
  public static final int fab_transformation_scrim_behavior = 2131820977;
  public static final int fab_transformation_sheet_behavior = 2131820978;
  public static final int hide_bottom_view_on_scroll_behavior = 2131820981;
  /**
   * The medical_common_ entries and the medical_dialog_ one after them run consecutively from
   * 2131821085 to 2131821096 in name order.
   */
  public static final int medical_common_after = 2131821085;
  public static final int medical_common_cancel = 2131821086;
  public static final int medical_common_effect_unzip_error = 2131821087;
  public static final int medical_common_network_confirm_network_1 = 2131821088;
  public static final int medical_common_network_error_data_illegal = 2131821089;
  public static final int medical_common_network_error_network = 2131821090;
  public static final int medical_common_network_error_server_exception = 2131821091;
  public static final int medical_common_ok = 2131821092;
  public static final int medical_common_request_permission_msg = 2131821093;
  public static final int medical_common_request_permission_title = 2131821094;
  public static final int medical_common_setting = 2131821095;
  public static final int medical_dialog_close_ic = 2131821096;
  /**
   * medical_setting_prompt stands apart from that run, with gaps on both sides.
   */
  public static final int medical_setting_prompt = 2131821146;
  /**
   * The next eight entries, ending with the webview download one, take consecutive values
   * 2131821199 to 2131821206.
   */
  public static final int meitu_common_library_language_compat = 2131821199;
  public static final int meitu_remote_app_id = 2131821200;
  public static final int meitu_webview_choose_file = 2131821201;
  public static final int meitu_webview_download_failed = 2131821202;
  public static final int meitu_webview_pic_save_at = 2131821203;
  public static final int meitu_webview_pic_save_pop = 2131821204;
  public static final int meitu_webview_saving = 2131821205;
  public static final int meitu_webview_start_download = 2131821206;
  /**
   * Seven system-name entries follow with consecutive values 2131821207 to 2131821213.
   */
  public static final int mtcamera_system_htc = 2131821207;
  public static final int mtcamera_system_huawei = 2131821208;
  public static final int mtcamera_system_meitu = 2131821209;
  public static final int mtcamera_system_meizu = 2131821210;
  public static final int mtcamera_system_oppo = 2131821211;
  public static final int mtcamera_system_samsung = 2131821212;
  public static final int mtcamera_system_xiaomi = 2131821213;
  /**
   * From here on the values rise with gaps, still in alphabetical order of the names.
   */
  public static final int mtrl_chip_close_icon_content_description = 2131821223;
  public static final int password_toggle_content_description = 2131821225;
  /**
   * The four path_password_ entries continue directly from password_toggle_content_description,
   * 2131821226 to 2131821229.
   */
  public static final int path_password_eye = 2131821226;
  public static final int path_password_eye_mask_strike_through = 2131821227;
  public static final int path_password_eye_mask_visible = 2131821228;
  public static final int path_password_strike_through = 2131821229;
  public static final int search_menu_title = 2131821248;
  public static final int status_bar_notification_info_overflow = 2131821350;
  /**
   * Eight consecutive ids, 2131821351 to 2131821358; the four test_ entries repeat the names of
   * the four before them with test_ inserted, in the same order.
   */
  public static final int teemo_ab_aes_key = 2131821351;
  public static final int teemo_app_key = 2131821352;
  public static final int teemo_app_password = 2131821353;
  public static final int teemo_rsa_key = 2131821354;
  public static final int teemo_test_ab_aes_key = 2131821355;
  public static final int teemo_test_app_key = 2131821356;
  public static final int teemo_test_app_password = 2131821357;
  public static final int teemo_test_rsa_key = 2131821358;
}
