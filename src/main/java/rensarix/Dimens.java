package rensarix;

/** The dimension ids that the skin dialogs name through this class, from the app's R. */
public final class Dimens {

    public static final int dp_280 = com.renvozo.yyym.R.dimen.dp_280;

    private Dimens() {
    }
}
