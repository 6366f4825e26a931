package app.account.core;

import android.app.Activity;

import com.renvozo.library.account.bean.MeltaZaPlatform;
import com.renvozo.webview.core.CommonWebView;

/**
 * Handles a third-party platform action requested from a web view.
 */
public abstract class WebLoginHandler {

    /**
     * Held in MeltaZaConfig.webHandler, which may be null.
     */
    public abstract void handleLogin(Activity activity, CommonWebView webView, MeltaZaPlatform platform,
                                     int actionEnum);
}
