package app.res3;

/** The layout ids that the code names through this class, from the app's R. */
public final class LayoutIds {

    public static final int lib_sns_progress_dialog = com.renvozo.yyym.R.layout.lib_sns_progress_dialog;

    private LayoutIds() {
    }
}
