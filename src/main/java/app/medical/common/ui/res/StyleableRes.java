/*
 * Re-exports the Medical_BubbleSeekBar styleable as one array of attribute resource ids plus, for
 * each attribute, an int index into that array. A view passes the array to obtainStyledAttributes,
 * reads each value from the returned TypedArray at the matching index with the getter for that
 * value's type, then recycles the TypedArray. Every value is taken from the app's generated R when
 * this class initialises.
 */
package app.medical.common.ui.res;

/** The styleable ids that the medical seek bars name through this class, from the app's R. */
public final class StyleableRes {

    /**
     * This holds the same array object as R, not a copy, so its element order is the one R
     * generated. The index constants below are valid only against this exact array, never against
     * an array built by hand or taken from another styleable.
     */
    public static final int[] Medical_BubbleSeekBar = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar;
    /**
     * Each int from here on is a position in Medical_BubbleSeekBar, not an attribute id. For
     * example, typedArray.getInt(Medical_BubbleSeekBar_medical_bsb_anim_duration, fallback) reads
     * that attribute, and the fallback is returned when the XML leaves it unset.
     */
    public static final int Medical_BubbleSeekBar_medical_bsb_anim_duration = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_anim_duration;
    public static final int Medical_BubbleSeekBar_medical_bsb_auto_adjust_section_mark = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_auto_adjust_section_mark;
    public static final int Medical_BubbleSeekBar_medical_bsb_center_color = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_center_color;
    public static final int Medical_BubbleSeekBar_medical_bsb_center_ratio = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_center_ratio;
    public static final int Medical_BubbleSeekBar_medical_bsb_default_value = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_default_value;
    public static final int Medical_BubbleSeekBar_medical_bsb_enable_draw_stroke = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_enable_draw_stroke;
    public static final int Medical_BubbleSeekBar_medical_bsb_is_float_type = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_is_float_type;
    public static final int Medical_BubbleSeekBar_medical_bsb_max = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_max;
    public static final int Medical_BubbleSeekBar_medical_bsb_min = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_min;
    public static final int Medical_BubbleSeekBar_medical_bsb_need_vibrate = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_need_vibrate;
    public static final int Medical_BubbleSeekBar_medical_bsb_progress = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_progress;
    public static final int Medical_BubbleSeekBar_medical_bsb_second_track_color = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_second_track_color;
    public static final int Medical_BubbleSeekBar_medical_bsb_second_track_size = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_second_track_size;
    public static final int Medical_BubbleSeekBar_medical_bsb_section_array = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_section_array;
    public static final int Medical_BubbleSeekBar_medical_bsb_section_count = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_section_count;
    public static final int Medical_BubbleSeekBar_medical_bsb_seek_by_section = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_seek_by_section;
    public static final int Medical_BubbleSeekBar_medical_bsb_show_plus_minus = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_show_plus_minus;
    public static final int Medical_BubbleSeekBar_medical_bsb_show_progress_in_float = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_show_progress_in_float;
    /**
     * Like every field here, the name must match a field in the generated R exactly. Renaming or
     * removing the attribute in the resources makes this line fail to compile, rather than misread
     * a value at runtime.
     */
    public static final int Medical_BubbleSeekBar_medical_bsb_show_section_begin_and = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_show_section_begin_and;
    public static final int Medical_BubbleSeekBar_medical_bsb_show_section_mark = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_show_section_mark;
    public static final int Medical_BubbleSeekBar_medical_bsb_thumb_bold = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_thumb_bold;
    public static final int Medical_BubbleSeekBar_medical_bsb_thumb_color = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_thumb_color;
    public static final int Medical_BubbleSeekBar_medical_bsb_thumb_radius = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_thumb_radius;
    public static final int Medical_BubbleSeekBar_medical_bsb_thumb_radius_on_dragging = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_thumb_radius_on_dragging;
    public static final int Medical_BubbleSeekBar_medical_bsb_touch_to_seek = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_touch_to_seek;
    public static final int Medical_BubbleSeekBar_medical_bsb_track_color = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_track_color;
    public static final int Medical_BubbleSeekBar_medical_bsb_track_left_margin = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_track_left_margin;
    public static final int Medical_BubbleSeekBar_medical_bsb_track_right_margin = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_track_right_margin;
    /**
     * Because each value is a position, it lies between 0 and Medical_BubbleSeekBar.length minus
     * one.
     */
    public static final int Medical_BubbleSeekBar_medical_bsb_track_size = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_track_size;

    /**
     * The constructor is private and never called, so the class cannot be instantiated from
     * outside and serves only its static fields.
     */
    private StyleableRes() {
    }
}
