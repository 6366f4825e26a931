/*
 * Holds only named int constants and has no behavior. Fields given a value in their declaration
 * are compile-time constants, so javac copies those values into every class that reads them, and a
 * changed value takes effect there only after those classes are recompiled. The four fields left
 * blank are assigned in the static block instead. They are not constants, so readers fetch them at
 * run time, reading one first runs that block, and none can serve as a switch case label.
 */
package app.camera.delegate;

public final class ColorResources {
    /**
     * Declaration order is not value order: this value is higher than the next two, so a new
     * entry's value cannot be taken from its position.
     */
    public static final int medical_color_272828 = 2131099817;
    public static final int medical_black = 2131099812;
    public static final int medical_black_17 = 2131099813;
    /**
     * Blank final: the static block below gives it its value, and Java requires exactly one such
     * assignment before class initialization ends.
     */
    public static final int medical_black_30;
    /**
     * Blank final set in the static block; unlike its initialized neighbors it is not a constant
     * expression.
     */
    public static final int medical_color_555555;
    public static final int medical_color_555555_40 = 2131099819;
    public static final int medical_white_60 = 2131099848;
    /**
     * Blank final set in the static block, so code comparing against it must use an if test rather
     * than a switch case.
     */
    public static final int medical_white;
    public static final int medical_common_white_text_color_sel = 2131099840;
    /**
     * Last of the four blank finals; removing its assignment below would stop the class from
     * compiling.
     */
    public static final int medical_preview_cover_bg;
    public static final int medical_major_color = 2131099841;
    public static final int medical_minor_color = 2131099843;
    public static final int medical_color_9292d4 = 2131099822;
    public static final int medical_color_ff6fd6 = 2131099838;
    public static final int medical_color_fc96ec = 2131099837;
    public static final int medical_color_8894FF = 2131099820;
    public static final int medical_transient_start = 2131099846;
    public static final int medical_transient_end = 2131099845;
    public static final int medical_color_ffe945 = 2131099839;
    public static final int mtrl_scrim_color = 2131099869;
    /**
     * From here through accent_material_light the values rise by exactly one per line, in
     * declaration order.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    public static final int abc_decor_view_status_guard = 2131099654;
    public static final int abc_decor_view_status_guard_light = 2131099655;
    public static final int abc_hint_foreground_material_dark = 2131099656;
    public static final int abc_hint_foreground_material_light = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    public static final int abc_tint_btn_checkable = 2131099668;
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int background_floating_material_dark = 2131099711;
    public static final int background_floating_material_light = 2131099712;
    public static final int background_material_dark = 2131099713;
    public static final int background_material_light = 2131099714;
    public static final int bright_foreground_disabled_material_dark = 2131099716;
    public static final int bright_foreground_disabled_material_light = 2131099717;
    public static final int bright_foreground_inverse_material_dark = 2131099718;
    public static final int bright_foreground_inverse_material_light = 2131099719;
    public static final int bright_foreground_material_dark = 2131099720;
    public static final int bright_foreground_material_light = 2131099721;
    public static final int button_material_dark = 2131099726;
    public static final int button_material_light = 2131099727;
    public static final int cardview_dark_background = 2131099728;
    public static final int cardview_light_background = 2131099729;
    public static final int cardview_shadow_end_color = 2131099730;
    public static final int cardview_shadow_start_color = 2131099731;
    public static final int design_bottom_navigation_shadow_color = 2131099774;
    public static final int design_default_color_primary = 2131099775;
    public static final int design_default_color_primary_dark = 2131099776;
    public static final int design_error = 2131099777;
    public static final int design_fab_shadow_end_color = 2131099778;
    public static final int design_fab_shadow_mid_color = 2131099779;
    public static final int design_fab_shadow_start_color = 2131099780;
    public static final int design_fab_stroke_end_inner_color = 2131099781;
    public static final int design_fab_stroke_end_outer_color = 2131099782;
    public static final int design_fab_stroke_top_inner_color = 2131099783;
    public static final int design_fab_stroke_top_outer_color = 2131099784;
    public static final int design_snackbar_background_color = 2131099785;
    public static final int design_tint_password_toggle = 2131099786;
    public static final int dim_foreground_disabled_material_dark = 2131099787;
    public static final int dim_foreground_disabled_material_light = 2131099788;
    public static final int dim_foreground_material_dark = 2131099789;
    public static final int dim_foreground_material_light = 2131099790;
    public static final int error_color_material_dark = 2131099794;
    public static final int error_color_material_light = 2131099795;
    public static final int foreground_material_dark = 2131099796;
    public static final int foreground_material_light = 2131099797;
    public static final int highlighted_text_material_dark = 2131099798;
    public static final int highlighted_text_material_light = 2131099799;
    public static final int material_blue_grey_800 = 2131099800;
    public static final int material_blue_grey_900 = 2131099801;
    public static final int material_blue_grey_950 = 2131099802;
    public static final int material_deep_teal_200 = 2131099803;
    public static final int material_deep_teal_500 = 2131099804;
    public static final int material_grey_100 = 2131099805;
    public static final int material_grey_300 = 2131099806;
    public static final int material_grey_50 = 2131099807;
    public static final int material_grey_600 = 2131099808;
    public static final int material_grey_800 = 2131099809;
    public static final int material_grey_850 = 2131099810;
    public static final int material_grey_900 = 2131099811;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099854;
    public static final int mtrl_bottom_nav_item_tint = 2131099855;
    public static final int mtrl_btn_bg_color_disabled = 2131099856;
    public static final int mtrl_btn_bg_color_selector = 2131099857;
    public static final int mtrl_btn_ripple_color = 2131099858;
    public static final int mtrl_btn_stroke_color_selector = 2131099859;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099860;
    public static final int mtrl_btn_text_color_disabled = 2131099861;
    public static final int mtrl_btn_text_color_selector = 2131099862;
    public static final int mtrl_btn_transparent_bg_color = 2131099863;
    public static final int mtrl_chip_background_color = 2131099864;
    public static final int mtrl_chip_close_icon_tint = 2131099865;
    public static final int mtrl_chip_ripple_color = 2131099866;
    public static final int mtrl_chip_text_color = 2131099867;
    public static final int mtrl_fab_ripple_color = 2131099868;
    public static final int mtrl_tabs_colored_ripple_color = 2131099870;
    public static final int mtrl_tabs_icon_color_selector = 2131099871;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099872;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099873;
    public static final int mtrl_tabs_ripple_color = 2131099874;
    public static final int mtrl_text_btn_text_color_selector = 2131099875;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099876;
    public static final int mtrl_textinput_disabled_color = 2131099877;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099878;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099879;
    public static final int primary_dark_material_dark = 2131099883;
    public static final int primary_dark_material_light = 2131099884;
    public static final int primary_material_dark = 2131099885;
    public static final int primary_material_light = 2131099886;
    public static final int primary_text_default_material_dark = 2131099887;
    public static final int primary_text_default_material_light = 2131099888;
    public static final int primary_text_disabled_material_dark = 2131099889;
    public static final int primary_text_disabled_material_light = 2131099890;
    public static final int ripple_material_dark = 2131099892;
    public static final int ripple_material_light = 2131099893;
    public static final int secondary_text_default_material_dark = 2131099894;
    public static final int secondary_text_default_material_light = 2131099895;
    public static final int secondary_text_disabled_material_dark = 2131099896;
    public static final int secondary_text_disabled_material_light = 2131099897;
    public static final int switch_thumb_disabled_material_dark = 2131099898;
    public static final int switch_thumb_disabled_material_light = 2131099899;
    public static final int switch_thumb_material_dark = 2131099900;
    public static final int switch_thumb_material_light = 2131099901;
    public static final int switch_thumb_normal_material_dark = 2131099902;
    public static final int switch_thumb_normal_material_light = 2131099903;
    public static final int tooltip_background_dark = 2131099904;
    public static final int tooltip_background_light = 2131099905;
    /**
     * These trailing fields sit out of value order: their values fall between or before earlier
     * ones.
     */
    public static final int notification_action_color_filter = 2131099880;
    public static final int notification_icon_bg_color = 2131099881;
    public static final int color_white = 2131099752;
    public static final int notification_material_background_media_default_color = 2131099882;
    public static final int androidx_core_ripple_material_light = 2131099709;
    public static final int androidx_core_secondary_text_default_material_light = 2131099710;

    static {
        // Runs once, when the class is first initialized. Each assignment must target a blank
        // final declared above; assigning a field twice, or assigning one that already has an
        // initializer, is a compile error.
        medical_black_30 = 2131099814;
        medical_color_555555 = 2131099818;
        medical_preview_cover_bg = 2131099844;
        medical_white = 2131099847;
    }
}
