/*
 * Holds one public static final int per named graphic, with no methods and no instance state. Most
 * fields get their value from a literal, which makes them compile-time constants. The fields
 * without an initializer are assigned in the static block at the end. Every value shares the upper
 * half 0x7f08, and the lower half rises strictly in declaration order, so no two fields hold the
 * same number. Because all fields are final, other code can only read them. A new entry must take
 * an unused value that fits the ascending order between its neighbours.
 */
package app.animres;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static. The
 * literal-initialized fields are compile-time constants, so Java copies their values into each
 * class that reads them. If one of those values changes here, every caller must be recompiled, or
 * it keeps the old number.
 */
public final class DrawableIds {
    /**
     * The first run is gap-free. It starts at 0x7f080068 and ends at 0x7f0800b6 with
     * abc_vector_test, and 0xb6 − 0x68 = 0x4e = 78, so it holds 79 fields, one value each. A name
     * inserted inside this run has no free value between its neighbours, so it would need a value
     * outside the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080068;
    public static final int abc_action_bar_item_background_material = 0x7f080069;
    public static final int abc_btn_borderless_material = 0x7f08006a;
    public static final int abc_btn_check_material = 0x7f08006b;
    /**
     * abc_btn_check_material_anim holds exactly one more than abc_btn_check_material (0x6b then
     * 0x6c), as every adjacent pair in this run does. A suffix such as _anim or _000 does not tie
     * one field's value to another's. Each is an independent int.
     */
    public static final int abc_btn_check_material_anim = 0x7f08006c;
    /**
     * The _000 and _015 fields are two unrelated ints that happen to sit next to each other (0x6d,
     * 0x6e). The digits in a name never enter the value. The same holds for the _00001/_00012 pair
     * further down and the _000/_005 scrubber pair.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08006d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08006e;
    public static final int abc_btn_colored_material = 0x7f08006f;
    public static final int abc_btn_default_mtrl_shape = 0x7f080070;
    public static final int abc_btn_radio_material = 0x7f080071;
    public static final int abc_btn_radio_material_anim = 0x7f080072;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080073;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080074;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080075;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080076;
    public static final int abc_cab_background_internal_bg = 0x7f080077;
    public static final int abc_cab_background_top_material = 0x7f080078;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080079;
    public static final int abc_control_background_material = 0x7f08007a;
    public static final int abc_dialog_material_background = 0x7f08007b;
    public static final int abc_edit_text_material = 0x7f08007c;
    public static final int abc_ic_ab_back_material = 0x7f08007d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08007e;
    public static final int abc_ic_clear_material = 0x7f08007f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080080;
    public static final int abc_ic_go_search_api_material = 0x7f080081;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080082;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080083;
    public static final int abc_ic_menu_overflow_material = 0x7f080084;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080085;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080086;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080087;
    public static final int abc_ic_search_api_material = 0x7f080088;
    public static final int abc_ic_voice_search_api_material = 0x7f080089;
    public static final int abc_item_background_holo_dark = 0x7f08008a;
    public static final int abc_item_background_holo_light = 0x7f08008b;
    public static final int abc_list_divider_material = 0x7f08008c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08008d;
    public static final int abc_list_focused_holo = 0x7f08008e;
    public static final int abc_list_longpressed_holo = 0x7f08008f;
    public static final int abc_list_pressed_holo_dark = 0x7f080090;
    public static final int abc_list_pressed_holo_light = 0x7f080091;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080092;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080093;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080094;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080095;
    public static final int abc_list_selector_holo_dark = 0x7f080096;
    public static final int abc_list_selector_holo_light = 0x7f080097;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080098;
    public static final int abc_popup_background_mtrl_mult = 0x7f080099;
    public static final int abc_ratingbar_indicator_material = 0x7f08009a;
    public static final int abc_ratingbar_material = 0x7f08009b;
    public static final int abc_ratingbar_small_material = 0x7f08009c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08009d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08009e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800a0;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800a1;
    public static final int abc_seekbar_thumb_material = 0x7f0800a2;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800a3;
    public static final int abc_seekbar_track_material = 0x7f0800a4;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800a5;
    public static final int abc_spinner_textfield_background_material = 0x7f0800a6;
    public static final int abc_star_black_48dp = 0x7f0800a7;
    public static final int abc_star_half_black_48dp = 0x7f0800a8;
    public static final int abc_switch_thumb_material = 0x7f0800a9;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800aa;
    public static final int abc_tab_indicator_material = 0x7f0800ab;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800ac;
    public static final int abc_text_cursor_material = 0x7f0800ad;
    public static final int abc_text_select_handle_left_mtrl = 0x7f0800ae;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f0800af;
    public static final int abc_text_select_handle_right_mtrl = 0x7f0800b0;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800b1;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800b2;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800b3;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800b4;
    public static final int abc_textfield_search_material = 0x7f0800b5;
    /**
     * This is the last field of the gap-free run. The next declared value is 0x7f0800b8, so no
     * field in this class holds 0x7f0800b7.
     */
    public static final int abc_vector_test = 0x7f0800b6;
    /**
     * Names sort by character code, so account_sdk_ comes before meltaza_: the underscore
     * (0x5f) sorts below the letter s (0x73). Both prefixes appear, and a new name must be placed
     * and numbered according to this ordering.
     */
    public static final int account_sdk_ad_login_btn_bg = 0x7f0800b8;
    /**
     * account_sdk_ holds three consecutive values, 0xb8 to 0xba. The next field jumps to 0xc2,
     * leaving 0xbb to 0xc1 (seven values) held by no field here.
     */
    public static final int account_sdk_ad_login_screen_bg_1 = 0x7f0800b9;
    public static final int account_sdk_login_sceen_bg = 0x7f0800ba;
    /**
     * The meltaza_ group spans 0xc2 to 0x13f but is not contiguous. Here 0xc3 is skipped before
     * the next field at 0xc4. Further holes include 0xea–0xeb, 0x102, 0x10d, 0x121–0x122 and
     * 0x133–0x135. A new meltaza_ name can take one of these only if it falls between the right
     * neighbours by character order.
     */
    public static final int meltaza_ad_login_close_ic = 0x7f0800c2;
    /**
     * The _normal, _press and _sel triple takes three consecutive values (0xc4, 0xc5, 0xc6). The
     * same pattern repeats for camera_take (0xd0–0xd2) and close (0xd7–0xd9). Each is a separate
     * id. Nothing in this class builds one from the others.
     */
    public static final int meltaza_back_white_normal = 0x7f0800c4;
    public static final int meltaza_back_white_press = 0x7f0800c5;
    public static final int meltaza_back_white_sel = 0x7f0800c6;
    public static final int meltaza_bg_last_login_arrow_tip = 0x7f0800c7;
    public static final int meltaza_bg_select_dialog = 0x7f0800c8;
    public static final int meltaza_btn_blue_selector = 0x7f0800c9;
    public static final int meltaza_btn_white_selector = 0x7f0800ca;
    public static final int meltaza_button_border_bg = 0x7f0800cb;
    public static final int meltaza_button_solid_bg = 0x7f0800cc;
    public static final int meltaza_camera_flash_ic_normal = 0x7f0800cd;
    public static final int meltaza_camera_flash_ic_selected = 0x7f0800ce;
    public static final int meltaza_camera_focus_bg = 0x7f0800cf;
    public static final int meltaza_camera_take_normal = 0x7f0800d0;
    public static final int meltaza_camera_take_press = 0x7f0800d1;
    public static final int meltaza_camera_take_sel = 0x7f0800d2;
    public static final int meltaza_camera_torch_btn_bg_sel = 0x7f0800d3;
    public static final int meltaza_card_back_ic = 0x7f0800d4;
    public static final int meltaza_card_face_ic = 0x7f0800d5;
    public static final int meltaza_close = 0x7f0800d6;
    public static final int meltaza_close_normal = 0x7f0800d7;
    public static final int meltaza_close_press = 0x7f0800d8;
    public static final int meltaza_close_sel = 0x7f0800d9;
    public static final int meltaza_common_button_sel = 0x7f0800da;
    public static final int meltaza_common_button_shape = 0x7f0800db;
    public static final int meltaza_common_button_stroke = 0x7f0800dc;
    public static final int meltaza_common_dialog_bg = 0x7f0800dd;
    public static final int meltaza_common_dialog_window_bg = 0x7f0800de;
    public static final int meltaza_common_ripple_bound_sel = 0x7f0800df;
    public static final int meltaza_cursor_color = 0x7f0800e0;
    public static final int meltaza_cursor_drawable = 0x7f0800e1;
    public static final int meltaza_default_head_ic = 0x7f0800e2;
    public static final int meltaza_dialog_bg = 0x7f0800e3;
    public static final int meltaza_dialog_bg_shape = 0x7f0800e4;
    public static final int meltaza_dialog_button_negative_sel = 0x7f0800e5;
    public static final int meltaza_dialog_button_negative_shape = 0x7f0800e6;
    public static final int meltaza_dialog_button_positive_sel = 0x7f0800e7;
    public static final int meltaza_dialog_button_positive_shape = 0x7f0800e8;
    public static final int meltaza_dialog_close_ic = 0x7f0800e9;
    /**
     * dialog_close_ic holds 0xe9 and this field holds 0xec, so 0xea and 0xeb are held by no field
     * here.
     */
    public static final int meltaza_help_popwindow_bg = 0x7f0800ec;
    public static final int meltaza_ic_btn_blue_normal = 0x7f0800ed;
    public static final int meltaza_ic_btn_blue_press = 0x7f0800ee;
    public static final int meltaza_ic_btn_white_normal = 0x7f0800ef;
    public static final int meltaza_ic_btn_white_press = 0x7f0800f0;
    public static final int meltaza_ic_left_cell_arrow = 0x7f0800f1;
    public static final int meltaza_ic_phone_edit = 0x7f0800f2;
    public static final int meltaza_ic_search_black = 0x7f0800f3;
    public static final int meltaza_ic_search_clear = 0x7f0800f4;
    public static final int meltaza_icon_huawei = 0x7f0800f5;
    public static final int meltaza_imgbtn_bottom = 0x7f0800f6;
    public static final int meltaza_imgbtn_bottom_nomal = 0x7f0800f7;
    public static final int meltaza_imgbtn_bottom_selected = 0x7f0800f8;
    public static final int meltaza_imgbtn_selection_divider = 0x7f0800f9;
    public static final int meltaza_imgbtn_top = 0x7f0800fa;
    public static final int meltaza_imgbtn_top_nomal = 0x7f0800fb;
    public static final int meltaza_imgbtn_top_selected = 0x7f0800fc;
    public static final int meltaza_list_divider = 0x7f0800fd;
    public static final int meltaza_list_item_bg = 0x7f0800fe;
    public static final int meltaza_loading_anim = 0x7f0800ff;
    public static final int meltaza_loading_ic = 0x7f080100;
    public static final int meltaza_loading_shape = 0x7f080101;
    /**
     * 0x102 is skipped between meltaza_loading_shape (0x101) and this field (0x103).
     */
    public static final int meltaza_login_areacode_select = 0x7f080103;
    public static final int meltaza_login_clear_ic = 0x7f080104;
    public static final int meltaza_login_confirm_false = 0x7f080105;
    public static final int meltaza_login_confirm_sel = 0x7f080106;
    public static final int meltaza_login_confirm_true = 0x7f080107;
    public static final int meltaza_login_email_ic = 0x7f080108;
    public static final int meltaza_login_email_ic_black = 0x7f080109;
    public static final int meltaza_login_facebook_ic = 0x7f08010a;
    public static final int meltaza_login_facebook_ic_black = 0x7f08010b;
    public static final int meltaza_login_facebook_shape = 0x7f08010c;
    /**
     * 0x10d is skipped between meltaza_login_facebook_shape (0x10c) and this field (0x10e).
     */
    public static final int meltaza_login_google_ic = 0x7f08010e;
    public static final int meltaza_login_google_ic_black = 0x7f08010f;
    public static final int meltaza_login_google_shape = 0x7f080110;
    public static final int meltaza_login_huawei_ic_black = 0x7f080111;
    public static final int meltaza_login_loading_shape = 0x7f080112;
    public static final int meltaza_login_logo = 0x7f080113;
    public static final int meltaza_login_more_ic = 0x7f080114;
    public static final int meltaza_login_more_ic_black = 0x7f080115;
    public static final int meltaza_login_more_shape = 0x7f080116;
    public static final int meltaza_login_password_hide = 0x7f080117;
    public static final int meltaza_login_password_open = 0x7f080118;
    public static final int meltaza_login_password_selector = 0x7f080119;
    public static final int meltaza_login_phone_error = 0x7f08011a;
    public static final int meltaza_login_phone_ic = 0x7f08011b;
    public static final int meltaza_login_phone_ic_black = 0x7f08011c;
    public static final int meltaza_login_phone_true = 0x7f08011d;
    public static final int meltaza_login_qq_ic = 0x7f08011e;
    public static final int meltaza_login_qq_ic_black = 0x7f08011f;
    public static final int meltaza_login_qq_shape = 0x7f080120;
    /**
     * The qq_shape field holds 0x120 and this one holds 0x123, so 0x121 and 0x122 are unused in
     * this class.
     */
    public static final int meltaza_login_sina_ic = 0x7f080123;
    public static final int meltaza_login_sina_ic_black = 0x7f080124;
    public static final int meltaza_login_sms_ic = 0x7f080125;
    public static final int meltaza_login_sms_ic_black = 0x7f080126;
    public static final int meltaza_login_switch_ic = 0x7f080127;
    public static final int meltaza_login_tip_bg_shape = 0x7f080128;
    public static final int meltaza_login_wechat_ic = 0x7f080129;
    public static final int meltaza_login_wechat_ic_black = 0x7f08012a;
    public static final int meltaza_login_wechat_shape = 0x7f08012b;
    public static final int meltaza_login_yy_live = 0x7f08012c;
    public static final int meltaza_login_yy_live_ic_black = 0x7f08012d;
    public static final int meltaza_logo_ic = 0x7f08012e;
    public static final int meltaza_md_back_ic_a = 0x7f08012f;
    public static final int meltaza_md_back_ic_b = 0x7f080130;
    public static final int meltaza_mtrl_back_sel = 0x7f080131;
    public static final int meltaza_operator_login_tips = 0x7f080132;
    /**
     * 0x133, 0x134 and 0x135 are skipped here. operator_login_tips holds 0x132 and this field
     * 0x136.
     */
    public static final int meltaza_ripple_boundless_sel = 0x7f080136;
    public static final int meltaza_ripple_transparent_boundless_sel = 0x7f080137;
    public static final int meltaza_select_dialog_bottom_sel = 0x7f080138;
    public static final int meltaza_shape_rect_bg_white_radius_8 = 0x7f080139;
    public static final int meltaza_upgrade_data_dialog_bg = 0x7f08013a;
    public static final int meltaza_upgrade_data_dialog_text_shape = 0x7f08013b;
    public static final int meltaza_upgrade_data_gender_m = 0x7f08013c;
    public static final int meltaza_upgrade_data_gender_w = 0x7f08013d;
    public static final int meltaza_verify_border = 0x7f08013e;
    public static final int meltaza_webview_progress_style = 0x7f08013f;
    /**
     * actionsheet_ names sort before meltaza_ by character code, yet they hold larger values (from
     * 0x141, after the meltaza_ group's 0x13f). Values here therefore follow declaration order,
     * which is not one alphabetical sort of every name. To place a new field, compare the values
     * of its actual neighbours rather than sorting the whole list. 0x140 is held by no field.
     */
    public static final int actionsheet_bottom_normal = 0x7f080141;
    public static final int actionsheet_bottom_pressed = 0x7f080142;
    public static final int actionsheet_bottom_selector = 0x7f080143;
    /**
     * The twelve actionsheet_ fields run without gaps from 0x141 to 0x14c. They form four groups
     * of three, each group in the order normal, pressed, selector. Adding a fourth state to one
     * group would need a value outside this run.
     */
    public static final int actionsheet_middle_normal = 0x7f080144;
    public static final int actionsheet_middle_pressed = 0x7f080145;
    public static final int actionsheet_middle_selector = 0x7f080146;
    public static final int actionsheet_single_normal = 0x7f080147;
    public static final int actionsheet_single_pressed = 0x7f080148;
    public static final int actionsheet_single_selector = 0x7f080149;
    public static final int actionsheet_top_normal = 0x7f08014a;
    public static final int actionsheet_top_pressed = 0x7f08014b;
    public static final int actionsheet_top_selector = 0x7f08014c;
    public static final int anim_face_show_hide = 0x7f08014d;
    public static final int anim_face_waring = 0x7f08014e;
    public static final int avd_hide_password = 0x7f08014f;
    public static final int avd_show_password = 0x7f080150;
    /**
     * 0x151 is skipped after avd_show_password (0x150). The hex-like text in bg_ names is only
     * part of the name. bg_f3a9f2 holds 0x7f080152 and bg_ffffff_80 holds 0x7f080154, with no
     * arithmetic link between name and value.
     */
    public static final int bg_f3a9f2 = 0x7f080152;
    public static final int bg_fff8fa_4dp = 0x7f080153;
    public static final int bg_ffffff_80 = 0x7f080154;
    /**
     * Seven values, 0x155 to 0x15b, lie between bg_ffffff_80 (0x154) and this field (0x15c) and
     * belong to no field here.
     */
    public static final int brvah_sample_footer_loading = 0x7f08015c;
    public static final int brvah_sample_footer_loading_progress = 0x7f08015d;
    public static final int btn_checkbox_checked_mtrl = 0x7f08015e;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08015f;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080160;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080161;
    public static final int btn_dlg_close = 0x7f080162;
    public static final int btn_radio_off_mtrl = 0x7f080163;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080164;
    public static final int btn_radio_on_mtrl = 0x7f080165;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080166;
    /**
     * A wide hole comes before this group. btn_radio_on_to_off_mtrl_animation holds 0x166, so
     * 0x167 to 0x175 (fifteen values) are held by no field. The design_ group then runs gap-free
     * from 0x176 to 0x17b.
     */
    public static final int design_bottom_navigation_item_background = 0x7f080176;
    public static final int design_fab_background = 0x7f080177;
    public static final int design_ic_visibility = 0x7f080178;
    public static final int design_ic_visibility_off = 0x7f080179;
    public static final int design_password_eye = 0x7f08017a;
    public static final int design_snackbar_background = 0x7f08017b;
    /**
     * 0x17c to 0x17e are skipped after design_snackbar_background (0x17b).
     */
    public static final int ic_alipay__recommand_logo = 0x7f08017f;
    public static final int ic_alipay_logo = 0x7f080180;
    public static final int ic_alipay_logo_deprested = 0x7f080181;
    public static final int ic_arrow_back = 0x7f080182;
    public static final int ic_arrow_home_location = 0x7f080183;
    /**
     * This field is declared without an initializer, so it is a blank final and not a constant
     * variable. Its value, 0x185, is set once in the static block and fits between its neighbours
     * 0x183 and 0x199. Code elsewhere that reads it gets the value at run time, and that first
     * read starts the class's initialization. It cannot serve as a switch case label or an
     * annotation element value, since neither accepts a non-constant.
     */
    public static final int ic_eyebag_left;
    /**
     * This is paired with the field above and takes the next value, 0x186. Together they make the
     * only blank finals outside the ymyy_ group.
     */
    public static final int ic_eyebag_right;
    /**
     * Eighteen values, 0x187 to 0x198, lie between ic_eyebag_right and this field. No field in
     * this class holds any of them.
     */
    public static final int ic_mtrl_chip_checked_black = 0x7f080199;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08019a;
    public static final int ic_mtrl_chip_close_circle = 0x7f08019b;
    public static final int ic_report_situation = 0x7f08019c;
    public static final int ic_report_suggest = 0x7f08019d;
    public static final int ic_report_title_bg = 0x7f08019e;
    /**
     * 0x19f and 0x1a0 are skipped after ic_report_title_bg. The next field, ic_wxpay_logo, skips
     * two more (0x1a2, 0x1a3).
     */
    public static final int ic_search_msg = 0x7f0801a1;
    public static final int ic_wxpay_logo = 0x7f0801a4;
    /**
     * This field jumps from 0x1a4 to 0x1bf, so 26 values (0x1a5 to 0x1be) are held by no field
     * here. The four medical_ fields are then consecutive up to 0x1c2.
     */
    public static final int medical_common_dialog_bg_new = 0x7f0801bf;
    public static final int medical_common_shape_rect_radius_bg = 0x7f0801c0;
    public static final int medical_face_part_point_normal = 0x7f0801c1;
    public static final int medical_face_part_point_selected = 0x7f0801c2;
    /**
     * From this field on, seventeen fields run gap-free from 0x1cf to 0x1df, across several
     * prefixes: mtpay_, mtrl_, navigation_, notification_, notify_ and permission_. So any
     * insertion in this stretch needs a value outside it.
     */
    public static final int mtpay_alipay_hint_bg = 0x7f0801cf;
    public static final int mtrl_snackbar_background = 0x7f0801d0;
    public static final int mtrl_tabs_default_indicator = 0x7f0801d1;
    public static final int navigation_empty_icon = 0x7f0801d2;
    /**
     * The notification_ and notify_ fields fill 0x1d3 to 0x1de. Within the group the order is by
     * character code, for example bg_low_normal (0x1d6) before bg_low_pressed (0x1d7), because 'n'
     * sorts below 'p'.
     */
    public static final int notification_action_background = 0x7f0801d3;
    public static final int notification_bg = 0x7f0801d4;
    public static final int notification_bg_low = 0x7f0801d5;
    public static final int notification_bg_low_normal = 0x7f0801d6;
    public static final int notification_bg_low_pressed = 0x7f0801d7;
    public static final int notification_bg_normal = 0x7f0801d8;
    public static final int notification_bg_normal_pressed = 0x7f0801d9;
    public static final int notification_icon_background = 0x7f0801da;
    public static final int notification_template_icon_bg = 0x7f0801db;
    public static final int notification_template_icon_low_bg = 0x7f0801dc;
    public static final int notification_tile_bg = 0x7f0801dd;
    public static final int notify_panel_notification_icon_bg = 0x7f0801de;
    public static final int permission_shape_wait_background = 0x7f0801df;
    /**
     * 0x1e0 to 0x1ea are skipped before this field. After it, 0x1ec to 0x1f0 are skipped before
     * tooltip_frame_dark.
     */
    public static final int shape_8_corner_cc000000_bg = 0x7f0801eb;
    public static final int tooltip_frame_dark = 0x7f0801f1;
    public static final int tooltip_frame_light = 0x7f0801f2;
    /**
     * The ymyy_ group starts here and holds every value from this point to the end. Between
     * tooltip_frame_light (0x1f2) and this field, seventeen values (0x1f3 to 0x203) belong to no
     * field.
     */
    public static final int ymyy_app_icon = 0x7f080204;
    public static final int ymyy_arrow_black_back = 0x7f080207;
    /**
     * 0x208 is skipped between ymyy_arrow_black_back (0x207) and this field (0x209).
     */
    public static final int ymyy_arrow_down_aeafb7_size16 = 0x7f080209;
    public static final int ymyy_arrow_left_back = 0x7f08020a;
    public static final int ymyy_arrow_pink_right = 0x7f08020b;
    public static final int ymyy_arrow_right_2c2e47 = 0x7f08020c;
    public static final int ymyy_arrow_right_aeafb7_size20 = 0x7f08020d;
    public static final int ymyy_arrow_right_aeafb7_size9 = 0x7f08020e;
    public static final int ymyy_arrow_up_aeafb7_size16 = 0x7f08020f;
    public static final int ymyy_arrow_voucher_down = 0x7f080210;
    public static final int ymyy_arrow_voucher_up = 0x7f080211;
    public static final int ymyy_banner_dot_normal = 0x7f080212;
    public static final int ymyy_banner_dot_selected = 0x7f080213;
    /**
     * 0x214 and 0x215 are skipped after the banner dot pair (0x212, 0x213). In the following
     * ymyy_bg_ names, the colour-like and size-like parts are plain text: the value comes only
     * from the position in the order.
     */
    public static final int ymyy_bg_0fff6fd6_radius9 = 0x7f080216;
    public static final int ymyy_bg_101010_30_top_left_8dp = 0x7f080219;
    public static final int ymyy_bg_101010_30_top_left_and_bottom_right_8dp = 0x7f08021a;
    public static final int ymyy_bg_15ffffff_12dp = 0x7f08021c;
    public static final int ymyy_bg_29c6ce_8dp = 0x7f08021e;
    public static final int ymyy_bg_2c2e47_cornor_round_right = 0x7f08021f;
    public static final int ymyy_bg_66000000_21 = 0x7f080222;
    public static final int ymyy_bg_80000000_4dp = 0x7f080225;
    public static final int ymyy_bg_80000000_left_top_right_bottom_radius8 = 0x7f080226;
    public static final int ymyy_bg_bar_marker = 0x7f080227;
    public static final int ymyy_bg_border_ff6fd6_12 = 0x7f08022f;
    public static final int ymyy_bg_ccffffff_radius12 = 0x7f08023e;
    public static final int ymyy_bg_channel_marker = 0x7f08023f;
    public static final int ymyy_bg_chart_hl = 0x7f080240;
    public static final int ymyy_bg_complex_decoration_info = 0x7f080241;
    public static final int ymyy_bg_complex_decoration_info_left = 0x7f080242;
    public static final int ymyy_bg_d99eff_to_7a87ff_radius_23 = 0x7f080243;
    public static final int ymyy_bg_detect_entrace_tip = 0x7f080244;
    public static final int ymyy_bg_dialog_no_detect = 0x7f080245;
    public static final int ymyy_bg_e6e6e9_radius1 = 0x7f08024a;
    public static final int ymyy_bg_ebeffb_top_radius_8 = 0x7f08024b;
    public static final int ymyy_bg_emoji_click = 0x7f08024d;
    /**
     * Numeric parts sort as characters, not as numbers. ymyy_bg_f7f7f8_19dp holds 0x256 and
     * ymyy_bg_f7f7f8_2dp holds 0x257, because the first differing character is '1' against '2'.
     * Then 36dp (0x258) precedes 4dp (0x25a) for the same reason. A new f7f7f8 size must be placed
     * by this rule, not by its numeric size.
     */
    public static final int ymyy_bg_f7f7f7_radius4 = 0x7f080253;
    public static final int ymyy_bg_f7f7f8_12dp = 0x7f080254;
    public static final int ymyy_bg_f7f7f8_18dp = 0x7f080255;
    public static final int ymyy_bg_f7f7f8_19dp = 0x7f080256;
    public static final int ymyy_bg_f7f7f8_2dp = 0x7f080257;
    public static final int ymyy_bg_f7f7f8_36dp = 0x7f080258;
    /**
     * 0x259 is skipped before this field, and 0x25b is skipped before the _6dp field below.
     */
    public static final int ymyy_bg_f7f7f8_4dp = 0x7f08025a;
    public static final int ymyy_bg_f7f7f8_6dp = 0x7f08025c;
    public static final int ymyy_bg_f7f7f8_8dp = 0x7f08025d;
    public static final int ymyy_bg_f8f8fc_radius15 = 0x7f080262;
    public static final int ymyy_bg_f8f8fc_side_7c70ff_radius15 = 0x7f080263;
    public static final int ymyy_bg_fa8ce4_33dp = 0x7f080264;
    public static final int ymyy_bg_fae7c9_cornor_round_left = 0x7f080265;
    public static final int ymyy_bg_fd3960_side_white_radius8 = 0x7f080268;
    public static final int ymyy_bg_fed9f6_41dp = 0x7f080269;
    /**
     * The same character ordering puts _15 (0x26b), _45 (0x26c), _8dp (0x26d) and _oval_5 (0x26e)
     * in that sequence: '1' < '4' < '8' < 'o'.
     */
    public static final int ymyy_bg_ff5289_15 = 0x7f08026b;
    public static final int ymyy_bg_ff5289_45 = 0x7f08026c;
    public static final int ymyy_bg_ff5289_8dp = 0x7f08026d;
    public static final int ymyy_bg_ff5289_oval_5 = 0x7f08026e;
    public static final int ymyy_bg_ffbad0_radius1 = 0x7f080271;
    public static final int ymyy_bg_fff1f6_0dp = 0x7f080272;
    public static final int ymyy_bg_fff1f6_12dp = 0x7f080273;
    public static final int ymyy_bg_fff1f6_2dp = 0x7f080274;
    /**
     * 0x275 and 0x276 are skipped after ymyy_bg_fff1f6_2dp (0x274). This field holds 0x277, and
     * the blank final after it gets 0x278 in the static block. fff1f6 sorts before fff1fb because
     * '6' (0x36) is below 'b' (0x62).
     */
    public static final int ymyy_bg_fff1f6_radius8 = 0x7f080277;
    /**
     * Blank final assigned 0x7f080278 in the static block. That is exactly one above the field
     * before it and sits below the 0x27b of the field after, so the ascending order holds across
     * both kinds of declaration.
     */
    public static final int ymyy_bg_fff1fb_radius11;
    public static final int ymyy_bg_fff6ef_radius2 = 0x7f08027b;
    public static final int ymyy_bg_fff7f9_12dp = 0x7f08027c;
    public static final int ymyy_bg_fff9fe_12dp = 0x7f08027d;
    public static final int ymyy_bg_fffffe_12dp = 0x7f08027e;
    /**
     * The ffffff sizes again follow character order: 10dp, 12dp, 18dp, 2dp, 33dp, 8dp hold 0x27f
     * to 0x284 consecutively.
     */
    public static final int ymyy_bg_ffffff_10dp = 0x7f08027f;
    public static final int ymyy_bg_ffffff_12dp = 0x7f080280;
    public static final int ymyy_bg_ffffff_18dp = 0x7f080281;
    public static final int ymyy_bg_ffffff_2dp = 0x7f080282;
    public static final int ymyy_bg_ffffff_33dp = 0x7f080283;
    public static final int ymyy_bg_ffffff_8dp = 0x7f080284;
    public static final int ymyy_bg_gradient_b399ff_7c70ff_radius15 = 0x7f080287;
    public static final int ymyy_bg_gradient_b399ff_7c70ff_radius39 = 0x7f080288;
    public static final int ymyy_bg_gradient_dba9ff_7c70ff_radius20 = 0x7f08028a;
    public static final int ymyy_bg_gradient_f1aaf8_fa8ce4_fcb59c_radius18 = 0x7f08028b;
    public static final int ymyy_bg_gradient_f3a9f2_ffa1ed_ffc794_radius20 = 0x7f08028d;
    public static final int ymyy_bg_gradient_fde7c3_fff5e5_radius4 = 0x7f08028f;
    public static final int ymyy_bg_gradient_vertical_ffe8f2_f7f7f8 = 0x7f080291;
    public static final int ymyy_bg_gradient_white_f7f7f8_top_radius8 = 0x7f080292;
    public static final int ymyy_bg_gradient_white_f8f8f9_top_radius8 = 0x7f080293;
    public static final int ymyy_bg_hos_00000_to_80000000 = 0x7f080296;
    public static final int ymyy_bg_im_diary_image = 0x7f080297;
    public static final int ymyy_bg_im_guess_you_like_no = 0x7f080298;
    public static final int ymyy_bg_im_guess_you_like_yes = 0x7f080299;
    public static final int ymyy_bg_loading = 0x7f08029a;
    public static final int ymyy_bg_marker_dash = 0x7f08029b;
    public static final int ymyy_bg_marker_hl_report = 0x7f08029c;
    public static final int ymyy_bg_marker_report = 0x7f08029d;
    public static final int ymyy_bg_mirror_channel_top = 0x7f08029e;
    public static final int ymyy_bg_mirror_preview_detect_text = 0x7f08029f;
    public static final int ymyy_bg_out_999999_inner_white_radius18 = 0x7f0802a0;
    public static final int ymyy_bg_photo_frame = 0x7f0802a1;
    public static final int ymyy_bg_progress_bubble = 0x7f0802a5;
    public static final int ymyy_bg_rectangle_scanning = 0x7f0802a6;
    public static final int ymyy_bg_red_radius16 = 0x7f0802a8;
    public static final int ymyy_bg_search_mechanism = 0x7f0802a9;
    public static final int ymyy_bg_selector_7c70ff_radius_50dp = 0x7f0802ab;
    public static final int ymyy_bg_selector_ff9258_radius_50dp = 0x7f0802ac;
    public static final int ymyy_bg_selector_trans_to_f5f5f5_radius_50dp = 0x7f0802ad;
    public static final int ymyy_bg_side_red_radius16 = 0x7f0802ae;
    public static final int ymyy_bg_single_line_click_style = 0x7f0802af;
    public static final int ymyy_bg_white_boder_767686_radius_3 = 0x7f0802b0;
    public static final int ymyy_bg_white_boder_767686_round = 0x7f0802b1;
    public static final int ymyy_bg_white_boder_c08136_radius_3 = 0x7f0802b2;
    public static final int ymyy_bg_white_boder_c08136_round = 0x7f0802b3;
    public static final int ymyy_bg_white_boder_fda95f_radius2 = 0x7f0802b4;
    public static final int ymyy_bg_white_border_aeafb7_radius2 = 0x7f0802b5;
    public static final int ymyy_bg_white_border_d9ddf9_radius8 = 0x7f0802b6;
    public static final int ymyy_bg_white_border_ff60a9_radius2 = 0x7f0802b7;
    /**
     * This name and the next differ only by an underscore, and each has its own value (0x2b8 and
     * 0x2b9). radius12 sorts first because '1' (0x31) is below '_' (0x5f). Mixing up the two names
     * yields a different id, not an error.
     */
    public static final int ymyy_bg_white_bottom_radius12 = 0x7f0802b8;
    public static final int ymyy_bg_white_bottom_radius_12 = 0x7f0802b9;
    public static final int ymyy_bg_white_radius12 = 0x7f0802ba;
    public static final int ymyy_bg_white_radius8 = 0x7f0802bc;
    public static final int ymyy_bg_white_top_radius12 = 0x7f0802bf;
    public static final int ymyy_bg_white_top_radius8 = 0x7f0802c0;
    /**
     * The five brown_bubble fields are consecutive, 0x2c3 to 0x2c7. _23 sits between _1 and _4 by
     * character order, not because of its number.
     */
    public static final int ymyy_brown_bubble_0 = 0x7f0802c3;
    public static final int ymyy_brown_bubble_1 = 0x7f0802c4;
    public static final int ymyy_brown_bubble_23 = 0x7f0802c5;
    public static final int ymyy_brown_bubble_4 = 0x7f0802c6;
    public static final int ymyy_brown_bubble_5 = 0x7f0802c7;
    public static final int ymyy_button_theme = 0x7f0802c9;
    /**
     * Blank final assigned 0x2cc in the static block. 0x2ca and 0x2cb are held by no field between
     * ymyy_button_theme (0x2c9) and here.
     */
    public static final int ymyy_chart_bar_fade;
    public static final int ymyy_chart_fade_red;
    public static final int ymyy_close_gray_aeafb7 = 0x7f0802ce;
    public static final int ymyy_core_shape_global_button_theme_gradient = 0x7f0802d0;
    /**
     * Blank final assigned 0x2d1. It falls between the gradient field (0x2d0) and the title-back
     * field (0x2d2), so the three hold consecutive values even though the middle one is set at run
     * time.
     */
    public static final int ymyy_core_shape_global_button_theme_pure_shape;
    public static final int ymyy_core_svg_title_back_white = 0x7f0802d2;
    public static final int ymyy_d7d6e5_radius2 = 0x7f0802d3;
    public static final int ymyy_default_net_error = 0x7f0802d6;
    public static final int ymyy_default_no_camera_permission = 0x7f0802d7;
    public static final int ymyy_dot_normal = 0x7f0802d8;
    public static final int ymyy_dot_selected = 0x7f0802d9;
    public static final int ymyy_error_view_retry_button_background = 0x7f0802da;
    public static final int ymyy_f7f7f8_radius2 = 0x7f0802db;
    public static final int ymyy_gradient_f8b6ff_ffc2f3_ffece5_radius4 = 0x7f0802dc;
    public static final int ymyy_gradient_vertical_translate_to_black = 0x7f0802df;
    public static final int ymyy_ic_arrow_down_gray = 0x7f0802e1;
    public static final int ymyy_ic_arrow_down_red = 0x7f0802e2;
    public static final int ymyy_ic_arrow_right_cacaca = 0x7f0802e4;
    public static final int ymyy_ic_arrow_right_d9d9d9 = 0x7f0802e5;
    /**
     * Blank final assigned 0x2ee. 0x2e6 to 0x2ed are skipped before it and 0x2ef after it, so its
     * neighbours hold 0x2e5 and 0x2f0.
     */
    public static final int ymyy_ic_blackhead;
    public static final int ymyy_ic_card_diary_count = 0x7f0802f0;
    public static final int ymyy_ic_card_location = 0x7f0802f1;
    /**
     * Sixteen values, 0x2f2 to 0x301, are skipped between ymyy_ic_card_location and this field.
     * This is the widest hole inside the ymyy_ group.
     */
    public static final int ymyy_ic_chat_keyboard_big = 0x7f080302;
    public static final int ymyy_ic_chat_send_focus = 0x7f080303;
    public static final int ymyy_ic_chat_send_normal = 0x7f080304;
    public static final int ymyy_ic_clear = 0x7f080305;
    public static final int ymyy_ic_close = 0x7f080306;
    public static final int ymyy_ic_close_gray_767686_size_16 = 0x7f080307;
    public static final int ymyy_ic_close_startup = 0x7f080308;
    public static final int ymyy_ic_commend_title = 0x7f080309;
    public static final int ymyy_ic_dcim = 0x7f08030e;
    /**
     * Blank final assigned 0x30f. It sits between ymyy_ic_dcim (0x30e) and ymyy_ic_default_avatar
     * (0x310), so those three values are consecutive.
     */
    public static final int ymyy_ic_dd;
    public static final int ymyy_ic_default_avatar = 0x7f080310;
    public static final int ymyy_ic_default_beauty_avatar = 0x7f080311;
    public static final int ymyy_ic_degree_of_heat = 0x7f080312;
    public static final int ymyy_ic_detect_finished = 0x7f080313;
    public static final int ymyy_ic_detect_scanning = 0x7f080314;
    public static final int ymyy_ic_dislike = 0x7f080315;
    public static final int ymyy_ic_division_line = 0x7f080316;
    public static final int ymyy_ic_doctor_consult = 0x7f080317;
    public static final int ymyy_ic_drag = 0x7f080318;
    public static final int ymyy_ic_dynamic_detect = 0x7f080319;
    public static final int ymyy_ic_empty = 0x7f08031a;
    public static final int ymyy_ic_ency_rectangle = 0x7f08031e;
    public static final int ymyy_ic_face_gray = 0x7f080322;
    public static final int ymyy_ic_face_state_waring_dark = 0x7f080323;
    public static final int ymyy_ic_face_state_waring_light = 0x7f080324;
    public static final int ymyy_ic_face_yellow = 0x7f080325;
    public static final int ymyy_ic_facial_contour_clear = 0x7f080326;
    public static final int ymyy_ic_facial_contour_vague = 0x7f080327;
    public static final int ymyy_ic_fill_stroke = 0x7f080329;
    public static final int ymyy_ic_flame = 0x7f08032a;
    public static final int ymyy_ic_heat = 0x7f08032d;
    public static final int ymyy_ic_home_subtract = 0x7f08032e;
    /**
     * Blank final assigned 0x333. ymyy_ic_home_subtract holds 0x32e and ymyy_ic_im_error holds
     * 0x336, so 0x32f–0x332 and 0x334–0x335 belong to no field.
     */
    public static final int ymyy_ic_hyq;
    public static final int ymyy_ic_im_error = 0x7f080336;
    public static final int ymyy_ic_loading = 0x7f08033f;
    public static final int ymyy_ic_location_red = 0x7f080341;
    public static final int ymyy_ic_marker = 0x7f080342;
    public static final int ymyy_ic_marker_report = 0x7f080343;
    public static final int ymyy_ic_match_screen = 0x7f080344;
    /**
     * Blank final assigned 0x346. 0x345 is skipped after ymyy_ic_match_screen (0x344), and
     * ymyy_ic_mirror_course1 follows at 0x347.
     */
    public static final int ymyy_ic_mgd;
    public static final int ymyy_ic_mirror_course1 = 0x7f080347;
    public static final int ymyy_ic_mirror_course2 = 0x7f080348;
    public static final int ymyy_ic_mirror_course3 = 0x7f080349;
    public static final int ymyy_ic_mirror_history = 0x7f08034a;
    public static final int ymyy_ic_mirror_notice = 0x7f08034b;
    public static final int ymyy_ic_mirror_return = 0x7f08034c;
    public static final int ymyy_ic_net_error = 0x7f08034e;
    public static final int ymyy_ic_pic_add = 0x7f080352;
    public static final int ymyy_ic_pic_sele_delete = 0x7f080353;
    public static final int ymyy_ic_quality_location = 0x7f08035c;
    public static final int ymyy_ic_question = 0x7f08035e;
    public static final int ymyy_ic_quick_reply = 0x7f080360;
    public static final int ymyy_ic_rectangle_stroke = 0x7f080361;
    public static final int ymyy_ic_refresh_gray = 0x7f080366;
    public static final int ymyy_ic_report_bubble = 0x7f080367;
    public static final int ymyy_ic_report_bubble_left = 0x7f080368;
    public static final int ymyy_ic_report_button_back = 0x7f080369;
    public static final int ymyy_ic_report_camera_small = 0x7f08036a;
    public static final int ymyy_ic_report_feedback = 0x7f08036b;
    /**
     * Blank final assigned 0x36c, exactly between report_feedback (0x36b) and
     * report_question_cause (0x36d). It fills its slot like any literal field. Dropping its
     * assignment in the static block would stop the class from compiling, since a blank static
     * final must be definitely assigned there.
     */
    public static final int ymyy_ic_report_login;
    public static final int ymyy_ic_report_question_cause = 0x7f08036d;
    public static final int ymyy_ic_report_radar = 0x7f08036e;
    public static final int ymyy_ic_report_right_arrow = 0x7f08036f;
    public static final int ymyy_ic_report_robot = 0x7f080370;
    public static final int ymyy_ic_report_suggest_bg = 0x7f080371;
    public static final int ymyy_ic_report_suggest_robot = 0x7f080372;
    public static final int ymyy_ic_report_time_line = 0x7f080373;
    public static final int ymyy_ic_robot = 0x7f080374;
    public static final int ymyy_ic_round_back = 0x7f080375;
    public static final int ymyy_ic_save_report = 0x7f080376;
    /**
     * Blank final assigned 0x377, between ymyy_ic_save_report (0x376) and ymyy_ic_score_up
     * (0x378).
     */
    public static final int ymyy_ic_sb;
    public static final int ymyy_ic_score_up = 0x7f080378;
    public static final int ymyy_ic_seban = 0x7f08037a;
    public static final int ymyy_ic_session_stars = 0x7f08037c;
    public static final int ymyy_ic_skin_color_bg = 0x7f08037e;
    public static final int ymyy_ic_star_gray = 0x7f080381;
    public static final int ymyy_ic_star_yellow = 0x7f080383;
    public static final int ymyy_ic_subtract = 0x7f080385;
    public static final int ymyy_ic_tab_line_scroe = 0x7f080386;
    public static final int ymyy_ic_tip = 0x7f080387;
    public static final int ymyy_ic_vector_action_fail = 0x7f080389;
    public static final int ymyy_ic_vector_action_success = 0x7f08038a;
    public static final int ymyy_ic_vector_return_black = 0x7f080394;
    public static final int ymyy_ic_vector_return_white = 0x7f080395;
    public static final int ymyy_ic_video_small = 0x7f080396;
    public static final int ymyy_ic_videoplay_btn_small = 0x7f080397;
    public static final int ymyy_ic_white_dislike = 0x7f0803a0;
    public static final int ymyy_ic_x_close = 0x7f0803a1;
    /**
     * Blank final assigned 0x3a2. The next one holds 0x3a4, so 0x3a3 is skipped between them.
     */
    public static final int ymyy_ic_yd;
    /**
     * Blank final assigned 0x3a4. 0x3a5 to 0x3aa are skipped before
     * ymyy_icon_detect_grade_default_image (0x3ab).
     */
    public static final int ymyy_ic_zw;
    public static final int ymyy_icon_detect_grade_default_image = 0x7f0803ab;
    /**
     * These eight blank finals take the consecutive values 0x3ac to 0x3b3 in declaration order,
     * from better to worse_tip. Under character order, level_light, level_middle, level_none and
     * level_repeat fall between better_tip and worse.
     */
    public static final int ymyy_icon_item_skin_report_better;
    public static final int ymyy_icon_item_skin_report_better_tip;
    public static final int ymyy_icon_item_skin_report_level_light;
    public static final int ymyy_icon_item_skin_report_level_middle;
    public static final int ymyy_icon_item_skin_report_level_none;
    public static final int ymyy_icon_item_skin_report_level_repeat;
    public static final int ymyy_icon_item_skin_report_worse;
    public static final int ymyy_icon_item_skin_report_worse_tip;
    public static final int ymyy_icon_magic_mirror_dialog_close = 0x7f0803b4;
    public static final int ymyy_icon_magic_mirror_dialog_tip = 0x7f0803b5;
    public static final int ymyy_icon_mirror_camera = 0x7f0803b6;
    public static final int ymyy_icon_mirror_delete = 0x7f0803b7;
    public static final int ymyy_icon_mirror_front_take_phone = 0x7f0803b8;
    public static final int ymyy_icon_mirror_tutorials = 0x7f0803b9;
    public static final int ymyy_icon_rear_mirror_error_arrow = 0x7f0803bb;
    public static final int ymyy_icon_rear_mirror_error_robot = 0x7f0803bc;
    public static final int ymyy_icon_rear_mirror_tip_arrow = 0x7f0803bd;
    public static final int ymyy_icon_report_tab_line = 0x7f0803be;
    /**
     * Blank final assigned 0x3bf, and the next field gets 0x3c0. 0x3c1 and 0x3c2 are skipped
     * before the first im_ field (0x3c3).
     */
    public static final int ymyy_icon_select_tab_better;
    public static final int ymyy_icon_select_tab_worse;
    public static final int ymyy_im_audio_anim_receive = 0x7f0803c3;
    public static final int ymyy_im_audio_anim_send_black = 0x7f0803c4;
    public static final int ymyy_im_audio_anim_send_white = 0x7f0803c5;
    public static final int ymyy_im_camera_select = 0x7f0803c6;
    public static final int ymyy_im_emoji = 0x7f0803c7;
    public static final int ymyy_im_input_emoji = 0x7f0803c8;
    public static final int ymyy_im_input_keyboard = 0x7f0803c9;
    public static final int ymyy_im_input_select = 0x7f0803ca;
    public static final int ymyy_im_input_send = 0x7f0803cb;
    public static final int ymyy_im_input_voice = 0x7f0803cc;
    public static final int ymyy_im_more_add = 0x7f0803cd;
    public static final int ymyy_im_photo_select = 0x7f0803ce;
    public static final int ymyy_im_shape_message_bubble_bg = 0x7f0803cf;
    public static final int ymyy_im_shape_message_count_bg = 0x7f0803d0;
    public static final int ymyy_im_shape_message_count_bg_official = 0x7f0803d1;
    public static final int ymyy_im_svg_message_bubble_arrow_right = 0x7f0803d2;
    public static final int ymyy_im_voice_cancel_hint = 0x7f0803d3;
    public static final int ymyy_im_voice_hint = 0x7f0803d4;
    public static final int ymyy_layer_progress_pink = 0x7f0803d7;
    public static final int ymyy_layer_radio_checked = 0x7f0803d8;
    public static final int ymyy_layer_radio_unchecked = 0x7f0803d9;
    public static final int ymyy_layer_web_progress = 0x7f0803db;
    public static final int ymyy_linear_vertical_white_to_f5f5f5 = 0x7f0803dd;
    public static final int ymyy_mainpage_svg_check_focus = 0x7f0803e4;
    public static final int ymyy_mainpage_svg_check_normal = 0x7f0803e5;
    public static final int ymyy_mirror_ic_gps = 0x7f0803e7;
    /**
     * Blank final assigned 0x3e8, between ymyy_mirror_ic_gps (0x3e7) and ymyy_mirror_title_text
     * (0x3e9).
     */
    public static final int ymyy_mirror_robot_gif;
    public static final int ymyy_mirror_title_text = 0x7f0803e9;
    public static final int ymyy_official_tip_icon = 0x7f0803ea;
    public static final int ymyy_progress_bar_ct = 0x7f0803ec;
    public static final int ymyy_radius_8_border_3 = 0x7f0803ef;
    public static final int ymyy_report_callback_not_accord_bt_style = 0x7f0803f0;
    /**
     * Four blank finals, 0x3f1 to 0x3f4 in order light, middle, none, repeat. The literal fields
     * on either side hold 0x3f0 and 0x3f5, so the six form one unbroken run.
     */
    public static final int ymyy_report_progress_level_light_style;
    public static final int ymyy_report_progress_level_middle_style;
    public static final int ymyy_report_progress_level_none_style;
    public static final int ymyy_report_progress_level_repeat_style;
    public static final int ymyy_report_progress_style = 0x7f0803f5;
    public static final int ymyy_report_solution_bt_style = 0x7f0803f6;
    public static final int ymyy_save_report_dialog_content = 0x7f0803f7;
    public static final int ymyy_sele_radio = 0x7f0803f8;
    public static final int ymyy_selector_faf6ff_radius_8 = 0x7f0803fc;
    public static final int ymyy_selector_fff3fc_radio_8 = 0x7f0803fd;
    public static final int ymyy_selector_login_bt_style = 0x7f0803fe;
    public static final int ymyy_selector_report_callback_bg = 0x7f0803ff;
    /**
     * Blank final assigned 0x400, between ymyy_selector_report_callback_bg (0x3ff) and
     * ymyy_selector_white_radius_8 (0x401).
     */
    public static final int ymyy_selector_time_line_tab_bg;
    public static final int ymyy_selector_white_radius_8 = 0x7f080401;
    public static final int ymyy_shape_analyze_skip_bg = 0x7f080403;
    /**
     * Blank final assigned 0x405, with the next field at 0x406. 0x404 comes before them and 0x407
     * to 0x40d after them, all unused in this class.
     */
    public static final int ymyy_shape_bg_radius_50_f8f9fb;
    public static final int ymyy_shape_bg_radius_50_fff3fc;
    public static final int ymyy_shape_dialog_delete_report_history_bg = 0x7f08040e;
    public static final int ymyy_shape_dialog_delete_report_history_cancel_bg = 0x7f08040f;
    public static final int ymyy_shape_f7f7f8_radius8 = 0x7f080411;
    public static final int ymyy_shape_ff6fd6_8dp = 0x7f080412;
    public static final int ymyy_shape_gradient_black_to_trans = 0x7f080413;
    /**
     * Blank final assigned 0x414. 0x415 is skipped before the next field at 0x416.
     */
    public static final int ymyy_shape_half_trans_bottom_8_radius;
    public static final int ymyy_shape_item_plastic_report_progrect = 0x7f080416;
    public static final int ymyy_shape_item_plastic_report_progrect_desc_bg = 0x7f080417;
    /**
     * Blank final assigned 0x418, and the next field gets 0x419. The literal fields around them
     * hold 0x417 and 0x41a.
     */
    public static final int ymyy_shape_item_skin_report_better;
    public static final int ymyy_shape_item_skin_report_worse;
    public static final int ymyy_shape_mirror_tv_skin_bg = 0x7f08041a;
    public static final int ymyy_shape_permission_mtxx_bg = 0x7f08041b;
    public static final int ymyy_shape_plastic_content_bg = 0x7f08041c;
    public static final int ymyy_shape_plastic_project_tag_bg = 0x7f08041d;
    public static final int ymyy_shape_rear_mirror_camera_tip_middle_bg = 0x7f08041f;
    public static final int ymyy_shape_rear_mirror_camera_tip_top_bg = 0x7f080420;
    public static final int ymyy_shape_rear_mirror_error_tip_bg = 0x7f080421;
    public static final int ymyy_shape_rear_mirror_tip_clearer_bg = 0x7f080422;
    public static final int ymyy_shape_report_bg_complex_decoration = 0x7f080423;
    public static final int ymyy_shape_report_feedback_bg = 0x7f080424;
    /**
     * Blank final assigned 0x425. 0x426 is skipped before ymyy_shape_white_bottom_12_radius.
     */
    public static final int ymyy_shape_skin_history_item_selected_bg;
    /**
     * Literal field holding 0x427, sandwiched between blank finals. Whether a field is declared
     * with or without an initializer does not change where its value falls in the order.
     */
    public static final int ymyy_shape_white_bottom_12_radius = 0x7f080427;
    /**
     * Blank finals 0x428, 0x429 and 0x42a follow. The literal field after them continues at 0x42b.
     */
    public static final int ymyy_shape_white_bottom_8_radius;
    public static final int ymyy_shape_white_radius_8_border_1;
    public static final int ymyy_shape_white_top_12_radius;
    public static final int ymyy_shape_white_top_8_radius = 0x7f08042b;
    public static final int ymyy_side_e6e6e9_inner_white_cornor_round = 0x7f08042c;
    public static final int ymyy_text_more_with_shadow = 0x7f08042d;
    public static final int ymyy_triangle_white = 0x7f08042e;
    public static final int ymyy_voice_rec_big = 0x7f08042f;
    public static final int ymyy_voice_rec_mid = 0x7f080430;
    public static final int ymyy_voice_rec_small = 0x7f080431;
    public static final int ymyy_voice_send_big_black = 0x7f080432;
    public static final int ymyy_voice_send_big_white = 0x7f080433;
    public static final int ymyy_voice_send_mid_black = 0x7f080434;
    public static final int ymyy_voice_send_mid_white = 0x7f080435;
    public static final int ymyy_voice_send_small_black = 0x7f080436;
    public static final int ymyy_voice_send_small_white = 0x7f080437;
    /**
     * Last and highest value in the class, 0x7f080438.
     */
    public static final int ymyy_voucher_bg = 0x7f080438;

    // These ids are assigned at class initialization, so they are not inlined as compile-time constants.
    static {
        // Each of the 39 assignments here matches one of the 39 fields declared without an
        // initializer. Java rejects a missing or repeated assignment to a blank static final, so
        // adding or removing such a field must be mirrored here. The block runs once, when the
        // class is initialized. That happens on the first read of one of these fields from
        // outside, because reads of the literal fields are compiled into callers and never trigger
        // it. Assignments are in declaration order and ascend, though Java does not require that
        // order.
        ic_eyebag_left = 0x7f080185;
        ic_eyebag_right = 0x7f080186;
        ymyy_bg_fff1fb_radius11 = 0x7f080278;
        ymyy_chart_bar_fade = 0x7f0802cc;
        ymyy_chart_fade_red = 0x7f0802cd;
        ymyy_core_shape_global_button_theme_pure_shape = 0x7f0802d1;
        ymyy_ic_blackhead = 0x7f0802ee;
        ymyy_ic_dd = 0x7f08030f;
        ymyy_ic_hyq = 0x7f080333;
        ymyy_ic_mgd = 0x7f080346;
        ymyy_ic_report_login = 0x7f08036c;
        ymyy_ic_sb = 0x7f080377;
        ymyy_ic_yd = 0x7f0803a2;
        ymyy_ic_zw = 0x7f0803a4;
        // These eight values are consecutive, 0x3ac to 0x3b3. A new field inside this set would
        // need a value outside it.
        ymyy_icon_item_skin_report_better = 0x7f0803ac;
        ymyy_icon_item_skin_report_better_tip = 0x7f0803ad;
        ymyy_icon_item_skin_report_level_light = 0x7f0803ae;
        ymyy_icon_item_skin_report_level_middle = 0x7f0803af;
        ymyy_icon_item_skin_report_level_none = 0x7f0803b0;
        ymyy_icon_item_skin_report_level_repeat = 0x7f0803b1;
        ymyy_icon_item_skin_report_worse = 0x7f0803b2;
        ymyy_icon_item_skin_report_worse_tip = 0x7f0803b3;
        // 0x3bf and 0x3c0 are consecutive here. The literal field declared before them holds
        // 0x3be.
        ymyy_icon_select_tab_better = 0x7f0803bf;
        ymyy_icon_select_tab_worse = 0x7f0803c0;
        ymyy_mirror_robot_gif = 0x7f0803e8;
        // The four values 0x3f1 to 0x3f4 are consecutive. They are bordered by literal fields at
        // 0x3f0 and 0x3f5.
        ymyy_report_progress_level_light_style = 0x7f0803f1;
        ymyy_report_progress_level_middle_style = 0x7f0803f2;
        ymyy_report_progress_level_none_style = 0x7f0803f3;
        ymyy_report_progress_level_repeat_style = 0x7f0803f4;
        ymyy_selector_time_line_tab_bg = 0x7f080400;
        // 0x405 and 0x406 come next. The literal fields nearest them hold 0x403 and 0x40e.
        ymyy_shape_bg_radius_50_f8f9fb = 0x7f080405;
        ymyy_shape_bg_radius_50_fff3fc = 0x7f080406;
        ymyy_shape_half_trans_bottom_8_radius = 0x7f080414;
        ymyy_shape_item_skin_report_better = 0x7f080418;
        ymyy_shape_item_skin_report_worse = 0x7f080419;
        // The last four assignments, 0x425, 0x428, 0x429 and 0x42a, skip 0x426 and 0x427. 0x427
        // belongs to a literal field declared between them.
        ymyy_shape_skin_history_item_selected_bg = 0x7f080425;
        ymyy_shape_white_bottom_8_radius = 0x7f080428;
        ymyy_shape_white_radius_8_border_1 = 0x7f080429;
        // This is the last assignment. The next higher value, 0x42b, belongs to a literal field,
        // so no blank final sits above 0x42a.
        ymyy_shape_white_top_12_radius = 0x7f08042a;
    }
}
