package app.core.library.medical.common;

/** The styleable ids that the medical module names through this class, from the app's R. */
public final class Styleable {

    public static final int[] IconFontView = com.renvozo.yyym.R.styleable.IconFontView;
    public static final int IconFontView_medical_pressed_text = com.renvozo.yyym.R.styleable.IconFontView_medical_pressed_text;
    public static final int IconFontView_medical_unpressed_text = com.renvozo.yyym.R.styleable.IconFontView_medical_unpressed_text;
    public static final int IconFontView_medical_selected_text = com.renvozo.yyym.R.styleable.IconFontView_medical_selected_text;
    public static final int IconFontView_medical_unselected_text = com.renvozo.yyym.R.styleable.IconFontView_medical_unselected_text;
    public static final int IconFontView_medical_focused_text = com.renvozo.yyym.R.styleable.IconFontView_medical_focused_text;
    public static final int IconFontView_medical_unfocused_text = com.renvozo.yyym.R.styleable.IconFontView_medical_unfocused_text;
    public static final int IconFontView_medical_enabled_text = com.renvozo.yyym.R.styleable.IconFontView_medical_enabled_text;
    public static final int IconFontView_medical_disabled_text = com.renvozo.yyym.R.styleable.IconFontView_medical_disabled_text;
    public static final int Medical_BubbleSeekBar_medical_bsb_anim_duration = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_anim_duration;
    public static final int Medical_BubbleSeekBar_medical_bsb_baseline_type = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_baseline_type;
    public static final int Medical_BubbleSeekBar_medical_bsb_fix_width = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_fix_width;
    public static final int Medical_BubbleSeekBar_medical_bsb_show_thumb_text = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_show_thumb_text;
    public static final int Medical_BubbleSeekBar_medical_bsb_text_space = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_text_space;
    public static final int Medical_BubbleSeekBar_medical_bsb_thumb_text_color = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_thumb_text_color;
    public static final int Medical_BubbleSeekBar_medical_bsb_thumb_text_size = com.renvozo.yyym.R.styleable.Medical_BubbleSeekBar_medical_bsb_thumb_text_size;
    public static final int[] Medical_CircleRingProgress = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress;
    public static final int Medical_CircleRingProgress_medical_auto_play = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_auto_play;
    public static final int Medical_CircleRingProgress_medical_background_color = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_background_color;
    public static final int Medical_CircleRingProgress_medical_indeterminate = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_indeterminate;
    public static final int Medical_CircleRingProgress_medical_indeterminate_duration = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_indeterminate_duration;
    public static final int Medical_CircleRingProgress_medical_indeterminate_ring_angle = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_indeterminate_ring_angle;
    public static final int Medical_CircleRingProgress_medical_ring_color = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_ring_color;
    public static final int Medical_CircleRingProgress_medical_ring_radio = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_ring_radio;
    public static final int Medical_CircleRingProgress_medical_ring_start_angle = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_ring_start_angle;
    public static final int Medical_CircleRingProgress_medical_ring_stroke_width = com.renvozo.yyym.R.styleable.Medical_CircleRingProgress_medical_ring_stroke_width;

    private Styleable() {
    }
}
