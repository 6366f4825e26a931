package app.account.ui;

import android.view.View;

/**
 * The host's settings for the login screens (MeltaZaInitializer fills them; AccountConfig.uiConfig
 * holds them): which login ways are offered and the screens' look (resource ids, colours and sizes;
 * 0 or null keeps the screen's own).
 */
public class LoginUiConfig {
    public boolean enablePhoneLogin;
    public boolean enableRegister;
    public boolean enablePasswordLogin;
    public boolean showAgreement;
    public boolean autoFinish;
    public int logoRes;
    public int titleColor;
    public int loginStyle;
    public int bgRes;
    public int buttonRes;
    public int dividerRes;
    public int themeColor;
    public int textColor;
    public int agreementColor;
    public int agreementTextSize;
    public int animation;
    public int ageLimit;
    public int orientation;
    public int navBarColor;
    public int screenType;
    public int screenFlag;
    public int paddingTop;
    public int windowStyle;
    public int statusBarColor;
    public int fontSize;
    public int titleSize;
    public int shadowColor;
    public int loadingStyle;
    public int buttonHeight;
    public int subtitleSize;
    public int inputHeight;
    public int cornerRadius;
    public int margin;
    public int gravity;
    public View customView;
    public View footerView;
    public View headerView;

    public LoginUiConfig(View customView) {
        this.customView = customView;
    }
}
