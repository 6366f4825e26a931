package com.renvozo.webview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The app's web view for its own pages. Native code answers a page through executeJavascript,
 * which runs the script on the view's thread whatever thread asks.
 */
public class CommonWebView extends WebView {
    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void executeJavascript(String script) {
        executeJavascript(script, null);
    }

    public void executeJavascript(final String script, final ValueCallback<String> callback) {
        if (script == null) {
            return;
        }
        final String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, callback);
            }
        });
    }
}
