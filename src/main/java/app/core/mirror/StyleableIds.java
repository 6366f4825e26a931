package app.core.mirror;

/** The styleable ids of the report's radar map layout, from the app's R. */
public final class StyleableIds {

    public static final int[] DimensionalMapLayout = com.renvozo.yyym.R.styleable.DimensionalMapLayout;
    public static final int DimensionalMapLayout_labelOffsetArray = com.renvozo.yyym.R.styleable.DimensionalMapLayout_labelOffsetArray;
    public static final int DimensionalMapLayout_labelTextView = com.renvozo.yyym.R.styleable.DimensionalMapLayout_labelTextView;

    private StyleableIds() {
    }
}
