/*
 * Copies twelve color ids from com.renvozo.yyym.R.color into constants of this package, so callers
 * name ColorRes rather than that R class; each field takes the value of the same-named R entry
 * when this class initialises, so it follows the build's ids.
 */
package app.ids.drawable;

/** The color ids that the code names through this class, from the app's R. */
public final class ColorRes {

    public static final int ymyy_cart_sku_text_selector = com.renvozo.yyym.R.color.ymyy_cart_sku_text_selector;
    public static final int ymyy_color_333333 = com.renvozo.yyym.R.color.ymyy_color_333333;
    public static final int ymyy_color_FF60A9 = com.renvozo.yyym.R.color.ymyy_color_FF60A9;
    public static final int ymyy_core_color_2c2e47 = com.renvozo.yyym.R.color.ymyy_core_color_2c2e47;
    public static final int ymyy_core_color_767686 = com.renvozo.yyym.R.color.ymyy_core_color_767686;
    public static final int ymyy_core_color_7c70ff = com.renvozo.yyym.R.color.ymyy_core_color_7c70ff;
    public static final int ymyy_core_color_aeafb7 = com.renvozo.yyym.R.color.ymyy_core_color_aeafb7;
    public static final int ymyy_core_color_f7f7f8 = com.renvozo.yyym.R.color.ymyy_core_color_f7f7f8;
    public static final int ymyy_core_color_ff5289 = com.renvozo.yyym.R.color.ymyy_core_color_ff5289;
    public static final int ymyy_core_color_ffffff = com.renvozo.yyym.R.color.ymyy_core_color_ffffff;
    public static final int ymyy_mainpage_color_66_000000 = com.renvozo.yyym.R.color.ymyy_mainpage_color_66_000000;
    public static final int ymyy_mainpage_color_f8f8fc = com.renvozo.yyym.R.color.ymyy_mainpage_color_f8f8fc;

    /**
     * Private so the holder is never instantiated; only its static ids are used.
     */
    private ColorRes() {
    }
}
