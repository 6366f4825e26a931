package rensarix;

/** The dialog style ids that the skin dialogs name through this class, from the app's R. */
public final class Styles {

    public static final int ymyy_CourseDialogStyle = com.renvozo.yyym.R.style.ymyy_CourseDialogStyle;
    public static final int ymyy_FullScreenDialog = com.renvozo.yyym.R.style.ymyy_FullScreenDialog;
    public static final int ymyy_commonDialogStyle = com.renvozo.yyym.R.style.ymyy_commonDialogStyle;

    private Styles() {
    }
}
