package app.common.core.res;

/** The dimen ids that the code names through this class, from the app's R. */
public final class DimenRes {

    public static final int dp_11 = com.renvozo.yyym.R.dimen.dp_11;
    public static final int dp_8 = com.renvozo.yyym.R.dimen.dp_8;

    private DimenRes() {
    }
}
