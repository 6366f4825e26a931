package app.animres;

/** The styleable ids that the code names through this class, from the app's R. */
public final class StyleableRes {

    public static final int[] ymyy_ShadowLayout = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout;
    public static final int ymyy_ShadowLayout_ymyy_bottomShow = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_bottomShow;
    public static final int ymyy_ShadowLayout_ymyy_cornerRadius = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_cornerRadius;
    public static final int ymyy_ShadowLayout_ymyy_dx = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_dx;
    public static final int ymyy_ShadowLayout_ymyy_dy = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_dy;
    public static final int ymyy_ShadowLayout_ymyy_leftShow = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_leftShow;
    public static final int ymyy_ShadowLayout_ymyy_rightShow = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_rightShow;
    public static final int ymyy_ShadowLayout_ymyy_shadowColor = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_shadowColor;
    public static final int ymyy_ShadowLayout_ymyy_shadowLimit = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_shadowLimit;
    public static final int ymyy_ShadowLayout_ymyy_topShow = com.renvozo.yyym.R.styleable.ymyy_ShadowLayout_ymyy_topShow;

    private StyleableRes() {
    }
}
