package com.renvozo.library.account.bean;

/** The client config's title-bar style (resource ids; 0 keeps the screen's own). */
public class MeltaZaClientTitleBarConfig extends MeltaZaBaseBean {
    public int background_color;
    public int left_menu_icon;
    public int title_color;
    public int left_menu_text_color;
    public int left_menu_margin_left;
    public boolean hide_arrow;
    public boolean enable_arrow = true;
}
