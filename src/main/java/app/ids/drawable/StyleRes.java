package app.ids.drawable;

/** The style ids that the code names through this class, from the app's R. */
public final class StyleRes {

    public static final int ymyy_commonDialogStyle = com.renvozo.yyym.R.style.ymyy_commonDialogStyle;

    private StyleRes() {
    }
}
