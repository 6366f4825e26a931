/*
 * Click handler for the native navigation title. Each click is forwarded to the page in the
 * activity's web view by calling a JavaScript function.
 */
package app.webview.listener;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

public final class NativeNavTitleClickListener implements View.OnClickListener {

    public final WebViewActivity activity;
    public NativeNavTitleClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        CommonWebView webView = this.activity.getBaseWebView();
        // Tells the page that the native title was clicked, always with empty data
        if (webView != null) {
            // TextUtils.isEmpty("") is true, so the built script is
            // JS_PROVIDED_FUNCTIONS.onNativeNavTitleClick({data:{}}).
            webView.executeJavascript("JS_PROVIDED_FUNCTIONS.onNativeNavTitleClick({data:" + (TextUtils.isEmpty("") ? "{}" : "") + "})", null);
        }

    }
}
