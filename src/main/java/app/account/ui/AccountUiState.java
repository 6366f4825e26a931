package app.account.ui;

import com.renvozo.library.account.bean.MeltaZaClientConfigs;
import com.renvozo.library.account.bean.MeltaZaClientTitleBarConfig;

/**
 * The account screens' shared UI state: the flags that the web pages set (title bar asked for,
 * entered through a "link" command, a web view opened) and the title-bar style of the client
 * config (MeltaZaClientConfigs.title_bar; 0 or false where the config names none).
 */
public final class AccountUiState {
    public static boolean titleBarFlag;
    public static boolean linkEnterFlag;
    public static boolean webViewLaunched;
    public static boolean webViewOpened;
    /** Tablets show the material-design top bar; the host sets it. */
    public static boolean isTablet;
    /** The host's choice of the material-design screens, copied into the client config. */
    public static boolean materialDesign;

    public static boolean isMaterialDesignEnabled() {
        return materialDesign;
    }

    public static boolean isMdLayout() {
        return MeltaZaClientConfigs.getInstance().getEnable_android_material_design();
    }

    public static boolean useMdTopBar() {
        return isMdLayout();
    }

    public static MeltaZaClientTitleBarConfig titleBar() {
        return MeltaZaClientConfigs.getInstance().getTitle_bar();
    }

    public static int getBackgroundColor() {
        return titleBar() == null ? 0 : titleBar().background_color;
    }

    public static int getLeftMenuIconRes() {
        return titleBar() == null ? 0 : titleBar().left_menu_icon;
    }

    public static int getTitleColor() {
        return titleBar() == null ? 0 : titleBar().title_color;
    }

    public static int getLeftMenuTextColorRes() {
        return titleBar() == null ? 0 : titleBar().left_menu_text_color;
    }

    public static int getLeftMenuMarginLeft() {
        return titleBar() == null ? 0 : titleBar().left_menu_margin_left;
    }

    public static boolean isArrowHidden() {
        return titleBar() != null && titleBar().hide_arrow;
    }

    public static boolean isArrowEnabled() {
        return titleBar() == null || titleBar().enable_arrow;
    }
}
