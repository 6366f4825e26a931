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

    private Styleable() {
    }
}
