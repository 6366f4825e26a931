/*
 * Chrome client that drops page titles: onReceivedTitle does nothing, and the fragment argument is
 * ignored.
 */
package account.web;

import android.webkit.WebView;

import app.lib.webview.client.WebChromeClientBase;

public class TitleIgnoringChromeClient extends WebChromeClientBase {
    public TitleIgnoringChromeClient(AccountWebFragment fragment) {

    }

    @Override
    public void onReceivedTitle(WebView view, String s) {

    }
}
