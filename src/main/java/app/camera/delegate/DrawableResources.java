/*
 * Holds only named int constants and has no behavior, in the same shape as ColorResources. Most
 * values are compile-time constants that are copied into reading classes at compile time. One
 * blank final is filled in by the static block, is read at run time, and cannot be used as a
 * switch case label.
 */
package app.camera.delegate;

public final class DrawableResources {
    /**
     * The first few fields are not in value order; this value is higher than the next one's.
     */
    public static final int medical_common_dialog_bg_new = 2131231167;
    public static final int ic_mtrl_chip_checked_circle = 2131231130;
    public static final int medical_common_shape_rect_radius_bg = 2131231168;
    public static final int ic_mtrl_chip_checked_black = 2131231129;
    public static final int ic_mtrl_chip_close_circle = 2131231131;
    public static final int medical_face_part_point_selected = 2131231170;
    /**
     * The only blank final here; its value comes from the static block, so reading it initializes
     * this class first.
     */
    public static final int selfie_camera_exposure_ic;
    public static final int medical_face_part_point_normal = 2131231169;
    /**
     * From here through abc_vector_test the values rise by one per line in declaration order.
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
     * From here on the values still ascend but skip ranges between groups.
     */
    public static final int avd_hide_password = 2131231055;
    public static final int avd_show_password = 2131231056;
    public static final int btn_checkbox_checked_mtrl = 2131231070;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231071;
    public static final int btn_checkbox_unchecked_mtrl = 2131231072;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231073;
    public static final int btn_radio_off_mtrl = 2131231075;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231076;
    public static final int btn_radio_on_mtrl = 2131231077;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231078;
    public static final int design_bottom_navigation_item_background = 2131231094;
    public static final int design_fab_background = 2131231095;
    public static final int design_ic_visibility = 2131231096;
    public static final int design_ic_visibility_off = 2131231097;
    public static final int design_password_eye = 2131231098;
    public static final int design_snackbar_background = 2131231099;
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
    public static final int tooltip_frame_dark = 2131231217;
    public static final int tooltip_frame_light = 2131231218;

    static {
        // Sole assignment of selfie_camera_exposure_ic; it runs once at class initialization, and
        // a second assignment would not compile.
        selfie_camera_exposure_ic = 2131231210;
    }
}
