package app.animres;

/**
 * Animation ids by name. Values rise in name order but have gaps, for example 2130771990 followed
 * by 2130771993. No id can be derived from another by adding an offset.
 */
public final class AnimRes {
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int meltaza_activity_slide_top = 2130771980;
    public static final int meltaza_dialog_activity_enter = 2130771981;
    public static final int meltaza_dialog_activity_exit = 2130771982;
    public static final int meltaza_focus_inner_gone = 2130771983;
    public static final int meltaza_focus_inner_visible = 2130771984;
    public static final int meltaza_focus_outer_gone = 2130771985;
    public static final int meltaza_focus_outer_visible = 2130771986;
    public static final int meltaza_slide_in_bottom = 2130771987;
    public static final int meltaza_slide_out_bottom = 2130771988;
    public static final int actionsheet_dialog_in = 2130771989;
    public static final int actionsheet_dialog_out = 2130771990;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771993;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771994;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771995;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771996;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771997;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771998;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771999;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772000;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772001;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772002;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772003;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772004;
    public static final int design_bottom_sheet_slide_in = 2130772005;
    public static final int design_bottom_sheet_slide_out = 2130772006;
    public static final int design_snackbar_in = 2130772007;
    public static final int design_snackbar_out = 2130772008;
    public static final int fragment_fast_out_extra_slow_in = 2130772009;
    public static final int medical_common_fade_in = 2130772010;
    public static final int medical_common_fade_out = 2130772011;
    public static final int medical_common_quick_fade_in = 2130772012;
    public static final int medical_common_quick_fade_out = 2130772013;
    public static final int medical_common_slide_in_from_bottom = 2130772014;
    public static final int medical_common_slide_out_to_bottom = 2130772015;
    public static final int slide_in_from_bottom = 2130772016;
    public static final int slide_out_to_bottom = 2130772017;
    public static final int ymyy_anim_detect_dismiss = 2130772019;
    public static final int ymyy_anim_detect_finished = 2130772020;
    public static final int ymyy_anim_face_waring = 2130772021;
    public static final int ymyy_bottom_in = 2130772022;
    public static final int ymyy_bottom_out = 2130772023;
    public static final int ymyy_rear_mirror_tip_dialog_enter = 2130772024;
    public static final int ymyy_rear_mirror_tip_dialog_out = 2130772025;
    public static final int ymyy_rotate_loading = 2130772026;
    public static final int ymyy_scanning_top_to_bottom = 2130772027;

}
