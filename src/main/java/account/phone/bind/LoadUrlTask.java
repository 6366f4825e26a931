/*
 * A Runnable that loads the given string into the web view; BindPhoneRequester passes it a script
 * built from the bound phone.
 */
package account.phone.bind;

import com.renvozo.webview.core.CommonWebView;

public final class LoadUrlTask implements Runnable {
    public final CommonWebView webView;
    public final String url;

    public LoadUrlTask(CommonWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        webView.loadUrl(url);
    }

}
