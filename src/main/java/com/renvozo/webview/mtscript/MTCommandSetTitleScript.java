/*
 * Sets the page title from the page's content value. The value is passed to the WebView's chrome
 * client as if the page had reported a new title, and then the default reply is sent. Below API 26
 * the client cannot be fetched, so only the reply is sent.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.command.BaseCommandScript;

public class MTCommandSetTitleScript extends BaseCommandScript {

    public MTCommandSetTitleScript(Activity activity, CommonWebView webView, Uri localUri) {
        super(activity, webView, localUri);
    }

    @Override
    public boolean execute() {
        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void onReceive(Model model) {
                WebView webView = getWebView();
                if (webView != null) {
                    // WebView.getWebChromeClient() is only available from API 26
                    WebChromeClient client = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? webView.getWebChromeClient() : null;
                    if (client != null) {
                        String title = model.content;
                        // A null title becomes an empty string before it is passed to the client.
                        if (title == null) {
                            title = "";
                        }
                        client.onReceivedTitle(webView, title);
                    }
                }
                // The reply is posted even when there is no WebView or chrome client.
                doJsPostMessage(getDefaultCmdJsPost());
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    public static class Model implements UnProguard {
        public String content;
    }
}
