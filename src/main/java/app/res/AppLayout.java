/*
 * Holds each layout id that the code uses as a static constant read from the generated R class
 * when this class is first initialized. Every field is a one-to-one alias with the same name as
 * its R.layout entry.
 */
package app.res;

/** The layout ids that the code names through this class, from the app's R. */
public final class AppLayout {

    /**
     * Each field's name matches its R.layout entry exactly. Adding a layout means adding one more
     * line of this form, and the layout file must exist for R to contain the entry.
     */
    public static final int ymyy_activity_base = com.renvozo.yyym.R.layout.ymyy_activity_base;
    public static final int ymyy_beauty_dialog = com.renvozo.yyym.R.layout.ymyy_beauty_dialog;
    public static final int ymyy_dialog_bottom_layout = com.renvozo.yyym.R.layout.ymyy_dialog_bottom_layout;
    public static final int ymyy_dialog_common = com.renvozo.yyym.R.layout.ymyy_dialog_common;
    public static final int ymyy_dialog_fragment = com.renvozo.yyym.R.layout.ymyy_dialog_fragment;
    public static final int ymyy_dialog_popup = com.renvozo.yyym.R.layout.ymyy_dialog_popup;
    public static final int ymyy_paging_footer = com.renvozo.yyym.R.layout.ymyy_paging_footer;
    public static final int ymyy_refresh_footer = com.renvozo.yyym.R.layout.ymyy_refresh_footer;
    public static final int ymyy_refresh_recyclerview = com.renvozo.yyym.R.layout.ymyy_refresh_recyclerview;
    public static final int ymyy_view_broken_progress = com.renvozo.yyym.R.layout.ymyy_view_broken_progress;
    public static final int ymyy_view_count_num_editor = com.renvozo.yyym.R.layout.ymyy_view_count_num_editor;
    public static final int ymyy_view_drag = com.renvozo.yyym.R.layout.ymyy_view_drag;
    public static final int ymyy_view_loading = com.renvozo.yyym.R.layout.ymyy_view_loading;
    public static final int ymyy_view_pic_sele = com.renvozo.yyym.R.layout.ymyy_view_pic_sele;
    public static final int ymyy_view_single_line = com.renvozo.yyym.R.layout.ymyy_view_single_line;
    public static final int ymyy_view_tip_image = com.renvozo.yyym.R.layout.ymyy_view_tip_image;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private AppLayout() {
    }
}
