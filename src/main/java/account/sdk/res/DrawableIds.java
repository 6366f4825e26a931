/*
 * Holds a fixed table of named int IDs, one public static final field per name, so other code can
 * refer to each value by name instead of by raw number. Most fields get their value in the
 * declaration itself. The rest are blank finals that the static block at the end assigns once,
 * when the class is initialized. Put each block-assigned value back in its field's slot and the
 * values rise strictly in declaration order, so no two names share an ID. Callers only read
 * fields, and nothing here depends on the order in which they are read.
 */
package account.sdk.res;

/**
 * Made only of static fields, with no methods and no instance state, so every reader sees the same
 * values for the life of the class.
 */
public final class DrawableIds {
    /**
     * A field with an initializer like this one is a compile-time constant, so javac copies the
     * number into each class that reads it. After a value here changes, every caller must be
     * recompiled, or it keeps the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230824;
    /**
     * From the first field at 2131230824 through abc_spinner_textfield_background_material, each
     * field is exactly one higher than the one before it: 63 fields ending at 2131230886.
     */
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
    /**
     * The sequence resumes two numbers above the previous field, going from 2131230886 to
     * 2131230889. An ID therefore cannot be derived by adding an offset to a neighbour's value;
     * read the named field instead.
     */
    public static final int abc_switch_thumb_material = 2131230889;
    public static final int abc_switch_track_mtrl_alpha = 2131230890;
    public static final int abc_tab_indicator_material = 2131230891;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230892;
    public static final int abc_text_cursor_material = 2131230893;
    /**
     * Another jump, from 2131230893 to 2131230897, skips three values. From here the sequence runs
     * with no gap up to 2131231040 at meltaza_white_12_bg, counting the block-assigned fields.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230897;
    public static final int abc_textfield_default_mtrl_alpha = 2131230898;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230899;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230900;
    public static final int abc_textfield_search_material = 2131230901;
    public static final int abc_vector_test = 2131230902;
    public static final int account_logo = 2131230903;
    public static final int account_sdk_ad_login_btn_bg = 2131230904;
    public static final int account_sdk_ad_login_screen_bg_1 = 2131230905;
    public static final int account_sdk_login_sceen_bg = 2131230906;
    public static final int account_sdk_more_login_method_arrow = 2131230907;
    public static final int account_sdk_more_login_method_bg = 2131230908;
    /**
     * Declared without a value, so this is a blank final that only the static block may assign,
     * here to 2131230909. That fills the slot between 2131230908 and 2131230911. Because it is not
     * a constant expression, callers read it at run time instead of having it inlined. It cannot
     * serve as a switch case label or an annotation value. The first read from another class
     * triggers class initialization.
     */
    public static final int account_sdk_no_email_verification_code_received;
    /**
     * Also a blank final. The static block sets it to 2131230910, one above the field before it,
     * which keeps the rising order.
     */
    public static final int account_sdk_no_mobile_phone_verification_code_received;
    public static final int account_sdk_recent_mask_bg = 2131230911;
    public static final int account_small_logo = 2131230912;
    public static final int meltaza_3f66ff_8_bg = 2131230913;
    public static final int meltaza_ad_login_close_ic = 2131230914;
    public static final int meltaza_agree_rule_bubble = 2131230915;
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
    /**
     * Three blank finals in a row. The block assigns them 2131230932, 2131230933 and 2131230934,
     * the values between meltaza_camera_torch_btn_bg_sel at 2131230931 and meltaza_close_normal at
     * 2131230935.
     */
    public static final int meltaza_card_back_ic;
    public static final int meltaza_card_face_ic;
    public static final int meltaza_close;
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
    /**
     * Both are assigned in the static block, to 2131230945 and 2131230946. Moving either to an
     * initializer would make it a compile-time constant and change how callers bind to it.
     */
    public static final int meltaza_cursor_drawable;
    public static final int meltaza_default_head_ic;
    public static final int meltaza_dialog_bg = 2131230947;
    public static final int meltaza_dialog_bg_shape = 2131230948;
    public static final int meltaza_dialog_button_negative_sel = 2131230949;
    public static final int meltaza_dialog_button_negative_shape = 2131230950;
    public static final int meltaza_dialog_button_positive_sel = 2131230951;
    public static final int meltaza_dialog_button_positive_shape = 2131230952;
    public static final int meltaza_dialog_close_ic = 2131230953;
    public static final int meltaza_f7f7f8_8_bg = 2131230954;
    /**
     * The static block sets this to 2131230955, the one value between meltaza_f7f7f8_8_bg and
     * meltaza_help_popwindow_bg.
     */
    public static final int meltaza_faq_list_divider;
    public static final int meltaza_help_popwindow_bg = 2131230956;
    public static final int meltaza_ic_btn_blue_normal = 2131230957;
    public static final int meltaza_ic_btn_blue_press = 2131230958;
    public static final int meltaza_ic_btn_white_normal = 2131230959;
    public static final int meltaza_ic_btn_white_press = 2131230960;
    public static final int meltaza_ic_left_cell_arrow = 2131230961;
    public static final int meltaza_ic_phone_edit = 2131230962;
    public static final int meltaza_ic_search_black = 2131230963;
    public static final int meltaza_ic_search_clear = 2131230964;
    /**
     * The block fills this single slot with 2131230965, between 2131230964 and 2131230966.
     */
    public static final int meltaza_icon_huawei;
    public static final int meltaza_imgbtn_bottom = 2131230966;
    public static final int meltaza_imgbtn_bottom_nomal = 2131230967;
    public static final int meltaza_imgbtn_bottom_selected = 2131230968;
    /**
     * Assigned 2131230969 in the block, so the top and bottom image-button fields on either side
     * keep their consecutive values.
     */
    public static final int meltaza_imgbtn_selection_divider;
    public static final int meltaza_imgbtn_top = 2131230970;
    public static final int meltaza_imgbtn_top_nomal = 2131230971;
    public static final int meltaza_imgbtn_top_selected = 2131230972;
    public static final int meltaza_list_divider;
    public static final int meltaza_list_item_bg = 2131230974;
    public static final int meltaza_loading_anim = 2131230975;
    public static final int meltaza_loading_ic = 2131230976;
    public static final int meltaza_loading_shape = 2131230977;
    public static final int meltaza_login_agree_rule_sel = 2131230978;
    public static final int meltaza_login_areacode_select = 2131230979;
    /**
     * Set to 2131230980 by the static block, sitting between meltaza_login_areacode_select at
     * 2131230979 and meltaza_login_confirm_false at 2131230981.
     */
    public static final int meltaza_login_clear_ic;
    public static final int meltaza_login_confirm_false = 2131230981;
    public static final int meltaza_login_confirm_sel = 2131230982;
    public static final int meltaza_login_confirm_true = 2131230983;
    /**
     * Four consecutive blank finals, assigned 2131230984 through 2131230987 in the block. The
     * field right after them, meltaza_login_facebook_shape, takes 2131230988 directly.
     */
    public static final int meltaza_login_email_ic;
    public static final int meltaza_login_email_ic_black;
    public static final int meltaza_login_facebook_ic;
    public static final int meltaza_login_facebook_ic_black;
    public static final int meltaza_login_facebook_shape = 2131230988;
    public static final int meltaza_login_forget_password;
    public static final int meltaza_login_google_ic;
    public static final int meltaza_login_google_ic_black;
    public static final int meltaza_login_google_shape = 2131230992;
    public static final int meltaza_login_huawei_ic_black;
    public static final int meltaza_login_loading_shape = 2131230994;
    public static final int meltaza_login_logo = 2131230995;
    public static final int meltaza_login_more_ic = 2131230996;
    public static final int meltaza_login_more_ic_black = 2131230997;
    public static final int meltaza_login_more_shape = 2131230998;
    public static final int meltaza_login_password_hide = 2131230999;
    public static final int meltaza_login_password_open = 2131231000;
    public static final int meltaza_login_password_selector = 2131231001;
    public static final int meltaza_login_phone_error = 2131231002;
    /**
     * Assigned 2131231003 and 2131231004 in the block. The field that follows,
     * meltaza_login_phone_true, takes 2131231005 in its declaration.
     */
    public static final int meltaza_login_phone_ic;
    public static final int meltaza_login_phone_ic_black;
    public static final int meltaza_login_phone_true = 2131231005;
    public static final int meltaza_login_qq_ic;
    public static final int meltaza_login_qq_ic_black;
    public static final int meltaza_login_qq_shape = 2131231008;
    public static final int meltaza_login_rule_agree_selected = 2131231009;
    public static final int meltaza_login_rule_agree_unselected = 2131231010;
    /**
     * Four blank finals, set to 2131231011 through 2131231014, which sit between two runs of
     * fields initialized in place.
     */
    public static final int meltaza_login_sina_ic;
    public static final int meltaza_login_sina_ic_black;
    public static final int meltaza_login_sms_ic;
    public static final int meltaza_login_sms_ic_black;
    public static final int meltaza_login_switch_ic = 2131231015;
    public static final int meltaza_login_tip_bg_shape = 2131231016;
    public static final int meltaza_login_wechat_ic;
    public static final int meltaza_login_wechat_ic_black;
    public static final int meltaza_login_wechat_shape = 2131231019;
    /**
     * Set in the block to 2131231020 and 2131231021. The run then continues with meltaza_logo_ic
     * at 2131231022.
     */
    public static final int meltaza_login_yy_live;
    public static final int meltaza_login_yy_live_ic_black;
    public static final int meltaza_logo_ic = 2131231022;
    public static final int meltaza_md_back_ic_a = 2131231023;
    public static final int meltaza_md_back_ic_b = 2131231024;
    public static final int meltaza_mtrl_back_sel;
    public static final int meltaza_operator_login_tips = 2131231026;
    /**
     * Assigned 2131231027 and 2131231028 by the static block.
     */
    public static final int meltaza_query_bind_method;
    public static final int meltaza_query_login_method;
    public static final int meltaza_recent_item_bg = 2131231029;
    public static final int meltaza_ripple_boundless_sel = 2131231030;
    public static final int meltaza_ripple_transparent_boundless_sel = 2131231031;
    public static final int meltaza_select_dialog_bottom_sel = 2131231032;
    public static final int meltaza_shape_rect_bg_white_radius_8 = 2131231033;
    public static final int meltaza_upgrade_data_dialog_bg = 2131231034;
    public static final int meltaza_upgrade_data_dialog_text_shape = 2131231035;
    public static final int meltaza_upgrade_data_gender_m = 2131231036;
    public static final int meltaza_upgrade_data_gender_w = 2131231037;
    /**
     * The last blank final in the table, assigned 2131231038. The two fields after it continue the
     * run at 2131231039 and 2131231040.
     */
    public static final int meltaza_verify_border;
    public static final int meltaza_webview_progress_style = 2131231039;
    public static final int meltaza_white_12_bg = 2131231040;
    /**
     * The values jump here from 2131231040 to 2131231070. This group of four runs to 2131231073,
     * and 2131231074 is skipped before btn_radio_off_mtrl.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231070;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231071;
    public static final int btn_checkbox_unchecked_mtrl = 2131231072;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231073;
    public static final int btn_radio_off_mtrl = 2131231075;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231076;
    public static final int btn_radio_on_mtrl = 2131231077;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231078;
    /**
     * A standalone value, 2131231108, with gaps on both sides: 2131231078 before it and 2131231187
     * after it.
     */
    public static final int ic_arrow_right_24 = 2131231108;
    /**
     * Twelve consecutive IDs, from 2131231187 through 2131231198.
     */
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
    /**
     * The last run, ten fields from 2131231217 through 2131231226, after a jump from 2131231198.
     */
    public static final int tooltip_frame_dark = 2131231217;
    public static final int tooltip_frame_light = 2131231218;
    public static final int unicom_load_dot_white = 2131231219;
    public static final int unicom_one_login_bg = 2131231220;
    public static final int unicom_one_login_btn_normal = 2131231221;
    public static final int unicom_one_login_checked = 2131231222;
    public static final int unicom_one_login_dialog_bg = 2131231223;
    public static final int unicom_one_login_ic_chevron_left_black = 2131231224;
    public static final int unicom_one_login_logo = 2131231225;
    /**
     * The highest ID in the table. The table is ordered by value, not by name, as the return from
     * the meltaza group to btn_ names shows.
     */
    public static final int unicom_one_login_unchecked = 2131231226;

    static {
        // Runs once, during class initialization, before another class can read any of these
        // fields. Java requires each of the 36 blank finals to be assigned exactly once here.
        // Deleting an assignment is a compile error, and so is assigning the same field twice.
        account_sdk_no_email_verification_code_received = 2131230909;
        account_sdk_no_mobile_phone_verification_code_received = 2131230910;
        meltaza_card_back_ic = 2131230932;
        meltaza_card_face_ic = 2131230933;
        meltaza_close = 2131230934;
        meltaza_cursor_drawable = 2131230945;
        meltaza_default_head_ic = 2131230946;
        meltaza_faq_list_divider = 2131230955;
        meltaza_icon_huawei = 2131230965;
        meltaza_imgbtn_selection_divider = 2131230969;
        meltaza_list_divider = 2131230973;
        meltaza_login_clear_ic = 2131230980;
        // These eight assignments, 2131230984 through 2131230991, skip 2131230988, which
        // meltaza_login_facebook_shape sets in its own declaration.
        meltaza_login_email_ic = 2131230984;
        meltaza_login_email_ic_black = 2131230985;
        meltaza_login_facebook_ic = 2131230986;
        meltaza_login_facebook_ic_black = 2131230987;
        meltaza_login_forget_password = 2131230989;
        meltaza_login_google_ic = 2131230990;
        meltaza_login_google_ic_black = 2131230991;
        meltaza_login_huawei_ic_black = 2131230993;
        meltaza_login_phone_ic = 2131231003;
        meltaza_login_phone_ic_black = 2131231004;
        meltaza_login_qq_ic = 2131231006;
        meltaza_login_qq_ic_black = 2131231007;
        meltaza_login_sina_ic = 2131231011;
        meltaza_login_sina_ic_black = 2131231012;
        meltaza_login_sms_ic = 2131231013;
        meltaza_login_sms_ic_black = 2131231014;
        meltaza_login_wechat_ic = 2131231017;
        meltaza_login_wechat_ic_black = 2131231018;
        meltaza_login_yy_live = 2131231020;
        meltaza_login_yy_live_ic_black = 2131231021;
        meltaza_mtrl_back_sel = 2131231025;
        meltaza_query_bind_method = 2131231027;
        meltaza_query_login_method = 2131231028;
        // The last assignment. Its value, 2131231038, sits between meltaza_upgrade_data_gender_w
        // at 2131231037 and meltaza_webview_progress_style at 2131231039.
        meltaza_verify_border = 2131231038;
    }
}
