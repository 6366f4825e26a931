package app.ids.drawable;

/** The style ids that the code names through this class, from the app's R. */
public final class StyleIds {

    public static final int ymyy_BottomDialogStyle_Animation = com.renvozo.yyym.R.style.ymyy_BottomDialogStyle_Animation;
    public static final int ymyy_FullScreenDialog = com.renvozo.yyym.R.style.ymyy_FullScreenDialog;
    public static final int ymyy_imPushDialogStyle = com.renvozo.yyym.R.style.ymyy_imPushDialogStyle;

    private StyleIds() {
    }
}
