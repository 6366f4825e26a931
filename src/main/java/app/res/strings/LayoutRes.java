package app.res.strings;

/** The layout ids that the code names through this class, from the app's R. */
public final class LayoutRes {

    public static final int fragment_medical_beauty_sub_menu = com.renvozo.yyym.R.layout.fragment_medical_beauty_sub_menu;
    public static final int medical_item_project_effect_layout = com.renvozo.yyym.R.layout.medical_item_project_effect_layout;
    public static final int medical_item_project_layout = com.renvozo.yyym.R.layout.medical_item_project_layout;
    public static final int medical_item_seconditem_layout = com.renvozo.yyym.R.layout.medical_item_seconditem_layout;
    public static final int medical_item_subitem_layout = com.renvozo.yyym.R.layout.medical_item_subitem_layout;

    private LayoutRes() {
    }
}
