/*
 * A parameter object built from an activity, a CommonWebView and two strings.
 */
package app.account.params;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;

public class WebViewParams {
    public WebViewParams(Activity activity, CommonWebView webView, String text, String extra) {
    }
}
