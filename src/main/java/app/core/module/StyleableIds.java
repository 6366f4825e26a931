package app.core.module;

/** The styleable ids of the home category pager's indicator (IndicatorView), from the app's R. */
public final class StyleableIds {

    public static final int[] TabView = com.renvozo.yyym.R.styleable.TabView;
    public static final int TabView_tabv_title = com.renvozo.yyym.R.styleable.TabView_tabv_title;
    public static final int TabView_tabv_textSize = com.renvozo.yyym.R.styleable.TabView_tabv_textSize;
    public static final int TabView_tabv_colorMain = com.renvozo.yyym.R.styleable.TabView_tabv_colorMain;
    public static final int TabView_tabv_colorSub = com.renvozo.yyym.R.styleable.TabView_tabv_colorSub;
    public static final int TabView_tabv_padding = com.renvozo.yyym.R.styleable.TabView_tabv_padding;
    public static final int TabView_tabv_paddingSide = com.renvozo.yyym.R.styleable.TabView_tabv_paddingSide;
    public static final int TabView_tabv_duration = com.renvozo.yyym.R.styleable.TabView_tabv_duration;

    private StyleableIds() {
    }
}
