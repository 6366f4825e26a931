package app.core.mirror;

/** The styleable ids of the report's radar map view, from the app's R. */
public final class Styleable {

    public static final int[] DimensionalMapView = com.renvozo.yyym.R.styleable.DimensionalMapView;
    public static final int DimensionalMapView_backgroundLineColor = com.renvozo.yyym.R.styleable.DimensionalMapView_backgroundLineColor;
    public static final int DimensionalMapView_dimensionBackgroundColor = com.renvozo.yyym.R.styleable.DimensionalMapView_dimensionBackgroundColor;
    public static final int DimensionalMapView_dimensionPointsColor = com.renvozo.yyym.R.styleable.DimensionalMapView_dimensionPointsColor;
    public static final int DimensionalMapView_dimensions_count = com.renvozo.yyym.R.styleable.DimensionalMapView_dimensions_count;
    public static final int DimensionalMapView_pathBorderColorList = com.renvozo.yyym.R.styleable.DimensionalMapView_pathBorderColorList;
    public static final int DimensionalMapView_pathCoverColorList = com.renvozo.yyym.R.styleable.DimensionalMapView_pathCoverColorList;
    public static final int DimensionalMapView_radius = com.renvozo.yyym.R.styleable.DimensionalMapView_radius;
    public static final int DimensionalMapView_ticks_count = com.renvozo.yyym.R.styleable.DimensionalMapView_ticks_count;

    private Styleable() {
    }
}
