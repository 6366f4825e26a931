/*
 * Gathers animation resource ids into one final class of int constants, each copied from the field
 * of the same name in the app's generated R.anim class, so other code can refer to those
 * animations through this package. The class has no instance members or methods: its only job is
 * to map each name to the id the resource build produced.
 */
package app.animres;

/**
 * Animation ids by name. The code held them as numbers of type 0x01, which aapt v1 keeps for
 * attributes, so they name the app's R.anim entries.
 */
public final class AnimRes {
    /**
     * Each value is whatever the generated resource class holds when this file is built. When that
     * source field is a compile-time constant, Java copies the number into every class that reads
     * it. Those callers then need rebuilding whenever resource ids are generated again, or they
     * keep the old numbers.
     */
    public static final int abc_fade_in = com.renvozo.yyym.R.anim.abc_fade_in;
    public static final int abc_fade_out = com.renvozo.yyym.R.anim.abc_fade_out;
    /**
     * The right-hand name must match an existing animation resource exactly or the build fails.
     * The left-hand field name can differ, because renaming a field here changes only the Java
     * identifier and not the resource it points to.
     */
    public static final int abc_grow_fade_in_from_bottom = com.renvozo.yyym.R.anim.abc_grow_fade_in_from_bottom;
    public static final int abc_popup_enter = com.renvozo.yyym.R.anim.abc_popup_enter;
    public static final int abc_popup_exit = com.renvozo.yyym.R.anim.abc_popup_exit;
    public static final int abc_shrink_fade_out_from_bottom = com.renvozo.yyym.R.anim.abc_shrink_fade_out_from_bottom;
    public static final int abc_slide_in_bottom = com.renvozo.yyym.R.anim.abc_slide_in_bottom;
    public static final int abc_slide_in_top = com.renvozo.yyym.R.anim.abc_slide_in_top;
    public static final int abc_slide_out_bottom = com.renvozo.yyym.R.anim.abc_slide_out_bottom;
    public static final int abc_slide_out_top = com.renvozo.yyym.R.anim.abc_slide_out_top;
    public static final int abc_tooltip_enter = com.renvozo.yyym.R.anim.abc_tooltip_enter;
    public static final int abc_tooltip_exit = com.renvozo.yyym.R.anim.abc_tooltip_exit;
    /**
     * From here on the names keep their resource prefixes as they stand. Code that looks an
     * animation up by name should use these same spellings.
     */
    public static final int meltaza_activity_slide_top = com.renvozo.yyym.R.anim.meltaza_activity_slide_top;
    public static final int meltaza_dialog_activity_enter = com.renvozo.yyym.R.anim.meltaza_dialog_activity_enter;
    public static final int meltaza_dialog_activity_exit = com.renvozo.yyym.R.anim.meltaza_dialog_activity_exit;
    /**
     * The four focus entries form two inner/outer pairs, and each side has a gone and a visible
     * variant. Code that switches focus state would pick the matching pair from these four ids.
     */
    public static final int meltaza_focus_inner_gone = com.renvozo.yyym.R.anim.meltaza_focus_inner_gone;
    public static final int meltaza_focus_inner_visible = com.renvozo.yyym.R.anim.meltaza_focus_inner_visible;
    public static final int meltaza_focus_outer_gone = com.renvozo.yyym.R.anim.meltaza_focus_outer_gone;
    public static final int meltaza_focus_outer_visible = com.renvozo.yyym.R.anim.meltaza_focus_outer_visible;
    public static final int meltaza_slide_in_bottom = com.renvozo.yyym.R.anim.meltaza_slide_in_bottom;
    public static final int meltaza_slide_out_bottom = com.renvozo.yyym.R.anim.meltaza_slide_out_bottom;
    /**
     * The action sheet ids come as an in/out pair, like most of the slide and fade entries below.
     */
    public static final int actionsheet_dialog_in = com.renvozo.yyym.R.anim.actionsheet_dialog_in;
    public static final int actionsheet_dialog_out = com.renvozo.yyym.R.anim.actionsheet_dialog_out;
    /**
     * The checkbox entries and the radio entries that follow are split into one id per animated
     * part, such as box inner, box outer, icon, check path, dot group and ring outer. A single
     * visual transition therefore spans several ids here, not one.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = com.renvozo.yyym.R.anim.btn_checkbox_to_checked_box_inner_merged_animation;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = com.renvozo.yyym.R.anim.btn_checkbox_to_checked_box_outer_merged_animation;
    public static final int btn_checkbox_to_checked_icon_null_animation = com.renvozo.yyym.R.anim.btn_checkbox_to_checked_icon_null_animation;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = com.renvozo.yyym.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = com.renvozo.yyym.R.anim.btn_checkbox_to_unchecked_check_path_merged_animation;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = com.renvozo.yyym.R.anim.btn_checkbox_to_unchecked_icon_null_animation;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = com.renvozo.yyym.R.anim.btn_radio_to_off_mtrl_dot_group_animation;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = com.renvozo.yyym.R.anim.btn_radio_to_off_mtrl_ring_outer_animation;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = com.renvozo.yyym.R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = com.renvozo.yyym.R.anim.btn_radio_to_on_mtrl_dot_group_animation;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = com.renvozo.yyym.R.anim.btn_radio_to_on_mtrl_ring_outer_animation;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = com.renvozo.yyym.R.anim.btn_radio_to_on_mtrl_ring_outer_path_animation;
    /**
     * The bottom sheet and snackbar entries each come as an in/out pair.
     */
    public static final int design_bottom_sheet_slide_in = com.renvozo.yyym.R.anim.design_bottom_sheet_slide_in;
    public static final int design_bottom_sheet_slide_out = com.renvozo.yyym.R.anim.design_bottom_sheet_slide_out;
    public static final int design_snackbar_in = com.renvozo.yyym.R.anim.design_snackbar_in;
    public static final int design_snackbar_out = com.renvozo.yyym.R.anim.design_snackbar_out;
    public static final int fragment_fast_out_extra_slow_in = com.renvozo.yyym.R.anim.fragment_fast_out_extra_slow_in;
    /**
     * The medical_common entries give plain and quick fade variants, then a slide pair. Callers
     * choose speed by choosing the id; no duration is set in this class.
     */
    public static final int medical_common_fade_in = com.renvozo.yyym.R.anim.medical_common_fade_in;
    public static final int medical_common_fade_out = com.renvozo.yyym.R.anim.medical_common_fade_out;
    public static final int medical_common_quick_fade_in = com.renvozo.yyym.R.anim.medical_common_quick_fade_in;
    public static final int medical_common_quick_fade_out = com.renvozo.yyym.R.anim.medical_common_quick_fade_out;
    public static final int medical_common_slide_in_from_bottom = com.renvozo.yyym.R.anim.medical_common_slide_in_from_bottom;
    public static final int medical_common_slide_out_to_bottom = com.renvozo.yyym.R.anim.medical_common_slide_out_to_bottom;
    public static final int slide_in_from_bottom = com.renvozo.yyym.R.anim.slide_in_from_bottom;
    public static final int slide_out_to_bottom = com.renvozo.yyym.R.anim.slide_out_to_bottom;
    /**
     * The ymyy entries mix pairs, such as bottom_in with bottom_out and the tip dialog enter with
     * out, with single ids that have no counterpart here. The single ids include the detect, face,
     * loading and scanning ones.
     */
    public static final int ymyy_anim_detect_dismiss = com.renvozo.yyym.R.anim.ymyy_anim_detect_dismiss;
    public static final int ymyy_anim_detect_finished = com.renvozo.yyym.R.anim.ymyy_anim_detect_finished;
    public static final int ymyy_anim_face_waring = com.renvozo.yyym.R.anim.ymyy_anim_face_waring;
    public static final int ymyy_bottom_in = com.renvozo.yyym.R.anim.ymyy_bottom_in;
    public static final int ymyy_bottom_out = com.renvozo.yyym.R.anim.ymyy_bottom_out;
    public static final int ymyy_rear_mirror_tip_dialog_enter = com.renvozo.yyym.R.anim.ymyy_rear_mirror_tip_dialog_enter;
    public static final int ymyy_rear_mirror_tip_dialog_out = com.renvozo.yyym.R.anim.ymyy_rear_mirror_tip_dialog_out;
    public static final int ymyy_rotate_loading = com.renvozo.yyym.R.anim.ymyy_rotate_loading;
    public static final int ymyy_scanning_top_to_bottom = com.renvozo.yyym.R.anim.ymyy_scanning_top_to_bottom;

}
