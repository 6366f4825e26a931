package app.drawables;

/** The color ids that the code names through this class, from the app's R. */
public final class ColorIds {

    public static final int ymyy_im_color_5799ff = com.renvozo.yyym.R.color.ymyy_im_color_5799ff;

    private ColorIds() {
    }
}
