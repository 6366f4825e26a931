/*
 * Holds int identifiers, named mostly after colors, as public static final fields so other code
 * can refer to each one by name instead of by raw number. Most fields get their value in the
 * declaration, which makes them constant variables that javac copies into every class using them.
 * Nine are blank finals filled once in the static initializer, so reads of those go to this class
 * at run time. Values rise strictly in declaration order, with gaps, so no two fields share a
 * value.
 */
package app.res;

/**
 * Final, so it cannot be subclassed. With no declared constructor it still gets the implicit
 * public no-argument constructor, but an instance carries no state because every field is static.
 */
public final class ColorRes {
    /**
     * As a constant variable, this value 2131099649 is embedded directly in any class compiled
     * against it and can serve as a switch case label. Editing it here changes nothing in those
     * callers until they are recompiled as well.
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
    /**
     * Values jump here from 2131099675 to 2131099709 with no field in between. Ids must be looked
     * up by name, never derived from a neighbour: accent_material_light + 1 gives 2131099676,
     * which no field here holds.
     */
    public static final int androidx_core_ripple_material_light = 2131099709;
    public static final int androidx_core_secondary_text_default_material_light = 2131099710;
    public static final int background_floating_material_dark = 2131099711;
    public static final int background_floating_material_light = 2131099712;
    public static final int background_material_dark = 2131099713;
    public static final int background_material_light = 2131099714;
    /**
     * Another gap: 2131099715 is skipped between background_material_light and this field.
     */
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
    /**
     * color_gray (2131099751) and common_black (2131099773) stand 22 apart, and the design_ run
     * resumes right after at 2131099774.
     */
    public static final int color_gray = 2131099751;
    public static final int common_black = 2131099773;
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
    /**
     * Order follows the names as text, not the numbers inside them: material_grey_50 gets
     * 2131099807, one above material_grey_300 at 2131099806.
     */
    public static final int material_grey_50 = 2131099807;
    public static final int material_grey_600 = 2131099808;
    public static final int material_grey_800 = 2131099809;
    public static final int material_grey_850 = 2131099810;
    public static final int material_grey_900 = 2131099811;
    /**
     * From 2131099849 the mtpay_ fields run in steps of one through the mtrl_, notification_ and
     * primary_ fields up to 2131099890. 2131099891 is then skipped before ripple_material_dark.
     */
    public static final int mtpay_common_divide = 2131099849;
    public static final int mtpay_common_text = 2131099850;
    public static final int mtpay_dialog_bg = 2131099851;
    public static final int mtpay_pannel_bg = 2131099852;
    public static final int mtpay_recommand_bg = 2131099853;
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
    public static final int mtrl_scrim_color = 2131099869;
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
    public static final int notification_action_color_filter = 2131099880;
    public static final int notification_icon_bg_color = 2131099881;
    public static final int notification_material_background_media_default_color = 2131099882;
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
     * The ymyy_color_ fields step by 2, 6 and 16 (2131099937, 2131099939, 2131099945, 2131099961).
     * Their order by name and by value agree, but neighbours in the list are not neighbours in
     * value.
     */
    public static final int ymyy_color_101010 = 2131099937;
    public static final int ymyy_color_333333 = 2131099939;
    public static final int ymyy_color_666666 = 2131099945;
    public static final int ymyy_color_FF60A9 = 2131099961;
    /**
     * The ymyy_core_color_ fields form one unbroken run from 2131099980 to 2131100048. The blank
     * finals among them take the very slot their position implies.
     */
    public static final int ymyy_core_color_000000 = 2131099980;
    public static final int ymyy_core_color_007aff = 2131099981;
    /**
     * Blank final: with no initializer, the static block must assign it exactly once, or
     * compilation fails. It is not a constant variable, so it is not copied into callers, cannot
     * be a switch case label or annotation value, and each read goes through this class. Its
     * value, 2131099982, fills the slot between 2131099981 and 2131099983.
     */
    public static final int ymyy_core_color_00_000000;
    public static final int ymyy_core_color_03dac5 = 2131099983;
    public static final int ymyy_core_color_14_000000 = 2131099984;
    public static final int ymyy_core_color_14_7c70ff = 2131099985;
    public static final int ymyy_core_color_202136 = 2131099986;
    public static final int ymyy_core_color_29C6CE = 2131099987;
    public static final int ymyy_core_color_2C2C2C = 2131099988;
    public static final int ymyy_core_color_2c2e30 = 2131099989;
    /**
     * Blank final set to 2131099990 in the static block, between ymyy_core_color_2c2e30
     * (2131099989) and ymyy_core_color_3700b3 (2131099991).
     */
    public static final int ymyy_core_color_2c2e47;
    public static final int ymyy_core_color_3700b3 = 2131099991;
    public static final int ymyy_core_color_3f_ffffff = 2131099992;
    public static final int ymyy_core_color_4D_ffffff = 2131099993;
    public static final int ymyy_core_color_4d5155 = 2131099994;
    public static final int ymyy_core_color_4d_101010 = 2131099995;
    public static final int ymyy_core_color_585C8A = 2131099996;
    public static final int ymyy_core_color_6200ee = 2131099997;
    public static final int ymyy_core_color_767686 = 2131099998;
    /**
     * Blank final set to 2131099999 in the static block, between 2131099998 above and 2131100000
     * below.
     */
    public static final int ymyy_core_color_78_000000;
    public static final int ymyy_core_color_7c70ff = 2131100000;
    public static final int ymyy_core_color_80_000000 = 2131100001;
    public static final int ymyy_core_color_80_FFFFFF = 2131100002;
    public static final int ymyy_core_color_8678ff = 2131100003;
    public static final int ymyy_core_color_999999 = 2131100004;
    public static final int ymyy_core_color_B399FF = 2131100005;
    public static final int ymyy_core_color_C07B36 = 2131100006;
    public static final int ymyy_core_color_EBEBE9 = 2131100007;
    public static final int ymyy_core_color_F3F3FF = 2131100008;
    public static final int ymyy_core_color_F8F9FB = 2131100009;
    public static final int ymyy_core_color_FAEBD3 = 2131100010;
    public static final int ymyy_core_color_FBF1E2 = 2131100011;
    public static final int ymyy_core_color_FBFBFD = 2131100012;
    /**
     * Upper-case names sort ahead of lower-case ones here: ymyy_core_color_FBFBFD (2131100012)
     * comes before this field at 2131100013.
     */
    public static final int ymyy_core_color_ac94ff = 2131100013;
    /**
     * Blank final set to 2131100014 in the static block, between ymyy_core_color_ac94ff
     * (2131100013) and ymyy_core_color_b4b5b6 (2131100015).
     */
    public static final int ymyy_core_color_aeafb7;
    public static final int ymyy_core_color_b4b5b6 = 2131100015;
    public static final int ymyy_core_color_bbbbbb = 2131100016;
    public static final int ymyy_core_color_c08136 = 2131100017;
    public static final int ymyy_core_color_d9ddf9 = 2131100018;
    public static final int ymyy_core_color_dba9ff = 2131100019;
    /**
     * Blank final set to 2131100020 in the static block, between 2131100019 and 2131100021.
     */
    public static final int ymyy_core_color_e6e6e9;
    public static final int ymyy_core_color_e8e8e8 = 2131100021;
    public static final int ymyy_core_color_eef0ff = 2131100022;
    public static final int ymyy_core_color_eefafb = 2131100023;
    public static final int ymyy_core_color_f0f0f0 = 2131100024;
    public static final int ymyy_core_color_f2f2f2 = 2131100025;
    /**
     * Blank final set to 2131100026 in the static block, between 2131100025 and 2131100027.
     */
    public static final int ymyy_core_color_f5f5f5;
    public static final int ymyy_core_color_f6f6f6 = 2131100027;
    public static final int ymyy_core_color_f7f7f7 = 2131100028;
    /**
     * Blank final set to 2131100029 in the static block, directly after ymyy_core_color_f7f7f7 at
     * 2131100028.
     */
    public static final int ymyy_core_color_f7f7f8;
    public static final int ymyy_core_color_fa8ce4 = 2131100030;
    public static final int ymyy_core_color_fae7c9 = 2131100031;
    public static final int ymyy_core_color_fcfbfe = 2131100032;
    public static final int ymyy_core_color_fd3960 = 2131100033;
    public static final int ymyy_core_color_fda95f = 2131100034;
    public static final int ymyy_core_color_fed9f6 = 2131100035;
    public static final int ymyy_core_color_fefbfd = 2131100036;
    /**
     * Blank final set to 2131100037 in the static block, between 2131100036 and 2131100038.
     */
    public static final int ymyy_core_color_ff5289;
    public static final int ymyy_core_color_ff6fd6 = 2131100038;
    public static final int ymyy_core_color_ffa1ed = 2131100039;
    public static final int ymyy_core_color_ffcbdc = 2131100040;
    public static final int ymyy_core_color_ffecfb = 2131100041;
    public static final int ymyy_core_color_fff1f6 = 2131100042;
    public static final int ymyy_core_color_fff1fb = 2131100043;
    public static final int ymyy_core_color_fff6ef = 2131100044;
    public static final int ymyy_core_color_fff7f9 = 2131100045;
    public static final int ymyy_core_color_fff9fe = 2131100046;
    public static final int ymyy_core_color_fffffe = 2131100047;
    /**
     * Blank final set to 2131100048 in the static block, the highest value in the class, one above
     * ymyy_core_color_fffffe.
     */
    public static final int ymyy_core_color_ffffff;

    static {
        // Runs once, during class initialization of ColorRes, which the JVM completes before
        // ordinary code reads any of these nine fields. Assigning one of them twice, or leaving
        // one unassigned, is rejected by the compiler.
        ymyy_core_color_00_000000 = 2131099982;
        ymyy_core_color_2c2e47 = 2131099990;
        ymyy_core_color_78_000000 = 2131099999;
        ymyy_core_color_aeafb7 = 2131100014;
        ymyy_core_color_e6e6e9 = 2131100020;
        ymyy_core_color_f5f5f5 = 2131100026;
        ymyy_core_color_f7f7f8 = 2131100029;
        ymyy_core_color_ff5289 = 2131100037;
        ymyy_core_color_ffffff = 2131100048;
    }
}
