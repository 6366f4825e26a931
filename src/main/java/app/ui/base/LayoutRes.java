/*
 * Nine layout ids from the app's R are copied here under their own names, so code refers to them
 * through this one class. Each value is taken from the matching R field when the class is
 * initialized. The private constructor leaves the class usable only through its static fields.
 */
package app.ui.base;

/** The layout ids that the code names through this class, from the app's R. */
public final class LayoutRes {

    public static final int ymyy_activity_card = com.renvozo.yyym.R.layout.ymyy_activity_card;
    public static final int ymyy_card7 = com.renvozo.yyym.R.layout.ymyy_card7;
    public static final int ymyy_card8 = com.renvozo.yyym.R.layout.ymyy_card8;
    public static final int ymyy_dialog_dislike_reason = com.renvozo.yyym.R.layout.ymyy_dialog_dislike_reason;
    public static final int ymyy_dialog_location_permission_tips_dialog = com.renvozo.yyym.R.layout.ymyy_dialog_location_permission_tips_dialog;
    public static final int ymyy_item_card_home_talent_post_layout = com.renvozo.yyym.R.layout.ymyy_item_card_home_talent_post_layout;
    public static final int ymyy_item_card_search_mechanism_layout = com.renvozo.yyym.R.layout.ymyy_item_card_search_mechanism_layout;
    public static final int ymyy_item_quality_product_all_type = com.renvozo.yyym.R.layout.ymyy_item_quality_product_all_type;
    public static final int ymyy_startup_dialog = com.renvozo.yyym.R.layout.ymyy_startup_dialog;

    private LayoutRes() {
    }
}
