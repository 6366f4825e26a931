/*
 * Holds integer resource id constants; only ymyy_emojiicon is set in the static initializer, so it
 * is not a compile-time constant.
 */
package app.drawables;

public final class ResourceIds {
    public static final int ymyy_color_progress_gradient = 2130903041;
    public static final int ymyy_color_progress_position = 2130903042;
    public static final int ymyy_emojiicon;
    public static final int ymyy_region = 2130903047;
    public static final int ymyy_slide_bar_value_list = 2130903048;

    static {
        ymyy_emojiicon = 2130903043;
    }
}
