package app.ui.base;

/** The color ids that the code names through this class, from the app's R. */
public final class ColorRes {

    public static final int ymyy_core_color_2c2e47 = com.renvozo.yyym.R.color.ymyy_core_color_2c2e47;
    public static final int ymyy_core_color_767686 = com.renvozo.yyym.R.color.ymyy_core_color_767686;
    public static final int ymyy_core_color_7c70ff = com.renvozo.yyym.R.color.ymyy_core_color_7c70ff;

    private ColorRes() {
    }
}
