/*
 * Aliases the generated R.styleable entries through which the app's custom views read their XML
 * attributes. Each int[] field is the attribute set of one view, and each int field named
 * View_attr is that attribute's position inside the set. A view calls obtainStyledAttributes with
 * the array and then reads the returned TypedArray at the matching index. Array fields hold a
 * reference to R's own array, not a copy, so writing into one changes it for every reader. All
 * values are taken once, when this class is initialized.
 */
package app.res;

/** The styleable ids that the code names through this class, from the app's R. */
public final class AppStyleable {

    /**
     * For banner attributes, read a TypedArray with context.obtainStyledAttributes(attrs,
     * ymyy_BannerView). Then, for example, getInt(ymyy_BannerView_ymyy_duration, fallback) returns
     * the XML value, or the fallback when the layout leaves the attribute out. Recycle the
     * TypedArray afterwards.
     */
    public static final int[] ymyy_BannerView = com.renvozo.yyym.R.styleable.ymyy_BannerView;
    public static final int ymyy_BannerView_ymyy_duration = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_duration;
    public static final int ymyy_BannerView_ymyy_isAutoScroll = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_isAutoScroll;
    /**
     * These limit and size indices repeat names found in ymyy_SizeLimitView, but each constant is
     * valid only against its own array. The BannerView copies must be used with a TypedArray built
     * from ymyy_BannerView.
     */
    public static final int ymyy_BannerView_ymyy_limitHeightByWidth = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_limitHeightByWidth;
    public static final int ymyy_BannerView_ymyy_limitWidthByHeight = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_limitWidthByHeight;
    /**
     * ymyy_maxHeight appears in three sets, BannerView, MaxHeightView and SizeLimitView, and each
     * has its own index field.
     */
    public static final int ymyy_BannerView_ymyy_maxHeight = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_maxHeight;
    public static final int ymyy_BannerView_ymyy_radius = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_radius;
    public static final int ymyy_BannerView_ymyy_scale_type = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_scale_type;
    public static final int ymyy_BannerView_ymyy_showIndicate = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_showIndicate;
    public static final int ymyy_BannerView_ymyy_widthHeightRatio = com.renvozo.yyym.R.styleable.ymyy_BannerView_ymyy_widthHeightRatio;
    /**
     * Each set owns the index fields that follow it, up to the next int[] field. This class groups
     * them in that order, but the index values come from R and need not follow the order listed
     * here.
     */
    public static final int[] ymyy_ColorProgressLayout = com.renvozo.yyym.R.styleable.ymyy_ColorProgressLayout;
    public static final int ymyy_ColorProgressLayout_ymyy_thumbViewGroupId = com.renvozo.yyym.R.styleable.ymyy_ColorProgressLayout_ymyy_thumbViewGroupId;
    public static final int ymyy_ColorProgressLayout_ymyy_thumbViewId = com.renvozo.yyym.R.styleable.ymyy_ColorProgressLayout_ymyy_thumbViewId;
    public static final int[] ymyy_ColorProgressThumbView = com.renvozo.yyym.R.styleable.ymyy_ColorProgressThumbView;
    /**
     * Both thumb indices belong to ymyy_ColorProgressThumbView and must be used with a TypedArray
     * obtained from that array.
     */
    public static final int ymyy_ColorProgressThumbView_ymyy_thumbColorList = com.renvozo.yyym.R.styleable.ymyy_ColorProgressThumbView_ymyy_thumbColorList;
    public static final int ymyy_ColorProgressThumbView_ymyy_thumbColorPositionList = com.renvozo.yyym.R.styleable.ymyy_ColorProgressThumbView_ymyy_thumbColorPositionList;
    /**
     * EvaluateView has the largest set here, with fourteen indices from ymyy_boldType to
     * ymyy_types. Adding an attribute to its declare-styleable in XML creates a matching R entry,
     * but that entry still needs its own line here before code can name it through this class.
     */
    public static final int[] ymyy_EvaluateView = com.renvozo.yyym.R.styleable.ymyy_EvaluateView;
    public static final int ymyy_EvaluateView_ymyy_boldType = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_boldType;
    public static final int ymyy_EvaluateView_ymyy_defaultStarDrawable = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_defaultStarDrawable;
    public static final int ymyy_EvaluateView_ymyy_editAble = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_editAble;
    public static final int ymyy_EvaluateView_ymyy_headDefaultStarDrawable = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_headDefaultStarDrawable;
    public static final int ymyy_EvaluateView_ymyy_headSolidStarDrawable = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_headSolidStarDrawable;
    public static final int ymyy_EvaluateView_ymyy_isShowResult = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_isShowResult;
    public static final int ymyy_EvaluateView_ymyy_labelStarSpace = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_labelStarSpace;
    public static final int ymyy_EvaluateView_ymyy_rowHeight = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_rowHeight;
    public static final int ymyy_EvaluateView_ymyy_solidStarDrawable = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_solidStarDrawable;
    public static final int ymyy_EvaluateView_ymyy_starSize = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_starSize;
    public static final int ymyy_EvaluateView_ymyy_starSpace = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_starSpace;
    public static final int ymyy_EvaluateView_ymyy_textSize = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_textSize;
    public static final int ymyy_EvaluateView_ymyy_typeText = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_typeText;
    public static final int ymyy_EvaluateView_ymyy_types = com.renvozo.yyym.R.styleable.ymyy_EvaluateView_ymyy_types;
    /**
     * A set with a single attribute still comes as an array plus one index, as here and for
     * MirrorBannerView and RadiusShapeView.
     */
    public static final int[] ymyy_IconFontTextView = com.renvozo.yyym.R.styleable.ymyy_IconFontTextView;
    public static final int ymyy_IconFontTextView_ymyy_iconFontPath = com.renvozo.yyym.R.styleable.ymyy_IconFontTextView_ymyy_iconFontPath;
    /**
     * ImageLoaderView and SpaxImageView below carry parallel image options under different
     * attribute names: placeholder, failure image, scale types, fade and rounding. Because the
     * prefixes differ (ymyy_load versus ymyy_img_), each view must read its own.
     */
    public static final int[] ymyy_ImageLoaderView = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView;
    public static final int ymyy_ImageLoaderView_ymyy_loadActualImageScaleType = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadActualImageScaleType;
    public static final int ymyy_ImageLoaderView_ymyy_loadFadeDuration = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadFadeDuration;
    public static final int ymyy_ImageLoaderView_ymyy_loadFailureImage = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadFailureImage;
    public static final int ymyy_ImageLoaderView_ymyy_loadFailureImageScaleType = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadFailureImageScaleType;
    public static final int ymyy_ImageLoaderView_ymyy_loadPlaceholderImage = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadPlaceholderImage;
    public static final int ymyy_ImageLoaderView_ymyy_loadPlaceholderImageScaleType = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadPlaceholderImageScaleType;
    public static final int ymyy_ImageLoaderView_ymyy_loadRoundAsCircle = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadRoundAsCircle;
    /**
     * The four per-corner round indices exist only in this set; SpaxImageView offers just a single
     * corner radius.
     */
    public static final int ymyy_ImageLoaderView_ymyy_loadRoundBottomLeft = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadRoundBottomLeft;
    public static final int ymyy_ImageLoaderView_ymyy_loadRoundBottomRight = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadRoundBottomRight;
    public static final int ymyy_ImageLoaderView_ymyy_loadRoundTopLeft = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadRoundTopLeft;
    public static final int ymyy_ImageLoaderView_ymyy_loadRoundTopRight = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadRoundTopRight;
    public static final int ymyy_ImageLoaderView_ymyy_loadRoundedCornerRadius = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadRoundedCornerRadius;
    public static final int ymyy_ImageLoaderView_ymyy_loadRoundingBorderColor = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadRoundingBorderColor;
    public static final int ymyy_ImageLoaderView_ymyy_loadRoundingBorderWidth = com.renvozo.yyym.R.styleable.ymyy_ImageLoaderView_ymyy_loadRoundingBorderWidth;
    public static final int[] ymyy_MaxHeightView = com.renvozo.yyym.R.styleable.ymyy_MaxHeightView;
    /**
     * This index and ymyy_BannerView_ymyy_maxHeight name the same attribute, but they are separate
     * constants whose values may differ.
     */
    public static final int ymyy_MaxHeightView_ymyy_maxHeight = com.renvozo.yyym.R.styleable.ymyy_MaxHeightView_ymyy_maxHeight;
    public static final int ymyy_MaxHeightView_ymyy_maxHeightRatio = com.renvozo.yyym.R.styleable.ymyy_MaxHeightView_ymyy_maxHeightRatio;
    public static final int[] ymyy_MirrorBannerView = com.renvozo.yyym.R.styleable.ymyy_MirrorBannerView;
    /**
     * MirrorBannerView reads only a duration, through its own index, and none of the other banner
     * options.
     */
    public static final int ymyy_MirrorBannerView_ymyy_duration = com.renvozo.yyym.R.styleable.ymyy_MirrorBannerView_ymyy_duration;
    public static final int[] ymyy_RadiusShapeView = com.renvozo.yyym.R.styleable.ymyy_RadiusShapeView;
    public static final int ymyy_RadiusShapeView_ymyy_shapeRadius = com.renvozo.yyym.R.styleable.ymyy_RadiusShapeView_ymyy_shapeRadius;
    /**
     * With getBoolean(ymyy_SingleLine_ymyy_single_has_cross_line, false), a layout that leaves the
     * attribute out yields false.
     */
    public static final int[] ymyy_SingleLine = com.renvozo.yyym.R.styleable.ymyy_SingleLine;
    public static final int ymyy_SingleLine_ymyy_single_has_cross_line = com.renvozo.yyym.R.styleable.ymyy_SingleLine_ymyy_single_has_cross_line;
    public static final int ymyy_SingleLine_ymyy_single_title = com.renvozo.yyym.R.styleable.ymyy_SingleLine_ymyy_single_title;
    /**
     * SizeLimitView is the standalone form of the four limit attributes that BannerView also
     * declares.
     */
    public static final int[] ymyy_SizeLimitView = com.renvozo.yyym.R.styleable.ymyy_SizeLimitView;
    public static final int ymyy_SizeLimitView_ymyy_limitHeightByWidth = com.renvozo.yyym.R.styleable.ymyy_SizeLimitView_ymyy_limitHeightByWidth;
    public static final int ymyy_SizeLimitView_ymyy_limitWidthByHeight = com.renvozo.yyym.R.styleable.ymyy_SizeLimitView_ymyy_limitWidthByHeight;
    public static final int ymyy_SizeLimitView_ymyy_maxHeight = com.renvozo.yyym.R.styleable.ymyy_SizeLimitView_ymyy_maxHeight;
    public static final int ymyy_SizeLimitView_ymyy_widthHeightRatio = com.renvozo.yyym.R.styleable.ymyy_SizeLimitView_ymyy_widthHeightRatio;
    /**
     * SpaxImageView's ten indices must be read from a TypedArray built with ymyy_SpaxImageView.
     * Passing ymyy_ImageLoaderView here instead would misalign every read.
     */
    public static final int[] ymyy_SpaxImageView = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView;
    public static final int ymyy_SpaxImageView_ymyy_img_actualImageScaleType = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_actualImageScaleType;
    public static final int ymyy_SpaxImageView_ymyy_img_fadeDuration = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_fadeDuration;
    public static final int ymyy_SpaxImageView_ymyy_img_failureImage = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_failureImage;
    public static final int ymyy_SpaxImageView_ymyy_img_failureImageScaleType = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_failureImageScaleType;
    public static final int ymyy_SpaxImageView_ymyy_img_placeholderImage = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_placeholderImage;
    public static final int ymyy_SpaxImageView_ymyy_img_placeholderImageScaleType = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_placeholderImageScaleType;
    public static final int ymyy_SpaxImageView_ymyy_img_roundAsCircle = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_roundAsCircle;
    public static final int ymyy_SpaxImageView_ymyy_img_roundedCornerRadius = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_roundedCornerRadius;
    public static final int ymyy_SpaxImageView_ymyy_img_roundingBorderColor = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_roundingBorderColor;
    public static final int ymyy_SpaxImageView_ymyy_img_roundingBorderWidth = com.renvozo.yyym.R.styleable.ymyy_SpaxImageView_ymyy_img_roundingBorderWidth;
    /**
     * For the color entries, getColor(index, fallback) returns the fallback when the attribute is
     * absent.
     */
    public static final int[] ymyy_SwitchView = com.renvozo.yyym.R.styleable.ymyy_SwitchView;
    public static final int ymyy_SwitchView_ymyy_checked = com.renvozo.yyym.R.styleable.ymyy_SwitchView_ymyy_checked;
    public static final int ymyy_SwitchView_ymyy_color_off = com.renvozo.yyym.R.styleable.ymyy_SwitchView_ymyy_color_off;
    public static final int ymyy_SwitchView_ymyy_color_on = com.renvozo.yyym.R.styleable.ymyy_SwitchView_ymyy_color_on;

    /**
     * The private constructor means the class is never instantiated; it exists only for its static
     * fields.
     */
    private AppStyleable() {
    }
}
