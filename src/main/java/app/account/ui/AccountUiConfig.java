package app.account.ui;

import android.graphics.drawable.Drawable;

/**
 * The host's look for the account web pages, the top bar and the country-code list (resource ids
 * and colours; 0 or null keeps the screen's own). MeltaZaManager.getWebConfig() hands it out.
 */
public class AccountUiConfig {
    public int themeColor;
    public int accentColorRes;
    public int backgroundColor;
    public int rootBackgroundColor;
    public Drawable backgroundDrawable;
    public int childItemBackground;
    public int groupBackgroundColor;
    public int groupTextColor;
    public int dividerColor;
    public int hintTextColor;
    public int mobileCodeTextColor;
    public int mobileNameTextColor;
    public int topBarLineColor;
    public boolean topBarLineVisible = true;
    public int leftSubIconRes;
    public int leftMenuMarginLeft;
    public boolean hideLeftMenu;
    public boolean showTopBar = true;
    public boolean showBackButton = true;
    public boolean hardwareAccelerated;
    /** The half-screen login's subtitle (a string id; LoginBuilder's dialog subtitle). */
    public int subTitleResId;
    public int themeColorId;
    public int cursorColor;
    public int appNameColor;
}
