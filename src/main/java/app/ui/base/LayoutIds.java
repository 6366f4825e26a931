package app.ui.base;

/** The layout ids that the code names through this class, from the app's R. */
public final class LayoutIds {

    public static final int ymyy_fragment_feed = com.renvozo.yyym.R.layout.ymyy_fragment_feed;

    private LayoutIds() {
    }
}
