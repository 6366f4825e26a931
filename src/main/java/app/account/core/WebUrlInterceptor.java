/*
 * Single-method hook that receives the activity, the web view, the URL and a source string, and
 * returns a boolean decision.
 */
package app.account.core;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;

/**
 * 网页打开之前的url拦截器
 */
public interface WebUrlInterceptor {
    boolean shouldOverride(Activity activity, CommonWebView webView, String url, String source);
}
