/*
 * Holds int identifiers for string resources as static final constants. All but one are
 * initialized at their declarations, which makes them compile-time constants that callers inline.
 * The first field is assigned in the static initializer instead, so it is not a constant variable:
 * code that uses it reads the field when it runs, after this class initializes. That also keeps it
 * out of constant-only places such as switch case labels.
 */
package app.res2;

public final class StringRes {
    /**
     * Blank final field: the static block below must assign it exactly once, or the class does not
     * compile.
     */
    public static final int meitu_common_library_language_compat;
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
    public static final int search_menu_title = 2131821248;
    public static final int status_bar_notification_info_overflow = 2131821350;

    static {
        // Runs once, when the class is first initialized.
        meitu_common_library_language_compat = 2131821199;
    }
}
