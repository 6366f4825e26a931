/*
 * Copies colour resource ids from com.renvozo.yyym.R.color into constants of the same names, so
 * code here can refer to them through this class.
 */
package app.animres;

/** The color ids that the code names through this class, from the app's R. */
public final class ColorRes {

    /**
     * Each constant reads the same-named R field. Renaming a colour resource therefore means
     * renaming it here as well.
     */
    public static final int ymyy_color_FF6FD6 = com.renvozo.yyym.R.color.ymyy_color_FF6FD6;
    public static final int ymyy_core_color_2c2e47 = com.renvozo.yyym.R.color.ymyy_core_color_2c2e47;
    public static final int ymyy_core_color_f5f5f5 = com.renvozo.yyym.R.color.ymyy_core_color_f5f5f5;
    public static final int ymyy_core_color_ff6fd6 = com.renvozo.yyym.R.color.ymyy_core_color_ff6fd6;
    public static final int ymyy_core_color_ffffff = com.renvozo.yyym.R.color.ymyy_core_color_ffffff;
    public static final int ymyy_mirror_color_41f59e = com.renvozo.yyym.R.color.ymyy_mirror_color_41f59e;
    public static final int ymyy_mirror_color_75cdff = com.renvozo.yyym.R.color.ymyy_mirror_color_75cdff;
    public static final int ymyy_mirror_color_ff547d = com.renvozo.yyym.R.color.ymyy_mirror_color_ff547d;
    public static final int ymyy_selector_2c2e47_check_ff6fd6 = com.renvozo.yyym.R.color.ymyy_selector_2c2e47_check_ff6fd6;

    /**
     * Private, because the class only carries constants and is never instantiated.
     */
    private ColorRes() {
    }
}
