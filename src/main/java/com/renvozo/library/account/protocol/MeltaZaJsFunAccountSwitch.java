package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import account.jsaction.UriAction;

/**
 * 切换账号（调试）: keeps the handler of the page's account switch, which the top bar's debug
 * title answers.
 */
public class MeltaZaJsFunAccountSwitch extends UriAction {

    public static String handler;

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        handler = getQueryParam(uri, "handler");
        return true;
    }

    @Override
    public void onRelease(Uri uri) {
    }
}
