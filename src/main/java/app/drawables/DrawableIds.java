/*
 * Holds a flat table of named int constants that other code reads by name; the class has no
 * methods and no state beyond these values. Each field is static final with a literal initializer,
 * so it is a compile-time constant that the Java compiler copies into every class that reads it,
 * and a changed value reaches those classes only when they are recompiled too. In the order
 * written the names run alphabetically and the values rise strictly, so no two constants share a
 * value. A blank line between fields may or may not match a gap in the values.
 */
package app.drawables;

/**
 * Drawable resource ids.
 */

public final class DrawableIds {

    /**
     * 2131230824 is the smallest value in the class, and every value from here through
     * abc_spinner_textfield_background_material goes up by exactly one per line: 2131230824 plus
     * 62 steps gives 2131230886. Because every value is a distinct compile-time constant, any of
     * them can serve as a case label in a switch on an id without a duplicate-label error.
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
     * The value jumps from 2131230886 to 2131230889, so 2131230887 and 2131230888 belong to no
     * constant here. The ids are not dense, and neither a count of the names nor offset arithmetic
     * from one id will land on another declared id.
     */
    public static final int abc_switch_thumb_material = 2131230889;
    public static final int abc_switch_track_mtrl_alpha = 2131230890;
    public static final int abc_tab_indicator_material = 2131230891;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230892;
    public static final int abc_text_cursor_material = 2131230893;
    /**
     * A second gap skips 2131230894 through 2131230896, three values, after
     * abc_text_cursor_material at 2131230893.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230897;
    public static final int abc_textfield_default_mtrl_alpha = 2131230898;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230899;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230900;
    public static final int abc_textfield_search_material = 2131230901;
    /**
     * Last of the abc_ run, at 2131230902; the next declared value, 2131231041, is 139 higher, so
     * 138 values in between have no name in this class.
     */
    public static final int abc_vector_test = 2131230902;

    /**
     * Each of the four stems bottom, middle, single and top appears with _normal, _pressed and
     * _selector, filling twelve consecutive values from 2131231041 to 2131231052. Because the
     * suffixes sort the same way under every stem, the three variants of one stem always sit side
     * by side.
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
     * The pair takes 2131231055 and 2131231056, leaving 2131231053 and 2131231054 unnamed after
     * actionsheet_top_selector.
     */
    public static final int avd_hide_password = 2131231055;
    public static final int avd_show_password = 2131231056;


    /**
     * After avd_show_password at 2131231056, eleven values (2131231057 to 2131231067) go unnamed
     * before this pair at 2131231068 and 2131231069.
     */
    public static final int brvah_sample_footer_loading = 2131231068;
    public static final int brvah_sample_footer_loading_progress = 2131231069;

    /**
     * From here through btn_radio_on_to_off_mtrl_animation the values run without a break from
     * 2131231070 to 2131231078; the blank line before the btn_radio_ names marks no gap.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231070;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231071;
    public static final int btn_checkbox_unchecked_mtrl = 2131231072;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231073;
    public static final int btn_dlg_close = 2131231074;

    /**
     * The radio names continue straight on from btn_dlg_close at 2131231074, so 2131231075 is the
     * next value and not a fresh block.
     */
    public static final int btn_radio_off_mtrl = 2131231075;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231076;
    public static final int btn_radio_on_mtrl = 2131231077;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231078;

    /**
     * The design_ names hold 2131231094 to 2131231099 in one unbroken run, including
     * design_snackbar_background past the blank line.
     */
    public static final int design_bottom_navigation_item_background = 2131231094;
    public static final int design_fab_background = 2131231095;
    public static final int design_ic_visibility = 2131231096;
    public static final int design_ic_visibility_off = 2131231097;
    public static final int design_password_eye = 2131231098;

    public static final int design_snackbar_background = 2131231099;

    /**
     * The three names here take 2131231103, 2131231104 and 2131231105; the first contains a double
     * underscore, which is part of the identifier and has to be written exactly that way.
     */
    public static final int ic_alipay__recommand_logo = 2131231103;
    public static final int ic_alipay_logo = 2131231104;
    public static final int ic_alipay_logo_deprested = 2131231105;
    /**
     * After 2131231105 the values skip 23 places to 2131231129; the three ic_mtrl_chip_ names then
     * take 2131231129 to 2131231131 in a row.
     */
    public static final int ic_mtrl_chip_checked_black = 2131231129;
    public static final int ic_mtrl_chip_checked_circle = 2131231130;
    public static final int ic_mtrl_chip_close_circle = 2131231131;
    /**
     * 2131231140 follows 2131231131, leaving eight values unnamed between the chip icons and this
     * one.
     */
    public static final int ic_wxpay_logo = 2131231140;

    /**
     * This value, 2131231183, starts a run of 17 consecutive values that continues through
     * permission_shape_wait_background at 2131231199, across every blank line in between.
     */
    public static final int mtpay_alipay_hint_bg = 2131231183;

    /**
     * mtrl_ sorts after mtpay_ because p comes before r, which is why these two follow the line
     * above directly at 2131231184 and 2131231185.
     */
    public static final int mtrl_snackbar_background = 2131231184;
    public static final int mtrl_tabs_default_indicator = 2131231185;

    /**
     * The notification_ names come before notify_panel_notification_icon_bg because notifi sorts
     * before notify; within them, notification_bg_low sorts ahead of notification_bg_normal,
     * matching values 2131231189 and 2131231192.
     */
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
     * The two tooltip_ names take 2131231217 and 2131231218, skipping 17 values after 2131231199.
     */
    public static final int tooltip_frame_dark = 2131231217;
    public static final int tooltip_frame_light = 2131231218;


    /**
     * Every remaining constant starts with the ymyy_ prefix, and the first one is 2131231239; the
     * next, at 2131231241, leaves 2131231240 unnamed.
     */
    public static final int ymyy_arrow_black_back = 2131231239;

    public static final int ymyy_arrow_down_aeafb7_size16 = 2131231241;
    public static final int ymyy_arrow_left_back = 2131231242;
    public static final int ymyy_arrow_pink_right = 2131231243;
    public static final int ymyy_arrow_right_2c2e47 = 2131231244;
    public static final int ymyy_arrow_right_aeafb7_size20 = 2131231245;
    public static final int ymyy_arrow_right_aeafb7_size9 = 2131231246;
    public static final int ymyy_arrow_up_aeafb7_size16 = 2131231247;
    public static final int ymyy_arrow_voucher_down = 2131231248;
    public static final int ymyy_arrow_voucher_up = 2131231249;
    /**
     * These banner dot names (2131231250, 2131231251) are different ids from ymyy_dot_normal and
     * ymyy_dot_selected further down (2131231448, 2131231449), so swapping one pair for the other
     * selects a different resource.
     */
    public static final int ymyy_banner_dot_normal = 2131231250;
    public static final int ymyy_banner_dot_selected = 2131231251;


    /**
     * Two values, 2131231252 and 2131231253, are skipped after ymyy_banner_dot_selected.
     */
    public static final int ymyy_bg_0fff6fd6_radius9 = 2131231254;

    public static final int ymyy_bg_101010_30_top_left_8dp = 2131231257;


    public static final int ymyy_bg_101010_30_top_left_and_bottom_right_8dp = 2131231258;


    public static final int ymyy_bg_15ffffff_12dp = 2131231260;
    public static final int ymyy_bg_29c6ce_8dp = 2131231262;
    public static final int ymyy_bg_2c2e47_cornor_round_right = 2131231263;

    public static final int ymyy_bg_80000000_left_top_right_bottom_radius8 = 2131231270;


    public static final int ymyy_bg_border_ff6fd6_12 = 2131231279;


    public static final int ymyy_bg_ccffffff_radius12 = 2131231294;
    /**
     * The value jumps from 2131231294 to 2131231306, eleven unnamed values in between.
     */
    public static final int ymyy_bg_e6e6e9_radius1 = 2131231306;
    public static final int ymyy_bg_ebeffb_top_radius_8 = 2131231307;


    public static final int ymyy_bg_emoji_click = 2131231309;


    /**
     * The names here sort as text, not as numbers, so _18dp and _19dp come before _2dp, and _36dp
     * before _4dp. The values also skip 2131231321 and 2131231323, so the run is not one step per
     * line from 2131231316 on.
     */
    public static final int ymyy_bg_f7f7f7_radius4 = 2131231315;
    public static final int ymyy_bg_f7f7f8_12dp = 2131231316;
    public static final int ymyy_bg_f7f7f8_18dp = 2131231317;
    public static final int ymyy_bg_f7f7f8_19dp = 2131231318;
    public static final int ymyy_bg_f7f7f8_2dp = 2131231319;
    public static final int ymyy_bg_f7f7f8_36dp = 2131231320;
    public static final int ymyy_bg_f7f7f8_4dp = 2131231322;
    public static final int ymyy_bg_f7f7f8_6dp = 2131231324;
    public static final int ymyy_bg_f7f7f8_8dp = 2131231325;


    public static final int ymyy_bg_f8f8fc_radius15 = 2131231330;


    public static final int ymyy_bg_f8f8fc_side_7c70ff_radius15 = 2131231331;


    public static final int ymyy_bg_fae7c9_cornor_round_left = 2131231333;


    public static final int ymyy_bg_fd3960_side_white_radius8 = 2131231336;

    /**
     * The ff5289 names sort _15, _45, _8dp, _oval_5 and take 2131231339 to 2131231342 in a row,
     * with the blank line before _8dp marking no gap.
     */
    public static final int ymyy_bg_ff5289_15 = 2131231339;
    public static final int ymyy_bg_ff5289_45 = 2131231340;

    public static final int ymyy_bg_ff5289_8dp = 2131231341;
    public static final int ymyy_bg_ff5289_oval_5 = 2131231342;


    public static final int ymyy_bg_ffbad0_radius1 = 2131231345;


    /**
     * _0dp, _12dp and _2dp hold 2131231346 to 2131231348; _radius8 below skips to 2131231351.
     */
    public static final int ymyy_bg_fff1f6_0dp = 2131231346;
    public static final int ymyy_bg_fff1f6_12dp = 2131231347;
    public static final int ymyy_bg_fff1f6_2dp = 2131231348;

    public static final int ymyy_bg_fff1f6_radius8 = 2131231351;


    public static final int ymyy_bg_fff1fb_radius11 = 2131231352;


    public static final int ymyy_bg_fff6ef_radius2 = 2131231355;

    public static final int ymyy_bg_fff7f9_12dp = 2131231356;

    public static final int ymyy_bg_fffffe_12dp = 2131231358;
    /**
     * From _10dp at 2131231359 through _2dp at 2131231362 the values run in order, then _8dp skips
     * 2131231363 and lands on 2131231364.
     */
    public static final int ymyy_bg_ffffff_10dp = 2131231359;
    public static final int ymyy_bg_ffffff_12dp = 2131231360;
    public static final int ymyy_bg_ffffff_18dp = 2131231361;
    public static final int ymyy_bg_ffffff_2dp = 2131231362;

    public static final int ymyy_bg_ffffff_8dp = 2131231364;


    /**
     * Each gradient name below stands alone, and the values climb by one or two between them, from
     * 2131231367 to 2131231375.
     */
    public static final int ymyy_bg_gradient_b399ff_7c70ff_radius15 = 2131231367;


    public static final int ymyy_bg_gradient_b399ff_7c70ff_radius39 = 2131231368;


    public static final int ymyy_bg_gradient_dba9ff_7c70ff_radius20 = 2131231370;


    public static final int ymyy_bg_gradient_f1aaf8_fa8ce4_fcb59c_radius18 = 2131231371;


    public static final int ymyy_bg_gradient_f3a9f2_ffa1ed_ffc794_radius20 = 2131231373;


    public static final int ymyy_bg_gradient_fde7c3_fff5e5_radius4 = 2131231375;

    /**
     * The run 2131231377 to 2131231379 breaks before ymyy_bg_hos_00000_to_80000000, which takes
     * 2131231382, and then resumes through 2131231386.
     */
    public static final int ymyy_bg_gradient_vertical_ffe8f2_f7f7f8 = 2131231377;
    public static final int ymyy_bg_gradient_white_f7f7f8_top_radius8 = 2131231378;
    public static final int ymyy_bg_gradient_white_f8f8f9_top_radius8 = 2131231379;
    public static final int ymyy_bg_hos_00000_to_80000000 = 2131231382;
    public static final int ymyy_bg_im_diary_image = 2131231383;
    public static final int ymyy_bg_im_guess_you_like_no = 2131231384;
    public static final int ymyy_bg_im_guess_you_like_yes = 2131231385;
    public static final int ymyy_bg_loading = 2131231386;

    /**
     * After 2131231386 the values skip to 2131231392, then to 2131231397 and 2131231400, before a
     * steady run from 2131231403 to 2131231413.
     */
    public static final int ymyy_bg_out_999999_inner_white_radius18 = 2131231392;
    public static final int ymyy_bg_progress_bubble = 2131231397;
    public static final int ymyy_bg_red_radius16 = 2131231400;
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
     * This name and the next differ only by an underscore before 12, yet they hold different ids,
     * 2131231416 and 2131231417, so a typo between them compiles and points at the other resource.
     */
    public static final int ymyy_bg_white_bottom_radius12 = 2131231416;
    public static final int ymyy_bg_white_bottom_radius_12 = 2131231417;
    public static final int ymyy_bg_white_radius12 = 2131231418;

    public static final int ymyy_bg_white_radius8 = 2131231420;


    public static final int ymyy_bg_white_top_radius12 = 2131231423;
    public static final int ymyy_bg_white_top_radius8 = 2131231424;


    /**
     * The brown bubble names read _0, _1, _23, _4, _5 and take 2131231427 to 2131231431 in a row;
     * no constant exists for _2 or _3 alone, and _23 holds 2131231429.
     */
    public static final int ymyy_brown_bubble_0 = 2131231427;
    public static final int ymyy_brown_bubble_1 = 2131231428;


    public static final int ymyy_brown_bubble_23 = 2131231429;


    public static final int ymyy_brown_bubble_4 = 2131231430;


    public static final int ymyy_brown_bubble_5 = 2131231431;
    /**
     * 2131231432 is skipped here, between ymyy_brown_bubble_5 and this name.
     */
    public static final int ymyy_button_theme = 2131231433;

    /**
     * This id, 2131231438, is distinct from ymyy_ic_close (2131231494) and ymyy_ic_clear
     * (2131231493) below.
     */
    public static final int ymyy_close_gray_aeafb7 = 2131231438;


    /**
     * The four names from here through ymyy_d7d6e5_radius2 take 2131231440 to 2131231443 in a row.
     */
    public static final int ymyy_core_shape_global_button_theme_gradient = 2131231440;
    public static final int ymyy_core_shape_global_button_theme_pure_shape = 2131231441;
    public static final int ymyy_core_svg_title_back_white = 2131231442;
    public static final int ymyy_d7d6e5_radius2 = 2131231443;


    /**
     * ymyy_dot_ sorts after ymyy_d7d6e5_ because digits precede letters, and the two dot values
     * are 2131231448 and 2131231449.
     */
    public static final int ymyy_dot_normal = 2131231448;
    public static final int ymyy_dot_selected = 2131231449;
    public static final int ymyy_error_view_retry_button_background = 2131231450;
    public static final int ymyy_f7f7f8_radius2 = 2131231451;

    public static final int ymyy_gradient_f8b6ff_ffc2f3_ffece5_radius4 = 2131231452;
    public static final int ymyy_gradient_vertical_translate_to_black = 2131231455;


    public static final int ymyy_ic_arrow_down_gray = 2131231457;
    public static final int ymyy_ic_arrow_down_red = 2131231458;

    public static final int ymyy_ic_arrow_right_cacaca = 2131231460;

    public static final int ymyy_ic_arrow_right_d9d9d9 = 2131231461;
    /**
     * The value leaps from 2131231461 to 2131231470, so eight values go unnamed before
     * ymyy_ic_blackhead.
     */
    public static final int ymyy_ic_blackhead = 2131231470;

    public static final int ymyy_ic_card_diary_count = 2131231472;


    /**
     * Seventeen values, 2131231473 to 2131231489, are skipped between ymyy_ic_card_diary_count and
     * this name.
     */
    public static final int ymyy_ic_chat_keyboard_big = 2131231490;
    public static final int ymyy_ic_chat_send_focus = 2131231491;


    public static final int ymyy_ic_chat_send_normal = 2131231492;

    /**
     * These three names run 2131231493 to 2131231495, following ymyy_ic_chat_send_normal at
     * 2131231492 across the blank line.
     */
    public static final int ymyy_ic_clear = 2131231493;
    public static final int ymyy_ic_close = 2131231494;
    public static final int ymyy_ic_close_gray_767686_size_16 = 2131231495;


    /**
     * The default avatar names hold neighbouring values, 2131231504 and 2131231505, but are
     * separate ids; ymyy_ic_drag then skips to 2131231512.
     */
    public static final int ymyy_ic_dd = 2131231503;
    public static final int ymyy_ic_default_avatar = 2131231504;
    public static final int ymyy_ic_default_beauty_avatar = 2131231505;
    public static final int ymyy_ic_drag = 2131231512;
    public static final int ymyy_ic_empty = 2131231514;


    public static final int ymyy_ic_face_gray = 2131231522;
    public static final int ymyy_ic_face_yellow = 2131231525;
    public static final int ymyy_ic_fill_stroke = 2131231529;


    public static final int ymyy_ic_heat = 2131231533;


    public static final int ymyy_ic_hyq = 2131231539;


    public static final int ymyy_ic_im_error = 2131231542;


    /**
     * Single names such as this one sit between wider gaps; 2131231551 comes nine values after
     * ymyy_ic_im_error at 2131231542.
     */
    public static final int ymyy_ic_loading = 2131231551;


    public static final int ymyy_ic_location_red = 2131231553;


    public static final int ymyy_ic_match_screen = 2131231556;
    public static final int ymyy_ic_mgd = 2131231558;


    public static final int ymyy_ic_net_error = 2131231566;


    public static final int ymyy_ic_pic_add = 2131231570;
    public static final int ymyy_ic_pic_sele_delete = 2131231571;


    public static final int ymyy_ic_quick_reply = 2131231584;
    public static final int ymyy_ic_refresh_gray = 2131231590;


    /**
     * The jump from ymyy_ic_refresh_gray at 2131231590 to 2131231605 leaves fourteen values
     * unnamed.
     */
    public static final int ymyy_ic_round_back = 2131231605;


    public static final int ymyy_ic_score_up = 2131231608;

    public static final int ymyy_ic_session_stars = 2131231612;


    public static final int ymyy_ic_skin_color_bg = 2131231614;


    public static final int ymyy_ic_star_gray = 2131231617;
    public static final int ymyy_ic_star_yellow = 2131231619;


    public static final int ymyy_ic_vector_action_fail = 2131231625;


    public static final int ymyy_ic_vector_action_success = 2131231626;


    /**
     * The return arrows differ only in their last word and take adjacent values, 2131231636 and
     * 2131231637.
     */
    public static final int ymyy_ic_vector_return_black = 2131231636;


    public static final int ymyy_ic_vector_return_white = 2131231637;


    public static final int ymyy_ic_video_small = 2131231638;


    public static final int ymyy_ic_yd = 2131231650;


    public static final int ymyy_ic_zw = 2131231652;


    /**
     * From here through ymyy_im_voice_hint the values run without a break from 2131231683 to
     * 2131231700, eighteen ids across several blank lines.
     */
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


    /**
     * The layer_ names run 2131231703 to 2131231705, then ymyy_layer_web_progress skips 2131231706
     * and takes 2131231707.
     */
    public static final int ymyy_layer_progress_pink = 2131231703;
    public static final int ymyy_layer_radio_checked = 2131231704;


    public static final int ymyy_layer_radio_unchecked = 2131231705;
    public static final int ymyy_layer_web_progress = 2131231707;

    public static final int ymyy_mainpage_svg_check_focus = 2131231716;
    public static final int ymyy_mainpage_svg_check_normal = 2131231717;
    public static final int ymyy_official_tip_icon = 2131231722;

    /**
     * Wide gaps follow: 2131231736 here, then 2131231761 and 2131231785 on the next two lines, 24
     * and 23 values apart.
     */
    public static final int ymyy_sele_radio = 2131231736;
    public static final int ymyy_shape_f7f7f8_radius8 = 2131231761;
    public static final int ymyy_shape_white_radius_8_border_1 = 2131231785;
    public static final int ymyy_side_e6e6e9_inner_white_cornor_round = 2131231788;
    public static final int ymyy_triangle_white = 2131231790;

    /**
     * With ymyy_triangle_white at 2131231790, the voice names make ten consecutive values ending
     * at 2131231799, the largest in the class.
     */
    public static final int ymyy_voice_rec_big = 2131231791;
    public static final int ymyy_voice_rec_mid = 2131231792;
    public static final int ymyy_voice_rec_small = 2131231793;
    public static final int ymyy_voice_send_big_black = 2131231794;
    public static final int ymyy_voice_send_big_white = 2131231795;
    public static final int ymyy_voice_send_mid_black = 2131231796;
    public static final int ymyy_voice_send_mid_white = 2131231797;
    public static final int ymyy_voice_send_small_black = 2131231798;
    public static final int ymyy_voice_send_small_white = 2131231799;
}
