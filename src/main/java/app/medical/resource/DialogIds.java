package app.medical.resource;

/** The view ids of the medical alert dialog, from the app's R. */
public final class DialogIds {
    public static final int title = com.renvozo.yyym.R.id.title;
    public static final int message = com.renvozo.yyym.R.id.message;
    public static final int btn_positive = com.renvozo.yyym.R.id.btn_positive;
    public static final int btn_negative = com.renvozo.yyym.R.id.btn_negative;
    public static final int space = com.renvozo.yyym.R.id.space;

    private DialogIds() {
    }
}
