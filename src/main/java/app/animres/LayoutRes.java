package app.animres;

/** The layout ids that the code names through this class, from the app's R. */
public final class LayoutRes {

    public static final int activity_analyze = com.renvozo.yyym.R.layout.activity_analyze;
    public static final int adapter_commend_report_card = com.renvozo.yyym.R.layout.adapter_commend_report_card;
    public static final int adapter_question_callback = com.renvozo.yyym.R.layout.adapter_question_callback;
    public static final int dialog_report_question_callbak = com.renvozo.yyym.R.layout.dialog_report_question_callbak;
    public static final int layout_skin_level_progress = com.renvozo.yyym.R.layout.layout_skin_level_progress;
    public static final int layout_skin_quality = com.renvozo.yyym.R.layout.layout_skin_quality;
    public static final int view_skin_time_bearing = com.renvozo.yyym.R.layout.view_skin_time_bearing;
    public static final int ymyy_activity_loading = com.renvozo.yyym.R.layout.ymyy_activity_loading;
    public static final int ymyy_view_mirror_tip = com.renvozo.yyym.R.layout.ymyy_view_mirror_tip;
    public static final int ymyy_activity_rear_mirror_preview = com.renvozo.yyym.R.layout.ymyy_activity_rear_mirror_preview;
    public static final int ymyy_adapter_can_unselect_tab = com.renvozo.yyym.R.layout.ymyy_adapter_can_unselect_tab;
    public static final int ymyy_dialog_delete_report_history_tip = com.renvozo.yyym.R.layout.ymyy_dialog_delete_report_history_tip;
    public static final int ymyy_dialog_detect_skin_courese = com.renvozo.yyym.R.layout.ymyy_dialog_detect_skin_courese;
    public static final int ymyy_dialog_no_detect = com.renvozo.yyym.R.layout.ymyy_dialog_no_detect;
    public static final int ymyy_dialog_save_report = com.renvozo.yyym.R.layout.ymyy_dialog_save_report;
    public static final int ymyy_fragment_mirror = com.renvozo.yyym.R.layout.ymyy_fragment_mirror;
    public static final int ymyy_item_report_history = com.renvozo.yyym.R.layout.ymyy_item_report_history;
    public static final int ymyy_item_report_solution_im = com.renvozo.yyym.R.layout.ymyy_item_report_solution_im;
    public static final int ymyy_layout_display_decoration = com.renvozo.yyym.R.layout.ymyy_layout_display_decoration;
    public static final int ymyy_refresh_default_footer = com.renvozo.yyym.R.layout.ymyy_refresh_default_footer;
    public static final int ymyy_view_mirror_channel_camera = com.renvozo.yyym.R.layout.ymyy_view_mirror_channel_camera;
    public static final int ymyy_view_report_suggest_window_global = com.renvozo.yyym.R.layout.ymyy_view_report_suggest_window_global;
    public static final int ymyy_view_synthesize_report_card = com.renvozo.yyym.R.layout.ymyy_view_synthesize_report_card;

    private LayoutRes() {
    }
}
