/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no mutable
 * state and no calls between members. Callers read a field by name to get its fixed number. Each
 * field is static final with a literal initializer, so the Java compiler copies the value into
 * every class that uses it, and changing a number here reaches callers only after they are
 * recompiled. Declarations run in rising numeric order rather than alphabetical order, and the
 * numbers have jumps in them, so code must never derive one constant from another by adding an
 * offset.
 */
package app.ids.drawable;

/**
 * Every member is static, so the class is used through its fields alone and needs no instance.
 * Being final, it cannot be subclassed to add or shadow constants. Each value sits a little above
 * two billion, close to Integer.MAX_VALUE (2147483647), so none of them fits in a short, char or
 * byte; store them only as int or long.
 */
public final class DrawableIds {
    /**
     * From here through abc_vector_test the values rise by exactly one per field, from 2131230824
     * up to 2131230902, which covers 79 constants. A caller writing
     * DrawableIds.abc_ab_share_pack_mtrl_alpha therefore compiles to the literal 2131230824, not
     * to a field read.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230824;
    public static final int abc_action_bar_item_background_material = 2131230825;
    public static final int abc_btn_borderless_material = 2131230826;
    public static final int abc_btn_check_material = 2131230827;
    public static final int abc_btn_check_material_anim = 2131230828;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230829;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230830;
    public static final int abc_btn_colored_material = 2131230831;
    public static final int abc_btn_default_mtrl_shape = 2131230832;
    public static final int abc_btn_radio_material = 2131230833;
    public static final int abc_btn_radio_material_anim = 2131230834;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230835;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230836;
    /**
     * The two switch entries are neighbours by value (2131230837 and 2131230838) even though their
     * name suffixes differ by eleven, so the digits in a name say nothing about the spacing of the
     * numbers.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230837;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230838;
    public static final int abc_cab_background_internal_bg = 2131230839;
    public static final int abc_cab_background_top_material = 2131230840;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230841;
    public static final int abc_control_background_material = 2131230842;
    public static final int abc_dialog_material_background = 2131230843;
    public static final int abc_edit_text_material = 2131230844;
    public static final int abc_ic_ab_back_material = 2131230845;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230846;
    public static final int abc_ic_clear_material = 2131230847;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230848;
    public static final int abc_ic_go_search_api_material = 2131230849;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230850;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230851;
    public static final int abc_ic_menu_overflow_material = 2131230852;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230853;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230854;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230855;
    public static final int abc_ic_search_api_material = 2131230856;
    public static final int abc_ic_voice_search_api_material = 2131230857;
    public static final int abc_item_background_holo_dark = 2131230858;
    public static final int abc_item_background_holo_light = 2131230859;
    public static final int abc_list_divider_material = 2131230860;
    public static final int abc_list_divider_mtrl_alpha = 2131230861;
    public static final int abc_list_focused_holo = 2131230862;
    public static final int abc_list_longpressed_holo = 2131230863;
    public static final int abc_list_pressed_holo_dark = 2131230864;
    public static final int abc_list_pressed_holo_light = 2131230865;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230866;
    public static final int abc_list_selector_background_transition_holo_light = 2131230867;
    public static final int abc_list_selector_disabled_holo_dark = 2131230868;
    public static final int abc_list_selector_disabled_holo_light = 2131230869;
    public static final int abc_list_selector_holo_dark = 2131230870;
    public static final int abc_list_selector_holo_light = 2131230871;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230872;
    public static final int abc_popup_background_mtrl_mult = 2131230873;
    public static final int abc_ratingbar_indicator_material = 2131230874;
    public static final int abc_ratingbar_material = 2131230875;
    public static final int abc_ratingbar_small_material = 2131230876;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230877;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230878;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230879;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230880;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230881;
    public static final int abc_seekbar_thumb_material = 2131230882;
    public static final int abc_seekbar_tick_mark_material = 2131230883;
    public static final int abc_seekbar_track_material = 2131230884;
    public static final int abc_spinner_mtrl_am_alpha = 2131230885;
    public static final int abc_spinner_textfield_background_material = 2131230886;
    public static final int abc_star_black_48dp = 2131230887;
    public static final int abc_star_half_black_48dp = 2131230888;
    public static final int abc_switch_thumb_material = 2131230889;
    public static final int abc_switch_track_mtrl_alpha = 2131230890;
    public static final int abc_tab_indicator_material = 2131230891;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230892;
    public static final int abc_text_cursor_material = 2131230893;
    public static final int abc_text_select_handle_left_mtrl = 2131230894;
    public static final int abc_text_select_handle_middle_mtrl = 2131230895;
    public static final int abc_text_select_handle_right_mtrl = 2131230896;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230897;
    public static final int abc_textfield_default_mtrl_alpha = 2131230898;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230899;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230900;
    public static final int abc_textfield_search_material = 2131230901;
    public static final int abc_vector_test = 2131230902;
    /**
     * The sequence jumps by two here, from 2131230902 to 2131230904, so the value just after
     * abc_vector_test does not belong to any field in this class.
     */
    public static final int account_sdk_ad_login_btn_bg = 2131230904;
    public static final int account_sdk_ad_login_screen_bg_1 = 2131230905;
    public static final int account_sdk_login_sceen_bg = 2131230906;
    /**
     * The values jump from 2131230906 to 2131230914, and then by two again to 2131230916 on the
     * next field. Any loop or range check that assumes a contiguous block across this prefix
     * change would hit numbers that no field here holds.
     */
    public static final int meltaza_ad_login_close_ic = 2131230914;
    /**
     * This field follows the previous one by two (2131230914 to 2131230916); the three back_white
     * entries after it are consecutive.
     */
    public static final int meltaza_back_white_normal = 2131230916;
    public static final int meltaza_back_white_press = 2131230917;
    public static final int meltaza_back_white_sel = 2131230918;
    public static final int meltaza_bg_last_login_arrow_tip = 2131230919;
    public static final int meltaza_bg_select_dialog = 2131230920;
    public static final int meltaza_btn_blue_selector = 2131230921;
    public static final int meltaza_btn_white_selector = 2131230922;
    public static final int meltaza_button_border_bg = 2131230923;
    public static final int meltaza_button_solid_bg = 2131230924;
    public static final int meltaza_camera_flash_ic_normal = 2131230925;
    public static final int meltaza_camera_flash_ic_selected = 2131230926;
    public static final int meltaza_camera_focus_bg = 2131230927;
    public static final int meltaza_camera_take_normal = 2131230928;
    public static final int meltaza_camera_take_press = 2131230929;
    public static final int meltaza_camera_take_sel = 2131230930;
    public static final int meltaza_camera_torch_btn_bg_sel = 2131230931;
    public static final int meltaza_card_back_ic = 2131230932;
    public static final int meltaza_card_face_ic = 2131230933;
    public static final int meltaza_close = 2131230934;
    public static final int meltaza_close_normal = 2131230935;
    public static final int meltaza_close_press = 2131230936;
    public static final int meltaza_close_sel = 2131230937;
    public static final int meltaza_common_button_sel = 2131230938;
    public static final int meltaza_common_button_shape = 2131230939;
    public static final int meltaza_common_button_stroke = 2131230940;
    public static final int meltaza_common_dialog_bg = 2131230941;
    public static final int meltaza_common_dialog_window_bg = 2131230942;
    public static final int meltaza_common_ripple_bound_sel = 2131230943;
    public static final int meltaza_cursor_color = 2131230944;
    public static final int meltaza_cursor_drawable = 2131230945;
    public static final int meltaza_default_head_ic = 2131230946;
    public static final int meltaza_dialog_bg = 2131230947;
    public static final int meltaza_dialog_bg_shape = 2131230948;
    public static final int meltaza_dialog_button_negative_sel = 2131230949;
    public static final int meltaza_dialog_button_negative_shape = 2131230950;
    public static final int meltaza_dialog_button_positive_sel = 2131230951;
    public static final int meltaza_dialog_button_positive_shape = 2131230952;
    public static final int meltaza_dialog_close_ic = 2131230953;
    /**
     * The values jump by three here, from 2131230953 to 2131230956.
     */
    public static final int meltaza_help_popwindow_bg = 2131230956;
    public static final int meltaza_ic_btn_blue_normal = 2131230957;
    public static final int meltaza_ic_btn_blue_press = 2131230958;
    public static final int meltaza_ic_btn_white_normal = 2131230959;
    public static final int meltaza_ic_btn_white_press = 2131230960;
    public static final int meltaza_ic_left_cell_arrow = 2131230961;
    public static final int meltaza_ic_phone_edit = 2131230962;
    public static final int meltaza_ic_search_black = 2131230963;
    public static final int meltaza_ic_search_clear = 2131230964;
    public static final int meltaza_icon_huawei = 2131230965;
    public static final int meltaza_imgbtn_bottom = 2131230966;
    /**
     * The names nomal and normal appear in different fields with different values; use each name
     * exactly as it is spelled here, because a corrected spelling refers to no field in this
     * class.
     */
    public static final int meltaza_imgbtn_bottom_nomal = 2131230967;
    public static final int meltaza_imgbtn_bottom_selected = 2131230968;
    public static final int meltaza_imgbtn_selection_divider = 2131230969;
    public static final int meltaza_imgbtn_top = 2131230970;
    public static final int meltaza_imgbtn_top_nomal = 2131230971;
    public static final int meltaza_imgbtn_top_selected = 2131230972;
    public static final int meltaza_list_divider = 2131230973;
    public static final int meltaza_list_item_bg = 2131230974;
    public static final int meltaza_loading_anim = 2131230975;
    public static final int meltaza_loading_ic = 2131230976;
    public static final int meltaza_loading_shape = 2131230977;
    public static final int meltaza_login_areacode_select = 2131230979;
    public static final int meltaza_login_clear_ic = 2131230980;
    public static final int meltaza_login_confirm_false = 2131230981;
    public static final int meltaza_login_confirm_sel = 2131230982;
    public static final int meltaza_login_confirm_true = 2131230983;
    public static final int meltaza_login_email_ic = 2131230984;
    public static final int meltaza_login_email_ic_black = 2131230985;
    public static final int meltaza_login_facebook_ic = 2131230986;
    public static final int meltaza_login_facebook_ic_black = 2131230987;
    public static final int meltaza_login_facebook_shape = 2131230988;
    /**
     * The values step by two here, from 2131230988 to 2131230990.
     */
    public static final int meltaza_login_google_ic = 2131230990;
    public static final int meltaza_login_google_ic_black = 2131230991;
    public static final int meltaza_login_google_shape = 2131230992;
    public static final int meltaza_login_huawei_ic_black = 2131230993;
    public static final int meltaza_login_loading_shape = 2131230994;
    public static final int meltaza_login_logo = 2131230995;
    public static final int meltaza_login_more_ic = 2131230996;
    public static final int meltaza_login_more_ic_black = 2131230997;
    public static final int meltaza_login_more_shape = 2131230998;
    public static final int meltaza_login_password_hide = 2131230999;
    public static final int meltaza_login_password_open = 2131231000;
    public static final int meltaza_login_password_selector = 2131231001;
    public static final int meltaza_login_phone_error = 2131231002;
    public static final int meltaza_login_phone_ic = 2131231003;
    public static final int meltaza_login_phone_ic_black = 2131231004;
    public static final int meltaza_login_phone_true = 2131231005;
    public static final int meltaza_login_qq_ic = 2131231006;
    public static final int meltaza_login_qq_ic_black = 2131231007;
    public static final int meltaza_login_qq_shape = 2131231008;
    /**
     * The values jump by three here, from 2131231008 to 2131231011.
     */
    public static final int meltaza_login_sina_ic = 2131231011;
    public static final int meltaza_login_sina_ic_black = 2131231012;
    public static final int meltaza_login_sms_ic = 2131231013;
    public static final int meltaza_login_sms_ic_black = 2131231014;
    public static final int meltaza_login_switch_ic = 2131231015;
    public static final int meltaza_login_tip_bg_shape = 2131231016;
    public static final int meltaza_login_wechat_ic = 2131231017;
    public static final int meltaza_login_wechat_ic_black = 2131231018;
    public static final int meltaza_login_wechat_shape = 2131231019;
    public static final int meltaza_login_yy_live = 2131231020;
    public static final int meltaza_login_yy_live_ic_black = 2131231021;
    public static final int meltaza_logo_ic = 2131231022;
    public static final int meltaza_md_back_ic_a = 2131231023;
    public static final int meltaza_md_back_ic_b = 2131231024;
    public static final int meltaza_mtrl_back_sel = 2131231025;
    public static final int meltaza_operator_login_tips = 2131231026;
    /**
     * The values jump by four here, from 2131231026 to 2131231030.
     */
    public static final int meltaza_ripple_boundless_sel = 2131231030;
    public static final int meltaza_ripple_transparent_boundless_sel = 2131231031;
    public static final int meltaza_select_dialog_bottom_sel = 2131231032;
    public static final int meltaza_shape_rect_bg_white_radius_8 = 2131231033;
    public static final int meltaza_upgrade_data_dialog_bg = 2131231034;
    public static final int meltaza_upgrade_data_dialog_text_shape = 2131231035;
    public static final int meltaza_upgrade_data_gender_m = 2131231036;
    public static final int meltaza_upgrade_data_gender_w = 2131231037;
    public static final int meltaza_verify_border = 2131231038;
    public static final int meltaza_webview_progress_style = 2131231039;
    /**
     * The actionsheet fields come after the meltaza fields, although their names sort first,
     * because declaration order follows value: the last meltaza entry holds 2131231039 and this
     * one holds 2131231041, a jump of two.
     */
    public static final int actionsheet_bottom_normal = 2131231041;
    public static final int actionsheet_bottom_pressed = 2131231042;
    public static final int actionsheet_bottom_selector = 2131231043;
    public static final int actionsheet_middle_normal = 2131231044;
    public static final int actionsheet_middle_pressed = 2131231045;
    public static final int actionsheet_middle_selector = 2131231046;
    public static final int actionsheet_single_normal = 2131231047;
    public static final int actionsheet_single_pressed = 2131231048;
    public static final int actionsheet_single_selector = 2131231049;
    public static final int actionsheet_top_normal = 2131231050;
    public static final int actionsheet_top_pressed = 2131231051;
    public static final int actionsheet_top_selector = 2131231052;
    /**
     * The anim and avd fields continue straight on from the actionsheet block, with 2131231052
     * followed by 2131231053.
     */
    public static final int anim_face_show_hide = 2131231053;
    public static final int anim_face_waring = 2131231054;
    public static final int avd_hide_password = 2131231055;
    public static final int avd_show_password = 2131231056;
    /**
     * The values step by two here, from 2131231056 to 2131231058.
     */
    public static final int bg_f3a9f2 = 2131231058;
    public static final int bg_fff8fa_4dp = 2131231059;
    public static final int bg_ffffff_80 = 2131231060;
    /**
     * The values jump by eight here, from 2131231060 to 2131231068.
     */
    public static final int brvah_sample_footer_loading = 2131231068;
    public static final int brvah_sample_footer_loading_progress = 2131231069;
    /**
     * The checkbox and radio fields that follow are consecutive, from 2131231070 to 2131231078.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231070;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231071;
    public static final int btn_checkbox_unchecked_mtrl = 2131231072;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231073;
    public static final int btn_dlg_close = 2131231074;
    public static final int btn_radio_off_mtrl = 2131231075;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231076;
    public static final int btn_radio_on_mtrl = 2131231077;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231078;
    /**
     * The values jump by sixteen here, from 2131231078 to 2131231094, which is the largest gap in
     * the first half of the table.
     */
    public static final int design_bottom_navigation_item_background = 2131231094;
    public static final int design_fab_background = 2131231095;
    public static final int design_ic_visibility = 2131231096;
    public static final int design_ic_visibility_off = 2131231097;
    public static final int design_password_eye = 2131231098;
    public static final int design_snackbar_background = 2131231099;
    /**
     * The values jump by four here, from 2131231099 to 2131231103.
     */
    public static final int ic_alipay__recommand_logo = 2131231103;
    public static final int ic_alipay_logo = 2131231104;
    public static final int ic_alipay_logo_deprested = 2131231105;
    public static final int ic_arrow_back = 2131231106;
    public static final int ic_arrow_home_location = 2131231107;
    /**
     * The values step by two here, from 2131231107 to 2131231109.
     */
    public static final int ic_eyebag_left = 2131231109;
    public static final int ic_eyebag_right = 2131231110;
    /**
     * The values jump by nineteen here, from 2131231110 to 2131231129.
     */
    public static final int ic_mtrl_chip_checked_black = 2131231129;
    public static final int ic_mtrl_chip_checked_circle = 2131231130;
    public static final int ic_mtrl_chip_close_circle = 2131231131;
    public static final int ic_report_situation = 2131231132;
    public static final int ic_report_suggest = 2131231133;
    public static final int ic_report_title_bg = 2131231134;
    /**
     * The values jump by three here, from 2131231134 to 2131231137, and by three again to the next
     * field, 2131231140.
     */
    public static final int ic_search_msg = 2131231137;
    /**
     * This field follows its neighbour by three (2131231137 to 2131231140). After it the values
     * run consecutively through the lib_sns, medical, mtpay, mtrl, navigation, notification and
     * permission fields up to 2131231199.
     */
    public static final int ic_wxpay_logo = 2131231140;
    public static final int lib_sns_bg_dialog_common = 2131231141;
    public static final int lib_sns_progress_rotate = 2131231142;
    public static final int lib_sns_progressbar4 = 2131231143;
    /**
     * The medical block runs from 2131231144 to 2131231182 with no gaps, so its 39 fields sit next
     * to each other in value. That holds only as long as no field is added to or removed from this
     * run.
     */
    public static final int medical_bg_arrow = 2131231144;
    public static final int medical_bg_consult = 2131231145;
    public static final int medical_bg_dimples = 2131231146;
    public static final int medical_bg_double_eyelid_01 = 2131231147;
    public static final int medical_bg_double_eyelid_02 = 2131231148;
    public static final int medical_bg_double_eyelid_03 = 2131231149;
    public static final int medical_bg_double_eyelid_04 = 2131231150;
    public static final int medical_bg_eye_brow_01 = 2131231151;
    public static final int medical_bg_eye_brow_02 = 2131231152;
    public static final int medical_bg_eye_brow_03 = 2131231153;
    public static final int medical_bg_eye_brow_04 = 2131231154;
    public static final int medical_bg_eye_brow_05 = 2131231155;
    public static final int medical_bg_pear_dimples = 2131231156;
    public static final int medical_bg_project_effect = 2131231157;
    public static final int medical_bg_project_item = 2131231158;
    public static final int medical_bg_seleted = 2131231159;
    public static final int medical_bg_seleted_none = 2131231160;
    /**
     * The whitle spelling belongs to these field names as they stand; code must use it exactly,
     * since no other spelling names a field in this class.
     */
    public static final int medical_bg_skin_whitle_01 = 2131231161;
    public static final int medical_bg_skin_whitle_02 = 2131231162;
    public static final int medical_bg_skin_whitle_03 = 2131231163;
    public static final int medical_bg_skin_whitle_04 = 2131231164;
    public static final int medical_bg_skin_whitle_05 = 2131231165;
    public static final int medical_common_back_icon = 2131231166;
    public static final int medical_common_dialog_bg_new = 2131231167;
    public static final int medical_common_shape_rect_radius_bg = 2131231168;
    public static final int medical_face_part_point_normal = 2131231169;
    public static final int medical_face_part_point_selected = 2131231170;
    public static final int medical_guide_dialog_bg = 2131231171;
    public static final int medical_ic_seleced = 2131231172;
    public static final int medical_menu_bg = 2131231173;
    public static final int medical_preview_bg = 2131231174;
    public static final int medical_reset_ic_normal = 2131231175;
    public static final int medical_second_item_bg = 2131231176;
    public static final int medical_shape_bottom_radius_bg = 2131231177;
    public static final int medical_shape_bottom_radius_bg_disable = 2131231178;
    public static final int medical_shape_radius_bg = 2131231179;
    public static final int medical_shape_rect_radius_bg = 2131231180;
    public static final int medical_sub_menu_bg = 2131231181;
    public static final int medical_take_before_after_ic_normal = 2131231182;
    public static final int mtpay_alipay_hint_bg = 2131231183;
    public static final int mtrl_snackbar_background = 2131231184;
    public static final int mtrl_tabs_default_indicator = 2131231185;
    public static final int navigation_empty_icon = 2131231186;
    public static final int notification_action_background = 2131231187;
    public static final int notification_bg = 2131231188;
    public static final int notification_bg_low = 2131231189;
    public static final int notification_bg_low_normal = 2131231190;
    public static final int notification_bg_low_pressed = 2131231191;
    public static final int notification_bg_normal = 2131231192;
    public static final int notification_bg_normal_pressed = 2131231193;
    public static final int notification_icon_background = 2131231194;
    public static final int notification_template_icon_bg = 2131231195;
    public static final int notification_template_icon_low_bg = 2131231196;
    public static final int notification_tile_bg = 2131231197;
    public static final int notify_panel_notification_icon_bg = 2131231198;
    public static final int permission_shape_wait_background = 2131231199;
    /**
     * The values jump by eleven here, from 2131231199 to 2131231210.
     */
    public static final int selfie_camera_exposure_ic = 2131231210;
    public static final int shape_8_corner_cc000000_bg = 2131231211;
    /**
     * The values jump by six here, from 2131231211 to 2131231217.
     */
    public static final int tooltip_frame_dark = 2131231217;
    public static final int tooltip_frame_light = 2131231218;
    /**
     * The values jump by eighteen here, from 2131231218 to 2131231236. This field is the only ymyy
     * entry that is not part of the consecutive run that starts on the next field.
     */
    public static final int ymyy_app_icon = 2131231236;
    /**
     * This value comes three after the previous one (2131231236 to 2131231239). From here to the
     * end of the class the values rise by exactly one per field, from 2131231239 to 2131231801,
     * which covers 563 constants.
     */
    public static final int ymyy_arrow_black_back = 2131231239;
    public static final int ymyy_arrow_down_1f7c70ff = 2131231240;
    public static final int ymyy_arrow_down_aeafb7_size16 = 2131231241;
    public static final int ymyy_arrow_left_back = 2131231242;
    public static final int ymyy_arrow_pink_right = 2131231243;
    public static final int ymyy_arrow_right_2c2e47 = 2131231244;
    public static final int ymyy_arrow_right_aeafb7_size20 = 2131231245;
    public static final int ymyy_arrow_right_aeafb7_size9 = 2131231246;
    public static final int ymyy_arrow_up_aeafb7_size16 = 2131231247;
    public static final int ymyy_arrow_voucher_down = 2131231248;
    public static final int ymyy_arrow_voucher_up = 2131231249;
    public static final int ymyy_banner_dot_normal = 2131231250;
    public static final int ymyy_banner_dot_selected = 2131231251;
    /**
     * Names in this block often carry hex colour digits or sizes as text. These are only part of
     * the identifier, and the field's number does not depend on them; for example, this field
     * holds 2131231252 whatever those digits read.
     */
    public static final int ymyy_bg_00000000_to_80000000 = 2131231252;
    public static final int ymyy_bg_000000_70_8dp = 2131231253;
    public static final int ymyy_bg_0fff6fd6_radius9 = 2131231254;
    public static final int ymyy_bg_101010_30_21dp = 2131231255;
    public static final int ymyy_bg_101010_30_45dp = 2131231256;
    public static final int ymyy_bg_101010_30_top_left_8dp = 2131231257;
    public static final int ymyy_bg_101010_30_top_left_and_bottom_right_8dp = 2131231258;
    public static final int ymyy_bg_147c70ff_radius2 = 2131231259;
    public static final int ymyy_bg_15ffffff_12dp = 2131231260;
    public static final int ymyy_bg_1f7c70ff_radius6 = 2131231261;
    public static final int ymyy_bg_29c6ce_8dp = 2131231262;
    public static final int ymyy_bg_2c2e47_cornor_round_right = 2131231263;
    public static final int ymyy_bg_2d3bbd_radius_8dp = 2131231264;
    public static final int ymyy_bg_4d101010_12dp = 2131231265;
    public static final int ymyy_bg_66000000_21 = 2131231266;
    public static final int ymyy_bg_7c70ff_21dp = 2131231267;
    public static final int ymyy_bg_7c70ff_left_right_8dp = 2131231268;
    public static final int ymyy_bg_80000000_4dp = 2131231269;
    public static final int ymyy_bg_80000000_left_top_right_bottom_radius8 = 2131231270;
    public static final int ymyy_bg_bar_marker = 2131231271;
    public static final int ymyy_bg_beauty_action_box = 2131231272;
    public static final int ymyy_bg_border_29c6ce_45 = 2131231273;
    public static final int ymyy_bg_border_aeafb7_45 = 2131231274;
    public static final int ymyy_bg_border_fd3960_radius16 = 2131231275;
    public static final int ymyy_bg_border_ff5289_20 = 2131231276;
    public static final int ymyy_bg_border_ff5289_45 = 2131231277;
    public static final int ymyy_bg_border_ff5289_radius20 = 2131231278;
    public static final int ymyy_bg_border_ff6fd6_12 = 2131231279;
    public static final int ymyy_bg_cart_delete_icon = 2131231280;
    public static final int ymyy_bg_cart_delete_item = 2131231281;
    public static final int ymyy_bg_cart_goods = 2131231282;
    public static final int ymyy_bg_cart_login = 2131231283;
    public static final int ymyy_bg_cart_manage_delete = 2131231284;
    public static final int ymyy_bg_cart_manage_like = 2131231285;
    public static final int ymyy_bg_cart_org = 2131231286;
    public static final int ymyy_bg_cart_sku_confirm = 2131231287;
    public static final int ymyy_bg_cart_sku_name = 2131231288;
    public static final int ymyy_bg_cart_sku_text = 2131231289;
    public static final int ymyy_bg_cart_sku_text_select = 2131231290;
    public static final int ymyy_bg_cart_sku_text_unselect = 2131231291;
    public static final int ymyy_bg_cart_unable_goods = 2131231292;
    public static final int ymyy_bg_category_ency_card = 2131231293;
    public static final int ymyy_bg_ccffffff_radius12 = 2131231294;
    public static final int ymyy_bg_channel_marker = 2131231295;
    public static final int ymyy_bg_chart_hl = 2131231296;
    public static final int ymyy_bg_complex_decoration_info = 2131231297;
    public static final int ymyy_bg_complex_decoration_info_left = 2131231298;
    public static final int ymyy_bg_d99eff_to_7a87ff_radius_23 = 2131231299;
    public static final int ymyy_bg_detect_entrace_tip = 2131231300;
    public static final int ymyy_bg_dialog_no_detect = 2131231301;
    public static final int ymyy_bg_doctor_label = 2131231302;
    public static final int ymyy_bg_e6e6e9_39dp = 2131231303;
    public static final int ymyy_bg_e6e6e9_6dp = 2131231304;
    public static final int ymyy_bg_e6e6e9_8dp = 2131231305;
    public static final int ymyy_bg_e6e6e9_radius1 = 2131231306;
    public static final int ymyy_bg_ebeffb_top_radius_8 = 2131231307;
    public static final int ymyy_bg_eefafb_4dp = 2131231308;
    public static final int ymyy_bg_emoji_click = 2131231309;
    public static final int ymyy_bg_every_want_ask_range = 2131231310;
    public static final int ymyy_bg_f1aaf8_to_fcb59c_45dp = 2131231311;
    public static final int ymyy_bg_f2f2f5_21dp = 2131231312;
    public static final int ymyy_bg_f4f4f4_radius12 = 2131231313;
    public static final int ymyy_bg_f4f4f4_radius13 = 2131231314;
    public static final int ymyy_bg_f7f7f7_radius4 = 2131231315;
    public static final int ymyy_bg_f7f7f8_12dp = 2131231316;
    public static final int ymyy_bg_f7f7f8_18dp = 2131231317;
    public static final int ymyy_bg_f7f7f8_19dp = 2131231318;
    public static final int ymyy_bg_f7f7f8_2dp = 2131231319;
    public static final int ymyy_bg_f7f7f8_36dp = 2131231320;
    public static final int ymyy_bg_f7f7f8_3dp = 2131231321;
    public static final int ymyy_bg_f7f7f8_4dp = 2131231322;
    public static final int ymyy_bg_f7f7f8_50_has_pad = 2131231323;
    public static final int ymyy_bg_f7f7f8_6dp = 2131231324;
    public static final int ymyy_bg_f7f7f8_8dp = 2131231325;
    public static final int ymyy_bg_f7f7f8_radius12 = 2131231326;
    public static final int ymyy_bg_f7f7f8_radius16 = 2131231327;
    public static final int ymyy_bg_f7f7f8_top_radius12 = 2131231328;
    public static final int ymyy_bg_f8f8f9_top_radius8 = 2131231329;
    public static final int ymyy_bg_f8f8fc_radius15 = 2131231330;
    public static final int ymyy_bg_f8f8fc_side_7c70ff_radius15 = 2131231331;
    public static final int ymyy_bg_fa8ce4_33dp = 2131231332;
    public static final int ymyy_bg_fae7c9_cornor_round_left = 2131231333;
    public static final int ymyy_bg_fbfbfd_side_e6e6f4_radius_6 = 2131231334;
    public static final int ymyy_bg_fcfbfe_top_radius8 = 2131231335;
    public static final int ymyy_bg_fd3960_side_white_radius8 = 2131231336;
    public static final int ymyy_bg_fed9f6_41dp = 2131231337;
    public static final int ymyy_bg_fefbfd_top_radius8 = 2131231338;
    public static final int ymyy_bg_ff5289_15 = 2131231339;
    public static final int ymyy_bg_ff5289_45 = 2131231340;
    public static final int ymyy_bg_ff5289_8dp = 2131231341;
    public static final int ymyy_bg_ff5289_oval_5 = 2131231342;
    public static final int ymyy_bg_ff5289_radius20 = 2131231343;
    public static final int ymyy_bg_ffa1ed_radius17 = 2131231344;
    public static final int ymyy_bg_ffbad0_radius1 = 2131231345;
    public static final int ymyy_bg_fff1f6_0dp = 2131231346;
    public static final int ymyy_bg_fff1f6_12dp = 2131231347;
    public static final int ymyy_bg_fff1f6_2dp = 2131231348;
    public static final int ymyy_bg_fff1f6_4dp = 2131231349;
    public static final int ymyy_bg_fff1f6_50_has_pad = 2131231350;
    public static final int ymyy_bg_fff1f6_radius8 = 2131231351;
    public static final int ymyy_bg_fff1fb_radius11 = 2131231352;
    public static final int ymyy_bg_fff1fb_radius8 = 2131231353;
    public static final int ymyy_bg_fff3df_radius12 = 2131231354;
    public static final int ymyy_bg_fff6ef_radius2 = 2131231355;
    public static final int ymyy_bg_fff7f9_12dp = 2131231356;
    public static final int ymyy_bg_fff9fe_12dp = 2131231357;
    public static final int ymyy_bg_fffffe_12dp = 2131231358;
    public static final int ymyy_bg_ffffff_10dp = 2131231359;
    public static final int ymyy_bg_ffffff_12dp = 2131231360;
    public static final int ymyy_bg_ffffff_18dp = 2131231361;
    public static final int ymyy_bg_ffffff_2dp = 2131231362;
    public static final int ymyy_bg_ffffff_33dp = 2131231363;
    public static final int ymyy_bg_ffffff_8dp = 2131231364;
    public static final int ymyy_bg_ffffff_top_12dp = 2131231365;
    public static final int ymyy_bg_ffffff_top_16 = 2131231366;
    public static final int ymyy_bg_gradient_b399ff_7c70ff_radius15 = 2131231367;
    public static final int ymyy_bg_gradient_b399ff_7c70ff_radius39 = 2131231368;
    public static final int ymyy_bg_gradient_d6affa_8996f8_radius_23 = 2131231369;
    public static final int ymyy_bg_gradient_dba9ff_7c70ff_radius20 = 2131231370;
    public static final int ymyy_bg_gradient_f1aaf8_fa8ce4_fcb59c_radius18 = 2131231371;
    public static final int ymyy_bg_gradient_f1aaf8_fa8ce4_radius17 = 2131231372;
    public static final int ymyy_bg_gradient_f3a9f2_ffa1ed_ffc794_radius20 = 2131231373;
    public static final int ymyy_bg_gradient_fbf1e2_faebd3_radius2 = 2131231374;
    public static final int ymyy_bg_gradient_fde7c3_fff5e5_radius4 = 2131231375;
    public static final int ymyy_bg_gradient_ffffff_f7f7f8 = 2131231376;
    public static final int ymyy_bg_gradient_vertical_ffe8f2_f7f7f8 = 2131231377;
    public static final int ymyy_bg_gradient_white_f7f7f8_top_radius8 = 2131231378;
    public static final int ymyy_bg_gradient_white_f8f8f9_top_radius8 = 2131231379;
    public static final int ymyy_bg_guide_view = 2131231380;
    public static final int ymyy_bg_home_title = 2131231381;
    public static final int ymyy_bg_hos_00000_to_80000000 = 2131231382;
    public static final int ymyy_bg_im_diary_image = 2131231383;
    public static final int ymyy_bg_im_guess_you_like_no = 2131231384;
    public static final int ymyy_bg_im_guess_you_like_yes = 2131231385;
    public static final int ymyy_bg_loading = 2131231386;
    public static final int ymyy_bg_marker_dash = 2131231387;
    public static final int ymyy_bg_marker_hl_report = 2131231388;
    public static final int ymyy_bg_marker_report = 2131231389;
    public static final int ymyy_bg_mirror_channel_top = 2131231390;
    public static final int ymyy_bg_mirror_preview_detect_text = 2131231391;
    public static final int ymyy_bg_out_999999_inner_white_radius18 = 2131231392;
    public static final int ymyy_bg_photo_frame = 2131231393;
    public static final int ymyy_bg_plastic_beauty_share = 2131231394;
    public static final int ymyy_bg_plastic_im = 2131231395;
    public static final int ymyy_bg_plastic_login = 2131231396;
    public static final int ymyy_bg_progress_bubble = 2131231397;
    public static final int ymyy_bg_rectangle_scanning = 2131231398;
    public static final int ymyy_bg_red_point_radius3 = 2131231399;
    public static final int ymyy_bg_red_radius16 = 2131231400;
    public static final int ymyy_bg_search_mechanism = 2131231401;
    public static final int ymyy_bg_select_skin_seletor = 2131231402;
    public static final int ymyy_bg_selector_7c70ff_radius_50dp = 2131231403;
    public static final int ymyy_bg_selector_ff9258_radius_50dp = 2131231404;
    public static final int ymyy_bg_selector_trans_to_f5f5f5_radius_50dp = 2131231405;
    public static final int ymyy_bg_side_red_radius16 = 2131231406;
    public static final int ymyy_bg_single_line_click_style = 2131231407;
    public static final int ymyy_bg_white_boder_767686_radius_3 = 2131231408;
    public static final int ymyy_bg_white_boder_767686_round = 2131231409;
    public static final int ymyy_bg_white_boder_c08136_radius_3 = 2131231410;
    public static final int ymyy_bg_white_boder_c08136_round = 2131231411;
    public static final int ymyy_bg_white_boder_fda95f_radius2 = 2131231412;
    public static final int ymyy_bg_white_border_aeafb7_radius2 = 2131231413;
    public static final int ymyy_bg_white_border_d9ddf9_radius8 = 2131231414;
    public static final int ymyy_bg_white_border_ff60a9_radius2 = 2131231415;
    /**
     * This name and the one after it differ only by an underscore before 12, yet they hold
     * different values (2131231416 and 2131231417). They are separate constants, not aliases, so
     * swapping one for the other changes which value a caller receives.
     */
    public static final int ymyy_bg_white_bottom_radius12 = 2131231416;
    public static final int ymyy_bg_white_bottom_radius_12 = 2131231417;
    /**
     * This name and ymyy_bg_white_radius_12 further down differ only by an underscore, and they
     * hold different values (2131231418 and 2131231421).
     */
    public static final int ymyy_bg_white_radius12 = 2131231418;
    public static final int ymyy_bg_white_radius18 = 2131231419;
    public static final int ymyy_bg_white_radius8 = 2131231420;
    public static final int ymyy_bg_white_radius_12 = 2131231421;
    public static final int ymyy_bg_white_to_black_gradual = 2131231422;
    /**
     * This name and ymyy_bg_white_top_radius_12 two fields later differ only by an underscore, and
     * they hold different values (2131231423 and 2131231425).
     */
    public static final int ymyy_bg_white_top_radius12 = 2131231423;
    public static final int ymyy_bg_white_top_radius8 = 2131231424;
    public static final int ymyy_bg_white_top_radius_12 = 2131231425;
    public static final int ymyy_border_14000000_radius6 = 2131231426;
    public static final int ymyy_brown_bubble_0 = 2131231427;
    public static final int ymyy_brown_bubble_1 = 2131231428;
    public static final int ymyy_brown_bubble_23 = 2131231429;
    public static final int ymyy_brown_bubble_4 = 2131231430;
    public static final int ymyy_brown_bubble_5 = 2131231431;
    public static final int ymyy_bt_bg_ff5289_45 = 2131231432;
    public static final int ymyy_button_theme = 2131231433;
    public static final int ymyy_cart_add_selector = 2131231434;
    public static final int ymyy_cart_minus_selector = 2131231435;
    public static final int ymyy_chart_bar_fade = 2131231436;
    public static final int ymyy_chart_fade_red = 2131231437;
    public static final int ymyy_close_gray_aeafb7 = 2131231438;
    public static final int ymyy_close_white_12 = 2131231439;
    public static final int ymyy_core_shape_global_button_theme_gradient = 2131231440;
    public static final int ymyy_core_shape_global_button_theme_pure_shape = 2131231441;
    public static final int ymyy_core_svg_title_back_white = 2131231442;
    public static final int ymyy_d7d6e5_radius2 = 2131231443;
    public static final int ymyy_default_img_hint_radius4 = 2131231444;
    public static final int ymyy_default_img_hint_radius8 = 2131231445;
    public static final int ymyy_default_net_error = 2131231446;
    public static final int ymyy_default_no_camera_permission = 2131231447;
    public static final int ymyy_dot_normal = 2131231448;
    public static final int ymyy_dot_selected = 2131231449;
    public static final int ymyy_error_view_retry_button_background = 2131231450;
    public static final int ymyy_f7f7f8_radius2 = 2131231451;
    public static final int ymyy_gradient_f8b6ff_ffc2f3_ffece5_radius4 = 2131231452;
    public static final int ymyy_gradient_ff9bdd_ff67ad_radius12 = 2131231453;
    public static final int ymyy_gradient_ff9bdd_ff67ad_radius8_top_left_to_bottom_right = 2131231454;
    public static final int ymyy_gradient_vertical_translate_to_black = 2131231455;
    public static final int ymyy_ic_arrow_down = 2131231456;
    /**
     * This name and ymyy_ic_arrow_gray_down two fields later use the same words in a different
     * order, and they are distinct constants (2131231457 and 2131231459).
     */
    public static final int ymyy_ic_arrow_down_gray = 2131231457;
    public static final int ymyy_ic_arrow_down_red = 2131231458;
    public static final int ymyy_ic_arrow_gray_down = 2131231459;
    public static final int ymyy_ic_arrow_right_cacaca = 2131231460;
    public static final int ymyy_ic_arrow_right_d9d9d9 = 2131231461;
    public static final int ymyy_ic_arrow_up = 2131231462;
    public static final int ymyy_ic_arrow_white_down = 2131231463;
    public static final int ymyy_ic_arrowright = 2131231464;
    public static final int ymyy_ic_beauty_5_logo_box = 2131231465;
    public static final int ymyy_ic_beauty_strategy_points = 2131231466;
    public static final int ymyy_ic_bg_beauty_strategy_bottom = 2131231467;
    public static final int ymyy_ic_bg_beauty_strategy_s = 2131231468;
    public static final int ymyy_ic_bg_beauty_strategy_top = 2131231469;
    public static final int ymyy_ic_blackhead = 2131231470;
    public static final int ymyy_ic_business_time = 2131231471;
    public static final int ymyy_ic_card_diary_count = 2131231472;
    public static final int ymyy_ic_card_location = 2131231473;
    public static final int ymyy_ic_cart_add = 2131231474;
    public static final int ymyy_ic_cart_add_unable = 2131231475;
    public static final int ymyy_ic_cart_clean = 2131231476;
    public static final int ymyy_ic_cart_expand_sku = 2131231477;
    public static final int ymyy_ic_cart_like = 2131231478;
    public static final int ymyy_ic_cart_minus = 2131231479;
    public static final int ymyy_ic_cart_minus_unable = 2131231480;
    public static final int ymyy_ic_cart_sku_close = 2131231481;
    public static final int ymyy_ic_cate_selected = 2131231482;
    public static final int ymyy_ic_category_back = 2131231483;
    public static final int ymyy_ic_category_bg = 2131231484;
    public static final int ymyy_ic_category_close = 2131231485;
    public static final int ymyy_ic_category_ency_card_top_bg = 2131231486;
    public static final int ymyy_ic_category_ency_see_all = 2131231487;
    public static final int ymyy_ic_category_hide_arrow = 2131231488;
    public static final int ymyy_ic_category_open_arrow = 2131231489;
    public static final int ymyy_ic_chat_keyboard_big = 2131231490;
    public static final int ymyy_ic_chat_send_focus = 2131231491;
    public static final int ymyy_ic_chat_send_normal = 2131231492;
    public static final int ymyy_ic_clear = 2131231493;
    public static final int ymyy_ic_close = 2131231494;
    public static final int ymyy_ic_close_gray_767686_size_16 = 2131231495;
    public static final int ymyy_ic_close_startup = 2131231496;
    public static final int ymyy_ic_commend_title = 2131231497;
    public static final int ymyy_ic_commit_order_free_time = 2131231498;
    public static final int ymyy_ic_commit_order_timeout = 2131231499;
    public static final int ymyy_ic_consult_hide = 2131231500;
    public static final int ymyy_ic_consult_show = 2131231501;
    public static final int ymyy_ic_dcim = 2131231502;
    public static final int ymyy_ic_dd = 2131231503;
    public static final int ymyy_ic_default_avatar = 2131231504;
    public static final int ymyy_ic_default_beauty_avatar = 2131231505;
    public static final int ymyy_ic_degree_of_heat = 2131231506;
    public static final int ymyy_ic_detect_finished = 2131231507;
    public static final int ymyy_ic_detect_scanning = 2131231508;
    public static final int ymyy_ic_dislike = 2131231509;
    public static final int ymyy_ic_division_line = 2131231510;
    public static final int ymyy_ic_doctor_consult = 2131231511;
    public static final int ymyy_ic_drag = 2131231512;
    public static final int ymyy_ic_dynamic_detect = 2131231513;
    public static final int ymyy_ic_empty = 2131231514;
    public static final int ymyy_ic_ency_more = 2131231515;
    public static final int ymyy_ic_ency_pre_op = 2131231516;
    public static final int ymyy_ic_ency_qa = 2131231517;
    public static final int ymyy_ic_ency_rectangle = 2131231518;
    public static final int ymyy_ic_every_ask_message_bg = 2131231519;
    public static final int ymyy_ic_every_ask_question = 2131231520;
    public static final int ymyy_ic_every_ask_refresh = 2131231521;
    public static final int ymyy_ic_face_gray = 2131231522;
    public static final int ymyy_ic_face_state_waring_dark = 2131231523;
    public static final int ymyy_ic_face_state_waring_light = 2131231524;
    public static final int ymyy_ic_face_yellow = 2131231525;
    public static final int ymyy_ic_facial_contour_clear = 2131231526;
    public static final int ymyy_ic_facial_contour_vague = 2131231527;
    public static final int ymyy_ic_fast_consult_pic = 2131231528;
    public static final int ymyy_ic_fill_stroke = 2131231529;
    public static final int ymyy_ic_flame = 2131231530;
    public static final int ymyy_ic_frame_order = 2131231531;
    public static final int ymyy_ic_guide_view_icon = 2131231532;
    public static final int ymyy_ic_heat = 2131231533;
    public static final int ymyy_ic_home_subtract = 2131231534;
    public static final int ymyy_ic_home_title1 = 2131231535;
    public static final int ymyy_ic_home_title2 = 2131231536;
    public static final int ymyy_ic_home_title3 = 2131231537;
    public static final int ymyy_ic_home_title4 = 2131231538;
    public static final int ymyy_ic_hyq = 2131231539;
    public static final int ymyy_ic_im_call = 2131231540;
    public static final int ymyy_ic_im_close = 2131231541;
    public static final int ymyy_ic_im_error = 2131231542;
    public static final int ymyy_ic_im_guide = 2131231543;
    public static final int ymyy_ic_im_incoming = 2131231544;
    public static final int ymyy_ic_im_organization = 2131231545;
    public static final int ymyy_ic_im_rule_close = 2131231546;
    public static final int ymyy_ic_increase = 2131231547;
    public static final int ymyy_ic_index_screen_all = 2131231548;
    public static final int ymyy_ic_index_tag_bubble = 2131231549;
    public static final int ymyy_ic_kefu = 2131231550;
    public static final int ymyy_ic_loading = 2131231551;
    public static final int ymyy_ic_location_gray = 2131231552;
    public static final int ymyy_ic_location_red = 2131231553;
    public static final int ymyy_ic_marker = 2131231554;
    public static final int ymyy_ic_marker_report = 2131231555;
    public static final int ymyy_ic_match_screen = 2131231556;
    public static final int ymyy_ic_mechanism = 2131231557;
    public static final int ymyy_ic_mgd = 2131231558;
    public static final int ymyy_ic_mirror_course1 = 2131231559;
    public static final int ymyy_ic_mirror_course2 = 2131231560;
    public static final int ymyy_ic_mirror_course3 = 2131231561;
    public static final int ymyy_ic_mirror_history = 2131231562;
    public static final int ymyy_ic_mirror_notice = 2131231563;
    public static final int ymyy_ic_mirror_return = 2131231564;
    public static final int ymyy_ic_monents = 2131231565;
    public static final int ymyy_ic_net_error = 2131231566;
    public static final int ymyy_ic_new_search = 2131231567;
    public static final int ymyy_ic_order_copy = 2131231568;
    public static final int ymyy_ic_phone_connect_hos = 2131231569;
    public static final int ymyy_ic_pic_add = 2131231570;
    public static final int ymyy_ic_pic_sele_delete = 2131231571;
    public static final int ymyy_ic_plastic_level_five = 2131231572;
    public static final int ymyy_ic_plastic_level_four = 2131231573;
    public static final int ymyy_ic_plastic_level_one = 2131231574;
    public static final int ymyy_ic_plastic_level_three = 2131231575;
    public static final int ymyy_ic_plastic_level_two = 2131231576;
    public static final int ymyy_ic_plastic_lock = 2131231577;
    public static final int ymyy_ic_project_introduction = 2131231578;
    public static final int ymyy_ic_qq = 2131231579;
    public static final int ymyy_ic_quality_location = 2131231580;
    public static final int ymyy_ic_quality_logo = 2131231581;
    public static final int ymyy_ic_question = 2131231582;
    public static final int ymyy_ic_question_bg_style = 2131231583;
    public static final int ymyy_ic_quick_reply = 2131231584;
    public static final int ymyy_ic_rectangle_stroke = 2131231585;
    public static final int ymyy_ic_red_rectangle = 2131231586;
    public static final int ymyy_ic_rednum_2 = 2131231587;
    public static final int ymyy_ic_rednum_99plus = 2131231588;
    public static final int ymyy_ic_rednum_circle = 2131231589;
    public static final int ymyy_ic_refresh_gray = 2131231590;
    public static final int ymyy_ic_report_bubble = 2131231591;
    public static final int ymyy_ic_report_bubble_left = 2131231592;
    public static final int ymyy_ic_report_button_back = 2131231593;
    public static final int ymyy_ic_report_camera_small = 2131231594;
    public static final int ymyy_ic_report_feedback = 2131231595;
    public static final int ymyy_ic_report_login = 2131231596;
    public static final int ymyy_ic_report_question_cause = 2131231597;
    public static final int ymyy_ic_report_radar = 2131231598;
    public static final int ymyy_ic_report_right_arrow = 2131231599;
    public static final int ymyy_ic_report_robot = 2131231600;
    public static final int ymyy_ic_report_suggest_bg = 2131231601;
    public static final int ymyy_ic_report_suggest_robot = 2131231602;
    public static final int ymyy_ic_report_time_line = 2131231603;
    public static final int ymyy_ic_robot = 2131231604;
    public static final int ymyy_ic_round_back = 2131231605;
    public static final int ymyy_ic_save_report = 2131231606;
    public static final int ymyy_ic_sb = 2131231607;
    public static final int ymyy_ic_score_up = 2131231608;
    public static final int ymyy_ic_screen_all_cover = 2131231609;
    public static final int ymyy_ic_seban = 2131231610;
    public static final int ymyy_ic_secure = 2131231611;
    public static final int ymyy_ic_session_stars = 2131231612;
    public static final int ymyy_ic_sinaweibo = 2131231613;
    public static final int ymyy_ic_skin_color_bg = 2131231614;
    public static final int ymyy_ic_skin_selected = 2131231615;
    public static final int ymyy_ic_skin_unselect = 2131231616;
    public static final int ymyy_ic_star_gray = 2131231617;
    /**
     * The star fields use both star and start in their names; each spelling is a separate field
     * with its own value, so code must match the name exactly.
     */
    public static final int ymyy_ic_star_high_gray = 2131231618;
    public static final int ymyy_ic_star_yellow = 2131231619;
    public static final int ymyy_ic_start_yellow_high = 2131231620;
    public static final int ymyy_ic_subtract = 2131231621;
    public static final int ymyy_ic_tab_line_scroe = 2131231622;
    public static final int ymyy_ic_tip = 2131231623;
    public static final int ymyy_ic_user_default_img = 2131231624;
    public static final int ymyy_ic_vector_action_fail = 2131231625;
    public static final int ymyy_ic_vector_action_success = 2131231626;
    public static final int ymyy_ic_vector_main_cart = 2131231627;
    public static final int ymyy_ic_vector_main_collect = 2131231628;
    public static final int ymyy_ic_vector_main_cyclopedia = 2131231629;
    public static final int ymyy_ic_vector_main_do_order = 2131231630;
    public static final int ymyy_ic_vector_main_order_prepay = 2131231631;
    public static final int ymyy_ic_vector_main_order_refund = 2131231632;
    public static final int ymyy_ic_vector_main_order_tobe_evaluate = 2131231633;
    public static final int ymyy_ic_vector_main_order_tobe_use = 2131231634;
    public static final int ymyy_ic_vector_more_gray = 2131231635;
    public static final int ymyy_ic_vector_return_black = 2131231636;
    public static final int ymyy_ic_vector_return_white = 2131231637;
    public static final int ymyy_ic_video_small = 2131231638;
    public static final int ymyy_ic_videoplay_btn_small = 2131231639;
    /**
     * This name and the next differ only by one underscore, and they hold different values
     * (2131231639 and 2131231640).
     */
    public static final int ymyy_ic_videoplaybtn_small = 2131231640;
    public static final int ymyy_ic_voucher_entrance = 2131231641;
    public static final int ymyy_ic_voucher_order = 2131231642;
    public static final int ymyy_ic_voucher_radio_normal = 2131231643;
    public static final int ymyy_ic_voucher_radio_selected = 2131231644;
    public static final int ymyy_ic_voucher_time_out = 2131231645;
    public static final int ymyy_ic_voucher_used = 2131231646;
    public static final int ymyy_ic_wechat = 2131231647;
    public static final int ymyy_ic_white_dislike = 2131231648;
    public static final int ymyy_ic_x_close = 2131231649;
    public static final int ymyy_ic_yd = 2131231650;
    public static final int ymyy_ic_yellow_vs = 2131231651;
    public static final int ymyy_ic_zw = 2131231652;
    public static final int ymyy_icon_cart_dialog_address_select = 2131231653;
    public static final int ymyy_icon_cart_dialog_address_tag1 = 2131231654;
    public static final int ymyy_icon_cart_dialog_address_tag2 = 2131231655;
    public static final int ymyy_icon_cart_dialog_address_tag3 = 2131231656;
    public static final int ymyy_icon_cart_dialog_address_un_select = 2131231657;
    public static final int ymyy_icon_cart_dialog_special_default_tag = 2131231658;
    public static final int ymyy_icon_detect_grade_default_image = 2131231659;
    public static final int ymyy_icon_item_skin_report_better = 2131231660;
    public static final int ymyy_icon_item_skin_report_better_tip = 2131231661;
    public static final int ymyy_icon_item_skin_report_level_light = 2131231662;
    public static final int ymyy_icon_item_skin_report_level_middle = 2131231663;
    public static final int ymyy_icon_item_skin_report_level_none = 2131231664;
    public static final int ymyy_icon_item_skin_report_level_repeat = 2131231665;
    public static final int ymyy_icon_item_skin_report_worse = 2131231666;
    public static final int ymyy_icon_item_skin_report_worse_tip = 2131231667;
    public static final int ymyy_icon_magic_mirror_dialog_close = 2131231668;
    public static final int ymyy_icon_magic_mirror_dialog_tip = 2131231669;
    public static final int ymyy_icon_mirror_camera = 2131231670;
    public static final int ymyy_icon_mirror_delete = 2131231671;
    public static final int ymyy_icon_mirror_front_take_phone = 2131231672;
    public static final int ymyy_icon_mirror_tutorials = 2131231673;
    public static final int ymyy_icon_plastic_report_tab_bg = 2131231674;
    public static final int ymyy_icon_rear_mirror_error_arrow = 2131231675;
    public static final int ymyy_icon_rear_mirror_error_robot = 2131231676;
    public static final int ymyy_icon_rear_mirror_tip_arrow = 2131231677;
    public static final int ymyy_icon_report_tab_line = 2131231678;
    public static final int ymyy_icon_select_tab_better = 2131231679;
    public static final int ymyy_icon_select_tab_worse = 2131231680;
    public static final int ymyy_icon_special_product_tip = 2131231681;
    public static final int ymyy_icvoucher_tobe_gain_entrance = 2131231682;
    public static final int ymyy_im_audio_anim_receive = 2131231683;
    public static final int ymyy_im_audio_anim_send_black = 2131231684;
    public static final int ymyy_im_audio_anim_send_white = 2131231685;
    public static final int ymyy_im_camera_select = 2131231686;
    public static final int ymyy_im_emoji = 2131231687;
    public static final int ymyy_im_input_emoji = 2131231688;
    public static final int ymyy_im_input_keyboard = 2131231689;
    public static final int ymyy_im_input_select = 2131231690;
    public static final int ymyy_im_input_send = 2131231691;
    public static final int ymyy_im_input_voice = 2131231692;
    public static final int ymyy_im_more_add = 2131231693;
    public static final int ymyy_im_photo_select = 2131231694;
    public static final int ymyy_im_shape_message_bubble_bg = 2131231695;
    public static final int ymyy_im_shape_message_count_bg = 2131231696;
    public static final int ymyy_im_shape_message_count_bg_official = 2131231697;
    public static final int ymyy_im_svg_message_bubble_arrow_right = 2131231698;
    public static final int ymyy_im_voice_cancel_hint = 2131231699;
    public static final int ymyy_im_voice_hint = 2131231700;
    public static final int ymyy_jampan_bg = 2131231701;
    public static final int ymyy_jampan_ic = 2131231702;
    public static final int ymyy_layer_progress_pink = 2131231703;
    public static final int ymyy_layer_radio_checked = 2131231704;
    public static final int ymyy_layer_radio_unchecked = 2131231705;
    public static final int ymyy_layer_tab_indicator = 2131231706;
    public static final int ymyy_layer_web_progress = 2131231707;
    public static final int ymyy_line_click_style = 2131231708;
    public static final int ymyy_linear_vertical_white_to_f5f5f5 = 2131231709;
    public static final int ymyy_mainpage_selector_select_report_send_bt_style = 2131231710;
    public static final int ymyy_mainpage_shape_bg_14_7c70ff_12dp = 2131231711;
    public static final int ymyy_mainpage_shape_bg_7c70ff_to_f7f7f8 = 2131231712;
    public static final int ymyy_mainpage_shape_bg_border_7c70ff_45 = 2131231713;
    public static final int ymyy_mainpage_shape_order_cancel_bt_bg = 2131231714;
    public static final int ymyy_mainpage_shape_order_num_copy_bg = 2131231715;
    public static final int ymyy_mainpage_svg_check_focus = 2131231716;
    public static final int ymyy_mainpage_svg_check_normal = 2131231717;
    public static final int ymyy_mainpage_svg_im_select_skin_report = 2131231718;
    public static final int ymyy_mirror_ic_gps = 2131231719;
    public static final int ymyy_mirror_robot_gif = 2131231720;
    public static final int ymyy_mirror_title_text = 2131231721;
    public static final int ymyy_official_tip_icon = 2131231722;
    public static final int ymyy_plastic_report_black_back = 2131231723;
    public static final int ymyy_progress_bar_ct = 2131231724;
    public static final int ymyy_quality_logo = 2131231725;
    public static final int ymyy_quality_main_top_bg = 2131231726;
    public static final int ymyy_radius_8_border_3 = 2131231727;
    public static final int ymyy_report_callback_not_accord_bt_style = 2131231728;
    public static final int ymyy_report_progress_level_light_style = 2131231729;
    public static final int ymyy_report_progress_level_middle_style = 2131231730;
    public static final int ymyy_report_progress_level_none_style = 2131231731;
    public static final int ymyy_report_progress_level_repeat_style = 2131231732;
    public static final int ymyy_report_progress_style = 2131231733;
    public static final int ymyy_report_solution_bt_style = 2131231734;
    public static final int ymyy_save_report_dialog_content = 2131231735;
    public static final int ymyy_sele_radio = 2131231736;
    public static final int ymyy_sele_send_authcode = 2131231737;
    public static final int ymyy_selector_category_third_bg = 2131231738;
    public static final int ymyy_selector_confirm_order = 2131231739;
    public static final int ymyy_selector_faf6ff_radius_8 = 2131231740;
    public static final int ymyy_selector_fff3fc_radio_8 = 2131231741;
    public static final int ymyy_selector_login_bt_style = 2131231742;
    public static final int ymyy_selector_report_callback_bg = 2131231743;
    public static final int ymyy_selector_time_line_tab_bg = 2131231744;
    public static final int ymyy_selector_white_radius_8 = 2131231745;
    public static final int ymyy_shadow_style = 2131231746;
    public static final int ymyy_shape_analyze_skip_bg = 2131231747;
    public static final int ymyy_shape_beauty_style7_bg = 2131231748;
    public static final int ymyy_shape_bg_radius_50_f8f9fb = 2131231749;
    public static final int ymyy_shape_bg_radius_50_fff3fc = 2131231750;
    public static final int ymyy_shape_bg_radius_8_f8f9fb = 2131231751;
    public static final int ymyy_shape_card_ency_tag_bg = 2131231752;
    public static final int ymyy_shape_cart_dialog_address_tag1 = 2131231753;
    public static final int ymyy_shape_cart_dialog_address_tag2 = 2131231754;
    public static final int ymyy_shape_cart_dialog_address_tag3 = 2131231755;
    public static final int ymyy_shape_cart_dialog_bg = 2131231756;
    public static final int ymyy_shape_cart_dialog_sku_bg = 2131231757;
    public static final int ymyy_shape_dialog_delete_report_history_bg = 2131231758;
    public static final int ymyy_shape_dialog_delete_report_history_cancel_bg = 2131231759;
    public static final int ymyy_shape_f7f7f8_border_50 = 2131231760;
    public static final int ymyy_shape_f7f7f8_radius8 = 2131231761;
    public static final int ymyy_shape_ff6fd6_8dp = 2131231762;
    public static final int ymyy_shape_gradient_black_to_trans = 2131231763;
    public static final int ymyy_shape_half_trans_bottom_8_radius = 2131231764;
    public static final int ymyy_shape_item_cart_dialog_address_bg = 2131231765;
    /**
     * The spelling progrect is part of these identifiers and must be used as written.
     */
    public static final int ymyy_shape_item_plastic_report_progrect = 2131231766;
    public static final int ymyy_shape_item_plastic_report_progrect_desc_bg = 2131231767;
    public static final int ymyy_shape_item_skin_report_better = 2131231768;
    public static final int ymyy_shape_item_skin_report_worse = 2131231769;
    public static final int ymyy_shape_mirror_tv_skin_bg = 2131231770;
    public static final int ymyy_shape_permission_mtxx_bg = 2131231771;
    public static final int ymyy_shape_plastic_content_bg = 2131231772;
    public static final int ymyy_shape_plastic_project_tag_bg = 2131231773;
    public static final int ymyy_shape_plastic_report_tab_selected_bg = 2131231774;
    public static final int ymyy_shape_rear_mirror_camera_tip_middle_bg = 2131231775;
    public static final int ymyy_shape_rear_mirror_camera_tip_top_bg = 2131231776;
    public static final int ymyy_shape_rear_mirror_error_tip_bg = 2131231777;
    public static final int ymyy_shape_rear_mirror_tip_clearer_bg = 2131231778;
    public static final int ymyy_shape_report_bg_complex_decoration = 2131231779;
    public static final int ymyy_shape_report_feedback_bg = 2131231780;
    public static final int ymyy_shape_skin_history_item_selected_bg = 2131231781;
    public static final int ymyy_shape_white_border_50 = 2131231782;
    public static final int ymyy_shape_white_bottom_12_radius = 2131231783;
    public static final int ymyy_shape_white_bottom_8_radius = 2131231784;
    public static final int ymyy_shape_white_radius_8_border_1 = 2131231785;
    public static final int ymyy_shape_white_top_12_radius = 2131231786;
    public static final int ymyy_shape_white_top_8_radius = 2131231787;
    public static final int ymyy_side_e6e6e9_inner_white_cornor_round = 2131231788;
    public static final int ymyy_text_more_with_shadow = 2131231789;
    public static final int ymyy_triangle_white = 2131231790;
    public static final int ymyy_voice_rec_big = 2131231791;
    public static final int ymyy_voice_rec_mid = 2131231792;
    public static final int ymyy_voice_rec_small = 2131231793;
    public static final int ymyy_voice_send_big_black = 2131231794;
    public static final int ymyy_voice_send_big_white = 2131231795;
    public static final int ymyy_voice_send_mid_black = 2131231796;
    public static final int ymyy_voice_send_mid_white = 2131231797;
    public static final int ymyy_voice_send_small_black = 2131231798;
    public static final int ymyy_voice_send_small_white = 2131231799;
    public static final int ymyy_voucher_bg = 2131231800;
    /**
     * Last and highest value in the table, 2131231801. It leaves 16251846 of headroom below
     * Integer.MAX_VALUE, so any arithmetic on these numbers stays within int range for small
     * offsets, but the result of such arithmetic is not guaranteed to match any field here.
     */
    public static final int ymyy_voucher_divider = 2131231801;
}
