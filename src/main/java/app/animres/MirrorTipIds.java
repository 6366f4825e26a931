/*
 * Declares one public static final int per tip key in a final class with no methods or state, so
 * each value is a compile-time constant. The values run consecutively from 2131755008 to
 * 2131755022, and callers pass them wherever an int id is expected.
 */
package app.animres;

public final class MirrorTipIds {
    public static final int bow_your_head = 2131755008;
    public static final int close_eyes = 2131755009;
    public static final int closer = 2131755010;
    public static final int commit_photo = 2131755011;
    public static final int face_is_covered = 2131755012;
    public static final int head_up_lens = 2131755013;
    public static final int keep = 2131755014;
    public static final int keep_upright = 2131755015;
    public static final int lang_639_1 = 2131755016;
    public static final int rise = 2131755017;
    public static final int stay_away = 2131755018;
    public static final int take_photo = 2131755019;
    public static final int turn_left = 2131755020;
    public static final int turn_right = 2131755021;
    public static final int ymyy_rear_mirror_careme_tip = 2131755022;
}
