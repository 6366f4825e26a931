package app.lib.webview.client;

import android.webkit.WebViewClient;

/**
 * Base client of the app's web views; canGoBack says whether the back key may step back through
 * the page history (true unless a subclass refuses).
 */
public class WebBaseBackHandler extends WebViewClient {
    public boolean canGoBack() {
        return true;
    }
}
