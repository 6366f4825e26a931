/*
 * Four int identifiers. Three are inlined constants, while ymyy_slide_bar_value_list is set in the
 * static block and read at run time.
 */
package app.res;

public final class YmyyIds {
    public static final int ymyy_color_progress_gradient = 2130903041;
    public static final int ymyy_color_progress_position = 2130903042;
    public static final int ymyy_region = 2130903047;
    public static final int ymyy_slide_bar_value_list;

    static {
        ymyy_slide_bar_value_list = 2130903048;
    }
}
