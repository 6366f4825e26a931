/*
 * Copies twelve dimen ids from com.renvozo.yyym.R.dimen into constants here, each taking the value
 * of the same-named R entry, so callers can refer to DimenRes instead of that R class.
 */
package app.ids.drawable;

/** The dimen ids that the code names through this class, from the app's R. */
public final class DimenRes {

    public static final int dp_10 = com.renvozo.yyym.R.dimen.dp_10;
    public static final int dp_100 = com.renvozo.yyym.R.dimen.dp_100;
    public static final int dp_12 = com.renvozo.yyym.R.dimen.dp_12;
    public static final int dp_13 = com.renvozo.yyym.R.dimen.dp_13;
    public static final int dp_15 = com.renvozo.yyym.R.dimen.dp_15;
    public static final int dp_152 = com.renvozo.yyym.R.dimen.dp_152;
    public static final int dp_16 = com.renvozo.yyym.R.dimen.dp_16;
    public static final int dp_18 = com.renvozo.yyym.R.dimen.dp_18;
    public static final int dp_20 = com.renvozo.yyym.R.dimen.dp_20;
    public static final int dp_272 = com.renvozo.yyym.R.dimen.dp_272;
    public static final int dp_64 = com.renvozo.yyym.R.dimen.dp_64;
    public static final int dp_8 = com.renvozo.yyym.R.dimen.dp_8;

    /**
     * Private, as the class only holds static ids.
     */
    private DimenRes() {
    }
}
