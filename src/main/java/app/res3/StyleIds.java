package app.res3;

/** The style ids that the code names through this class, from the app's R. */
public final class StyleIds {

    public static final int sns_progressdialog = com.renvozo.yyym.R.style.sns_progressdialog;

    private StyleIds() {
    }
}
