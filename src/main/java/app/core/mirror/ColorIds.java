package app.core.mirror;

/** The colour ids that the mirror's views name through this class, from the app's R. */
public final class ColorIds {

    public static final int ymyy_mirror_color_1e_ffd3e5 = com.renvozo.yyym.R.color.ymyy_mirror_color_1e_ffd3e5;

    private ColorIds() {
    }
}
