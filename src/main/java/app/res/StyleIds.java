/*
 * Aliases each style id that the code uses to the same-named entry of the generated R.style class,
 * read when this class initializes.
 */
package app.res;

/** The style ids that the code names through this class, from the app's R. */
public final class StyleIds {

    public static final int ymyy_AppTheme = com.renvozo.yyym.R.style.ymyy_AppTheme;
    public static final int ymyy_BottomDialogFragmentStyle = com.renvozo.yyym.R.style.ymyy_BottomDialogFragmentStyle;
    public static final int ymyy_BottomDialogStyle = com.renvozo.yyym.R.style.ymyy_BottomDialogStyle;
    public static final int ymyy_BottomDialogStyle_Animation = com.renvozo.yyym.R.style.ymyy_BottomDialogStyle_Animation;
    public static final int ymyy_YmyyDialog = com.renvozo.yyym.R.style.ymyy_YmyyDialog;
    public static final int ymyy_commonDialogStyle = com.renvozo.yyym.R.style.ymyy_commonDialogStyle;

    /**
     * The constructor is private, so the class serves only as a holder of constants.
     */
    private StyleIds() {
    }
}
