/*
 * Aliases each drawable id that the code uses to the same-named entry of the generated R.drawable
 * class, read once when this class initializes. Callers pick an image by naming one of these
 * fields.
 */
package app.res.strings;

/** The drawable ids that the code names through this class, from the app's R. */
public final class MedicalDrawables {

    /**
     * Unnumbered entries such as this one stand alone, with no run of siblings.
     */
    public static final int medical_bg_dimples = com.renvozo.yyym.R.drawable.medical_bg_dimples;
    /**
     * The numbered suffixes form runs, here 01 to 04. Each image is its own field, so code that
     * steps through a run must name every member.
     */
    public static final int medical_bg_double_eyelid_01 = com.renvozo.yyym.R.drawable.medical_bg_double_eyelid_01;
    public static final int medical_bg_double_eyelid_02 = com.renvozo.yyym.R.drawable.medical_bg_double_eyelid_02;
    public static final int medical_bg_double_eyelid_03 = com.renvozo.yyym.R.drawable.medical_bg_double_eyelid_03;
    public static final int medical_bg_double_eyelid_04 = com.renvozo.yyym.R.drawable.medical_bg_double_eyelid_04;
    public static final int medical_bg_eye_brow_01 = com.renvozo.yyym.R.drawable.medical_bg_eye_brow_01;
    public static final int medical_bg_eye_brow_02 = com.renvozo.yyym.R.drawable.medical_bg_eye_brow_02;
    public static final int medical_bg_eye_brow_03 = com.renvozo.yyym.R.drawable.medical_bg_eye_brow_03;
    public static final int medical_bg_eye_brow_04 = com.renvozo.yyym.R.drawable.medical_bg_eye_brow_04;
    public static final int medical_bg_eye_brow_05 = com.renvozo.yyym.R.drawable.medical_bg_eye_brow_05;
    public static final int medical_bg_pear_dimples = com.renvozo.yyym.R.drawable.medical_bg_pear_dimples;
    public static final int medical_bg_seleted = com.renvozo.yyym.R.drawable.medical_bg_seleted;
    public static final int medical_bg_seleted_none = com.renvozo.yyym.R.drawable.medical_bg_seleted_none;
    /**
     * The skin run holds five images, 01 to 05, like the eye-brow run above.
     */
    public static final int medical_bg_skin_whitle_01 = com.renvozo.yyym.R.drawable.medical_bg_skin_whitle_01;
    public static final int medical_bg_skin_whitle_02 = com.renvozo.yyym.R.drawable.medical_bg_skin_whitle_02;
    public static final int medical_bg_skin_whitle_03 = com.renvozo.yyym.R.drawable.medical_bg_skin_whitle_03;
    public static final int medical_bg_skin_whitle_04 = com.renvozo.yyym.R.drawable.medical_bg_skin_whitle_04;
    public static final int medical_bg_skin_whitle_05 = com.renvozo.yyym.R.drawable.medical_bg_skin_whitle_05;

    /**
     * The private constructor leaves no way to build an instance.
     */
    private MedicalDrawables() {
    }
}
